/*
 * Runs a timed multiple-choice quiz for one topic. It fetches the questions over HTTP in a
 * background task, shows them one at a time with four radio answers, and turns the stored picks
 * into a results screen. for_pos is the shared cursor that Next, Previous, the question grid and
 * the radio listeners all read and move. Each pick is written to the default SharedPreferences
 * under "pos<i>" and "ans<i>"; those stored picks restore the tick when a question is shown again
 * and also drive the final count. Getquestion must run first, since it installs every listener and
 * starts the countdown. Results open from Next on the last question, from Submit, or when the
 * timer ends while quiz_running is still 1.
 */
package com.pelterel.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.Adapters.DilogAdapter;
import com.pelterel.Model.Question_model;
import com.pelterel.Model.dilog_model;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {
    TextView txt, txt_time,  txt_quiz, txt_next;
    String time, topic_id;
    String topic_name,id,instituteid,str_lungague;
    WebView txt_quesion;
    private RadioGroup radioAnswerGroup;
    private RadioButton radioButton1, radioButton2,radioButton3,radioButton4;
    ProgressDialog dialog;
    TextView txt_previos, txt_submit;
    /**
     * Stays 1 until Next on the last question or Submit starts the results screen and sets it to
     * 0. The timer's onFinish checks it so results are not opened a second time; onFinish itself
     * never resets it.
     */
    int quiz_running = 1;
    /**
     * for_pos is the 1-based number of the question on screen, which is also the 0-based index of
     * the next one. It is 0 until Getquestion shows the first question, and onPostExecute relies
     * on that to tell that nothing was shown. Example: on question 3, for_pos is 3, a pick is
     * saved under index 2, and Next shows index 3.
     */
    int for_pos,item_pos;
    /**
     * Set to "1" by a radio click, depending on whether the pick matches correct_ans_id, and both
     * cleared after every Next. Scoring does not read them; countAnswers works from the stored
     * picks.
     */
    String Str_correct="",str_wrong="";
    /**
     * Holds whichever overlay was built last, the no-questions popup or the question grid.
     * onPostExecute treats a non-null value as a popup already being up.
     */
    Dialog edtdialog;
    int int_wrong=0,int_correct=0;
    ImageView img_que,img_box;
    CardView card_next;
    ArrayList<dilog_model> arr=new ArrayList<dilog_model>();
    /**
     * Picks saved through ed are committed to the default preferences, so they outlast this
     * activity. The same editor is reused by all four radio listeners.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    String institute_name,institute_image;
    /**
     * Replaced with a fresh list on the background thread at each load, then handed to Getquestion
     * on the main thread.
     */
    ArrayList<Question_model> arrayListTopic = new ArrayList<Question_model>();
    /**
     * Holds the countdown started by the latest Getquestion call so onDestroy can cancel it.
     */
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        img_que=(ImageView) findViewById(R.id.img_que);
        img_box=(ImageView) findViewById(R.id.img_box);
        card_next=(CardView) findViewById(R.id.card_next);
        radioAnswerGroup = (RadioGroup) findViewById(R.id.radioSex);
        radioButton1 = (RadioButton) findViewById(R.id.radio1);
        radioButton2 = (RadioButton) findViewById(R.id.radio2);
        radioButton3 = (RadioButton) findViewById(R.id.radio3);
        radioButton4 = (RadioButton) findViewById(R.id.radid4);
        txt_previos = (TextView) findViewById(R.id.txt_previos);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        txt = (TextView) findViewById(R.id.txt);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_quiz = (TextView) findViewById(R.id.txt_quiz);
        txt_quesion = (WebView) findViewById(R.id.txt_quesion);
        txt_next = (TextView) findViewById(R.id.txt_next);
        // Created once, shown by onPreExecute and dismissed on both the runnable path and the
        // onPostExecute path.
        dialog = new ProgressDialog(QuizActivity.this);
        topic_name = getIntent().getStringExtra("topic_name");
        txt.setText(topic_name+" Quiz");
        // Shown as "N min" until the first tick replaces it; the timer later parses the same
        // string as whole minutes.
        time = getIntent().getStringExtra("total_minutes");
        txt_time.setText(time+ " min");
        topic_id = getIntent().getStringExtra("cat_id");
        str_lungague=getIntent().getStringExtra("str_lungague");
        institute_name=getIntent().getStringExtra("institute_name");
        institute_image=getIntent().getStringExtra("institute_image");
        sp= PreferenceManager.getDefaultSharedPreferences(QuizActivity.this);
        ed=sp.edit();
        id=sp.getString("id","");
        instituteid=sp.getString("instituteid","");
        // Loading starts at once. No Next, Previous, Submit or answer listener exists until
        // Getquestion installs them, so taps before that do nothing.
        new getQuestion().execute();
    }

    /**
     * Loads the topic's questions off the main thread. It shows the first one through Getquestion,
     * or the no-questions popup when the list is empty or the request fails.
     */
    private class getQuestion extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadList();
        }

        @SuppressWarnings("deprecation")
        private String loadList() {
            String responseString = null;
            // A fresh list each run, so a repeated load never appends to the previous questions.
            arrayListTopic = new ArrayList<Question_model>();
            HttpClient httpclient = new DefaultHttpClient();
            // The topic id and quiz type go unencoded in the query string, and the POST carries no
            // body.
            HttpPost httppost = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_quiz&topic_id="+topic_id+"&quiz_type="+str_lungague);
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 is parsed. Any other code leaves a message in responseString and
                // posts no runnable, so onPostExecute falls through to the popup.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(r_entity);
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Questions are read from the keys "1" up to "n-1" of a response with n
                    // top-level entries, so n entries give n-1 questions. A key in that range that
                    // is missing or not an object, or a missing field, throws JSONException and
                    // abandons the whole list.
                    for (int k = 1; k < jsonObject.length(); k++) {
                        Question_model model = new Question_model();
                        JSONObject newJsonObject = jsonObject.getJSONObject(k + "");
                        model.setId(newJsonObject.getString("id"));
                        model.setTopic_id(newJsonObject.getString("topic_id"));
                        model.setTopic(newJsonObject.getString("topic"));
                        model.setQue(newJsonObject.getString("que"));
                        model.setAns1(newJsonObject.getString("ans1"));
                        model.setAns2(newJsonObject.getString("ans2"));
                        model.setAns3(newJsonObject.getString("ans3"));
                        model.setAns4(newJsonObject.getString("ans4"));
                        model.setCorrect_ans(newJsonObject.getString("correct_ans"));
                        model.setCorrect_ans_id(newJsonObject.getString("correct_ans_id"));
                        model.setImage_que(newJsonObject.getString("image_que"));
                        model.setImage_ans(newJsonObject.getString("image_ans"));
                        model.setVideo_link(newJsonObject.getString("video_link"));
                        model.setTag(newJsonObject.getString("tag"));
                        arrayListTopic.add(model);
                    }
                    // Views may only be touched on the main thread, so the result is posted there.
                    // Either branch leaves a mark that onPostExecute checks, for_pos = 1 or
                    // edtdialog set, so the popup is not shown twice.
                    QuizActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (arrayListTopic.size() == 0) {
                                showPop();
                            } else {
                                Getquestion(arrayListTopic);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                // On a parse error no runnable is posted, not even for questions parsed before the
                // error. for_pos stays 0 and onPostExecute shows the popup.
                e.printStackTrace();
            }
            // The returned text is never displayed; onPostExecute only dismisses the progress
            // dialog and may show the popup.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Questions that could not be loaded leave the same way back as a topic without any.
            if (for_pos == 0 && edtdialog == null) {
                showPop();
            }
        }
    }

    /**
     * Shows the first question and sets for_pos to 1. It wires Next, Previous, Submit, the four
     * answers and the grid to the same list, then starts the countdown. An empty list does
     * nothing, so no listener or timer is set. Every call registers new listeners and a new timer,
     * and timer then refers only to the newest one.
     */
    public void Getquestion(final ArrayList<Question_model> item_data) {
        if (item_data.size()!=0){
            txt_quiz.setText("Quesion : 1");
            // The question text is HTML rendered in the WebView, while the answers are converted
            // with Html.fromHtml into the radio labels; every render repeats the same steps.
            txt_quesion.getSettings().setJavaScriptEnabled(true);
            txt_quesion.loadDataWithBaseURL("", item_data.get(0).getQue(), "text/html", "UTF-8", "about:blank");
            radioButton1.setText(Html.fromHtml(item_data.get(0).getAns1()));
            radioButton2.setText(Html.fromHtml(item_data.get(0).getAns2()));
            radioButton3.setText(Html.fromHtml(item_data.get(0).getAns3()));
            radioButton4.setText(Html.fromHtml(item_data.get(0).getAns4()));
            // The image is hidden when image_que is null or empty, so a picture from an earlier
            // question neither lingers nor takes space.
            if (item_data.get(0).getImage_que() == null) {
                img_que.setVisibility(View.GONE);
            } else {
                if (item_data.get(0).getImage_que().equals("")) {
                    img_que.setVisibility(View.GONE);
                } else {
                    img_que.setVisibility(View.VISIBLE);
                    Picasso.with(QuizActivity.this).load(item_data.get(0).getImage_que()).into(img_que);
                }
            }
            // The first question is now on screen, so the cursor points at index 1 as the next
            // one.
            for_pos=1;
            txt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the tick, then restores the stored pick of the question about to be
                    // shown, at index for_pos. setChecked does not fire the click listeners, so
                    // restoring a tick rewrites neither the preferences nor the flags.
                    radioAnswerGroup.clearCheck();
                    String pos=sp.getString("pos"+for_pos,"");
                    String ans=sp.getString("ans"+for_pos,"");
                    // A stored pick applies only when "pos<i>" holds i itself. Then "1" to "4"
                    // tick that button and "0" leaves all four clear.
                    if (pos.equals(""+for_pos)) {
                        if(ans.equals("0")){
                            radioAnswerGroup.clearCheck();
                        }
                        else if(ans.equals("1")){
                            radioButton1.setChecked(true);
                        }
                        else if(ans.equals("2")){
                            radioButton2.setChecked(true);
                        }
                        else if(ans.equals("3")){
                            radioButton3.setChecked(true);
                        }
                        else if(ans.equals("4")){
                            radioButton4.setChecked(true);
                        }
                    }
                    // for_pos equal to the list size means the last question is on screen.
                    // Example: with 10 questions, on question 10 for_pos is 10, so results open
                    // instead of reading index 10.
                    if (item_data.size() == for_pos) {
                        countAnswers(item_data);
                        Intent intent = new Intent(QuizActivity.this, WinnerActivity.class);
                        intent.putExtra("marks", int_correct+"");
                        intent.putExtra("Total_wrong",int_wrong+"");
                        intent.putExtra("Total_question", item_data.size()+"");
                        intent.putExtra("Topice_name", topic_name);
                        intent.putExtra("Topice_id", topic_id+"");
                        intent.putExtra("time", txt_time.getText().toString()+"");
                        // The list travels through the Serializable overload of putExtra, so every
                        // Question_model in it must serialize.
                        intent.putExtra("array", item_data);
                        startActivity(intent);
                        // Stops the timer's onFinish from opening results a second time.
                        quiz_running = 0;
                    } else {
                        // Whichever flag a radio click set, the next question at index for_pos is
                        // rendered the same way.
                        if(Str_correct.equals("1")){
                            txt_quiz.setText("Quesion : " + (for_pos+1));
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(for_pos).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get(for_pos).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(for_pos).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(for_pos).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(for_pos).getAns4()));
                            if (item_data.get(for_pos).getImage_que() == null) {
                                img_que.setVisibility(View.GONE);
                            } else {
                                if (item_data.get(for_pos).getImage_que().equals("")) {
                                    img_que.setVisibility(View.GONE);
                                } else {
                                    img_que.setVisibility(View.VISIBLE);
                                    Picasso.with(QuizActivity.this).load(item_data.get(for_pos).getImage_que()).into(img_que);
                                }
                            }
                            // Advancing only after rendering keeps for_pos equal to the number now
                            // on screen.
                            for_pos++;
                        }
                        else if(str_wrong.equals("1")){
                            txt_quiz.setText("Quesion : " + (for_pos+1));
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(for_pos).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get(for_pos).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(for_pos).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(for_pos).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(for_pos).getAns4()));
                            if (item_data.get(for_pos).getImage_que() == null) {
                                img_que.setVisibility(View.GONE);
                            } else {
                                if (item_data.get(for_pos).getImage_que().equals("")) {
                                    img_que.setVisibility(View.GONE);
                                } else {
                                    img_que.setVisibility(View.VISIBLE);
                                    Picasso.with(QuizActivity.this).load(item_data.get(for_pos).getImage_que()).into(img_que);
                                }
                            }
                            for_pos++;
                        }
                        else {
                            txt_quiz.setText("Quesion : " + (for_pos+1));
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(for_pos).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get(for_pos).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(for_pos).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(for_pos).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(for_pos).getAns4()));
                            if (item_data.get(for_pos).getImage_que() == null) {
                                img_que.setVisibility(View.GONE);
                            } else {
                                if (item_data.get(for_pos).getImage_que().equals("")) {
                                    img_que.setVisibility(View.GONE);
                                } else {
                                    img_que.setVisibility(View.VISIBLE);
                                    Picasso.with(QuizActivity.this).load(item_data.get(for_pos).getImage_que()).into(img_que);
                                }
                            }
                            for_pos++;
                        }
                        // Both flags reset, so the next question starts with no verdict recorded.
                        Str_correct = "";
                        str_wrong = "";
                    }
                }
            });

            txt_previos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    radioAnswerGroup.clearCheck();
                    // The index of the question before the one on screen: for_pos 3 (question 3,
                    // index 2) gives prev 1.
                    int prev=for_pos-2;
                    String pos=sp.getString("pos"+prev,"");
                    String ans=sp.getString("ans"+prev,"");
                    if (pos.equals(""+prev)) {
                        if(ans.equals("0")){
                            radioAnswerGroup.clearCheck();
                        }
                        else if(ans.equals("1")){
                            radioButton1.setChecked(true);
                        }
                        else if(ans.equals("2")){
                            radioButton2.setChecked(true);
                        }
                        else if(ans.equals("3")){
                            radioButton3.setChecked(true);
                        }
                        else if(ans.equals("4")){
                            radioButton4.setChecked(true);
                        }
                    }
                    // On question 1 only a toast appears and the cursor does not move.
                    if (for_pos<=1) {
                        Toast.makeText(QuizActivity.this, "First Question",Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: from question 3 (for_pos 3) this shows index 1 labelled
                        // "Quesion : 2" and leaves for_pos at 2.
                        txt_quiz.setText("Quesion : " + (for_pos - 1));
                        txt_quesion.getSettings().setJavaScriptEnabled(true);
                        txt_quesion.loadDataWithBaseURL("", item_data.get(for_pos - 2).getQue(), "text/html", "UTF-8", "about:blank");
                        radioButton1.setText(Html.fromHtml(item_data.get(for_pos - 2).getAns1()));
                        radioButton2.setText(Html.fromHtml(item_data.get(for_pos - 2).getAns2()));
                        radioButton3.setText(Html.fromHtml(item_data.get(for_pos - 2).getAns3()));
                        radioButton4.setText(Html.fromHtml(item_data.get(for_pos - 2).getAns4()));
                        if (item_data.get(for_pos - 2).getImage_que() == null) {
                            img_que.setVisibility(View.GONE);
                        } else {
                            if (item_data.get(for_pos - 2).getImage_que().equals("")) {
                                img_que.setVisibility(View.GONE);
                            } else {
                                img_que.setVisibility(View.VISIBLE);
                                Picasso.with(QuizActivity.this).load(item_data.get(for_pos - 2).getImage_que()).into(img_que);
                            }
                        }
                        for_pos--;
                    }
                }
            });

            // Submit works at any point. Questions with no stored pick count as neither correct
            // nor wrong, though Total_question still reports the full list size.
            txt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countAnswers(item_data);
                    Intent intent = new Intent(QuizActivity.this, WinnerActivity.class);
                    intent.putExtra("marks", int_correct+"");
                    intent.putExtra("Total_wrong",int_wrong+"");
                    intent.putExtra("Total_question", item_data.size()+"");
                    intent.putExtra("Topice_name", topic_name);
                    intent.putExtra("Topice_id", topic_id+"");
                    intent.putExtra("time", txt_time.getText().toString()+"");
                    intent.putExtra("array", item_data);
                    startActivity(intent);
                    quiz_running = 0;
                }
            });

            // Records pick 1 for the question on screen, index for_pos-1. commit writes
            // synchronously, so Next, Previous, the grid and countAnswers all see it right away.
            radioButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ed.putString("pos"+(for_pos-1), ""+(for_pos-1));
                    ed.putString("ans"+(for_pos-1), "1");
                    ed.commit();
                    if(item_data.get(for_pos - 1).getCorrect_ans_id().equals("1")){
                        Str_correct="1";
                        item_pos=(for_pos-1);
                    }
                    else {
                        str_wrong="1";
                        item_pos=(for_pos-1);
                    }

                }
            });

            // Same as the first answer button, storing "2" and comparing against correct_ans_id
            // "2".
            radioButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ed.putString("pos"+(for_pos-1), ""+(for_pos-1));
                    ed.putString("ans"+(for_pos-1), "2");
                    ed.commit();
                    if(item_data.get(for_pos - 1).getCorrect_ans_id().equals("2")){
                        Str_correct="1";
                        item_pos=(for_pos-1);
                    }
                    else {
                        str_wrong="1";
                        item_pos=(for_pos-1);
                    }
                }
            });

            // Same as the first answer button, storing "3" and comparing against correct_ans_id
            // "3".
            radioButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ed.putString("pos"+(for_pos-1), ""+(for_pos-1));
                    ed.putString("ans"+(for_pos-1), "3");
                    ed.commit();
                    if(item_data.get(for_pos - 1).getCorrect_ans_id().equals("3")){
                        Str_correct="1";
                        item_pos=(for_pos-1);
                    }
                    else {
                        str_wrong="1";
                        item_pos=(for_pos-1);
                    }
                }
            });
            // Same as the first answer button, storing "4" and comparing against correct_ans_id
            // "4".
            radioButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ed.putString("pos"+(for_pos-1), ""+(for_pos-1));
                    ed.putString("ans"+(for_pos-1), "4");
                    ed.commit();
                    if(item_data.get(for_pos - 1).getCorrect_ans_id().equals("4")){
                        Str_correct="1";
                        item_pos=(for_pos-1);
                    }
                    else {
                        str_wrong="1";
                        item_pos=(for_pos);
                    }
                }
            });

            // Opens a full-screen overlay with a grid of all questions for jumping straight to
            // one.
            img_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    edtdialog = new Dialog(QuizActivity.this);
                    edtdialog.setContentView(R.layout.dialog_bookmark);
                    dialog.getWindow().getAttributes().windowAnimations = R.anim.slide_to_left;
                    edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The overlay fills the window and is anchored to the right edge; its own
                    // background is cleared to transparent.
                    WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                    wlmp.copyFrom(edtdialog.getWindow().getAttributes());
                    wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlmp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wlmp.gravity = Gravity.RIGHT;
                    edtdialog.getWindow().setAttributes(wlmp);
                    edtdialog.show();
                    ImageView img_box1 = (ImageView) edtdialog.findViewById(R.id.img_box);

                    img_box1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The slide animation plays on the close image itself, and the overlay
                            // is dismissed straight away.
                            view.startAnimation(AnimationUtils.loadAnimation(QuizActivity.this, R.anim.slide_to_right));
                            edtdialog.dismiss();
                        }
                    });
                    GridView gridView=(GridView)edtdialog.findViewById(R.id.grid);
                    // The grid adapter gets the same question list that Next and Previous use.
                    DilogAdapter adapterdilog=new DilogAdapter(QuizActivity.this,item_data,arr);
                    gridView.setAdapter(adapterdilog);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // Jumps to the tapped question, with pos as its 0-based index. The
                            // overlay stays open after the jump.
                            radioAnswerGroup.clearCheck();
                            txt_quiz.setText("Quesion : " + (pos + 1));
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(pos).getQue(), "text/html", "UTF-8", "about:blank");

                            radioButton1.setText(Html.fromHtml(item_data.get(pos).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(pos).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(pos).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(pos).getAns4()));
                            if (item_data.get(pos).getImage_que() == null) {
                                img_que.setVisibility(View.GONE);
                            } else {
                                if (item_data.get(pos).getImage_que().equals("")) {
                                    img_que.setVisibility(View.GONE);
                                } else {
                                    img_que.setVisibility(View.VISIBLE);
                                    Picasso.with(QuizActivity.this).load(item_data.get(pos).getImage_que()).into(img_que);
                                }
                            }
                            // The stored pick for the jumped-to question is restored the same way
                            // Next and Previous do it.
                            String pos1=sp.getString("pos"+pos,"");
                            String ans=sp.getString("ans"+pos,"");
                            if (pos1.equals(""+pos)) {
                                if(ans.equals("0")){
                                    radioAnswerGroup.clearCheck();
                                }
                                else if(ans.equals("1")){
                                    radioButton1.setChecked(true);
                                }
                                else if(ans.equals("2")){
                                    radioButton2.setChecked(true);
                                }
                                else if(ans.equals("3")){
                                    radioButton3.setChecked(true);
                                }
                                else   if(ans.equals("4")){
                                    radioButton4.setChecked(true);
                                }
                            }
                            // Moving the cursor to pos+1 makes Next, Previous and the radio
                            // listeners carry on from the jumped-to question.
                            for_pos=(pos+1);
                        }
                    });
                }
            });

            // total_minutes is parsed here, so a missing or non-numeric extra throws
            // NumberFormatException. Example: "2" gives 2 * 60 * 1000 = 120000 ms; values above
            // 35791 minutes overflow int.
            int k = Integer.valueOf(time) * 60 * 1000;

            // Ticks once a second, replacing the "N min" label with the remaining time.
            timer = new CountDownTimer(k, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Minutes, then the seconds left over. Example: 95000 ms gives 1 minute and 95
                    // - 60 = 35 seconds, shown as "01 min : 35 sec".
                    txt_time.setText("" + String.format("%02d min : %02d sec",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    // Opens results only if neither Next on the last question nor Submit already
                    // did.
                    if(quiz_running!=0) {
                        countAnswers(item_data);
                        Intent intent = new Intent(QuizActivity.this, WinnerActivity.class);
                        intent.putExtra("marks", int_correct+"");
                        intent.putExtra("Total_wrong",int_wrong+"");
                        intent.putExtra("Total_question", item_data.size()+"");
                        intent.putExtra("Topice_name", topic_name);
                        intent.putExtra("Topice_id", topic_id+"");
                        // Passes whatever the time label last showed, a tick text or the initial
                        // "N min".
                        intent.putExtra("time", txt_time.getText().toString()+"");
                        intent.putExtra("array", item_data);
                        startActivity(intent);
                    }
                }

            }.start();
        }
    }

    /**
     * Counts each question once, by the pick stored for it, whatever Next, Previous and the grid
     * did on the way; the report's rows and the review read the same picks.
     */
    void countAnswers(ArrayList<Question_model> item_data) {
        // Both counts restart at zero, so scoring again after more picks does not add to earlier
        // totals.
        int_correct = 0;
        int_wrong = 0;
        for (int i = 0; i < item_data.size(); i++) {
            String ans = sp.getString("ans" + i, "");
            // An empty value means no pick was stored for that index. Example: with correct ids
            // "2", "1", "3" and stored picks "2", none, "1", the result is 1 correct and 1 wrong.
            if (!ans.equals("")) {
                if (ans.equals(item_data.get(i).getCorrect_ans_id())) {
                    int_correct++;
                } else {
                    int_wrong++;
                }
            }
        }
    }

    /**
     * Shows a full-screen, centred popup used when no questions are on screen. Setting edtdialog
     * marks it as shown for onPostExecute.
     */
    public void showPop() {
        edtdialog = new Dialog(QuizActivity.this);
        edtdialog.setContentView(R.layout.activity_dialog_no);
        edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(edtdialog.getWindow().getAttributes());
        wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlmp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlmp.gravity = Gravity.CENTER;
        edtdialog.getWindow().setAttributes(wlmp);
        edtdialog.show();
        TextView txt_hindi=(TextView) edtdialog.findViewById(R.id.txt_hindi);
        // This option starts MainActivity on top. Neither the popup nor this activity is closed
        // here.
        txt_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent(QuizActivity.this,MainActivity.class);
                startActivity(intent1);
            }
        });
    }
    /**
     * Back is swallowed, so the back button never leaves a running quiz.
     */
    @Override
    public void onBackPressed() {
        // DO NOTHING
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A quiz that is gone opens no results when its time would have run out.
        if (timer != null) {
            timer.cancel();
        }
    }
}
