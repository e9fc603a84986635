package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.Category3_Activity;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * Lists second-level subcategories under one parent; tapping a row opens Category3_Activity for
 * that entry.
 */
public class Category2Adapter extends BaseAdapter {
    Context context;
    ArrayList<Subcategory_model> arr;
    String image;

    public Category2Adapter(Context context, ArrayList<Subcategory_model> arr, String image) {
        this.context = context;
        this.arr = arr;
        this.image = image;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.subcategory_item, null, true);
        TextView txt = (TextView) itemView.findViewById(R.id.txt);
        txt.setText(arr.get(position).getCategory());
        // The listener is attached to the text rather than the whole row, so only a tap on the
        // label starts the next screen.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent category = new Intent(context, Category3_Activity.class);
                // The parent's id goes on as cat_id1 and this row's own id as cat_id2; the next
                // screen reads them by these keys.
                category.putExtra("cat_id1", arr.get(position).getCat1_id());
                category.putExtra("cat_id2", arr.get(position).getId());
                category.putExtra("cat_name", arr.get(position).getCategory());
                // The image passed in is forwarded unchanged, so every level shows the same
                // picture.
                category.putExtra("image", image);
                context.startActivity(category);
            }
        });
        return itemView;
    }
}
