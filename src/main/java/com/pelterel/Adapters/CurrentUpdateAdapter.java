package com.pelterel.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.Model.Notification_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows notices newest first; tapping a card opens a dialog with the full detail.
 */
public class CurrentUpdateAdapter extends BaseAdapter {
    Context context;
    ArrayList<Notification_model> arr;
    Dialog dialog;

    public CurrentUpdateAdapter(Context context, ArrayList<Notification_model> arr) {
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
        View itemView = inflater.inflate(R.layout.currentupdate_item, null, true);
        TextView txtnotification = (TextView) itemView.findViewById(R.id.txt_notice);
        TextView txtcreate = (TextView) itemView.findViewById(R.id.txt_date);
        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        CardView card = (CardView) itemView.findViewById(R.id.card);

        // This sorts the caller's own list in place, so its order changes outside the adapter as
        // well. The rows are read only after the sort.
        Collections.sort(arr, new Comparator<Notification_model>() {
            @Override
            public int compare(Notification_model o1, Notification_model o2) {
                // Dates are compared as plain strings in descending order. Newest-first holds only
                // if the text sorts like the date, for example a fixed-width, year-first form.
                if (o1.getCreated() != null && o2.getCreated() != null) {
                    return o2.getCreated().compareTo(o1.getCreated());
                } else {
                    return 0;
                }
            }
        });
        txtcreate.setText(arr.get(position).getCreated());
        txtnotification.setText(arr.get(position).getNotification());
        // If the image fails to load, the app logo is shown in its place.
        Picasso.with(context).load(arr.get(position).getImage()).error(R.drawable.final_logo).into(img);

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position is the index into the list as sorted above.
                showDetail(position);
            }
        });
        return itemView;
    }

    /**
     * Opens a dialog for the notice at position and keeps it in the dialog field, which always
     * refers to the most recently opened dialog.
     */
    public void showDetail(final int position) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.activity_dialog_currentupdate);
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // The dialog spans the full screen width, and its height follows the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // The views are looked up after show(); they come from the layout set above.
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        TextView txtdate = (TextView) dialog.findViewById(R.id.txt_date);
        TextView txttitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtdetail = (TextView) dialog.findViewById(R.id.txt_detail);
        txttitle.setText(arr.get(position).getNotification());
        // The detail text is parsed as HTML, so tags in it are rendered rather than shown
        // literally.
        txtdetail.setText(Html.fromHtml(arr.get(position).getDetail()));
        txtdate.setText(arr.get(position).getCreated());
        Picasso.with(context).load(arr.get(position).getImage()).error(R.drawable.final_logo).into(img);
    }
}
