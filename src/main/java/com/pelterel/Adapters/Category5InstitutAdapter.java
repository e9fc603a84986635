package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.Category5_Institut_Activity;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * Institute branch of the fifth level. A tap reopens Category5_Institut_Activity with five ids.
 */
public class Category5InstitutAdapter extends BaseAdapter{
    Context context;
    ArrayList<Subcategory_model> arr;
    String image;

    public Category5InstitutAdapter(Context context, ArrayList<Subcategory_model> arr, String image) {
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
                Intent cat5 = new Intent(context, Category5_Institut_Activity.class);
                // The "" prefix makes every id a String extra, and null becomes the text "null".
                cat5.putExtra("cat_id1", "" + arr.get(position).getCat1_id());
                cat5.putExtra("cat_id2", "" + arr.get(position).getCat2_id());
                cat5.putExtra("cat_id3", "" + arr.get(position).getCat3_id());
                cat5.putExtra("cat_id4", "" + arr.get(position).getCat4_id());
                // This row's own id is sent as cat_id5, after the four ancestor ids.
                cat5.putExtra("cat_id5", "" + arr.get(position).getId());
                // The name is prefixed too, so a null name arrives as "null" rather than as a
                // missing extra.
                cat5.putExtra("cat_name", "" + arr.get(position).getCategory());
                cat5.putExtra("image", image);
                context.startActivity(cat5);
            }
        });
        return itemView;
    }
}
