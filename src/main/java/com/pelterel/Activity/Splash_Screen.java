/*
 * Shows a layout with a progress bar for three seconds, then chooses the first real screen from
 * the stored "id" preference. A runnable posted on a main-thread Handler makes that choice and
 * closes the splash, and onDestroy clears the Handler so the runnable cannot fire once the
 * activity is gone.
 */
package com.pelterel.Activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.pelterel.R;

public class Splash_Screen extends AppCompatActivity {
    ProgressBar progress_bar;
    /**
     * Delay in milliseconds before the posted runnable runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    private NotificationManager notifManager;
    private final Handler handler = new Handler();

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sp = PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this);
                ed = sp.edit();
                // A missing key yields the "" default, so a device with no stored id goes to
                // Intro_Activity, while any non-empty id, e.g. "42", goes to MainActivity.
                String id = sp.getString("id", "");
                if (id == null) {
                    startActivity(new Intent(Splash_Screen.this, Intro_Activity.class));
                } else if (id.equals("")) {
                    startActivity(new Intent(Splash_Screen.this, Intro_Activity.class));
                } else {
                    startActivity(new Intent(Splash_Screen.this, MainActivity.class));
                }
                // Back from the next screen leaves the app rather than returning to the spinner.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
    }


}
