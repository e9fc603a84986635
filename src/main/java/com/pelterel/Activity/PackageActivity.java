/*
 * Fetches get_package for the signed-in user with a ListTask. It builds a Package_model from each
 * row passed to onRow, and in onDone sets a PagerAdapter over the filled list on the ViewPager,
 * one page each. The user id comes from the default SharedPreferences, where Intro_Activity stores
 * it at sign-in.
 */
package com.pelterel.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelterel.Adapters.PagerAdapter;
import com.pelterel.Model.Package_model;
import com.pelterel.R;
import com.pelterel.util.ListTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packages on sale, one page each, marked for the signed-in user as paid or not.
 */
public class PackageActivity extends AppCompatActivity {
    ArrayList<Package_model> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
        // With no id stored the default is the empty string, so the query then ends in user_id=
        // with no value.
        String user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");

        new ListTask(this) {
            @Override
            protected void onRow(JSONObject row) throws JSONException {
                Package_model model = new Package_model();
                // Every key is read with getString, which throws JSONException when the key is
                // absent, so a stored model has all eight values.
                model.setId(row.getString("id"));
                model.setPackage_name(row.getString("package_name"));
                model.setCategory(row.getString("category"));
                model.setOffer_price(row.getString("offer_price"));
                model.setMrp_price(row.getString("mrp_price"));
                model.setImage(row.getString("image"));
                model.setDescription(row.getString("description"));
                // Read per row for the user_id sent, so the same package can come back paid for
                // one user and not for another.
                model.setPackage_buy(row.getString("package_buy"));
                arrayList.add(model);
            }

            @Override
            protected void onDone() {
                // For user id 12 the request was Login.php?request_for=get_package&user_id=12, and
                // this adapter shows its rows.
                vp.setAdapter(new PagerAdapter(PackageActivity.this, arrayList));
            }
        }.execute(getString(R.string.comman_url) + "Login.php?request_for=get_package&user_id=" + user_id);
    }
}
