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
 * Institute branch of the fourth level. It matches Category4Adapter, but a tap opens
 * Category5_Institut_Activity.
 */
public class Category4InstitutAdapter extends BaseAdapter{
    Context context;
    ArrayList<Subcategory_model> arr;
    String image;

    public Category4InstitutAdapter(Context context, ArrayList<Subcategory_model> arr, String image) {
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
                Intent category = new Intent(context, Category5_Institut_Activity.class);
                // The "" prefix always yields String extras, and a null id arrives as the text
                // "null", so the receiver must use getStringExtra.
                category.putExtra("cat_id1", "" + arr.get(position).getCat1_id());
                category.putExtra("cat_id2", "" + arr.get(position).getCat2_id());
                category.putExtra("cat_id3", "" + arr.get(position).getCat3_id());
                // This row's own id is cat_id4, after the three ancestor ids in order.
                category.putExtra("cat_id4", "" + arr.get(position).getId());
                category.putExtra("cat_name", arr.get(position).getCategory());
                // The image given to the constructor is passed on unchanged.
                category.putExtra("image", image);
                context.startActivity(category);
            }
        });
        return itemView;
    }
}
