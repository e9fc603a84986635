/*
 * Builds one read-only review row per answered question: the question as HTML in a WebView, four
 * answer options as radio buttons, optional question and answer images loaded by Picasso, and an
 * optional video behind a play icon. getView does all the work. It inflates a fresh row and fills
 * it from the Qus_all_model at that position. It then tints the row by comparing the stored user
 * answer with the correct one and checks the radio button the user picked. The radio fields are
 * reassigned on every getView call, so they only ever point at the widgets of the most recently
 * built row.
 */
package com.pelterel.Adapters;

import android.content.Context;
import android.net.Uri;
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

import com.pelterel.Model.Qus_all_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class ResulteReviewAdapter extends BaseAdapter {
    Context context;
    ArrayList<Qus_all_model> arr;
    /**
     * Shared across rows; each getView call overwrites these with the widgets of the row it is
     * building.
     */
    private RadioGroup radioAnswerGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;

    public ResulteReviewAdapter(Context context, ArrayList<Qus_all_model> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the model, so callers get an Integer equal to i.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no checked
        // state, visibility or colour from an earlier row can carry into this one.
        view = LayoutInflater.from(context).inflate(R.layout.resulte_item, null, true);
        WebView txt_que = view.findViewById(R.id.txt_quesion);
        TextView txt_que_no = view.findViewById(R.id.txt_que_no);
        radioAnswerGroup = view.findViewById(R.id.radioSex);
        radioButton1 = view.findViewById(R.id.radio1);
        radioButton2 = view.findViewById(R.id.radio2);
        radioButton3 = view.findViewById(R.id.radio3);
        radioButton4 = view.findViewById(R.id.radid4);
        LinearLayout liner = view.findViewById(R.id.liner);
        ImageViewZoom img_que = (ImageViewZoom) view.findViewById(R.id.img_que);
        ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
        ImageViewZoom img_ans = (ImageViewZoom) view.findViewById(R.id.img_ans);
        final VideoView videoView = (VideoView) view.findViewById(R.id.play);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame);

        txt_que_no.setText((position + 1) + ".");
        txt_que.getSettings().setJavaScriptEnabled(true);
        // The question string is rendered as HTML with JavaScript enabled, so markup in the
        // question text is displayed, not shown as raw tags.
        txt_que.loadDataWithBaseURL("", arr.get(position).getQue(), "text/html", "UTF-8", "about:blank");

        // Html.fromHtml turns any markup in the answer strings into styled text on the buttons.
        radioButton1.setText(Html.fromHtml(arr.get(position).getAns1()));
        radioButton2.setText(Html.fromHtml(arr.get(position).getAns2()));
        radioButton3.setText(Html.fromHtml(arr.get(position).getAns3()));
        radioButton4.setText(Html.fromHtml(arr.get(position).getAns4()));

        // A null or empty image path hides the zoom view; any other value shows it and lets
        // Picasso fetch the image asynchronously.
        if (arr.get(position).getImage_que() == null) {
            img_que.setVisibility(View.GONE);
        } else if (arr.get(position).getImage_que().equals("")) {
            img_que.setVisibility(View.GONE);
        } else {
            img_que.setVisibility(View.VISIBLE);
            Picasso.with(context).load(arr.get(position).getImage_que()).into(img_que);
        }

        if (arr.get(position).getImage_ans() == null) {
            img_ans.setVisibility(View.GONE);
        } else if (arr.get(position).getImage_ans().equals("")) {
            img_ans.setVisibility(View.GONE);
        } else {
            img_ans.setVisibility(View.VISIBLE);
            Picasso.with(context).load(arr.get(position).getImage_ans()).into(img_ans);
        }

        // The video frame is shown only for a non-empty link; the play-icon listener below is
        // attached either way.
        if (arr.get(position).getVideo_link() == null) {
            frameLayout.setVisibility(View.GONE);
        } else if (arr.get(position).getVideo_link().equals("")) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(arr.get(position).getVideo_link());
            videoView.setVideoURI(uri);

            // call MediaController
            videoView.setMediaController(new MediaController(context));
        }

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the play icon so it no longer covers the video once playback starts.
                img_play.setVisibility(View.GONE);
                videoView.start();
            }
        });

        String user_ans = arr.get(position).getUser_ans();
        String correctans = arr.get(position).getCorrect_ans();
        // Green when the stored answer string equals the correct one, red otherwise; for example,
        // user "3" with correct "3" gives green. user_ans must not be null here.
        if (user_ans.equals(correctans)) {
            liner.setBackgroundColor(context.getResources().getColor(R.color.lite_green));

        } else {

            liner.setBackgroundColor(context.getResources().getColor(R.color.lite_red));

        }

        // An empty answer overrides the green or red just set with gray and clears the group; for
        // example, user "" with correct "2" ends gray. Answers "1" to "4" check the matching
        // button, and this code checks no button for any other value.
        if (user_ans.equals("")) {
            liner.setBackgroundColor(context.getResources().getColor(R.color.gray_light1));
            radioAnswerGroup.clearCheck();
        } else if (user_ans.equals("1")) {
            radioButton1.setChecked(true);
        } else if (user_ans.equals("2")) {
            radioButton2.setChecked(true);
        } else if (user_ans.equals("3")) {
            radioButton3.setChecked(true);
        } else if (user_ans.equals("4")) {
            radioButton4.setChecked(true);
        }

        return view;
    }
}
