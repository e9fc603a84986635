/*
 * Loads the contact details through Retrofit and shows the phone number and email address in two
 * text views. A progress dialog stays up until the call either returns or fails. Only a 200
 * response whose success field is "1" fills the views and makes them clickable: the phone opens a
 * tel: URI and the email starts a send intent addressed to that address.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

public class SendActivity extends AppCompatActivity {
TextView txt_email,txt_call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

            txt_email=(TextView) findViewById(R.id.txt_email);
            txt_call=(TextView) findViewById(R.id.txt_call);
            // The contact request starts once, each time the activity is created.
            getContact();
    }
    public void getContact(){
        final ProgressDialog dialog = new ProgressDialog(SendActivity.this);
        dialog.setMessage("Loading...");
        dialog.show();

        // A new Retrofit instance is built for each call. Its base URL is the comman_url string
        // resource, and Gson turns the response body into a Register_model.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // The "get_contactUs" argument tells the ApiInterface method which request to make.
        Call<Register_model> call = apiService.getContactUs("get_contactUs");

        // enqueue runs the request in the background. On Android, Retrofit delivers these
        // callbacks on the main thread, which is why they can update views directly.
        call.enqueue(new Callback<Register_model>() {
            @Override
            public void onResponse(Call<Register_model> call, final Response<Register_model> response) {

                if (response.code() == 200) {
                    // On any other code or success value, the views keep their layout text and get
                    // no click listeners.
                    if (response.body().getSuccess().equals("1")) {

                        // The "" + prefix turns a null field into the text "null" instead of
                        // passing null to setText.
                        txt_call.setText(""+response.body().getMo_no());
                        txt_email.setText(""+response.body().getEmail());
                        txt_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is read from the captured response when the view is
                                // tapped, and ACTION_VIEW with a tel: URI opens the dialer without
                                // placing the call.
                                String mo_no = response.body().getMo_no();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + mo_no));
                                startActivity(intent);

                            }
                        });
                        txt_email.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent email = new Intent(Intent.ACTION_SEND);

                                email.setType("message/rfc822");
                                // EXTRA_EMAIL takes an array of recipients, and here it holds the
                                // single address from the response. The message/rfc822 type limits
                                // the send targets to apps that handle email messages.
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{response.body().getEmail()});
                                email.setType("message/rfc822");
                                startActivity(email);
                            }
                        });

                    }
                }
                // The dialog is dismissed after every response, whether or not the contact data
                // was shown.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<Register_model> call, Throwable t) {
                // A network or conversion failure only closes the dialog. No message is shown.
                dialog.dismiss();

            }
        });
    }
}
