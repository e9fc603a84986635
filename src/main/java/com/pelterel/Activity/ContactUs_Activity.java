/*
 * Shows a text page fetched from the server. onCreate sets up the toolbar with a back arrow and
 * then calls getContact. getContact asks the Retrofit ApiInterface for request_for "get_tc" and
 * renders the returned description as HTML in txt_detail while a progress dialog is shown.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactUs_Activity extends AppCompatActivity {

   TextView txt_detail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_detail = (TextView) findViewById(R.id.txt_detail);

        getContact();
    }

    /**
     * Builds a Retrofit client on the comman_url base with Gson parsing for each call. On Android,
     * Retrofit runs the callbacks on the main thread, so they can update txt_detail directly.
     */
    public void getContact() {
        final ProgressDialog dialog = new ProgressDialog(ContactUs_Activity.this);
        dialog.setMessage("Loading...");
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // prepare call in Retrofit 2.0
        ApiInterface service = retrofit.create(ApiInterface.class);

        String request_for = "get_tc";

        Call<Register_model> call = service.getContactUs(request_for);
        //asynchronous call
        call.enqueue(new Callback<Register_model>() {

            @Override
            public void onResponse(Call<Register_model> call, Response<Register_model> response) {


                // The text changes only for status 200 with success "1". Any other reply, or a
                // failure, leaves the view as it was, and the dialog closes in both callbacks.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        txt_detail.setText(Html.fromHtml(response.body().getDescription()));
                    }
                }

                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Register_model> call, Throwable t) {

                dialog.dismiss();

            }


        });

    }
}
