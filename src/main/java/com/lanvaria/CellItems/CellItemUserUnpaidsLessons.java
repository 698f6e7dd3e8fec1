/*
 * Binds a list of unpaid lesson records to the rows of a RecyclerView built from the shared
 * paid-and-unpaid cell layout. onCreateViewHolder inflates each row, and the inner holder finds
 * its views and sets the fonts. onBindViewHolder fills the row from the entry at the given
 * position. When the date parses, it is shown in the long Spanish (Peru) form. The price and the
 * outstanding amount are shown as given, and the paid figure is derived as price minus amount,
 * each with the preferences currency in front. The status block is hidden on every bind, so no
 * status dot is set.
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

import com.lanvaria.Items.ItemUserUnpaidLessons;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemUserUnpaidsLessons extends RecyclerView.Adapter<CellItemUserUnpaidsLessons.ViewHolderUserUnpaidsLessons>{

    /**
     * The list is held as given. getItemCount returns its size, and onBindViewHolder indexes into
     * it.
     */
    private List<ItemUserUnpaidLessons> lessonsList;
    private LayoutInflater inflater;
    FragmentManager fm;
    Activity activity;

    public CellItemUserUnpaidsLessons(Activity activity, FragmentManager fm, List<ItemUserUnpaidLessons> lessonsList) {
        this.activity = activity;
        this.lessonsList = lessonsList;
        this.fm = fm;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderUserUnpaidsLessons onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, but the row is not attached, because
        // RecyclerView attaches it.
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid, parent, false);
        return new ViewHolderUserUnpaidsLessons(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderUserUnpaidsLessons lessons, int position) {
        Date date = null;
        Locale local = new Locale("es", "PE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", local);
        // This parser is lenient and uses the default locale, so values such as a thirteenth month
        // roll over instead of raising a ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // getInsDate must be day/month/year with slashes. A ParseException is logged and the
            // date is shown as received.
            date = sdf.parse(lessonsList.get(position).getInsDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, the raw text is kept as the displayed date.
        String fdtPayment = date == null ? lessonsList.get(position).getInsDate() : dateFormat.format(date);
        // The weekday that begins the long form is uppercased. The empty check avoids the
        // exception substring(0, 1) would throw.
        String insDate = fdtPayment.isEmpty() ? fdtPayment : fdtPayment.trim().substring(0, 1).toUpperCase() + fdtPayment.substring(1);
        lessons.txtVwUnpaidsDate.setText(insDate);
        lessons.txtVwUnpaidsLessonName.setText(lessonsList.get(position).getLessonName());
        String currency = new PreferencesEstablishment(this.activity.getApplicationContext()).getCurrency();

        // The price is grouped by thousands with two fixed decimals and the currency text in
        // front.
        String cPrice = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(lessonsList.get(position).getPrice()));
        lessons.txtVwUnpaidsPrice.setText(cPrice);

        Float price = Float.parseFloat(lessonsList.get(position).getPrice());
        Float amount = Float.parseFloat(lessonsList.get(position).getAmount());
        // Paid is derived, not read. A price of "100" and an amount of "30" give 70.0, shown as
        // 70.00. An amount above the price gives a negative value, which DecimalFormat shows with
        // a minus sign.
        Float paid = price - amount;
        String cPaid = currency + new DecimalFormat("###,###,###.00").format(paid);
        lessons.txtVwUnpaidsPaid.setText(cPaid);

        // The amount is parsed again here rather than reusing the value from above, with the same
        // format and currency in front.
        String cAmount = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(lessonsList.get(position).getAmount()));

        lessons.txtVwMyUnpaidsAmount.setText(cAmount);

    // The block is hidden on every bind, so recycled rows never show a status dot.
    lessons.linearLayoutStatus.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return lessonsList.size();
    }

    /**
     * The field initializers load three typefaces from the activity's assets for each holder. They
     * run right after super(itemView), before the views are styled.
     */
    class ViewHolderUserUnpaidsLessons extends RecyclerView.ViewHolder{
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        TextView txtVwUnpaidsLessonName, txtVwUnpaidsDate, txtVwUnpaidsPrice, txtVwUnpaidsPaid, txtVwMyUnpaidsAmount;
        LinearLayout linearLayoutStatus;
        ImageView imgVwStatus;

        ViewHolderUserUnpaidsLessons(View itemView) {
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
            // This holder looks up the status block rather than the remaining block, because the
            // status block is the one this adapter hides for each row.
            linearLayoutStatus = itemView.findViewById(R.id.linearLayoutStatus);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);
        }
    }
}
