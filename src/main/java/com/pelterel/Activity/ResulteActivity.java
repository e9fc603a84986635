/*
 * Shows a toolbar whose up arrow goes back, and a grid whose ResulteAdapter gets the question list
 * passed in the "array" extra.
 */
package com.pelterel.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pelterel.Adapters.ResulteAdapter;
import com.pelterel.Model.Question_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * The review of a quiz just taken: each question of "array" with the answer stored for it,
 * marked right or wrong.
 */
public class ResulteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resulte);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        GridView grid = (GridView) findViewById(R.id.grid);
        // The cast is unchecked: the sender must put an ArrayList of Question_model, which can
        // travel in the extra because Question_model is Serializable. A value that is not an
        // ArrayList fails the cast with ClassCastException.
        grid.setAdapter(new ResulteAdapter(this, (ArrayList<Question_model>) getIntent().getSerializableExtra("array")));
    }
}
