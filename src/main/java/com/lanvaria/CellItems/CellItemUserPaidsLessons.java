/*
 * Shows the user's lesson payments, one row per lesson with its date, name, price, amount paid and
 * amount still owed, plus a status icon. The constructor keeps the activity and the lesson list.
 * onCreateViewHolder inflates the shared paid/unpaid row, and the inner holder applies fonts and
 * finds the views. onBindViewHolder renders the enrolment date as a capitalised long Spanish
 * (Peru) date, derives the paid amount as price minus the remaining amount, and sets the icon and
 * the remaining row by whether anything is still owed. Every money value is prefixed by the
 * currency stored in PreferencesEstablishment.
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

import com.lanvaria.Items.ItemUserUnpaidLessons;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Llenado de información del perfil del usuario , Mis pagos
 */

public class CellItemUserPaidsLessons extends RecyclerView.Adapter<CellItemUserPaidsLessons.ViewHolderUserUnpaidsLessons> {

    // Layout Inflater
    private LayoutInflater inflater;

    // List
    private List<ItemUserUnpaidLessons> lessonsList;

    // Activity y fragment
    Activity activity;
    FragmentManager fm;

    // Constructor
    public CellItemUserPaidsLessons(Activity act, FragmentManager fm, List<ItemUserUnpaidLessons> lessonsList){
        this.activity = act;
        this.lessonsList = lessonsList;
        this.fm = fm;

        // Layout Inflater
        inflater = LayoutInflater.from(act);
    }


    // OnCreate
    @Override
    public ViewHolderUserUnpaidsLessons onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.cell_item_paid_and_unpaid,parent,false);

        return new ViewHolderUserUnpaidsLessons(v);
    }


    // OnBindViewHolder
    @Override
    public void onBindViewHolder(ViewHolderUserUnpaidsLessons holder, int position) {
        Locale locale = new Locale("es","PE");
        SimpleDateFormat formatoFecha = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", locale);
        // The lesson date is expected as dd/MM/yyyy, else it is shown as received.
        SimpleDateFormat formatoFechaRecibida = new SimpleDateFormat("dd/MM/yyyy");
        // Stays null when parsing fails, and a null date makes the raw string be displayed
        // instead.
        Date date = null;

        try {
            date = formatoFechaRecibida.parse(lessonsList.get(position).getInsDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String day = date == null ? lessonsList.get(position).getInsDate() : formatoFecha.format(date);
        // Upper-cases the first letter, so "martes, ..." becomes "Martes, ...". An empty string is
        // left as it is, because substring(0, 1) would throw on it.
        String insDate = day.isEmpty() ? day : day.trim().substring(0, 1).toUpperCase() + day.substring(1);

        // Fecha
        holder.txtVwUnpaidsDate.setText(insDate);

        // Nombre
        holder.txtVwUnpaidsLessonName.setText(lessonsList.get(position).getLessonName());


        // Currencie
        PreferencesEstablishment prefEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        String currency = prefEstablishment.getCurrency();

        // Precio
        String price = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(lessonsList.get(position).getPrice()));
        holder.txtVwUnpaidsPrice.setText(price);


        // Pagada == precio - resto
        String paid = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(lessonsList.get(position).getPrice()) - Float.parseFloat(lessonsList.get(position).getAmount()));
        // The paid amount is the price minus the remaining amount, both parsed as floats: a price
        // of 80 and an amount of 30 show 50.00 paid here and 30.00 remaining below.
        holder.txtVwUnpaidsPaid.setText(paid);


        // Resto
        Float remaining = Float.parseFloat(lessonsList.get(position).getAmount());
        // remaining is kept as a value because the status check below reuses it.
        String amount = currency + new DecimalFormat("###,###,###.00").format(remaining);
        holder.txtVwMyUnpaidsAmount.setText(amount);

        // Exactly zero remaining means fully paid, which gives a green icon and hides the
        // remaining row. Any other value, negative ones included, gives a red icon and shows the
        // row. Both branches set the visibility because a recycled row may still hold the other
        // state.
        if (remaining == 0) {
            // Pagada por completo
            holder.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_green));

            holder.linearLayoutRemaining.setVisibility(View.GONE);
        }else{
            // Con saldo pendiente
            holder.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_red));

            holder.linearLayoutRemaining.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lessonsList.size();
    }

    /**
     * An inner class, so that its font fields can load from the adapter's activity assets.
     */
    class ViewHolderUserUnpaidsLessons extends RecyclerView.ViewHolder{

        // Fonts
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf =  Typeface.createFromAsset(activity.getAssets(),fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansSemiBold);

        // Defining Views
        // Nombre de la clase
        TextView txtVwUnpaidsLessonName;

        // Fecha
        TextView txtVwUnpaidsDate;

        // Precio
        TextView txtVwUnpaidsPrice;

        // Pagado
        TextView txtVwUnpaidsPaid;

        // Resto
        TextView txtVwMyUnpaidsAmount;

        // Estado del pago
        ImageView imgVwStatus;
        /**
         * Container for the remaining-amount views; onBindViewHolder shows or hides it for each
         * row.
         */
        LinearLayout linearLayoutRemaining;

        ViewHolderUserUnpaidsLessons(View itemView){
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

            // Estado del pago
            linearLayoutRemaining = itemView.findViewById(R.id.linearLayoutRemaining);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);
        }
    }
}
