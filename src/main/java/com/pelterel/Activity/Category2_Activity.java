/*
 * Shows one level of a category tree as a grid. onCreate fills the header from Intent extras. A
 * ListTask then fetches comman_url plus request(), and onRow turns each row it receives into a
 * Subcategory_model. onDone sets the grid's adapter from adapter(). Subclasses override only
 * request() and adapter(), and onCreate calls both, so each level reuses the whole screen and
 * changes only the query and the adapter.
 */
package com.pelterel.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.Adapters.Category2Adapter;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.R;
import com.pelterel.util.ListTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second level of the course tree: the categories under "cat_id". The third and fourth levels, and
 * the institute tree's levels, are this screen with another request and adapter.
 */
public class Category2_Activity extends AppCompatActivity {
    GridView gridView;
    /**
     * Kept as a field because adapter() passes it on to each level's adapter, including the
     * subclasses' ones.
     */
    String image;
    /**
     * onRow fills this list and onDone hands the same list to the adapter; subclasses reach it
     * directly.
     */
    ArrayList<Subcategory_model> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        gridView = findViewById(R.id.grid);
        TextView textView = findViewById(R.id.txt);
        ImageView img = findViewById(R.id.img);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The first level hands its picture on as "cat_img", the deeper ones as "image".
        image = getIntent().getStringExtra(getIntent().hasExtra("cat_img") ? "cat_img" : "image");
        textView.setText(getIntent().getStringExtra("cat_name"));
        // Loads whichever of the two image extras was chosen above into the header image.
        Picasso.with(this).load(image).into(img);

        new ListTask(this) {
            @Override
            protected void onRow(JSONObject row) throws JSONException {
                Subcategory_model model = new Subcategory_model();
                model.setId(row.getString("id"));
                model.setCategory(row.getString("category"));
                // id, category and cat1_id use getString, which throws JSONException when the key
                // is absent. cat2_id and cat3_id use optString, which gives an empty string
                // instead, so second-level rows that lack them still load.
                model.setCat1_id(row.getString("cat1_id"));
                model.setCat2_id(row.optString("cat2_id"));
                model.setCat3_id(row.optString("cat3_id"));
                arrayList.add(model);
            }

            @Override
            protected void onDone() {
                // Runs after the rows were added by onRow, so the adapter sees the filled list.
                gridView.setAdapter(adapter());
            }
        }.execute(getString(R.string.comman_url) + "Login.php?request_for=" + request());
    }

    /**
     * The request_for value with its parameters.
     */
    String request() {
        // For cat_id 7 this gives get_cat2&cat1_id=7, appended after request_for=.
        return "get_cat2&cat1_id=" + getIntent().getStringExtra("cat_id");
    }

    BaseAdapter adapter() {
        return new Category2Adapter(this, arrayList, image);
    }
}
