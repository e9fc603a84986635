/*
 * Lists quiz attempt reports, one card per attempt with topic, question counts, marks, time taken
 * and date, and opens ReportDetailActivity for a tapped card. getView inflates a new row each call
 * and copies the model's fields straight into the TextViews, while the click handler forwards a
 * subset of the same model as string extras.
 */
package com.pelterel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.Activity.ReportDetailActivity;
import com.pelterel.Model.Report_model;
import com.pelterel.R;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter{

	Context context;
	ArrayList<Report_model> arr;

	public ReportAdapter(Context context,ArrayList<Report_model> arr){
		this.context=context;
		this.arr=arr;
	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the Report_model.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		view=LayoutInflater.from(context).inflate(R.layout.report_item,null,true);

		CardView card=(CardView)view.findViewById(R.id.card);
		TextView txt_institude_id =(TextView) view.findViewById(R.id.txt_institudeid);
		TextView txt_topic =(TextView) view.findViewById(R.id.txt_topicname);
		TextView txt_total_Question =(TextView) view.findViewById(R.id.txt_total_Question);
		TextView txt_total_correct =(TextView) view.findViewById(R.id.txt_total_correct);
		TextView txt_total_worng =(TextView) view.findViewById(R.id.txt_total_worng);
		TextView txt_total_not_attend =(TextView) view.findViewById(R.id.txt_total_not_attend);
		TextView txt_marks =(TextView) view.findViewById(R.id.txt_marks);
		TextView txt_datetime =(TextView) view.findViewById(R.id.txt_datetime);
		TextView txt_attend_time =(TextView) view.findViewById(R.id.txt_attend_time);

		// The txt_institudeid field shows the total minutes with a " min" suffix, so 30 becomes
		// "30 min".
		txt_institude_id.setText(arr.get(position).getTotal_minutes() +" min");
		txt_topic.setText("Topic Name : "+arr.get(position).getTopic_name());
		txt_total_Question.setText(arr.get(position).getTotal_no_question());
		txt_total_correct.setText(arr.get(position).getTotal_current_ans());
		txt_total_worng.setText(arr.get(position).getTotal_wrong_ans());
		txt_total_not_attend.setText(arr.get(position).getNot_attend_question());
		txt_marks.setText(arr.get(position).getTotal_marks());
	    txt_attend_time.setText(arr.get(position).getTime());
		txt_datetime.setText(arr.get(position).getCreated());


		// The listener captures the final position, so each card opens the report for its own row.
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent=new Intent(context, ReportDetailActivity.class);
				// The marks extra carries the correct-answer count, not total_marks; the numeric
				// fields, and id, are turned into a String with +"" so the detail screen gets them
				// as strings.
				intent.putExtra("marks",arr.get(position).getTotal_current_ans()+"");
				intent.putExtra("Total_wrong",arr.get(position).getTotal_wrong_ans()+"");
				intent.putExtra("Total_question",arr.get(position).getTotal_no_question()+"");
				intent.putExtra("Topice_name",arr.get(position).getTopic_name());
				intent.putExtra("id",arr.get(position).getId()+"");
				context.startActivity(intent);

			}
		});


		return view;
	}
}
