/*
 * Reads three Intent extras, shows "created" and "description" as text, and plays the "video_id"
 * address in a VideoView with playback controls, starting at once.
 */
package com.pelterel.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelterel.R;

/**
 * Plays the video at the address in "video_id" and shows its date and description.
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView play = (VideoView) findViewById(R.id.play);
        TextView txt_date = (TextView) findViewById(R.id.txt_date);
        TextView txt_detail = (TextView) findViewById(R.id.txt_detail);
        txt_date.setText(getIntent().getStringExtra("created"));
        txt_detail.setText(getIntent().getStringExtra("description"));

        // The extra is parsed as a URI, so it has to hold a full address rather than a bare id.
        play.setVideoURI(Uri.parse(getIntent().getStringExtra("video_id")));
        play.setMediaController(new MediaController(this));
        // Playback is requested right away; no button press is needed.
        play.start();
    }
}
