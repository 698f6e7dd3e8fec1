package com.lanvaria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaria.Models.Establishment;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URL;
import java.util.ArrayList;

/**
 * What the tests share: a host activity, a stored establishment, items built from JSON as the app
 * builds them, the rows of a laid out RecyclerView and the backend stand-in. Backend calls run at
 * once, and their results arrive when the main looper idles.
 */
public abstract class Screen {

    protected FragmentActivity activity;
    protected Backend backend;

    @Before
    public void openHost() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    // The backend stand-in on its data file, at the address the app calls
    protected void startBackend() throws Exception {
        backend = new Backend("stubs/data.json", new URL(activity.getString(R.string.url_backend)).getPort());
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    protected PreferencesEstablishment storeEstablishment(String json) {
        return new PreferencesEstablishment(activity.getApplicationContext(), new Gson().fromJson(json, Establishment.class));
    }

    protected static <T> ArrayList<T> items(Class<T> itemClass, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, itemClass).getType());
    }

    protected RecyclerView bind(RecyclerView.Adapter<?> adapter) {
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(adapter);
        activity.setContentView(rows);
        return layout(rows);
    }

    protected static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    protected static View view(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String text(RecyclerView rows, int position, int id) {
        return ((TextView) view(rows, position, id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
