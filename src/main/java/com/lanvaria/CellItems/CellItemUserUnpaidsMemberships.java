/*
 * Binds a list of membership records that still have a balance to the rows of a RecyclerView. It
 * uses the same membership item type and cell layout as the paid membership list.
 * onCreateViewHolder inflates a row, and the inner holder finds its views and applies the fonts.
 * onBindViewHolder fills the row from the entry at the given position. The date is reformatted
 * when it parses, and price, paid and amount are shown as stored, with the preferences currency in
 * front. The status block is hidden on every bind, and no figure is computed from the others.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemUnpaidsMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemUserUnpaidsMemberships extends RecyclerView.Adapter<CellItemUserUnpaidsMemberships.ViewHolderUnpaidsMemberships>{

    /**
     * The list reference is shared with the caller, and any change needs an adapter notification
     * before it is shown.
     */
    private List<ItemUnpaidsMemberships> membershipsList;
    private LayoutInflater inflater;
    FragmentManager fm;
    Activity activity;

    public CellItemUserUnpaidsMemberships(Activity activity, FragmentManager fm, List<ItemUnpaidsMemberships> membershipsList) {
        this.activity = activity;
        this.membershipsList = membershipsList;
        this.fm = fm;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderUnpaidsMemberships onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching, because RecyclerView adds each row to the parent
        // itself.
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid, parent, false);
        return new ViewHolderUnpaidsMemberships(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderUnpaidsMemberships memberships, int position) {
        Date date = null;
        Locale local = new Locale("es", "PE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", local);
        // The default-locale parser is lenient, so out-of-range day or month values roll over
        // rather than fail.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // getInsDate is expected as day/month/year with slashes. A ParseException is printed and
            // the date is shown as received.
            date = sdf.parse(membershipsList.get(position).getInsDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the parse fails, the stored text is displayed as it is.
        String fdtPayment = date == null ? membershipsList.get(position).getInsDate() : dateFormat.format(date);
        // The weekday at the start of the formatted date gets an uppercase first letter. Empty
        // text is returned unchanged, because substring(0, 1) would throw on it.
        String insDate = fdtPayment.isEmpty() ? fdtPayment : fdtPayment.trim().substring(0, 1).toUpperCase() + fdtPayment.substring(1);
        memberships.txtVwUnpaidsDate.setText(insDate);
        memberships.txtVwUnpaidsLessonName.setText(membershipsList.get(position).getLessonName());
        // Establishment preferences are read again on each bind to get the currency prefix.
        String currency = new PreferencesEstablishment(this.activity.getApplicationContext()).getCurrency();

        // The figures use thousands grouping and two decimals. A price of "1500" shows as 1,500.00
        // after the currency. Non-numeric text throws a NumberFormatException, which is not
        // caught.
        String cPrice = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getPrice()));
        memberships.txtVwUnpaidsPrice.setText(cPrice);

        String cPaid = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getPaid()));
        memberships.txtVwUnpaidsPaid.setText(cPaid);

        // The amount is displayed as stored, with no check against price minus paid.
        String cAmount = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getAmount()));

        memberships.txtVwMyUnpaidsAmount.setText(cAmount);
        // The block is hidden on every bind, so a reused row never shows a status dot.
        memberships.linearLayoutStatus.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return membershipsList.size();
    }

    /**
     * This is a non-static inner class, so its initializers can reach the activity's assets. They
     * run right after super(itemView), so the typefaces are ready for the constructor body.
     */
    class ViewHolderUnpaidsMemberships extends RecyclerView.ViewHolder{
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        TextView txtVwUnpaidsLessonName, txtVwUnpaidsDate, txtVwUnpaidsPrice, txtVwUnpaidsPaid, txtVwMyUnpaidsAmount;
        LinearLayout linearLayoutStatus;
        ImageView imgVwStatus;

        ViewHolderUnpaidsMemberships(View itemView) {
            super(itemView);
            txtVwUnpaidsLessonName = itemView.findViewById(R.id.txtVwUnpaidsLessonName);
            txtVwUnpaidsLessonName.setTypeface(tfsb);
            txtVwUnpaidsDate = itemView.findViewById(R.id.txtVwUnpaidsDate);
            txtVwUnpaidsDate.setTypeface(tf);
            txtVwUnpaidsPrice = itemView.findViewById(R.id.txtVwUnpaidsPrice);
            txtVwUnpaidsPrice.setTypeface(tf);
            txtVwUnpaidsPaid = itemView.findViewById(R.id.txtVwUnpaidsPaid);
            txtVwUnpaidsPaid.setTypeface(tf);
            txtVwMyUnpaidsAmount = itemView.findViewById(R.id.txtVwMyUnpaidsAmount);
            txtVwMyUnpaidsAmount.setTypeface(tf);
            // The status block is looked up so that it can be hidden for each row. The remaining
            // block used by the paid adapters is not referenced here.
            linearLayoutStatus = itemView.findViewById(R.id.linearLayoutStatus);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);
        }
    }
}
