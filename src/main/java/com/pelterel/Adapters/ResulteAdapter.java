/*
 * Shows a reviewed quiz as one row per question: numbered HTML question text, four HTML answer
 * options, optional question and answer images, an optional video, and the answer the user gave.
 * Saved answers are read from default shared preferences under keys pos<index> and ans<index>, and
 * the row's background and checked radio button are derived from them against the model's correct
 * answer id. Rows are inflated fresh on each call, and the radio group and buttons live in fields
 * that each call overwrites.
 */
package com.pelterel.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelterel.Model.Question_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class ResulteAdapter extends BaseAdapter{

	Context context;
	ArrayList<Question_model> arr;
	public ResulteAdapter(Context context,ArrayList<Question_model> arr ){

		this.context=context;
		this.arr=arr;
	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		view=LayoutInflater.from(context).inflate(R.layout.resulte_item,null,true);
		final WebView text_ques=(WebView)view.findViewById(R.id.txt_quesion);
		TextView txtque_no=(TextView)view.findViewById(R.id.txt_que_no);

		radioAnswerGroup=(RadioGroup)view.findViewById(R.id.radioSex);
		radioButton1=(RadioButton)view.findViewById(R.id.radio1);
		radioButton2=(RadioButton)view.findViewById(R.id.radio2);
		radioButton3=(RadioButton)view.findViewById(R.id.radio3);
		radioButton4=(RadioButton)view.findViewById(R.id.radid4);
		LinearLayout liner=(LinearLayout)view.findViewById(R.id.liner);

		final ImageView img_play= (ImageView) view.findViewById(R.id.img_play);


		ImageViewZoom img_que= (ImageViewZoom) view.findViewById(R.id.img_que);
		ImageViewZoom img_ans= (ImageViewZoom) view.findViewById(R.id.img_ans);
		final VideoView play=(VideoView) view.findViewById(R.id.play);

		FrameLayout frame=(FrameLayout)view.findViewById(R.id.frame);
		// Numbering is one-based: position 0 shows "1.".
		txtque_no.setText((position+1)+".");

		text_ques.getSettings().setJavaScriptEnabled(true);
		// The question is HTML loaded into a WebView with JavaScript on, so its markup renders;
		// the base URL is empty and the history URL is about:blank.
		text_ques.loadDataWithBaseURL("", arr.get(position).getQue(), "text/html", "UTF-8", "about:blank");

		radioButton1.setText(Html.fromHtml(arr.get(position).getAns1()));
		radioButton2.setText(Html.fromHtml(arr.get(position).getAns2()));
		radioButton3.setText(Html.fromHtml(arr.get(position).getAns3()));
		radioButton4.setText(Html.fromHtml(arr.get(position).getAns4()));

		// Null and empty image URLs both hide the view; only a non-empty URL makes it visible and
		// starts a Picasso load. The answer image and the video frame below follow the same rule.
		if(arr.get(position).getImage_que()==null){
			img_que.setVisibility(View.GONE);
		}else {
			if (arr.get(position).getImage_que().equals("")) {
				img_que.setVisibility(View.GONE);
			} else {
				img_que.setVisibility(View.VISIBLE);
				Picasso.with(context).load(arr.get(position).getImage_que()).into(img_que);
			}
		}

		if(arr.get(position).getImage_ans()==null){
			img_ans.setVisibility(View.GONE);
		}else {
			if (arr.get(position).getImage_ans().equals("")) {
				img_ans.setVisibility(View.GONE);
			} else {
				img_ans.setVisibility(View.VISIBLE);
				Picasso.with(context).load(arr.get(position).getImage_ans()).into(img_ans);
			}
		}

		if(arr.get(position).getVideo_link()==null){
			frame.setVisibility(View.GONE);
		}else {
			if (arr.get(position).getVideo_link() .equals("")) {
				frame.setVisibility(View.GONE);
			} else {
				frame.setVisibility(View.VISIBLE);

				Uri uri=Uri.parse(arr.get(position).getVideo_link());
				play.setVideoURI(uri);
				// The video is only prepared here; playback starts when img_play is tapped, which
				// also hides that icon.
				play.setMediaController(new MediaController(context));
			}
		}





		img_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				img_play.setVisibility(View.GONE);

				play.start();
			}
		});



		sp= PreferenceManager.getDefaultSharedPreferences(context);
		ed=sp.edit();

		// Both default to empty, so a question with no saved entry skips the whole highlighting
		// block.
		String pos=sp.getString("pos"+position,"");
		String ans=sp.getString("ans"+position,"");

		// The pos key must hold this same index for the saved answer to count. Example: at
		// position 4, pos4="4", ans4="2" and correct id "2" give a green row with option 2
		// checked, while ans4="3" gives red with option 3 checked.
		if(pos.equals(""+position)) {

			if (ans.equals(arr.get(position).getCorrect_ans_id())) {
				liner.setBackgroundColor(context.getResources().getColor(R.color.lite_green));
			} else {
				liner.setBackgroundColor(context.getResources().getColor(R.color.lite_red));
			}
			// An answer of "0" means unanswered: it replaces the green or red set just above with
			// gray and clears any check.
			if (ans.equals("0")) {
				liner.setBackgroundColor(context.getResources().getColor(R.color.gray_light1));
				radioAnswerGroup.clearCheck();
			} else if (ans.equals("1")) {

				radioButton1.setChecked(true);
			} else if (ans.equals("2")) {

				radioButton2.setChecked(true);
			} else if (ans.equals("3")) {

				radioButton3.setChecked(true);
			} else if (ans.equals("4")) {

				radioButton4.setChecked(true);
			}
		}
		return view;
	}

	SharedPreferences sp;
	SharedPreferences.Editor ed;
	private RadioGroup radioAnswerGroup;
	private RadioButton radioButton1,radioButton2,radioButton3,radioButton4;
}
