package com.lanvaria.WebServices;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvaria.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Llamada al backend de la app (R.string.url_backend): POSTs the name/value pairs as a form to
 * the given path (a null value is sent empty) and hands the answer's text to onPostExecute, or
 * null when the backend can't be reached or answers with an error.
 */
public class WebService extends AsyncTask<Void, Void, String> {

    protected Activity activity;
    private String path;
    private String[] params;

    public WebService(Activity activity, String path, String... params) {
        this.activity = activity;
        this.path = path;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(params[i + 1] == null ? "" : URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.url_backend) + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return answer.hasNext() ? answer.next() : "";
            }
        } catch (IOException ex) {
            Log.e("WebService", path + ": " + ex);
            return null;
        }
    }
}
