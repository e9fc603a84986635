package com.pelterel.Adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.Model.Question_model;
import com.pelterel.Model.dilog_model;
import com.pelterel.R;

import java.util.ArrayList;

/**
 * A grid of question numbers; each cell is coloured by the answer state stored in shared
 * preferences.
 */
public class DilogAdapter extends BaseAdapter {
    Context context;
    ArrayList<Question_model> arr;
    ArrayList<dilog_model> dilog_pos;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public DilogAdapter(Context context, ArrayList<Question_model> arr, ArrayList<dilog_model> dilog_pos) {
        this.context = context;
        this.arr = arr;
        this.dilog_pos = dilog_pos;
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

    /**
     * setBackground(Drawable) needs API 16, which is why this method is marked for JELLY_BEAN.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.dilog_item, null, true);
        TextView txt_num = (TextView) itemView.findViewById(R.id.txt_num);
        RelativeLayout rly = (RelativeLayout) itemView.findViewById(R.id.rly);
        // The numbers shown are 1-based: position 0 displays as "1".
        txt_num.setText("" + (position + 1));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        // The preference keys are built from the 0-based index, e.g. "pos3" and "ans3" for the
        // question shown as 4. Missing keys read as "".
        String pos = prefs.getString("pos" + position, "");
        String ans = prefs.getString("ans" + position, "");

            // A cell is marked answered only when its stored pos equals its own index; a missing
            // or mismatched entry gets the plain style.
            if (pos.equals("" + position)) {
                // A stored answer of "0" counts as not answered and gets the same plain style.
                if (ans.equals("0")) {
                    txt_num.setTextColor(context.getResources().getColor(R.color.black));
                    rly.setBackground(context.getResources().getDrawable(R.drawable.canclebtn));
                } else {
                    txt_num.setTextColor(context.getResources().getColor(R.color.white));
                    rly.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                }
            } else {
                txt_num.setTextColor(context.getResources().getColor(R.color.black));
                rly.setBackground(context.getResources().getDrawable(R.drawable.canclebtn));
            }
        return itemView;
    }
}
