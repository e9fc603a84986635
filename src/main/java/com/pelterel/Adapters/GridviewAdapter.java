package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelterel.Activity.PlayVideoActivity;
import com.pelterel.Model.Video_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid of video thumbnails; tapping a card opens PlayVideoActivity for that video.
 */
public class GridviewAdapter extends BaseAdapter {
    Context context;
    ArrayList<Video_model> arr;

    public GridviewAdapter(Context context, ArrayList<Video_model> arr) {
        this.context = context;
        this.arr = arr;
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
        View itemView = inflater.inflate(R.layout.videos, null, true);
        CardView card = (CardView) itemView.findViewById(R.id.card);
        ImageView imgview = (ImageView) itemView.findViewById(R.id.youtubevideo);
        // If the thumbnail fails to load, the app logo is shown instead.
        Picasso.with(context).load(arr.get(position).getImage()).error(R.drawable.final_logo).into(imgview);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent play = new Intent(context, PlayVideoActivity.class);
                // video_id is passed as the raw getter value, while the two extras below are
                // always Strings.
                play.putExtra("video_id", arr.get(position).getVideo());
                // The "" prefix turns a null value into the text "null" instead of leaving the
                // extra out.
                play.putExtra("created", "" + arr.get(position).getCreated());
                play.putExtra("description", "" + arr.get(position).getDescription());
                context.startActivity(play);
            }
        });

        return itemView;
    }
}
