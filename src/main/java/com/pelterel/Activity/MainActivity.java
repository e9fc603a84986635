package com.pelterel.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelterel.R;

/**
 * The hub a signed-in user starts from: one entry for each part of the app.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sp;
    int[] entries = {R.id.txt_courses, R.id.txt_institute, R.id.txt_videos, R.id.txt_pdfs, R.id.txt_updates,
            R.id.txt_reports, R.id.txt_packages, R.id.txt_profile, R.id.txt_contact, R.id.txt_terms};
    Class<?>[] screens = {Simple_Paper_Activity.class, Simple_Paper_Activity.class, VideoActivity.class, PDFActivity.class,
            CurrentUpdateActivity.class, Report_Activity.class, PackageActivity.class, UpdateProfile_Activity.class,
            SendActivity.class, ContactUs_Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Every quiz ends here: the answers it stored by question ("pos<i>", "ans<i>") are
        // forgotten, so that the next quiz starts with none.
        SharedPreferences.Editor ed = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("pos") || key.startsWith("ans")) {
                ed.remove(key);
            }
        }
        ed.commit();

        for (int entry : entries) {
            findViewById(entry).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == view.getId()) {
                Intent intent = new Intent(this, screens[i]);
                if (entries[i] == R.id.txt_institute) {
                    // The course list shows the user's institute tree when given its id.
                    intent.putExtra("instituteid", sp.getString("instituteid", ""));
                }
                startActivity(intent);
            }
        }
    }
}
