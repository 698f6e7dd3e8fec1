/*
 * Binds a list of product purchase records to the rows of a RecyclerView, using the same cell
 * layout as the membership lists. onCreateViewHolder inflates the row, and the inner holder finds
 * its views and sets the fonts. onBindViewHolder fills the row from the entry at the given
 * position. Here the outstanding amount is computed as price minus paid, not read from the entry.
 * The status dot depends on an exact text match between the paid and price strings. Every amount
 * gets the currency stored in establishment preferences in front of it.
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

import com.lanvaria.Items.ItemUserUnpaidProducts;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemUserPaidsProducts extends RecyclerView.Adapter<CellItemUserPaidsProducts.ViewHolderUnpaidsProducts>{

    /**
     * The list is kept by reference. Its size drives getItemCount, and each bind reads the entry
     * at the given position.
     */
    private List<ItemUserUnpaidProducts> productsList;
    private LayoutInflater inflater;
    FragmentManager fm;
    Activity activity;

    public CellItemUserPaidsProducts(Activity activity, FragmentManager fm, List<ItemUserUnpaidProducts> productsList) {
        this.activity = activity;
        this.productsList = productsList;
        this.fm = fm;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderUnpaidsProducts onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid, parent, false);
        return new ViewHolderUnpaidsProducts(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderUnpaidsProducts products, int position) {
        Date date = null;
        Locale local = new Locale("es", "PE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", local);
        // The input format follows the device's default locale and is lenient, so an out-of-range
        // field rolls over into the next month or year rather than failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // getInsDate must use day/month/year with slashes. A ParseException is printed and the
            // date is shown as received.
            date = sdf.parse(productsList.get(position).getInsDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null date means parsing failed, so the text from the entry is shown unchanged.
        String fdtPayment = date == null ? productsList.get(position).getInsDate() : dateFormat.format(date);
        // The first character is uppercased because the long form starts with the weekday name. An
        // empty value is skipped, since substring(0, 1) would throw on it.
        String insDate = fdtPayment.isEmpty() ? fdtPayment : fdtPayment.trim().substring(0, 1).toUpperCase() + fdtPayment.substring(1);
        products.txtVwUnpaidsDate.setText(insDate);
        // The product name goes into the view named for the lesson name, because the three
        // adapters share one layout.
        products.txtVwUnpaidsLessonName.setText(productsList.get(position).getProductName());
        String currency = new PreferencesEstablishment(this.activity.getApplicationContext()).getCurrency();

        // The amount is grouped by thousands with two fixed decimals, so 2500 becomes 2,500.00
        // after the currency. Text that is not a number throws a NumberFormatException, which is
        // not caught.
        String cPrice = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(productsList.get(position).getPrice()));
        products.txtVwUnpaidsPrice.setText(cPrice);

        String cPaid = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(productsList.get(position).getPaid()));
        products.txtVwUnpaidsPaid.setText(cPaid);

        // With a price of "80" and paid of "50", the result is 30.0. It is shown as 30.00 after
        // the currency, and the remaining block stays visible.
        Float remaining = Float.parseFloat(productsList.get(position).getPrice()) - Float.parseFloat(productsList.get(position).getPaid());
        String cAmount = currency + new DecimalFormat("###,###,###.00").format(remaining);

        products.txtVwMyUnpaidsAmount.setText(cAmount);

        // Both branches run because views are reused. The block is hidden only when paid exactly
        // equals price as floats.
        if(remaining == 0){
            products.linearLayoutRemaining.setVisibility(View.GONE);
        }else{
            products.linearLayoutRemaining.setVisibility(View.VISIBLE);
        }

        // This is string equality, so the green dot needs identical text. "50" against "50" is
        // green, but "50" against "50.00" is red.
        if(productsList.get(position).getPaid().equals(productsList.get(position).getPrice())){
            products.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_green));
        }else{
            products.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_red));
        }
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * The typefaces are loaded from assets for each holder by field initializers, which run right
     * after super(itemView) and so before the lookups below.
     */
    class ViewHolderUnpaidsProducts extends RecyclerView.ViewHolder{
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        TextView txtVwUnpaidsLessonName, txtVwUnpaidsDate, txtVwUnpaidsPrice, txtVwUnpaidsPaid, txtVwMyUnpaidsAmount;
        LinearLayout linearLayoutRemaining;
        ImageView imgVwStatus;

        ViewHolderUnpaidsProducts(View itemView) {
            super(itemView);
            // The name gets the semi-bold face and the date and amount texts get the regular one.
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
