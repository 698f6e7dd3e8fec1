package com.lanvaria.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvaria.Models.User;

/**
 * Usuario de la sede elegida, guardado en SharedPreferences.
 */
public class PreferencesUser {

    private static final String PREFERENCES = "PreferencesUser";
    private static final String KEY_USER = "user";

    private SharedPreferences preferences;

    // Guarda el usuario
    public PreferencesUser(Context context, User user) {
        this(context);
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    // Lee el usuario guardado, each getter when it is called; with none stored every field is null
    public PreferencesUser(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private User user() {
        return new Gson().fromJson(preferences.getString(KEY_USER, "{}"), User.class);
    }

    public String getId() {
        return user().getId();
    }

    /**
     * An invited person entered an establishment without an account, so the stored user has no id.
     */
    public boolean isUserInvited() {
        return TextUtils.isEmpty(getId());
    }
}
