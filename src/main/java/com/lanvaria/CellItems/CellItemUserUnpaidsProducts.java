/*
 * Binds each unpaid product entry to one row of a list, in list order. onBindViewHolder turns the
 * stored date into long Spanish (Peru) text and prefixes the establishment currency to the price,
 * the paid sum and their difference. It also hides the status block of the row layout. The view
 * holder loads its fonts and looks up its views once per row view, so binding only sets text and
 * visibility.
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

public class CellItemUserUnpaidsProducts extends RecyclerView.Adapter<CellItemUserUnpaidsProducts.ViewHolderUnpaidsProducts> {

    private List<ItemUserUnpaidProducts> productsList;
    private LayoutInflater inflater;
    Activity activity;
    FragmentManager fm;

    public CellItemUserUnpaidsProducts(Activity activity, FragmentManager fm, List<ItemUserUnpaidProducts> productsList) {
        this.activity = activity;
        this.productsList = productsList;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderUnpaidsProducts onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout parameters.
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid,parent, false);
        return new ViewHolderUnpaidsProducts(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderUnpaidsProducts holder, int position) {
        Date ins = null;
        Locale local = new Locale("es", "PE");
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", local);
        // The stored date is expected in day/month/year form, else it is shown as stored; the
        // output is the long Spanish (Peru) form with weekday and month names.
        SimpleDateFormat sdfIns = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // An empty or unparseable string makes parse throw ParseException. The trace is
            // printed and ins stays null, so the fallback below applies.
            ins = sdfIns.parse(productsList.get(position).getInsDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String insD = ins == null ? productsList.get(position).getInsDate() : sdf.format(ins);
        // The first character is upper-cased because the weekday name comes out in lower case. An
        // empty string is left alone, since substring(0,1) would throw on it.
        insD = insD.isEmpty() ? insD : insD.trim().substring(0,1).toUpperCase() + insD.substring(1);

        holder.txtVwUnpaidsDate.setText(insD);
        holder.txtVwUnpaidsLessonName.setText(productsList.get(position).getProductName());

        //SETTINGS
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        // The pattern gives exactly two decimals and needs no integer digit. With the default
        // locale's separators, 1234.5 formats as 1,234.50 and 0.5 as .50, and the currency text is
        // prepended with no space.
        String patternDecimal = "###,###,###.00";
        String independentCurrency = preferencesEstablishment.getCurrency();
        DecimalFormat myFormatPrice = new DecimalFormat(patternDecimal);
        // Price and paid are held as strings and must parse as floats; text such as an empty
        // string makes Float.parseFloat throw NumberFormatException.
        String outputPrice = independentCurrency+myFormatPrice.format(Float.parseFloat(productsList.get(position).getPrice()));
        holder.txtVwUnpaidsPrice.setText(outputPrice);
        String outputPaid = independentCurrency+myFormatPrice.format(Float.parseFloat(productsList.get(position).getPaid())) ;
        holder.txtVwUnpaidsPaid.setText(outputPaid);

        // The outstanding amount is price minus paid, so price 100 and paid 40.5 show 59.50. A
        // paid sum above the price gives a negative amount, such as -10.00 for 100 and 110.
        float amount = Float.parseFloat(productsList.get(position).getPrice()) - Float.parseFloat(productsList.get(position).getPaid());

        String outputAmount = independentCurrency+myFormatPrice.format(amount);
        holder.txtVwMyUnpaidsAmount.setText(outputAmount);

        // The status block is hidden on every bind, so a recycled row never shows it.
        holder.linearLayoutStatus.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * As an inner class, the holder reads the adapter's activity for its assets, so it can only be
     * built after the adapter constructor has stored it. Field initializers create the three
     * typefaces before the constructor body runs, which is why they are ready when applied below.
     * They are loaded again for every new row view.
     */
    class ViewHolderUnpaidsProducts extends RecyclerView.ViewHolder {
        TextView txtVwUnpaidsLessonName,txtVwUnpaidsDate, txtVwUnpaidsPrice, txtVwUnpaidsPaid, txtVwMyUnpaidsAmount;
        LinearLayout linearLayoutStatus;
        ImageView imgVwStatus;
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);
        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);
        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        ViewHolderUnpaidsProducts(View itemView) {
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

            linearLayoutStatus = itemView.findViewById(R.id.linearLayoutStatus);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);
        }
    }
}
