/*
 * Lists quiz topics for QuizInstitutActivity with question count, marks and time, and gates each
 * start tap on the topic's premium flag and two package status strings. getView binds a fresh row
 * and attaches the start listener. That listener calls showpop when the topic is free or a status
 * is neither null nor "0", and calls showPremium otherwise. showpop offers two language choices
 * that launch QuizInstitutActivity with the topic's id, name and minutes. showPremium offers
 * PackageActivity or closing. Each dialog replaces the shared edtdialog field, which the dialog
 * buttons dismiss.
 */
package com.pelterel.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.PackageActivity;
import com.pelterel.Activity.QuizInstitutActivity;
import com.pelterel.Model.Topic_model;
import com.pelterel.R;

import java.util.ArrayList;

public class TopicInstitutAdapter extends BaseAdapter {
    Context context;
    ArrayList<Topic_model> arr;
    private final Handler handler = new Handler();
    Dialog edtdialog;
    /**
     * Fixed at construction; null and "0" are both treated as having no package.
     */
    String package_status, package_status1;

    public TopicInstitutAdapter(Context context, ArrayList<Topic_model> arr, String package_status, String package_status1) {
        this.context = context;
        this.arr = arr;
        this.package_status = package_status;
        this.package_status1 = package_status1;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the Topic_model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflated fresh per call, so no state from a recycled row survives.
        view = LayoutInflater.from(context).inflate(R.layout.topic_item, null, true);
        TextView txt_topicname = view.findViewById(R.id.txt_topicname);
        TextView txt_total_minutes = view.findViewById(R.id.txt_total_minutes);
        TextView txt_passing_marks = view.findViewById(R.id.txt_passing_marks);
        TextView txt_total_marks = view.findViewById(R.id.txt_total_marks);
        TextView txt_start = view.findViewById(R.id.txt_start);

        txt_topicname.setText(arr.get(position).getTopic());

        // The view named txt_passing_marks shows the question count, not passing marks.
        txt_passing_marks.setText("Total Question : " + arr.get(position).getTotal_que());
        txt_total_marks.setText("Total Marks : " + arr.get(position).getTotal_marks());
        txt_total_minutes.setText("Time : " + arr.get(position).getTotal_minutes() + " min");

        // Runs on every row bind. A null status is printed as "null" by string concatenation.
        Log.e("package_sattus", package_status + " : " + package_status1);

        txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A free topic skips the package check; getIs_premium must not be null or this
                // throws.
                if (arr.get(position).getIs_premium().equals("0")) {
                    showpop(position);

                } else {
                    // The premium dialog appears unless at least one status is non-null and not
                    // "0". For example, null and "1" reach showpop, while "0" and null reach
                    // showPremium. Because both-null is tested first, package_status1.equals in
                    // the next branch only runs on a non-null value.
                    if (package_status == null && package_status1 == null) {
                        showPremium();
                    } else if (package_status == null && package_status1.equals("0")) {
                        showPremium();
                    } else if ((package_status == null || package_status.equals("0"))
                            && (package_status1 == null || package_status1.equals("0"))) {
                        showPremium();
                    } else {
                        showpop(position);
                    }
                }
            }
        });

        return view;
    }

    public void showpop(final int pos) {
        // A new dialog replaces the field on each call; the button listeners read the field when
        // tapped, so they close the latest dialog.
        edtdialog = new Dialog(context);
        edtdialog.setContentView(R.layout.activity_dialog);
        // A transparent window background leaves only the layout's content visible.
        edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Starts from the window's current attributes and changes only size and gravity: full
        // width, content height, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(edtdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        edtdialog.getWindow().setAttributes(lp);
        edtdialog.show();
        TextView txt_hindi = edtdialog.findViewById(R.id.txt_hindi);
        TextView txt_english = edtdialog.findViewById(R.id.txt_english);

        txt_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizInstitutActivity.class);
                // str_lungague is "1" from the txt_hindi button and "0" from txt_english. The id
                // and minutes become strings through the "" prefix.
                intent.putExtra("str_lungague", "1");
                intent.putExtra("cat_id", "" + arr.get(pos).getId());
                intent.putExtra("topic_name", "" + arr.get(pos).getTopic());
                intent.putExtra("total_minutes", "" + arr.get(pos).getTotal_minutes());
                context.startActivity(intent);
                edtdialog.dismiss();
            }
        });

        txt_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizInstitutActivity.class);
                intent.putExtra("str_lungague", "0");
                intent.putExtra("cat_id", "" + arr.get(pos).getId());
                intent.putExtra("topic_name", "" + arr.get(pos).getTopic());
                intent.putExtra("total_minutes", "" + arr.get(pos).getTotal_minutes());
                context.startActivity(intent);
                edtdialog.dismiss();
            }
        });
    }

    /**
     * Shows the premium layout, whose txt_hindi button opens PackageActivity and whose txt_english
     * button only dismisses.
     */
    public void showPremium() {
        edtdialog = new Dialog(context);
        edtdialog.setContentView(R.layout.activity_dialog_premium);
        edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(edtdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        edtdialog.getWindow().setAttributes(lp);
        edtdialog.show();
        TextView txt_hindi = edtdialog.findViewById(R.id.txt_hindi);
        TextView txt_english = edtdialog.findViewById(R.id.txt_english);

        txt_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PackageActivity.class));
                edtdialog.dismiss();
            }
        });
        txt_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtdialog.dismiss();
            }
        });
    }
}
