/*
 * Shows a list of category models as image-and-label rows and opens the institute-listing activity
 * for a category when its image is tapped. getView inflates a fresh row for every position, fills
 * it from the list entry, and the click handler passes that entry's id, name and image URL to the
 * started activity as intent extras.
 */
package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.Activity.Category2_Institut_Activity;
import com.pelterel.Model.Catgeory_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MockAdapter extends BaseAdapter{

	Context context;
	ArrayList<Catgeory_model> arr;

	public MockAdapter(Context context,ArrayList<Catgeory_model>arr){
		this.context=context;
		this.arr=arr;
	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the model, so callers that want the
		// Catgeory_model must index arr directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// A new row is inflated on every call and the recycled view argument is overwritten, so
		// each row's listener captures its own position.
		view=LayoutInflater.from(context).inflate(R.layout.simple_item,null,true);

		ImageView img=(ImageView) view.findViewById(R.id.img);
		TextView txt=(TextView)view.findViewById(R.id.txt);
		txt.setText(arr.get(position).getCategory());


		Picasso.with(context).load(arr.get(position).getImage()).into(img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, Category2_Institut_Activity.class);
				// The extras keyed cat_id, cat_name and cat_img carry the tapped category to the
				// started activity.
				intent.putExtra("cat_id",arr.get(position).getId());
				intent.putExtra("cat_name",arr.get(position).getCategory());
				intent.putExtra("cat_img",arr.get(position).getImage());
				context.startActivity(intent);
			}
		});

		return view;
	}
}
