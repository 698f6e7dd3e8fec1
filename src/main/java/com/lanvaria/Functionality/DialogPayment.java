/*
 * Builds the pay dialog for a product or a membership. Each public method picks the item's name,
 * price and id key, plus either the stored public key or a platform code. showDialog shows the
 * name and formatted price and wires the pay button to a "charge" call. The answer text, or the
 * connection error, replaces the dialog's answer field, and the dialog stays open.
 */
package com.lanvaria.Functionality;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.Items.ItemProducts;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;
import com.lanvaria.WebServices.WebService;

import java.text.DecimalFormat;

/**
 * Diálogos de pago en línea de un producto o una membresía: the pay button sends the charge to
 * the backend, through Kushki with the establishment's stored public key or through PayU/Stripe
 * with the platform code, and the dialog shows the backend's answer.
 */
public class DialogPayment {

    /**
     * Owns the dialogs, gives the context for both preference stores and is handed to WebService.
     */
    private Activity activity;

    public DialogPayment(Activity activity) {
        this.activity = activity;
    }

    public void showDialogPaymentKushki(ItemProducts product) {
        showDialog(product.getName(), product.getPrice(), "productId", product.getId(), "publicKey", credentialKushki());
    }

    public void showDialogPaymentKushki(ItemMemberships membership) {
        showDialog(membership.getName(), membership.getPrice(), "membershipId", membership.getId(), "publicKey", credentialKushki());
    }

    public void showDialogPaymentPayUStripe(ItemProducts product, String platform) {
        showDialog(product.getName(), product.getPrice(), "productId", product.getId(), "platform", platform);
    }

    public void showDialogPaymentPayUStripe(ItemMemberships membership, String platform) {
        showDialog(membership.getName(), membership.getPrice(), "membershipId", membership.getId(), "platform", platform);
    }

    /**
     * Read on each call; it is "" when no key was saved, and choosing another establishment
     * removes it.
     */
    private String credentialKushki() {
        return new PreferencesEstablishment(activity.getApplicationContext()).getCredentialKushki();
    }

    /**
     * itemKey/itemId and gatewayKey/gatewayValue become two name/value pairs of the charge form.
     * For example, a membership paid through a platform posts membershipId and platform.
     */
    private void showDialog(String name, final String price, final String itemKey, final String itemId, final String gatewayKey, final String gatewayValue) {
        final PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        // The user id is read once when the dialog opens, while the establishment id is read again
        // at each tap.
        final String userId = new PreferencesUser(activity.getApplicationContext()).getId();

        Dialog dialog = new Dialog(activity);
        // Price "1500" shows as the currency followed by "1,500.00" in a comma-grouping locale.
        // "0.5" shows as ".50", because the pattern requires no integer digit.
        dialog.setContentView(R.layout.dialog_payment);
        ((TextView) dialog.findViewById(R.id.textViewName)).setText(name);
        // Same price format as the lists
        ((TextView) dialog.findViewById(R.id.textViewPrice)).setText(preferencesEstablishment.getCurrency() + new DecimalFormat("###,###,###.00").format(Float.parseFloat(price)));
        final TextView textViewAnswer = dialog.findViewById(R.id.textViewAnswer);

        dialog.findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw price string is posted, not the formatted one, and each tap sends a new
                // charge.
                new WebService(activity, "charge", "userId", userId, "establishmentId", preferencesEstablishment.getId(),
                        itemKey, itemId, "price", price, gatewayKey, gatewayValue) {
                    @Override
                    protected void onPostExecute(String answer) {
                        textViewAnswer.setText(answer == null ? activity.getString(R.string.error_connection) : answer);
                    }
                }.execute();
            }
        });
        dialog.show();
    }
}
