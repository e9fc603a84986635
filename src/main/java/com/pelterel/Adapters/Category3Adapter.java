package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.Category4_Activity;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * Lists third-level subcategories; a tap opens Category4_Activity with the whole id chain down to
 * this row.
 */
public class Category3Adapter extends BaseAdapter {
    Context context;
    ArrayList<Subcategory_model> arr;
    String image;

    public Category3Adapter(Context context, ArrayList<Subcategory_model> arr, String image) {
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
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent category = new Intent(context, Category4_Activity.class);
                // Both ancestor ids are forwarded as cat_id1 and cat_id2, and this row's own id
                // becomes cat_id3.
                category.putExtra("cat_id1", arr.get(position).getCat1_id());
                category.putExtra("cat_id2", arr.get(position).getCat2_id());
                category.putExtra("cat_id3", arr.get(position).getId());
                category.putExtra("cat_name", arr.get(position).getCategory());
                // The image given to the constructor is passed on unchanged, so the top-level
                // picture stays the same at every depth.
                category.putExtra("image", image);
                context.startActivity(category);
            }
        });
        return itemView;
    }
}
