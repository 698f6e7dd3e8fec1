package com.lanvaria.CellItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvaria.Inicio.MainActivity;
import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.Items.ItemProducts;
import com.lanvaria.Models.User;
import com.lanvaria.R;
import com.lanvaria.Screen;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest extends Screen {

    @Before
    public void startBackendForUser() throws Exception {
        // JUnit runs Screen's @Before first, so the activity exists when startBackend reads the
        // backend URL from its resources.
        startBackend();
        // Stores a user with id '10'. A User with no fields, as in anInvitedMemberIsSentToSignIn,
        // is treated as an invited member instead.
        new PreferencesUser(activity.getApplicationContext(), new Gson().fromJson("{id: '10'}", User.class));
    }

    private PreferencesEstablishment storeBranch(String platform, boolean onsitePayment) {
        // The platform is quoted as a JSON string, while the on-site flag goes in unquoted as a
        // JSON boolean. The returned preferences let a test set a Kushki key on the branch it has
        // just stored.
        return storeEstablishment("{id: '1', currency: 'S/', platform: '" + platform + "', statusOnsitePaymentMembership: " + onsitePayment + "}");
    }

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Pays in the dialog that is showing and gives the backend's answer
    private static String pay() {
        // Uses the latest dialog, so the click that opens the payment dialog must come right
        // before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPay).performClick();
        // Backend calls run at once, but their results reach the dialog only when the main looper
        // idles.
        idle();
        return shown(dialog, R.id.textViewAnswer);
    }

    @Test
    public void buyingAProductChoosesThePaymentByPlatform() {
        storeBranch("4", false).setCredentialKushki("pk-kushki");
        RecyclerView rows = bind(new CellItemsProductos(activity, activity.getSupportFragmentManager(), items(ItemProducts.class,
                "[{id: '31', name: 'Agua', price: '3.5'}, {id: '32', name: 'Toalla', price: '25'}]")));

        view(rows, 1, R.id.btnComprarProductos).performClick();
        assertEquals("Toalla", shown(ShadowDialog.getLatestDialog(), R.id.textViewName));
        assertEquals("S/25.00", shown(ShadowDialog.getLatestDialog(), R.id.textViewPrice));
        // With platform 4 and a Kushki key stored, the charge posts the key, and the backend
        // echoes it with the price 25.
        assertEquals("Pago de 25 con Kushki (pk-kushki) no aprobado", pay());

        storeBranch("0", false);
        view(rows, 0, R.id.btnComprarProductos).performClick();
        // With platform 0 no key is posted, so the answer names the platform. The price is the raw
        // '3.5', not the formatted amount.
        assertEquals("Pago de 3.5 con la plataforma 0 no aprobado", pay());

        // Keeps the last dialog so the end of the test can show that neither refused purchase
        // opened another one.
        Dialog last = ShadowDialog.getLatestDialog();
        storeBranch("3", false);
        view(rows, 0, R.id.btnComprarProductos).performClick();
        // For products, platform 3 is refused with a toast, whereas memberships accept it further
        // down.
        assertEquals("No tienes asociado un método de pago para poder comprar un producto", ShadowToast.getTextOfLatestToast());
        // An empty platform gets a different toast.
        storeBranch("", false);
        view(rows, 0, R.id.btnComprarProductos).performClick();
        assertEquals("El centro no cuenta con pago recurrente", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    private RecyclerView bindMemberships() {
        return bind(new CellItemsSearchMemberships(activity, activity.getSupportFragmentManager(), items(ItemMemberships.class,
                "[{id: '5', name: 'Plan Mensual', price: '80', months: '1', days: 'null', sessions: '12'},"
                        + "{id: '6', name: 'Pase Semanal', price: '30', months: 'null', days: '7', sessions: '-1'}]")));
    }

    // Taps the membership's card and, in the method dialog, checks a method and presses a button
    private void chooseMethod(RecyclerView rows, int position, int method, int button) {
        // Needs a branch with on-site payment enabled, because this is the click that opens the
        // dialog for choosing the method.
        view(rows, position, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.rdgPaymentMethods)).check(method);
        dialog.findViewById(button).performClick();
        // Whichever button is pressed, the method dialog must close before any backend answer is
        // delivered.
        assertFalse(dialog.isShowing());
        idle();
    }

    @Test
    public void buyingAMembershipOnSiteSendsTheRequest() {
        storeBranch("4", true);
        RecyclerView rows = bindMemberships();

        // Closing with on-site payment checked must send nothing, so no toast appears.
        chooseMethod(rows, 1, R.id.rdbPhysicalPayment, R.id.btnCloseDialog);
        assertNull(ShadowToast.getLatestToast());

        chooseMethod(rows, 1, R.id.rdbPhysicalPayment, R.id.btnChoosePaymentMethod);
        // The backend records the request as an unpaid membership for the branch and user, and
        // answers with the membership's name, which the app shows as a toast.
        assertEquals("Solicitud de pago en sede registrada: Pase Semanal", ShadowToast.getTextOfLatestToast());

        chooseMethod(rows, 0, R.id.rdbOnlinePayment, R.id.btnChoosePaymentMethod);
        // Choosing online payment opens the payment dialog, with the name of the membership that
        // was tapped.
        assertEquals("Plan Mensual", shown(ShadowDialog.getLatestDialog(), R.id.textViewName));

        // With the server stopped, the on-site request fails, and the app is expected to show its
        // connection error toast.
        backend.stop();
        chooseMethod(rows, 0, R.id.rdbPhysicalPayment, R.id.btnChoosePaymentMethod);
        assertEquals(activity.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingAMembershipOnlineChoosesThePaymentByPlatform() {
        // With on-site payment off, tapping the card goes straight to the payment dialog, which
        // pay() then uses.
        storeBranch("0", false);
        RecyclerView rows = bindMemberships();

        view(rows, 0, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        assertEquals("Pago de 80 con la plataforma 0 no aprobado", pay());
        storeBranch("3", false);
        view(rows, 1, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        // For memberships, platform 3 reaches the backend as a plain platform charge.
        assertEquals("Pago de 30 con la plataforma 3 no aprobado", pay());
        storeBranch("4", false).setCredentialKushki("pk-kushki");
        view(rows, 1, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        assertEquals("Pago de 30 con Kushki (pk-kushki) no aprobado", pay());

        storeBranch("", false);
        view(rows, 1, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        assertEquals("El centro no cuenta con pago recurrente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitedMemberIsSentToSignIn() {
        // Replaces the stored user with an empty User, so the app treats the member as invited.
        new PreferencesUser(activity.getApplicationContext(), new User());
        storeBranch("4", false);
        RecyclerView rows = bindMemberships();

        view(rows, 0, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the card shows a message asking the member to sign in, instead of any payment
        // dialog.
        assertEquals(activity.getString(R.string.invited_sent), shown(dialog, R.id.textViewSent));
        dialog.findViewById(R.id.buttonReg).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The buttonReg click must start MainActivity as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(new PreferencesUser(activity.getApplicationContext()).isUserInvited());
        // The click also marks the user as invited and removes the stored branch id.
        assertNull(new PreferencesEstablishment(activity.getApplicationContext()).getId());
    }
}
