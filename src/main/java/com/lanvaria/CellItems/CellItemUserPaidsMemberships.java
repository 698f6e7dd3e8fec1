/*
 * Binds a list of membership payment records to the rows of a RecyclerView, with one row for each
 * list entry. onCreateViewHolder inflates the shared paid-and-unpaid cell layout, and the inner
 * holder finds its views and applies the bundled Open Sans fonts. onBindViewHolder then fills the
 * row from the entry at the given position. On each bind it rewrites the entry's date in a long
 * Spanish (Peru) form and puts the currency from establishment preferences in front of every
 * amount. It also hides the remaining block when the stored amount is zero and shows a green or
 * red status dot by comparing paid with price numerically.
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

public class CellItemUserPaidsMemberships extends RecyclerView.Adapter<CellItemUserPaidsMemberships.ViewHolderUnpaidsMemberships>{

    /**
     * The list is stored as passed in, not copied. getItemCount and onBindViewHolder read it
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<ItemUnpaidsMemberships> membershipsList;
    private LayoutInflater inflater;
    FragmentManager fm;
    Activity activity;

    public CellItemUserPaidsMemberships(Activity activity, FragmentManager fm, List<ItemUnpaidsMemberships> membershipsList) {
        this.activity = activity;
        this.membershipsList = membershipsList;
        this.fm = fm;
        // The inflater is taken from the activity once and reused for every row created in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderUnpaidsMemberships onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root layout parameters of the cell are resolved.
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid, parent, false);
        return new ViewHolderUnpaidsMemberships(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderUnpaidsMemberships memberships, int position) {
        Date date = null;
        Locale local = new Locale("es", "PE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", local);
        // The input format uses the device's default locale and is lenient by default, so an
        // out-of-range day or month rolls over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // getInsDate is expected as day/month/year with slashes. A ParseException is logged and
            // the date is shown as received.
            date = sdf.parse(membershipsList.get(position).getInsDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, date stays null and the raw string is shown in place of the long
        // form.
        String fdtPayment = date == null ? membershipsList.get(position).getInsDate() : dateFormat.format(date);
        // The long form begins with the weekday name, so its first character is uppercased. An
        // empty string is passed through, because substring(0, 1) would throw on it.
        String insDate = fdtPayment.isEmpty() ? fdtPayment : fdtPayment.trim().substring(0, 1).toUpperCase() + fdtPayment.substring(1);
        memberships.txtVwUnpaidsDate.setText(insDate);
        memberships.txtVwUnpaidsLessonName.setText(membershipsList.get(position).getLessonName());
        // The currency text is put in front of each of the three amounts below, with no space
        // between.
        String currency = new PreferencesEstablishment(this.activity.getApplicationContext()).getCurrency();

        // The pattern groups by thousands and always shows two decimals, using the default
        // locale's symbols, so 1234.5 becomes 1,234.50. It requires no integer digit, so 0.5
        // becomes .50. A non-numeric price throws a NumberFormatException, which is not caught
        // here.
        String cPrice = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getPrice()));
        memberships.txtVwUnpaidsPrice.setText(cPrice);

        String cPaid = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getPaid()));
        memberships.txtVwUnpaidsPaid.setText(cPaid);

        // Remaining is read from the entry's amount field, not computed from price and paid.
        Float remaining = Float.parseFloat(membershipsList.get(position).getAmount());
        String cAmount = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(membershipsList.get(position).getAmount()));

        memberships.txtVwMyUnpaidsAmount.setText(cAmount);

        // Both branches set visibility because rows are recycled. A row hidden for a settled entry
        // would otherwise stay hidden when it is reused for one with a balance. An amount of "0"
        // hides the block and "12.5" shows it.
        if(remaining == 0){
            memberships.linearLayoutRemaining.setVisibility(View.GONE);
        }else{
            memberships.linearLayoutRemaining.setVisibility(View.VISIBLE);
        }

        // This compares the values, so "50" and "50.00" count as the same and get the green dot.
        if(Float.parseFloat(membershipsList.get(position).getPaid()) == Float.parseFloat(membershipsList.get(position).getPrice())){
            memberships.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_green));
        }else{
            memberships.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_red));
        }
    }

    @Override
    public int getItemCount() {
        return membershipsList.size();
    }

    /**
     * This is an inner class so that its field initializers can reach the adapter's activity for
     * assets. Java runs them right after super(itemView), so the typefaces exist before the
     * constructor body applies them. Each holder loads its own copies.
     */
    class ViewHolderUnpaidsMemberships extends RecyclerView.ViewHolder{
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        TextView txtVwUnpaidsLessonName, txtVwUnpaidsDate, txtVwUnpaidsPrice, txtVwUnpaidsPaid, txtVwMyUnpaidsAmount;
        LinearLayout linearLayoutRemaining;
        ImageView imgVwStatus;

        ViewHolderUnpaidsMemberships(View itemView) {
            super(itemView);
            // The lesson name gets the semi-bold face and the other texts get the regular one. The
            // remaining block and the status image are only looked up here and are set for each
            // row when it is bound.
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
            linearLayoutRemaining = itemView.findViewById(R.id.linearLayoutRemaining);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);
        }
    }
}
