/*
 * Lists the products the user has bought, one row per purchase with its title, date, quantity and
 * total. The constructor keeps the activity and the purchase list. onCreateViewHolder inflates the
 * row, and the inner holder finds the label and value views, giving labels the semi-bold face and
 * values the regular face. onBindViewHolder writes only into the value views. The purchase date is
 * rewritten as dd/MM/yyyy, and the total is prefixed by the currency read from
 * PreferencesEstablishment.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemProductsUser;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Llenado de información del perfil del usuario , Mis productos comprados
 */

public class CellItemProfileUserMyProducts extends RecyclerView.Adapter<CellItemProfileUserMyProducts.ViewHolderProfileUserMyProducts> {

    // Layout Inflater
    private LayoutInflater inflater;

    // List
    private List<ItemProductsUser> listProductos;

    // Activity y fragment
    Activity activity;
    FragmentManager fm;

    // Constructor
    public CellItemProfileUserMyProducts(Activity act, FragmentManager fm, List<ItemProductsUser> listItemMyBuys){
        this.activity = act;
        // Listas
        this.listProductos = listItemMyBuys;

        this.fm = fm;

        // Layout Inflater
        inflater = LayoutInflater.from(act);
    }


    // OnCreate
    @Override
    public ViewHolderProfileUserMyProducts onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.cell_item_profile_user_my_products,parent,false);

        // Retorna el ViewHolder
        return new ViewHolderProfileUserMyProducts(view);
    }

    // OnBindViewHolder
    @Override
    public void onBindViewHolder(ViewHolderProfileUserMyProducts holder, int position) {
        Date date;

        // Both the parse path and the fallback path leave strDate in day/month/year order.
        String receivedDate = listProductos.get(position).getDate() ;
        String strDate = "";
        try{
            // Formato recibido
            SimpleDateFormat receivedFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
            // The pattern needs the minutes to be followed directly by a literal Z. A timestamp
            // that carries seconds, as in ...T10:15:30Z, fails at the colon and throws
            // ParseException.
            date = receivedFormat.parse(receivedDate);

            // Formato de presentación
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
            strDate = displayFormat.format(date);
        }catch (ParseException ex){
            // Si no coincide el formato, se invierte la parte de la fecha manualmente
            String[] separated = receivedDate.split("T");
            // The fallback works on text only. The part before T is split on '-' into year, month
            // and day, reversed, and joined with '/', which gives day/month/year. A value with
            // neither T nor '-' comes out unchanged.
            List<String> items = new ArrayList<>(Arrays.asList(separated[0].split("-")));
            Collections.reverse(items);
            strDate = TextUtils.join("/", items);
        }

        holder.textViewNameProduct.setText(listProductos.get(position).getTitle());
        holder.textViewDateBuyD.setText(strDate);
        holder.textViewQuantityD.setText(listProductos.get(position).getQuantity());


        // The currency is read from the stored establishment preferences on every bind.
        PreferencesEstablishment prefEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        String currency = prefEstablishment.getCurrency();

        // Two decimals are forced and thousands are grouped, so a total of 2500 shows as 2,500.00
        // with default symbols. A non-numeric total makes Float.parseFloat throw
        // NumberFormatException.
        String total = new DecimalFormat("###,###,###.00").format(Float.parseFloat(listProductos.get(position).getTotal()));
        holder.textViewTotalD.setText(currency + total);

    }

    @Override
    public int getItemCount() {
        return listProductos.size();
    }

    /**
     * The plain label views only receive a font; the D-suffixed views are the ones
     * onBindViewHolder fills.
     */
    class ViewHolderProfileUserMyProducts extends RecyclerView.ViewHolder{

        // Fonts
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf =  Typeface.createFromAsset(activity.getAssets(),fontOpenSans);

        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansBold);

        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb =  Typeface.createFromAsset(activity.getAssets(),fontOpenSansSemiBold);

        TextView textViewNameProduct;

        TextView textViewDateBuy;
        TextView textViewDateBuyD;

        TextView textViewQuantity;
        TextView textViewQuantityD;

        TextView textViewTotal;
        TextView textViewTotalD;

        ViewHolderProfileUserMyProducts(View itemView){
            super(itemView);

            // Nombre del producto
            textViewNameProduct = itemView.findViewById(R.id.textViewNameProduct);
            textViewNameProduct.setTypeface(tfsb);

            // Fecha de Compra
            textViewDateBuy = itemView.findViewById(R.id.textViewDateBuy);
            textViewDateBuy.setTypeface(tfsb);
            // Los datos de eso
            textViewDateBuyD = itemView.findViewById(R.id.textViewDateBuyD);
            textViewDateBuyD.setTypeface(tf);

            // Cantidad
            textViewQuantity = itemView.findViewById(R.id.textViewQuantity);
            textViewQuantity.setTypeface(tfsb);
            textViewQuantityD = itemView.findViewById(R.id.textViewQuantityD);
            textViewQuantityD.setTypeface(tf);

            // Total
            textViewTotal = itemView.findViewById(R.id.textViewTotal);
            textViewTotal.setTypeface(tfsb);
            textViewTotalD = itemView.findViewById(R.id.textViewTotalD);
            textViewTotalD.setTypeface(tf);

        }
    }
}
