/*
 * Fetches get_pdf with a ListTask, turns each row passed to onRow into a PDF_model and, in onDone,
 * gives the filled list to PDFAdapter on the grid. The toolbar's up arrow calls onBackPressed.
 */
package com.pelterel.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pelterel.Adapters.PDFAdapter;
import com.pelterel.Model.PDF_model;
import com.pelterel.R;
import com.pelterel.util.ListTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PDFs of get_pdf; the first tap on one downloads it, the next opens it.
 */
public class PDFActivity extends AppCompatActivity {
    ArrayList<PDF_model> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as VideoActivity; it must hold the toolbar and grid ids used below.
        setContentView(R.layout.activity_simple__paper_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown here, and the navigation listener set next makes it act as back.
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
                PDF_model model = new PDF_model();
                // getString throws JSONException when title, pdf or created is absent, so every
                // list entry carries all three.
                model.setTitle(row.getString("title"));
                model.setPdf(row.getString("pdf"));
                model.setCreated(row.getString("created"));
                arrayList.add(model);
            }

            @Override
            protected void onDone() {
                // The adapter gets the same list object that onRow filled.
                gridView.setAdapter(new PDFAdapter(PDFActivity.this, arrayList));
            }
        }.execute(getString(R.string.comman_url) + "Login.php?request_for=get_pdf");
    }
}
