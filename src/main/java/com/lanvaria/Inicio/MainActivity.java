/*
 * Hosts a single RecyclerView whose adapter is swapped for each list. On start, a missing stored
 * establishment id opens the branch chooser; otherwise the memberships list loads. Menu items go
 * through showList, which maps each item id to a backend list path, its Gson item class and the
 * adapter built from the parsed list. Every load posts the stored establishment and user ids. The
 * answer arrives on the UI thread in onPostExecute before the adapter is set.
 */
package com.lanvaria.Inicio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.CellItems.CellItemBranchByUser;
import com.lanvaria.CellItems.CellItemProfileMyMemberships;
import com.lanvaria.CellItems.CellItemProfileUserMyProducts;
import com.lanvaria.CellItems.CellItemUserPaidsLessons;
import com.lanvaria.CellItems.CellItemUserPaidsMemberships;
import com.lanvaria.CellItems.CellItemUserPaidsProducts;
import com.lanvaria.CellItems.CellItemUserUnpaidsLessons;
import com.lanvaria.CellItems.CellItemUserUnpaidsMemberships;
import com.lanvaria.CellItems.CellItemUserUnpaidsProducts;
import com.lanvaria.CellItems.CellItemsProductos;
import com.lanvaria.CellItems.CellItemsSearchMemberships;
import com.lanvaria.Items.ItemLogin;
import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.Items.ItemMyMemberships;
import com.lanvaria.Items.ItemProducts;
import com.lanvaria.Items.ItemProductsUser;
import com.lanvaria.Items.ItemUnpaidsMemberships;
import com.lanvaria.Items.ItemUserUnpaidLessons;
import com.lanvaria.Items.ItemUserUnpaidProducts;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;
import com.lanvaria.WebServices.WebService;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Inicio de la app: without a stored establishment it shows the sign-in's branches, otherwise the
 * memberships on sale; the options menu shows every other list of the stored establishment and
 * user, each loaded from the backend.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Shared by every list: each successful load replaces its adapter, so the list whose request
     * finished last is the one shown.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set once; every later list reuses this view and its layout manager.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A null id means nothing was stored yet, or redirectToLogin stored an empty
        // establishment.
        if (new PreferencesEstablishment(getApplicationContext()).getId() == null) {
            showBranches();
        } else {
            showList(R.id.menuMemberships);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown ids make showList return false, so the framework's own handling still runs.
        return showList(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    // Muestra la lista de la opción del menú, or the sign-in's branches for Cambiar sede
    private boolean showList(int itemId) {
        // Paid and unpaid lists of the same kind share an item class and differ only in path and
        // adapter.
        switch (itemId) {
            case R.id.menuProducts:
                load("products", ItemProducts.class, list -> new CellItemsProductos(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuMemberships:
                load("memberships", ItemMemberships.class, list -> new CellItemsSearchMemberships(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuMyMemberships:
                load("myMemberships", ItemMyMemberships.class, list -> new CellItemProfileMyMemberships(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuMyProducts:
                load("myProducts", ItemProductsUser.class, list -> new CellItemProfileUserMyProducts(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuPaidLessons:
                load("paidLessons", ItemUserUnpaidLessons.class, list -> new CellItemUserPaidsLessons(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuPaidMemberships:
                load("paidMemberships", ItemUnpaidsMemberships.class, list -> new CellItemUserPaidsMemberships(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuPaidProducts:
                load("paidProducts", ItemUserUnpaidProducts.class, list -> new CellItemUserPaidsProducts(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuUnpaidLessons:
                load("unpaidLessons", ItemUserUnpaidLessons.class, list -> new CellItemUserUnpaidsLessons(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuUnpaidMemberships:
                load("unpaidMemberships", ItemUnpaidsMemberships.class, list -> new CellItemUserUnpaidsMemberships(this, getSupportFragmentManager(), list));
                break;
            case R.id.menuUnpaidProducts:
                load("unpaidProducts", ItemUserUnpaidProducts.class, list -> new CellItemUserUnpaidsProducts(this, getSupportFragmentManager(), list));
                break;
            // Cambiar sede reopens the chooser without clearing the stored establishment.
            case R.id.menuBranch:
                showBranches();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Carga una lista de la sede y el usuario guardados y la muestra con su adaptador.
     */
    private <T> void load(String list, final Class<T> itemClass, final Function<ArrayList<T>, RecyclerView.Adapter<?>> adapter) {
        // The path is "lists/" plus the name, for example lists/paidProducts. Both ids are re-read
        // from preferences at call time, and a null id is posted as an empty value.
        new WebService(this, "lists/" + list,
                "establishmentId", new PreferencesEstablishment(getApplicationContext()).getId(),
                "userId", new PreferencesUser(getApplicationContext()).getId()) {
            @Override
            protected void onPostExecute(String answer) {
                // null is WebService's signal for an unreachable backend or an error status; the
                // current list stays as it was.
                if (answer == null) {
                    Toast.makeText(activity, R.string.error_connection, Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter function receives a typed list, so each case's lambda ties its
                    // item class to its adapter at compile time.
                    recyclerView.setAdapter(adapter.apply(MainActivity.<T>items(answer, itemClass)));
                }
            }
        }.execute();
    }

    /**
     * Inicio de sesión: the sign-in rows in a dialog, where choosing one stores it and restarts
     * this activity.
     */
    private void showBranches() {
        // The login call posts an empty form.
        new WebService(this, "login") {
            @Override
            protected void onPostExecute(String answer) {
                if (answer == null) {
                    Toast.makeText(activity, R.string.error_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is handed to the adapter so the chosen row can close it before the
                // restart.
                Dialog dialog = new Dialog(activity);
                // The list view is built in code and becomes the whole dialog content.
                RecyclerView branches = new RecyclerView(activity);
                branches.setLayoutManager(new LinearLayoutManager(activity));
                branches.setAdapter(new CellItemBranchByUser(activity, MainActivity.<ItemLogin>items(answer, ItemLogin.class), dialog));
                dialog.setContentView(branches);
                dialog.show();
            }
        }.execute();
    }

    // Items de la respuesta JSON
    private static <T> ArrayList<T> items(String json, Class<T> itemClass) {
        // getParameterized builds ArrayList<itemClass> at run time, so Gson creates real item
        // objects instead of maps, which the erased T alone could not give. For example,
        // lists/products JSON becomes an ArrayList<ItemProducts>.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, itemClass).getType());
    }
}
