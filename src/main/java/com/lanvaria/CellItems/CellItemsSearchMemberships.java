/*
 * Lists memberships for sale and routes a tap on a row to on-site or online payment. Binding
 * writes the currency-prefixed price, name and sessions, and shows the months and days rows only
 * when their values are not the text "null". On tap, if the establishment allows on-site payment
 * for memberships, a dialog offers a physical payment through SetPaymentPhysical or the online
 * path. Otherwise the online path runs directly. OnlinePayment stops invited users with a
 * full-screen dialog that leads to login, and otherwise picks a DialogPayment method by the stored
 * platform code.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Functionality.DialogPayment;
import com.lanvaria.Functionality.Functions;
import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;
import com.lanvaria.WebServices.Setters.SetPaymentPhysical;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class CellItemsSearchMemberships extends RecyclerView.Adapter<CellItemsSearchMemberships.ViewHolderSuscripcion> {


    private ArrayList<ItemMemberships> listItemPagoUnico;
    private LayoutInflater inflater;
    Activity activity;
    FragmentManager fm;



    public CellItemsSearchMemberships(Activity activity, FragmentManager fm, ArrayList<ItemMemberships> listItemPagoUnico){
        this.activity = activity;
        this.listItemPagoUnico = listItemPagoUnico;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderSuscripcion onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_suscripcion,parent, false);
        return new ViewHolderSuscripcion(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderSuscripcion holder, final int position) {
        // The application context is enough for reading preferences; the activity itself is kept
        // for the dialogs, which need an activity context.
        Context context = activity.getApplicationContext();
        final PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(context);

        String patternDecimal = "###,###,###.00";
        String independentCurrency = preferencesEstablishment.getCurrency();
        DecimalFormat myFormatPrice = new DecimalFormat(patternDecimal);
        // The price must parse as a float, or NumberFormatException is thrown here. Formatting
        // gives two decimals, so 49.9 shows as the currency text followed by 49.90.
        String outputPrice = independentCurrency+myFormatPrice.format(Float.parseFloat(listItemPagoUnico.get(position).getPrice())) ;
        holder.textViewCosto.setText(outputPrice);


        String months = listItemPagoUnico.get(position).getMonths();
        // The value is compared with the literal text "null", so an entry carrying that word hides
        // the row. Visibility is set in both branches because a recycled row keeps whatever state
        // the previous item left.
        if(months.equals("null")) {
            holder.llMonths.setVisibility(View.GONE);
        } else{
            holder.llMonths.setVisibility(View.VISIBLE);
            holder.textViewCupo.setText(months);
        }
        String days = listItemPagoUnico.get(position).getDays();
        if(days.equals("null")){
            holder.llDays.setVisibility(View.GONE);
        }else{
            holder.llDays.setVisibility(View.VISIBLE);
            holder.txtDays.setText(days);
        }
        holder.textViewTipo.setText(listItemPagoUnico.get(position).getName());
        holder.textViewCupo.setText(listItemPagoUnico.get(position).getMonths());
        holder.textViewSessionsD.setText(listItemPagoUnico.get(position).getSessions());

        // Tapping anywhere on the card starts payment. The platform code and the on-site flag are
        // read on each tap rather than at bind time.
        holder.cardVwCellItemTiendaSuscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String platform = preferencesEstablishment.getPlatform();

                if(preferencesEstablishment.getStatusOnsitePaymentMembership()){
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_payment_method);
                    // The dialog window is stretched to screen width while its height follows the
                    // content; requireNonNull fails at once if the dialog has no window.
                    Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    RadioGroup rdgPaymentMethods = dialog.findViewById(R.id.rdgPaymentMethods);

                    Button btnCloseDialog = dialog.findViewById(R.id.btnCloseDialog);
                    btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnChoosePaymentMethod = dialog.findViewById(R.id.btnChoosePaymentMethod);
                    btnChoosePaymentMethod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before either path starts. When no radio button is
                            // checked, getCheckedRadioButtonId returns -1, which falls to the
                            // online branch.
                            dialog.dismiss();
                            if(rdgPaymentMethods.getCheckedRadioButtonId() == R.id.rdbPhysicalPayment) {
                                // The membership id and its unformatted price string are passed as
                                // stored, not the displayed text.
                                new SetPaymentPhysical(activity, listItemPagoUnico.get(position).getId(), listItemPagoUnico.get(position).getPrice()).execute();
                            }else{
                                OnlinePayment(position, platform);
                            }

                        }
                    });

                    dialog.show();
                }else{
                    OnlinePayment(position, platform);
                }
            }
        });
    }

    /**
     * Invited users never reach a payment dialog. Otherwise code "4" opens the Kushki dialog, and
     * both "0" and "3" open the PayU/Stripe dialog with the code passed on. An empty code shows a
     * toast and any other code does nothing. A null platform would make the String switch throw
     * NullPointerException.
     */
    private void OnlinePayment(int position, String platform) {
        Context context = activity.getApplicationContext();
        PreferencesUser preferencesUser = new PreferencesUser(context);
        if(preferencesUser.isUserInvited()) {
            showDialogStop();
        }else {
            DialogPayment dialogPayment = new DialogPayment(activity);

            switch (platform) {
                case "4":
                    dialogPayment.showDialogPaymentKushki(listItemPagoUnico.get(position));
                    break;
                case "0":
                case "3":
                    dialogPayment.showDialogPaymentPayUStripe(listItemPagoUnico.get(position), platform);
                    break;
                case "":
                    Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listItemPagoUnico.size();
    }

    /**
     * The inner class lets field initializers read the adapter's activity for its assets. They run
     * before the constructor body, so all three typefaces exist when the views below receive them,
     * and they are loaded again for every new row view.
     */
    class ViewHolderSuscripcion extends RecyclerView.ViewHolder {
        TextView textViewSessions,
                textViewMonths,
                textViewDays,
                txtDays,
                textViewSessionsD,
                textViewCupo,
                textViewTipo,
                textViewCosto;
        LinearLayout llMonths, llDays;
        FrameLayout cardVwCellItemTiendaSuscripcion;

        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset( activity.getAssets(),fontOpenSans);
        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset( activity.getAssets(),fontOpenSansBold);
        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset( activity.getAssets(),fontOpenSansSemiBold);


        ViewHolderSuscripcion(View itemView) {
            super(itemView);

            textViewSessions = itemView.findViewById(R.id.textViewSessions);
            textViewSessions.setTypeface(tfsb);
            textViewMonths = itemView.findViewById(R.id.textViewMonths);
            textViewMonths.setTypeface(tfsb);
            textViewDays = itemView.findViewById(R.id.textViewDays);
            textViewDays.setTypeface(tfsb);
            txtDays = itemView.findViewById(R.id.txtDays);
            txtDays.setTypeface(tfsb);
            textViewSessionsD = itemView.findViewById(R.id.textViewSessionsD);
            textViewSessionsD.setTypeface(tfsb);
            textViewCupo = itemView.findViewById(R.id.textViewCupo);
            textViewCupo.setTypeface(tfsb);
            // The name goes to the view whose id is textViewMembershipName, not one matching the
            // field name.
            textViewTipo = itemView.findViewById(R.id.textViewMembershipName);
            textViewTipo.setTypeface(tfsb);
            textViewCosto = itemView.findViewById(R.id.textViewCosto);
            textViewCosto.setTypeface(tf);

            llMonths = itemView.findViewById(R.id.llMonths);
            llDays = itemView.findViewById(R.id.llDays);
            cardVwCellItemTiendaSuscripcion = itemView.findViewById(R.id.cardVwCellItemTiendaSuscripcion);
        }
    }
    
    /**
     * Builds a new dialog on each call, full-screen with a transparent window background so only
     * the layout's own drawing shows. Its button sends the user to login through Functions.
     */
    private void showDialogStop() {
        Dialog success = new Dialog(activity);
        success.setContentView(R.layout.dialog_account_invited);
        Objects.requireNonNull(success.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        success.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans/OpenSans-Regular.ttf");
        TextView textViewSent = success.findViewById(R.id.textViewSent);
        TextView textViewDesc = success.findViewById(R.id.textViewDesc);
        Button buttonReg = success.findViewById(R.id.buttonReg);
        textViewSent.setTypeface(tf);
        textViewDesc.setTypeface(tf);
        buttonReg.setTypeface(tf);
        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions functions = new Functions(activity);
                functions.redirectToLogin();
            }
        });
        success.show();
    }
}
