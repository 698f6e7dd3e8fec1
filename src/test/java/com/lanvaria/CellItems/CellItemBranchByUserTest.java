/*
 * Checks the branch chooser's rows through Robolectric. Two rows built from a JSON template are
 * bound, the first row is clicked, and the test reads back the preferences and the next started
 * activity. One case expects the user, the establishment and the public key to be stored. The
 * other expects malformed credentials to still store the establishment, leave the key empty and
 * restart.
 */
package com.lanvaria.CellItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Inicio.MainActivity;
import com.lanvaria.Items.ItemLogin;
import com.lanvaria.R;
import com.lanvaria.Screen;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellItemBranchByUserTest extends Screen {

    /**
     * Three placeholders: establishment id, name suffix and credentials text. The single-quoted
     * form with unquoted keys relies on Gson's lenient parsing.
     */
    private static final String BRANCH = "{idUser: '10', name: 'Ana', email: 'ana@example.com', establishmentId: '%s', establishmentName: 'Sede %s',"
            + " logoEstablishment: '', platform: '4', currency: 'S/', statusOnsitePaymentMembership: true, credentials: '%s'}";

    private Dialog dialog;

    private RecyclerView showBranches(String credentials) {
        dialog = new Dialog(activity);
        dialog.show();
        // Only the first row takes the given credentials; the second always gets "[]".
        return bind(new CellItemBranchByUser(activity, items(ItemLogin.class,
                "[" + String.format(BRANCH, "1", "Miraflores", credentials) + "," + String.format(BRANCH, "2", "San Isidro", "[]") + "]"), dialog));
    }

    private void assertRestartedMainActivity() {
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must match exactly, so adding or dropping one fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingABranchStoresItsUserEstablishmentAndKushkiKey() {
        // The Java escapes leave \" inside the single-quoted value, so the credentials field holds
        // JSON with double-quoted strings. The entry with origin "1" must win over the one with
        // origin 2.
        RecyclerView rows = showBranches("[{origin: 2, keys: {publicKey: \\\"pk-payu\\\"}}, {origin: \\\"1\\\", keys: {publicKey: \\\"pk-kushki\\\"}}]");
        assertEquals("Sede Miraflores", text(rows, 0, R.id.idNombre));
        assertEquals("Sede San Isidro", text(rows, 1, R.id.idNombre));
        // The second row has an empty logo, so the default drawable is expected.
        assertEquals(R.drawable.logo, shadowOf(((ImageView) view(rows, 1, R.id.idImagen)).getDrawable()).getCreatedFromResId());

        view(rows, 0, R.id.cardVwCellItemVisita).performClick();

        Context context = activity.getApplicationContext();
        assertEquals("10", new PreferencesUser(context).getId());
        assertFalse(new PreferencesUser(context).isUserInvited());
        PreferencesEstablishment establishment = new PreferencesEstablishment(context);
        assertEquals("1", establishment.getId());
        assertEquals("S/", establishment.getCurrency());
        assertEquals("4", establishment.getPlatform());
        assertTrue(establishment.getStatusOnsitePaymentMembership());
        assertEquals("pk-kushki", establishment.getCredentialKushki());
        assertRestartedMainActivity();
    }

    @Test
    public void malformedCredentialsStillNavigate() {
        // A prior establishment and key are stored first, so the test proves that choosing a
        // branch replaces the id and clears the old key.
        storeEstablishment("{id: '9'}").setCredentialKushki("pk-before");
        RecyclerView rows = showBranches("not json");

        view(rows, 0, R.id.cardVwCellItemVisita).performClick();

        assertEquals("1", new PreferencesEstablishment(activity.getApplicationContext()).getId());
        assertEquals("", new PreferencesEstablishment(activity.getApplicationContext()).getCredentialKushki());
        assertRestartedMainActivity();
    }
}
