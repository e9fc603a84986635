/*
 * Checks that both fields are filled and sends them through Retrofit's ApiInterface.getLogin while
 * a progress dialog shows. A reply with status 200 and success "1" has the user's details written
 * into the default SharedPreferences before MainActivity opens. The editor ed is made once in
 * onCreate and reused by the asynchronous callback, so its writes go to the same preferences the
 * other screens read. Any other reply shows a toast, and a failed call only closes the dialog.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-in with mobile number and password. On success the user's details are stored under the
 * preference keys the other screens read, and the main screen opens.
 */
public class Intro_Activity extends AppCompatActivity {
    EditText edit_mobileno, edit_password;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        edit_mobileno = (EditText) findViewById(R.id.edit_mobileno);
        edit_password = (EditText) findViewById(R.id.edit_password);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so an empty mobile field hides any password error until
                // it is filled. The login call starts only when both fields are non-empty.
                if (edit_mobileno.getText().toString().length() == 0) {
                    edit_mobileno.setError("Please Enter Mobile No");
                } else if (edit_password.getText().toString().length() == 0) {
                    edit_password.setError("Please Enter Password");
                } else {
                    getLogin(edit_mobileno.getText().toString(), edit_password.getText().toString());
                }
            }
        });
    }

    public void getLogin(String mobile, final String password) {
        // Shown before the call is queued and dismissed in both callbacks, so it closes whatever
        // the outcome.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();

        // A new Retrofit instance is built on every sign-in attempt, with comman_url as base and
        // Gson to map the reply onto Register_model.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        // Passes the literal "login" ahead of the typed mobile number and password.
        api.getLogin("login", mobile, password).enqueue(new Callback<Register_model>() {
            @Override
            public void onResponse(Call<Register_model> call, Response<Register_model> response) {
                // Both conditions must hold; a 200 reply whose success is anything but "1" takes
                // the toast branch.
                if (response.code() == 200 && response.body().getSuccess().equals("1")) {
                    Register_model user = response.body();
                    ed.putString("id", user.getUid());
                    ed.putString("name", user.getName());
                    ed.putString("email", user.getEmail());
                    ed.putString("mobile", user.getMo_no());
                    // The password is the typed value, not part of the reply, which is why the
                    // parameter is final: the callback can use it.
                    ed.putString("password", password);
                    ed.putString("image", user.getImage());
                    ed.putString("instituteid", user.getInstituteid());
                    // WinnerActivity counts the user's reports on from here.
                    ed.putString("total_report", "0");
                    // commit writes synchronously, so the values are stored before MainActivity
                    // starts and reads them.
                    ed.commit();
                    startActivity(new Intent(Intro_Activity.this, MainActivity.class));
                } else {
                    Toast.makeText(Intro_Activity.this, "Incorrect Mobile No or Password", Toast.LENGTH_SHORT).show();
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
