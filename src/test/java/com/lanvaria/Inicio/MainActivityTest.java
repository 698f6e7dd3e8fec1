package com.lanvaria.Inicio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.R;
import com.lanvaria.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, run in its host Robolectric against the backend stand-in and its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screen {

    @Before
    public void startBackendForStart() throws Exception {
        startBackend();
    }

    private static String names(RecyclerView rows, int id) {
        // Lays the rows out again first, because the lists are filled only after idle() delivers
        // the backend's answer, after the last layout.
        layout(rows);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.append(text(rows, i, id)).append(';');
        }
        return names.toString();
    }

    @Test
    public void firstStartChoosesABranchAndShowsItsLists() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the backend's answer reach the activity before the dialog is read.
        idle();
        Dialog signIn = ShadowDialog.getLatestDialog();
        // The branch list is the first child of the dialog's content view.
        RecyclerView branches = (RecyclerView) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Sede Miraflores;Sede San Isidro;", names(branches, R.id.idNombre));

        view(branches, 0, R.id.cardVwCellItemVisita).performClick();
        Intent restart = shadowOf(first).getNextStartedActivity();
        // Builds the second start from the intent the branch click produced, as the app would
        // relaunch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertEquals("Plan Mensual;Pase Semanal;", names(main.recyclerView, R.id.textViewMembershipName));

        shadowOf(main).clickMenuItem(R.id.menuUnpaidLessons);
        idle();
        assertEquals("Pilates;Box;", names(main.recyclerView, R.id.txtVwUnpaidsLessonName));

        shadowOf(main).clickMenuItem(R.id.menuMemberships);
        idle();
        // The membership list was just swapped in by the menu click, so it is laid out before its
        // row 0, Plan Mensual, is tapped.
        view(layout(main.recyclerView), 0, R.id.cardVwCellItemTiendaSuscripcion).performClick();
        Dialog method = ShadowDialog.getLatestDialog();
        ((RadioGroup) method.findViewById(R.id.rdgPaymentMethods)).check(R.id.rdbPhysicalPayment);
        method.findViewById(R.id.btnChoosePaymentMethod).performClick();
        idle();
        shadowOf(main).clickMenuItem(R.id.menuUnpaidMemberships);
        idle();
        // The backend appends the new request to the end of the unpaidMemberships array and keeps
        // the array's order, so Plan Mensual follows the row already there.
        assertEquals("Pase Semanal;Plan Mensual;", names(main.recyclerView, R.id.txtVwUnpaidsLessonName));
    }
}
