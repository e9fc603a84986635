package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.Category3_Institut_Activity;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * Institute branch of the second level: same rows and extras as Category2Adapter, but a tap opens
 * Category3_Institut_Activity.
 */
public class Category2InstitutAdapter extends BaseAdapter{
    Context context;
    ArrayList<Subcategory_model> arr;
    String image;

    public Category2InstitutAdapter(Context context, ArrayList<Subcategory_model> arr, String image) {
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
        // Only a tap on the label starts the next screen, not a tap elsewhere in the row.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent category = new Intent(context, Category3_Institut_Activity.class);
                // The parent id is sent as cat_id1 and this row's own id as cat_id2, so the keys
                // match the course branch.
                category.putExtra("cat_id1", arr.get(position).getCat1_id());
                category.putExtra("cat_id2", arr.get(position).getId());
                category.putExtra("cat_name", arr.get(position).getCategory());
                // The image passed in is forwarded unchanged to the next level.
                category.putExtra("image", image);
                context.startActivity(category);
            }
        });
        return itemView;
    }
}
