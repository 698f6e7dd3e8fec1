package com.lanvaria.WebServices.Setters;

import android.app.Activity;
import android.widget.Toast;

import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;
import com.lanvaria.WebServices.WebService;

/**
 * Solicitud de pago en sede de una membresía, for the stored user and establishment; the
 * backend's answer is shown in a Toast.
 */
public class SetPaymentPhysical extends WebService {

    public SetPaymentPhysical(Activity activity, String membershipId, String price) {
        super(activity, "paymentPhysical",
                "userId", new PreferencesUser(activity.getApplicationContext()).getId(),
                "establishmentId", new PreferencesEstablishment(activity.getApplicationContext()).getId(),
                "membershipId", membershipId,
                "price", price);
    }

    @Override
    protected void onPostExecute(String answer) {
        Toast.makeText(activity, answer == null ? activity.getString(R.string.error_connection) : answer, Toast.LENGTH_LONG).show();
    }
}
