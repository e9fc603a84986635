/*
 * Fetches get_video with a ListTask and builds a Video_model from each row passed to onRow. In
 * onDone it puts the list into a GridviewAdapter on the grid. The toolbar's up arrow calls
 * onBackPressed.
 */
package com.pelterel.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pelterel.Adapters.GridviewAdapter;
import com.pelterel.Model.Video_model;
import com.pelterel.R;
import com.pelterel.util.ListTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of get_video as a grid of thumbnails; a tap plays one.
 */
public class VideoActivity extends AppCompatActivity {
    ArrayList<Video_model> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with PDFActivity, so the toolbar and grid ids below must exist in it.
        setContentView(R.layout.activity_simple__paper_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final GridView gridView = (GridView) findViewById(R.id.grid);

        new ListTask(this) {
            @Override
            protected void onRow(JSONObject row) throws JSONException {
                Video_model model = new Video_model();
                // getString throws JSONException when a key is absent, so each listed video has
                // its address, thumbnail, date and description.
                model.setVideo(row.getString("video"));
                model.setImage(row.getString("image"));
                model.setCreated(row.getString("created"));
                // The same four values are what PlayVideoActivity shows, under the extras
                // "video_id", "created" and "description".
                model.setDescription(row.getString("description"));
                arrayList.add(model);
            }

            @Override
            protected void onDone() {
                // The adapter gets the list that onRow filled.
                gridView.setAdapter(new GridviewAdapter(VideoActivity.this, arrayList));
            }
        }.execute(getString(R.string.comman_url) + "Login.php?request_for=get_video");
    }
}
