/*
 * Checks what each list adapter writes into its rows. Every test builds items from JSON with
 * items(), binds the adapter to a laid-out RecyclerView with bind(), and reads texts, visibilities
 * and status drawables back by adapter position and view id. The stored currency, 'S/', is the
 * prefix on every expected amount. Several tests give one row a dd/MM/yyyy date and another a
 * yyyy-MM-dd date, to pin which form each adapter rewrites and which it shows unchanged. Two tests
 * rebind a holder to another position, to check that a bind overwrites whatever the previous item
 * left in the row.
 */
package com.lanvaria.CellItems;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.Items.ItemMyMemberships;
import com.lanvaria.Items.ItemProducts;
import com.lanvaria.Items.ItemProductsUser;
import com.lanvaria.Items.ItemUnpaidsMemberships;
import com.lanvaria.Items.ItemUserUnpaidLessons;
import com.lanvaria.Items.ItemUserUnpaidProducts;
import com.lanvaria.R;
import com.lanvaria.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends Screen {

    @Before
    public void storeCurrency() {
        // Runs before every test, after Screen has opened the host activity, so each adapter finds
        // the 'S/' currency when it formats an amount.
        storeEstablishment("{id: '1', currency: 'S/'}");
    }

    /**
     * Returns one of the View visibility constants, such as View.GONE or View.VISIBLE, for a view
     * in the row at that adapter position.
     */
    private static int visibility(RecyclerView rows, int position, int id) {
        return view(rows, position, id).getVisibility();
    }

    private static int status(RecyclerView rows, int position) {
        // Robolectric's drawable shadow records the resource a drawable was loaded from, so a
        // status can be compared with an R.drawable id rather than with a drawable object.
        return shadowOf(((ImageView) view(rows, position, R.id.imgVwStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myMembershipsShowDatesPriceAndSessions() {
        // Three memberships cover three cases: ISO dates with a session limit, all-zero dates with
        // totalSessions -1, and dd/MM/yyyy dates.
        CellItemProfileMyMemberships adapter = new CellItemProfileMyMemberships(activity, activity.getSupportFragmentManager(), items(ItemMyMemberships.class,
                "[{planName: 'Plan Mensual', dateStarMembership: '2026-12-01', dateEndMembership: '2026-12-31', priceMembership: '1234.5', assistedSessions: '3', totalSessions: '12'},"
                        + "{planName: 'Pase', dateStarMembership: '0000-00-00', dateEndMembership: '0000-00-00', priceMembership: '30', assistedSessions: '0', totalSessions: '-1'},"
                        + "{planName: 'Plan Anual', dateStarMembership: '01/12/2026', dateEndMembership: '30/11/2027', priceMembership: '800', assistedSessions: '0', totalSessions: '-1'}]"));
        RecyclerView rows = bind(adapter);

        assertEquals("Plan Mensual", text(rows, 0, R.id.txtVwNameMemberships));
        // The yyyy-MM-dd start date is expected as a long Spanish date with its weekday.
        assertEquals("Martes, 1 de diciembre de 2026", text(rows, 0, R.id.textViewDateStarMembership));
        assertEquals("Jueves, 31 de diciembre de 2026", text(rows, 0, R.id.textViewDateEndMembership));
        // The value 1234.5 is expected with a thousands comma and two decimals, after the
        // currency: "S/1,234.50".
        assertEquals("S/1,234.50", text(rows, 0, R.id.textViewPriceMembership));
        // Assisted sessions, then total sessions: '3' and '12' give "3/12".
        assertEquals("3/12", text(rows, 0, R.id.textViewSessionsAssists));
        // The all-zero start date reads as not yet activated, and its end date reads as a dash.
        assertEquals("Por Activar", text(rows, 1, R.id.textViewDateStarMembership));
        assertEquals("-", text(rows, 1, R.id.textViewDateEndMembership));
        // A total of -1 is shown as the infinity sign, so 0 assisted gives "0/∞".
        assertEquals("0/∞", text(rows, 1, R.id.textViewSessionsAssists));

        // Dates in another form are shown as received, not left from the row's last membership
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        // Calling bindViewHolder directly puts item 2 into the holder that already shows row 0, so
        // any date field the bind left unset would still hold row 0's text.
        adapter.bindViewHolder((CellItemProfileMyMemberships.ViewHolderProfileMyMemberships) holder, 2);
        assertEquals("01/12/2026", ((TextView) holder.itemView.findViewById(R.id.textViewDateStarMembership)).getText().toString());
        assertEquals("30/11/2027", ((TextView) holder.itemView.findViewById(R.id.textViewDateEndMembership)).getText().toString());
    }

    @Test
    public void myProductsShowDateQuantityAndTotal() {
        // The two purchases use two timestamp patterns: one has minutes and a Z, the other has
        // seconds and no zone.
        RecyclerView rows = bind(new CellItemProfileUserMyProducts(activity, activity.getSupportFragmentManager(), items(ItemProductsUser.class,
                "[{title: 'Toalla', date: '2026-12-02T10:30Z', quantity: '1', total: '1500'},"
                        + "{title: 'Agua', date: '2026-12-03T18:05:00', quantity: '2', total: '7'}]")));

        assertEquals("Toalla", text(rows, 0, R.id.textViewNameProduct));
        // Either way, only the day, month and year are expected, in dd/MM/yyyy order.
        assertEquals("02/12/2026", text(rows, 0, R.id.textViewDateBuyD));
        assertEquals("1", text(rows, 0, R.id.textViewQuantityD));
        // The total '1500' is expected with grouping and two decimals.
        assertEquals("S/1,500.00", text(rows, 0, R.id.textViewTotalD));
        // Another pattern: the date part is turned round by hand
        assertEquals("03/12/2026", text(rows, 1, R.id.textViewDateBuyD));
        // The fixed label next to the date is expected in the second row as well.
        assertEquals("Fecha de compra", text(rows, 1, R.id.textViewDateBuy));
    }

    @Test
    public void paidLessonsShowWhatWasPaidAndGreenWhenNothingRemains() {
        // These items carry price and amount (what remains) but no paid field, so the expected
        // paid value is price minus amount. For example, 25 − 10 = 15.
        RecyclerView rows = bind(new CellItemUserPaidsLessons(activity, activity.getSupportFragmentManager(), items(ItemUserUnpaidLessons.class,
                "[{insDate: '01/12/2026', lessonName: 'Spinning', price: '20', amount: '0'},"
                        + "{insDate: '2026-12-05', lessonName: 'Yoga', price: '25', amount: '10'}]")));

        // Here it is the dd/MM/yyyy date that is turned into the long form, the reverse of the
        // memberships list above.
        assertEquals("Martes, 1 de diciembre de 2026", text(rows, 0, R.id.txtVwUnpaidsDate));
        assertEquals("Spinning", text(rows, 0, R.id.txtVwUnpaidsLessonName));
        assertEquals("S/20.00", text(rows, 0, R.id.txtVwUnpaidsPaid));
        // Amount '0' means nothing remains, so the remaining block is hidden and the status is
        // green.
        assertEquals(View.GONE, visibility(rows, 0, R.id.linearLayoutRemaining));
        assertEquals(R.drawable.circule_color_green, status(rows, 0));
        // A date in another form is shown as received
        assertEquals("2026-12-05", text(rows, 1, R.id.txtVwUnpaidsDate));
        assertEquals("S/25.00", text(rows, 1, R.id.txtVwUnpaidsPrice));
        // Paid is derived as 25 − 10 = 15, and the amount of 10 is shown as what remains.
        assertEquals("S/15.00", text(rows, 1, R.id.txtVwUnpaidsPaid));
        assertEquals("S/10.00", text(rows, 1, R.id.txtVwMyUnpaidsAmount));
        assertEquals(View.VISIBLE, visibility(rows, 1, R.id.linearLayoutRemaining));
        // Something remains, so the remaining block is shown and the status drawable is red.
        assertEquals(R.drawable.circule_color_red, status(rows, 1));
    }

    @Test
    public void paidMembershipsAreGreenOnlyWhenPaidIsThePrice() {
        // These items carry price, paid and amount. Row 0 pays the full 80 and row 1 pays 50 of
        // 80, leaving 30.
        RecyclerView rows = bind(new CellItemUserPaidsMemberships(activity, activity.getSupportFragmentManager(), items(ItemUnpaidsMemberships.class,
                "[{insDate: '01/11/2026', lessonName: 'Plan Mensual', price: '80', paid: '80', amount: '0'},"
                        + "{insDate: '2026-12-01', lessonName: 'Plan Mensual', price: '80', paid: '50', amount: '30'}]")));

        assertEquals("Domingo, 1 de noviembre de 2026", text(rows, 0, R.id.txtVwUnpaidsDate));
        assertEquals(View.GONE, visibility(rows, 0, R.id.linearLayoutRemaining));
        // Paid equals price (80 = 80), which the test name gives as the only green case.
        assertEquals(R.drawable.circule_color_green, status(rows, 0));
        assertEquals("2026-12-01", text(rows, 1, R.id.txtVwUnpaidsDate));
        assertEquals("S/50.00", text(rows, 1, R.id.txtVwUnpaidsPaid));
        assertEquals("S/30.00", text(rows, 1, R.id.txtVwMyUnpaidsAmount));
        assertEquals(View.VISIBLE, visibility(rows, 1, R.id.linearLayoutRemaining));
        // Paid 50 is below the price 80, so the row is red and shows 30 remaining.
        assertEquals(R.drawable.circule_color_red, status(rows, 1));
    }

    @Test
    public void paidProductsComputeWhatRemains() {
        // Products carry price and paid but no amount, so what remains is expected as price minus
        // paid: 7 − 3.5 = 3.5.
        RecyclerView rows = bind(new CellItemUserPaidsProducts(activity, activity.getSupportFragmentManager(), items(ItemUserUnpaidProducts.class,
                "[{insDate: '02/12/2026', productName: 'Toalla', price: '25', paid: '25'},"
                        + "{insDate: '2026-12-03', productName: 'Agua', price: '7', paid: '3.5'}]")));

        assertEquals("Toalla", text(rows, 0, R.id.txtVwUnpaidsLessonName));
        // 25 − 25 leaves nothing, so the remaining block is hidden and the status is green.
        assertEquals(View.GONE, visibility(rows, 0, R.id.linearLayoutRemaining));
        assertEquals(R.drawable.circule_color_green, status(rows, 0));
        assertEquals("2026-12-03", text(rows, 1, R.id.txtVwUnpaidsDate));
        // The remaining 3.5 is shown with two decimals.
        assertEquals("S/3.50", text(rows, 1, R.id.txtVwMyUnpaidsAmount));
        assertEquals(View.VISIBLE, visibility(rows, 1, R.id.linearLayoutRemaining));
        assertEquals(R.drawable.circule_color_red, status(rows, 1));
    }

    @Test
    public void unpaidLessonsDerivePaidAndHideTheStatus() {
        // The unpaid lessons list derives paid from the same fields as the paid list: Box costs 40
        // with 15 remaining, which gives a paid value of 25.
        RecyclerView rows = bind(new CellItemUserUnpaidsLessons(activity, activity.getSupportFragmentManager(), items(ItemUserUnpaidLessons.class,
                "[{insDate: '10/12/2026', lessonName: 'Pilates', price: '30', amount: '30'},"
                        + "{insDate: '2026-12-12', lessonName: 'Box', price: '40', amount: '15'}]")));

        assertEquals("Jueves, 10 de diciembre de 2026", text(rows, 0, R.id.txtVwUnpaidsDate));
        assertEquals("S/.00", text(rows, 0, R.id.txtVwUnpaidsPaid));
        assertEquals("2026-12-12", text(rows, 1, R.id.txtVwUnpaidsDate));
        assertEquals("S/25.00", text(rows, 1, R.id.txtVwUnpaidsPaid));
        assertEquals("S/15.00", text(rows, 1, R.id.txtVwMyUnpaidsAmount));
        // This list hides the whole status layout instead of choosing a colour.
        assertEquals(View.GONE, visibility(rows, 1, R.id.linearLayoutStatus));
    }

    @Test
    public void unpaidMembershipsShowTheAmountsAsGiven() {
        // Memberships already carry paid and amount, and this list is expected to print both
        // unchanged (10 and 20 out of 30), not to recompute them.
        RecyclerView rows = bind(new CellItemUserUnpaidsMemberships(activity, activity.getSupportFragmentManager(), items(ItemUnpaidsMemberships.class,
                "[{insDate: '15/12/2026', lessonName: 'Pase Semanal', price: '30', paid: '10', amount: '20'},"
                        + "{insDate: '2026-12-16', lessonName: 'Plan Mensual', price: '80', paid: '0', amount: '80'}]")));

        assertEquals("Martes, 15 de diciembre de 2026", text(rows, 0, R.id.txtVwUnpaidsDate));
        assertEquals("S/10.00", text(rows, 0, R.id.txtVwUnpaidsPaid));
        assertEquals("S/20.00", text(rows, 0, R.id.txtVwMyUnpaidsAmount));
        assertEquals("2026-12-16", text(rows, 1, R.id.txtVwUnpaidsDate));
        assertEquals("Plan Mensual", text(rows, 1, R.id.txtVwUnpaidsLessonName));
        // As in the unpaid lessons list, the status layout is hidden.
        assertEquals(View.GONE, visibility(rows, 1, R.id.linearLayoutStatus));
    }

    @Test
    public void unpaidProductsComputeTheBalance() {
        // The balance is expected as price minus paid: 120 − 40 = 80 for the first row, and 60 − 0
        // = 60 for the second.
        RecyclerView rows = bind(new CellItemUserUnpaidsProducts(activity, activity.getSupportFragmentManager(), items(ItemUserUnpaidProducts.class,
                "[{insDate: '14/12/2026', productName: 'Proteína', price: '120', paid: '40'},"
                        + "{insDate: '2026-12-16', productName: 'Guantes', price: '60', paid: '0'}]")));

        assertEquals("Lunes, 14 de diciembre de 2026", text(rows, 0, R.id.txtVwUnpaidsDate));
        assertEquals("S/40.00", text(rows, 0, R.id.txtVwUnpaidsPaid));
        // The derived balance goes into the same amount view that the other unpaid lists fill from
        // their data.
        assertEquals("S/80.00", text(rows, 0, R.id.txtVwMyUnpaidsAmount));
        assertEquals("2026-12-16", text(rows, 1, R.id.txtVwUnpaidsDate));
        assertEquals("S/60.00", text(rows, 1, R.id.txtVwMyUnpaidsAmount));
        assertEquals(View.GONE, visibility(rows, 1, R.id.linearLayoutStatus));
    }

    @Test
    public void storeProductsShowPriceOnTheBuyButton() {
        // The button text is expected to be the formatted price, then a line break, then
        // "COMPRAR". For example, '3.5' gives "S/3.50\nCOMPRAR".
        RecyclerView rows = bind(new CellItemsProductos(activity, activity.getSupportFragmentManager(), items(ItemProducts.class,
                "[{id: '31', name: 'Agua', description: 'Sin gas', categoryName: 'Bebidas', price: '3.5'},"
                        + "{id: '32', name: 'Toalla', description: 'Azul', categoryName: 'Accesorios', price: '1250'}]")));

        assertEquals("Agua", text(rows, 0, R.id.textViewProducto));
        // The description is expected in the view whose id says color.
        assertEquals("Sin gas", text(rows, 0, R.id.textViewColor));
        assertEquals("Bebidas", text(rows, 0, R.id.textViewCategoryD));
        assertEquals("S/3.50\nCOMPRAR", text(rows, 0, R.id.btnComprarProductos));
        // Grouping applies to the button text too: '1250' becomes "S/1,250.00".
        assertEquals("S/1,250.00\nCOMPRAR", text(rows, 1, R.id.btnComprarProductos));
    }

    @Test
    public void storeMembershipsHideMonthsOrDaysOnlyWhileTheyAreNull() {
        // In this data, months and days hold the string 'null', not JSON null. Each row has
        // exactly one of the two set.
        CellItemsSearchMemberships adapter = new CellItemsSearchMemberships(activity, activity.getSupportFragmentManager(), items(ItemMemberships.class,
                "[{id: '5', name: 'Plan Mensual', price: '80', months: '1', days: 'null', sessions: '12'},"
                        + "{id: '6', name: 'Pase Semanal', price: '30', months: 'null', days: '7', sessions: '-1'}]"));
        RecyclerView rows = bind(adapter);

        assertEquals("Plan Mensual", text(rows, 0, R.id.textViewMembershipName));
        assertEquals("S/80.00", text(rows, 0, R.id.textViewCosto));
        // The month count is expected in the view whose id says cupo.
        assertEquals("1", text(rows, 0, R.id.textViewCupo));
        assertEquals("12", text(rows, 0, R.id.textViewSessionsD));
        // Days is 'null' on the first row, so its block is hidden while the months block stays.
        assertEquals(View.GONE, visibility(rows, 0, R.id.llDays));
        assertEquals("7", text(rows, 1, R.id.txtDays));
        assertEquals(View.GONE, visibility(rows, 1, R.id.llMonths));

        // A recycled row shows what the next membership has
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(1);
        // The holder last bound to row 1, where months is hidden, is rebound to row 0. Its months
        // block must show again, so a bind has to set visibility in both directions.
        adapter.bindViewHolder((CellItemsSearchMemberships.ViewHolderSuscripcion) holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.llMonths).getVisibility());
        // Binding the same holder back to row 1 must show the days block that the row 0 bind hid.
        adapter.bindViewHolder((CellItemsSearchMemberships.ViewHolderSuscripcion) holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.llDays).getVisibility());
    }
}
