/*
 * Lists purchasable products and starts a purchase when a row's button is pressed. Binding writes
 * the name, description and category, and puts the currency-prefixed price above a fixed label on
 * the button. The click handler reads the establishment's payment platform when the button is
 * pressed. It then hands the bound product to a DialogPayment method chosen by that code, or shows
 * a toast. The holder resolves fonts and views once per row view.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Functionality.DialogPayment;
import com.lanvaria.Items.ItemProducts;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.util.List;

public class CellItemsProductos extends RecyclerView.Adapter<CellItemsProductos.ViewHolderProductos> {


    private List<ItemProducts> listProductos;
    private LayoutInflater inflater;
    Activity activity;
    FragmentManager fm;

    public CellItemsProductos(Activity activity, FragmentManager fm, List<ItemProducts> listProductos){
        this.activity = activity;
        this.listProductos = listProductos;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderProductos onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_tienda_productos, parent, false);
        return new ViewHolderProductos(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderProductos holder, final int position) {
        // Declared final so the click listener below can use it; the same instance serves the
        // price format now and the platform lookup at click time.
        final PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());

        holder.textViewProducto.setText(listProductos.get(position).getName());
        holder.textViewColor.setText(listProductos.get(position).getDescription());
        holder.textViewCategoryD.setText(listProductos.get(position).getCategoryName());
        String patternDecimal = "###,###,###.00";
        String independentCurrency = preferencesEstablishment.getCurrency();
        DecimalFormat myFormatPrice = new DecimalFormat(patternDecimal);
        // The price must parse as a float, or NumberFormatException is thrown here. A value of
        // 1234.5 shows as the currency text followed by 1,234.50, using default-locale separators.
        String outputPrice = independentCurrency+myFormatPrice.format(Float.parseFloat(listProductos.get(position).getPrice())) ;
        // The line break stacks the price above the label inside the one button.
        holder.btnComprarProductos.setText(outputPrice+"\nCOMPRAR");

        // Each bind of a recycled holder replaces the earlier listener, so a click always uses the
        // position captured at the latest bind.
        holder.btnComprarProductos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String platform = preferencesEstablishment.getPlatform();
                DialogPayment dialogPayment = new DialogPayment(activity);

                // Code "4" opens the Kushki dialog and "0" opens the PayU/Stripe dialog, passing
                // the code along. Codes "3" and empty only show a toast, and any other value does
                // nothing. A null platform would make this String switch throw
                // NullPointerException.
                switch (platform){
                    case "4":
                        dialogPayment.showDialogPaymentKushki(listProductos.get(position));
                        break;
                    case "0":
                        dialogPayment.showDialogPaymentPayUStripe(listProductos.get(position), platform);
                        break;
                    case "3":
                        Toast.makeText(activity, "No tienes asociado un método de pago para poder comprar un producto", Toast.LENGTH_SHORT).show();
                        break;
                    case "":
                        Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listProductos.size();
    }

    /**
     * The inner class lets field initializers read the adapter's activity. They run before the
     * constructor body, so the typefaces exist when applied below, and they are reloaded from
     * assets for each new row view.
     */
    class ViewHolderProductos extends RecyclerView.ViewHolder{
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset( activity.getAssets(),fontOpenSans);
        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset( activity.getAssets(),fontOpenSansBold);
        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset( activity.getAssets(),fontOpenSansSemiBold);

        TextView textViewProducto, textViewCategory, textViewCategoryD, textViewColor;
        Button btnComprarProductos;

        ViewHolderProductos(View itemView) {
            super(itemView);

            textViewProducto = itemView.findViewById(R.id.textViewProducto);
            textViewProducto.setTypeface(tfsb);

            textViewCategory = itemView.findViewById(R.id.textViewCategory);
            textViewCategory.setTypeface(tfsb);

            textViewCategoryD = itemView.findViewById(R.id.textViewCategoryD);
            textViewCategoryD.setTypeface(tfsb);

            textViewColor = itemView.findViewById(R.id.textViewColor);
            textViewColor.setTypeface(tf);

            btnComprarProductos = itemView.findViewById(R.id.btnComprarProductos);
            btnComprarProductos.setTypeface(tf);
        }
    }

}
