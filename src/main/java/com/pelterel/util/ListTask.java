/*
 * Drives a list screen's load as an AsyncTask: a loading dialog is shown first, then one POST to
 * the given address runs off the main thread, and a 200 reply is parsed into a JSON object. Back
 * on the main thread, the numbered rows are handed to the subclass's onRow and then onDone is
 * called.
 */
package com.pelterel.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one backend address off the main thread, as the app's list screens do, and hands the
 * reply's rows, keyed "1" up to length()-1, to onRow on the main thread.
 */
public abstract class ListTask extends AsyncTask<String, Integer, JSONObject> {
    ProgressDialog dialog;

    public ListTask(Context context) {
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage("Loading...");
        dialog.show();
    }

    /**
     * A non-200 status, a failed connection or a reply that is not a JSON object all end up as
     * null.
     */
    @Override
    protected JSONObject doInBackground(String... url) {
        try {
            // Only url[0] is used, so execute must be given at least one address.
            HttpResponse response = new DefaultHttpClient().execute(new HttpPost(url[0]));
            if (response.getStatusLine().getStatusCode() == 200) {
                return new JSONObject(EntityUtils.toString(response.getEntity()));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        // Dismissing before any row is handled closes the dialog even when the reply is null or a
        // row fails; CourseTest checks this with the backend stopped.
        dialog.dismiss();
        try {
            // Key "0" and the last count are skipped. For example, a reply of length 4 yields rows
            // "1", "2" and "3". A null reply runs no rows but still reaches onDone.
            for (int i = 1; object != null && i < object.length(); i++) {
                onRow(object.getJSONObject("" + i));
            }
            onDone();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onRow(JSONObject row) throws JSONException;

    protected abstract void onDone();
}
