package com.lanvaria.Functionality;

import android.app.Activity;
import android.content.Intent;

import com.lanvaria.Inicio.MainActivity;
import com.lanvaria.Models.Establishment;
import com.lanvaria.Models.User;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

/**
 * Funciones comunes de las pantallas.
 */
public class Functions {

    private Activity activity;

    public Functions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Olvida el usuario y la sede guardados y abre MainActivity desde cero, which then shows the
     * sign-in.
     */
    public void redirectToLogin() {
        new PreferencesUser(activity.getApplicationContext(), new User());
        new PreferencesEstablishment(activity.getApplicationContext(), new Establishment());

        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
