/*
 * Shows the user's memberships, one row per plan with its name, start and end dates, price, and
 * assisted versus total sessions. The constructor keeps the activity and the list.
 * onCreateViewHolder inflates the row, and the inner holder loads OpenSans faces from the
 * activity's assets and applies them to the five text views. onBindViewHolder turns the item's raw
 * strings into display text. Dates are read as yyyy-MM-dd and shown as a capitalised long Spanish
 * date, the price is prefixed by the currency held in PreferencesEstablishment, and a total of -1
 * sessions is shown as infinity.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemMyMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Llenado de información del perfil del usuario , Mis membresias
 */

public class CellItemProfileMyMemberships extends RecyclerView.Adapter<CellItemProfileMyMemberships.ViewHolderProfileMyMemberships> {

    // Layout Inflater
    private LayoutInflater inflater;

    // List
    private List<ItemMyMemberships> listMyMemberships;

    // Activity y fragment
    Activity activity;
    FragmentManager fm;

    // Constructor
    public CellItemProfileMyMemberships(Activity act, FragmentManager fm, List<ItemMyMemberships> listMyMemberships){
        this.activity = act;
        this.listMyMemberships = listMyMemberships;
        this.fm = fm;

        // Layout Inflater
        inflater = LayoutInflater.from(act);
    }


    // OnCreate
    @Override
    public CellItemProfileMyMemberships.ViewHolderProfileMyMemberships onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.cell_item_profile_my_memberships,parent,false);

        return new CellItemProfileMyMemberships.ViewHolderProfileMyMemberships(view);
    }


    // OnBindViewHolder
    @Override
    public void onBindViewHolder(CellItemProfileMyMemberships.ViewHolderProfileMyMemberships holder, int position) {

        // Nombre del plan
        holder.txtVwNameMemberships.setText(listMyMemberships.get(position).getPlanName());

        // Llenado Inicio Membresia
        try{

            // Text shown when the start date is the 0000-00-00 placeholder, meaning the membership
            // has not been activated yet.
            String dateStarMembership = "Por Activar";

            String receivedDate = listMyMemberships.get(position).getDateStarMembership();
            if (!receivedDate.equals("0000-00-00")) {
                Date date;

                // Formato recibido
                SimpleDateFormat receivedFormat = new SimpleDateFormat("yyyy-MM-dd");
                // A ParseException skips the setText below; the date is then shown as received.
                date = receivedFormat.parse(receivedDate);

                // Formato intermedio
                SimpleDateFormat intermediateFormat = new SimpleDateFormat("yyyy/MM/dd");
                // The parsed date is printed as yyyy/MM/dd, and that string is parsed again by the
                // Date(String) constructor before the Spanish long format is applied.
                String strDate = intermediateFormat.format(date);

                // Ya que esta en android asi se presenta
                SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", new Locale("es", "ES"));

                // The Spanish pattern begins with a lowercase weekday, such as "lunes, ..."; the
                // next line upper-cases only the first character, which gives "Lunes, ...".
                String formatedDate= displayFormat.format(new Date(strDate)).trim();
                dateStarMembership = formatedDate.substring(0, 1).toUpperCase() + formatedDate.substring(1);
            }

            holder.textViewDateStarMembership.setText(dateStarMembership);
        }catch (ParseException e){
            e.printStackTrace();
            // When the text does not match yyyy-MM-dd, the raw string from the item is shown
            // unchanged.
            holder.textViewDateStarMembership.setText(listMyMemberships.get(position).getDateStarMembership());
        }

        // Llenado Fin Membresia
        try{
            // The end date shows "-" for the 0000-00-00 placeholder; any other value goes through
            // the same three-step conversion as the start date.
            String dateEndMembership = "-";

            String receivedDate = listMyMemberships.get(position).getDateEndMembership();
            if (!receivedDate.equals("0000-00-00")) {
                Date date;

                // Formato recibido
                SimpleDateFormat receivedFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = receivedFormat.parse(receivedDate);

                // Formato intermedio
                SimpleDateFormat intermediateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String strDate = intermediateFormat.format(date);

                // Ya que esta en android asi se presenta
                SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", new Locale("es", "ES"));

                String formatedDate = displayFormat.format(new Date(strDate));
                dateEndMembership = formatedDate.trim().substring(0, 1).toUpperCase() + formatedDate.substring(1);
            }

            holder.textViewDateEndMembership.setText(dateEndMembership);

        }catch (ParseException e){
            e.printStackTrace();
            holder.textViewDateEndMembership.setText(listMyMemberships.get(position).getDateEndMembership());
        }

        // Precio
        PreferencesEstablishment prefEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        String currency = prefEstablishment.getCurrency();
        // The pattern forces two decimals and groups thousands. With the default locale's symbols,
        // 1234.5 shows as 1,234.50 and 0.5 as .50, after the currency prefix. A price string that
        // is not a number makes Float.parseFloat throw NumberFormatException, which is not caught
        // here.
        String price = currency + new DecimalFormat("###,###,###.00").format(Float.parseFloat(listMyMemberships.get(position).getPriceMembership()));
        holder.textViewPriceMembership.setText(price);

        // Asistidas/Sesiones
        String assistance = listMyMemberships.get(position).getAssistedSessions();
        String sessions = listMyMemberships.get(position).getTotalSessions();
        // A total of -1 means unlimited: 4 assisted out of -1 shows as 4/∞, and 4 out of 10 shows
        // as 4/10.
        if(sessions.equals("-1")){
            sessions = "∞";
        }
        holder.textViewSessionsAssists.setText(String.format("%1$s/%2$s", assistance,sessions));

    }

    @Override
    public int getItemCount() {
        return listMyMemberships.size();
    }

    /**
     * An inner, non-static class, so that its font fields can read the adapter's activity when
     * each holder is created.
     */
    class ViewHolderProfileMyMemberships extends RecyclerView.ViewHolder{

        // Fonts
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf =  Typeface.createFromAsset(activity.getAssets(),fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansSemiBold);

        // Nombre Membresia
        TextView txtVwNameMemberships;

        // Asistidas/Sesiones
        TextView textViewSessionsAssists;

        // Fecha de Inicio
        TextView textViewDateStarMembership;

        // Fecha de Fin
        TextView textViewDateEndMembership;

        // Precio
        TextView textViewPriceMembership;


        ViewHolderProfileMyMemberships(View itemView){
            super(itemView);

            txtVwNameMemberships = itemView.findViewById(R.id.txtVwNameMemberships);
            // The plan name gets the semi-bold face; the dates, the price and the sessions get the
            // regular face.
            txtVwNameMemberships.setTypeface(tfsb);

            textViewDateStarMembership = itemView.findViewById(R.id.textViewDateStarMembership);
            textViewDateStarMembership.setTypeface(tf);

            textViewDateEndMembership = itemView.findViewById(R.id.textViewDateEndMembership);
            textViewDateEndMembership.setTypeface(tf);

            textViewPriceMembership = itemView.findViewById(R.id.textViewPriceMembership);
            textViewPriceMembership.setTypeface(tf);

            textViewSessionsAssists = itemView.findViewById(R.id.textViewSessionsAssists);
            textViewSessionsAssists.setTypeface(tf);



        }
    }
}
