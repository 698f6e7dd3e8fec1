package com.lanvaria.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvaria.Models.Establishment;

/**
 * Sede elegida, guardada en SharedPreferences, with the Kushki public key of its credentials.
 */
public class PreferencesEstablishment {

    private static final String PREFERENCES = "PreferencesEstablishment";
    private static final String KEY_ESTABLISHMENT = "establishment";
    private static final String KEY_CREDENTIAL_KUSHKI = "credentialKushki";

    private SharedPreferences preferences;

    // Guarda la sede; the key of the establishment chosen before is forgotten
    public PreferencesEstablishment(Context context, Establishment establishment) {
        this(context);
        preferences.edit()
                .putString(KEY_ESTABLISHMENT, new Gson().toJson(establishment))
                .remove(KEY_CREDENTIAL_KUSHKI)
                .apply();
    }

    // Lee la sede guardada, each getter when it is called; with none stored every field is null
    public PreferencesEstablishment(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private Establishment establishment() {
        return new Gson().fromJson(preferences.getString(KEY_ESTABLISHMENT, "{}"), Establishment.class);
    }

    public String getId() {
        return establishment().getId();
    }

    public String getCurrency() {
        return establishment().getCurrency();
    }

    public String getPlatform() {
        return establishment().getPlatform();
    }

    public boolean getStatusOnsitePaymentMembership() {
        return establishment().getStatusOnsitePaymentMembership();
    }

    public void setCredentialKushki(String credentialKushki) {
        preferences.edit().putString(KEY_CREDENTIAL_KUSHKI, credentialKushki).apply();
    }

    public String getCredentialKushki() {
        return preferences.getString(KEY_CREDENTIAL_KUSHKI, "");
    }
}
