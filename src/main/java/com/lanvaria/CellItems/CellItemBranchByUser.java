/*
 * Lists the establishments a user belongs to as cards showing a logo and a name, and makes the
 * tapped one the current session. The constructor keeps the activity, the row list and an open
 * dialog. onCreateViewHolder inflates a card, ViewHolderBranch loads the font and finds the views,
 * and onBindViewHolder fills them and attaches a click handler. A tap copies the row's user fields
 * to PreferencesUser and its establishment fields to PreferencesEstablishment, stores one public
 * key taken from the row's credentials JSON, cancels the dialog and restarts MainActivity in a
 * fresh task. The static activity field is shared with the static holder class, so an adapter must
 * be constructed before any holder is built.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Functionality.CircleTransform;
import com.lanvaria.Inicio.MainActivity;
import com.lanvaria.Items.ItemLogin;
import com.lanvaria.Models.Establishment;
import com.lanvaria.Models.User;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Llenado de información de las sedes del usuario
 */
public class  CellItemBranchByUser extends RecyclerView.Adapter<CellItemBranchByUser.ViewHolderBranch> {

    // Layout Inflater
    private LayoutInflater inflater;

    // Activity y otros
    FragmentManager fm;
    /**
     * Dialog that hosts this list; it is cancelled just before MainActivity is started from a tap.
     */
    private Dialog dialogBefore;
    /**
     * Static so that the static ViewHolderBranch can reach the assets for its font; each
     * construction overwrites it, so holders use the activity of the most recently built adapter.
     */
    static Activity activity;

    // ArrayList donde recibiremos el ArrayList de la activity principal
    private ArrayList<ItemLogin> listBranch;

    // Constructor
    public CellItemBranchByUser(Activity act, ArrayList<ItemLogin> listBranch , Dialog dialogBefore){
        activity = act;

        this.listBranch = listBranch;
        this.dialogBefore = dialogBefore;

        // Layout Inflater
        inflater = LayoutInflater.from(act);

    }

    // OnCreate
    @Override
    public CellItemBranchByUser.ViewHolderBranch onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.cell_item_list_branch_by_user,parent,false);

        return new ViewHolderBranch(view);
    }

    // OnBindView //Cargue de información
    @Override
    public void onBindViewHolder(CellItemBranchByUser.ViewHolderBranch holder, int position) {

        Log.v("BCG","CellEstablishmentBranchByUser - onBindViewHolder - Begin");

        // An empty logo URL falls back to the bundled logo; otherwise Picasso loads it, scales it
        // to 500x500 and crops it to a circle. Both branches set an image, so a recycled card
        // never keeps the previous row's logo.
        String logoEstablishment = listBranch.get(position).getLogoEstablishment();
        if (logoEstablishment.isEmpty()){
            holder.idImagen.setImageResource(R.drawable.logo);
        }else {
            Picasso.with(activity.getApplicationContext())
                    .load(logoEstablishment)
                    .resize(500,500)
                    .transform(new CircleTransform())
                    .into(holder.idImagen);
        }

        holder.idNombre.setText(listBranch.get(position).getEstablishmentName());

        // The listener captures this bound position and reads every field from that row of
        // listBranch at the moment of the tap.
        holder.cardVwCellItemVisita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = new User();
                user.setId(listBranch.get(position).getIdUser());
                user.setDni(listBranch.get(position).getDni());
                user.setName(listBranch.get(position).getName());
                user.setLastName(listBranch.get(position).getLastname());
                user.setCellPhone(listBranch.get(position).getCellphone());
                user.setBirthDate(listBranch.get(position).getBirthDate());
                user.setGender(listBranch.get(position).getGender());
                user.setPhoto(listBranch.get(position).getPhoto());
                user.setEmail(listBranch.get(position).getEmail());

                // The user is built in full first and then passed with the application context to
                // PreferencesUser, so the stored user matches the tapped row.
                new PreferencesUser(activity.getApplicationContext(), user);

                Establishment establishment = new Establishment();
                establishment.setId(listBranch.get(position).getEstablishmentId());
                establishment.setOrganizationId(listBranch.get(position).getOrganizationId());
                establishment.setName(listBranch.get(position).getEstablishmentName());
                establishment.setPlatform(listBranch.get(position).getPlatform());
                establishment.setCurrency(listBranch.get(position).getCurrency());
                establishment.setCurrencyPayu(listBranch.get(position).getCurrencyPayu());
                establishment.setCurrencyStripe(listBranch.get(position).getCurrencyStripe());
                establishment.setShareBD(listBranch.get(position).getShareBd());
                establishment.setStatusWaitingList(listBranch.get(position).getStatusWaitingList());
                establishment.setStatusModeCine(listBranch.get(position).getStatusModeCine());

                establishment.setStatusRecurrentClient(listBranch.get(position).getStatusRecurrentClients());
                establishment.setStatusOnsitePaymentMembership(listBranch.get(position).getStatusOnsitePaymentMembership());

                // Kept in a variable because the credential key below is set on this same
                // preferences object.
                PreferencesEstablishment prefEstablishment = new PreferencesEstablishment(activity.getApplicationContext(), establishment);

                try {
                    // Credentials arrive as a JSON array string. Each object whose origin is "1"
                    // has its keys.publicKey passed to setCredentialKushki, so if two entries
                    // match, the later one is what remains. Malformed JSON or a missing key throws
                    // JSONException, which is only logged: the loop stops at that point and the
                    // steps after the catch still run.
                    JSONArray credentials = new JSONArray(listBranch.get(position).getCredentials());
                    int lengthCredentials = credentials.length();
                    for (int i = 0; i < lengthCredentials; i++){
                        JSONObject credential = credentials.getJSONObject(i);

                        if (credential.get("origin").toString().equals("1")){
                            prefEstablishment.setCredentialKushki(credential.getJSONObject("keys").get("publicKey").toString());
                        }
                    }
                }catch (JSONException ex){
                    Log.e("CellItemBranchByUser",ex.getMessage());
                }

                // The dialog is cancelled first. MainActivity is then started with NEW_TASK |
                // CLEAR_TASK so that it becomes the only activity in a new task, and this activity
                // is finished too.
                dialogBefore.cancel();
                Intent intent = new Intent(activity,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });

    }

    // Retorna el tamaño de la lista
    @Override
    public int getItemCount() {
        return listBranch.size();
    }

    // ViewHolder (Retorno de valores)
    static class ViewHolderBranch extends RecyclerView.ViewHolder{

        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        /**
         * Loaded from assets every time a holder is created, through the static activity field.
         */
        Typeface tf =  Typeface.createFromAsset(activity.getAssets(),fontOpenSans);

        TextView idNombre;
        ImageView idImagen;
        CardView cardVwCellItemVisita;

        ViewHolderBranch(View itemView){
            super(itemView);

            idNombre = itemView.findViewById(R.id.idNombre);
            idNombre.setTypeface(tf);
            idImagen = itemView.findViewById(R.id.idImagen);
            cardVwCellItemVisita = itemView.findViewById(R.id.cardVwCellItemVisita);
        }
    }
}
