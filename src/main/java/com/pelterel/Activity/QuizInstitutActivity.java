/*
 * Runs a timed multiple-choice quiz. It fetches an institute's questions for a topic over HTTP and
 * shows them one at a time, each with four answer choices. It opens WinnerInstitutActivity with
 * the scores when the user submits, presses Next on the last question, or the time runs out.
 * getQuestion loads the list on a background thread and hands it to Getquestion on the UI thread,
 * which shows the first question, wires every control and starts the countdown. The controls share
 * for_pos and store each pick in default SharedPreferences under "ans" plus the 0-based index,
 * which countAnswers reads back to score.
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
import android.view.animation.Animation;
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

public class QuizInstitutActivity extends AppCompatActivity {

    ImageView img_que,img_box;
    CardView card_next;
    /**
     * Set to "1" by a radio click and cleared by Next. The results count the picks stored for each
     * question instead (countAnswers).
     */
    String Str_correct="";
    String str_wrong="";
    /**
     * 1-based number of the question on screen, which is also the 0-based index of the question
     * after it. It stays 0 until Getquestion shows the first question, and onPostExecute reads 0
     * as nothing shown.
     */
    int for_pos;

    private RadioGroup radioAnswerGroup;
    private RadioButton radioButton1,radioButton2,radioButton3,radioButton4;
    TextView txt,txt_time,txt_quiz,txt_next;
    WebView txt_quesion;
    String topic_name,time,topic_id,str_lungague,institute_name,institute_image;
    TextView txt_previos,txt_submit;
    ProgressDialog dialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    String id,instituteid;
    int item_pos;
    /**
     * Stays 1 until Next on the last question or Submit opens the results and sets it to 0. The
     * timer's onFinish opens the results only while it is not 0, so running out of time after
     * either of those opens nothing.
     */
    int quiz_running =1;
    /**
     * Both counts are set only by countAnswers, which resets them before each count.
     */
    int int_wrong=0;
    int int_correct=0;
    /**
     * Holds the most recent dialog, either the popup from showPop or the question grid;
     * onPostExecute uses null to tell that no popup was shown.
     */
    Dialog edtdialog;
    ArrayList<dilog_model> arr=new ArrayList<>();
    /**
     * Replaced with a new list at the start of each load on the background thread, then read on
     * the UI thread once filled.
     */
    ArrayList<Question_model> arrayListTopic=new ArrayList<>();
    /**
     * Started by Getquestion and cancelled in onDestroy; it stays null if no question was ever
     * shown.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        img_que=(ImageView)findViewById(R.id.img_que);
        img_box=(ImageView)findViewById(R.id.img_box);

        card_next=(CardView)findViewById(R.id.card_next);
        radioAnswerGroup = (RadioGroup) findViewById(R.id.radioSex);
        radioButton1 = (RadioButton)findViewById(R.id.radio1);
        radioButton2 = (RadioButton)findViewById(R.id.radio2);
        radioButton3 = (RadioButton)findViewById(R.id.radio3);
        radioButton4 = (RadioButton)findViewById(R.id.radid4);

        txt_previos=(TextView)findViewById(R.id.txt_previos);
        txt_submit=(TextView)findViewById(R.id.txt_submit);
        txt=(TextView)findViewById(R.id.txt);
        txt_time=(TextView)findViewById(R.id.txt_time);
        txt_quiz=(TextView)findViewById(R.id.txt_quiz);

        txt_quesion=(WebView) findViewById(R.id.txt_quesion);
        txt_next=(TextView)findViewById(R.id.txt_next);
        dialog = new ProgressDialog(QuizInstitutActivity.this);

        topic_name=getIntent().getStringExtra("topic_name");
        txt.setText(topic_name+" Quiz");

        // The minutes arrive as a string and are parsed by Getquestion to set the countdown; the
        // text set here is replaced by the timer's first tick.
        time=getIntent().getStringExtra("total_minutes");
        txt_time.setText(time+" min");

        // cat_id goes into the request as topic_id, and str_lungague goes in as quiz_type.
        topic_id=getIntent().getStringExtra("cat_id");
        str_lungague=getIntent().getStringExtra("str_lungague");

        institute_name=getIntent().getStringExtra("institute_name");
        institute_image=getIntent().getStringExtra("institute_image");

        // instituteid from the default preferences is added to the request; ed is the editor the
        // choice listeners use to store picks.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        id=sp.getString("id","");
        instituteid=sp.getString("instituteid","");

        // Loading runs off the UI thread, so the question views stay empty until it ends.
        new getQuestion().execute();

    }

    /**
     * Shows a progress dialog while loadList fetches and parses the questions. The returned string
     * is either an error text or null, and onPostExecute does not read it.
     */
    private class getQuestion extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList()  {

            String responseString = null;
            arrayListTopic=new ArrayList<>();

            HttpClient httpclient = new DefaultHttpClient();
            // A POST with every parameter in the query string and no body.
            HttpPost httppost=new HttpPost(getString(R.string.comman_url)+"Login.php?request_for=get_quiz_inst&topic_id="+topic_id+"&quiz_type="+str_lungague+"&instituteid="+instituteid);
            try {

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 reply is parsed. Any other status leaves for_pos at 0, so
                // onPostExecute shows the popup.
                if (statusCode == 200) {

                    String responseBody;
                    responseBody = EntityUtils.toString(r_entity);
                    JSONObject jobj = new JSONObject(responseBody);

                    // Questions sit in the object under the keys "1" up to length()-1, read in
                    // that order, so an object with four keys yields three questions from "1", "2"
                    // and "3". getString throws JSONException on any missing field, which ends the
                    // loop before anything is shown.
                    for (int i = 1; i < jobj.length(); i++) {
                        Question_model obj = new Question_model();
                        JSONObject obj_jstion = jobj.getJSONObject(i + "");
                        obj.setId(obj_jstion.getString("id"));
                        obj.setTopic_id(obj_jstion.getString("topic_id"));
                        obj.setTopic(obj_jstion.getString("topic"));
                        obj.setQue(obj_jstion.getString("que"));
                        obj.setAns1(obj_jstion.getString("ans1"));
                        obj.setAns2(obj_jstion.getString("ans2"));
                        obj.setAns3(obj_jstion.getString("ans3"));
                        obj.setAns4(obj_jstion.getString("ans4"));
                        obj.setCorrect_ans(obj_jstion.getString("correct_ans"));
                        obj.setCorrect_ans_id(obj_jstion.getString("correct_ans_id"));
                        obj.setImage_que(obj_jstion.getString("image_que"));
                        obj.setImage_ans(obj_jstion.getString("image_ans"));
                        obj.setVideo_link(obj_jstion.getString("video_link"));
                        obj.setTag(obj_jstion.getString("tag"));
                        arrayListTopic.add(obj);

                    }
                    // The list is handed over on the UI thread because views can't be touched from
                    // doInBackground. An empty list shows the popup instead, and that sets
                    // edtdialog so onPostExecute doesn't show it again.
                    runOnUiThread(new Runnable() {
                        public void run() {
                    if(arrayListTopic.size()==0)
                    {
                        showPop();
                    }
                    else {
                        Getquestion(arrayListTopic);
                    }
                            dialog.dismiss();

                        }
                    });

                } else {
                  responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed here as well, because the UI runnable that also dismisses it only runs
            // after a 200 reply that parsed.
            dialog.dismiss();
            // Questions that could not be loaded leave the same way back as a topic without any.
            if (for_pos == 0 && edtdialog == null) {
                showPop();
            }

        }
    }

    /**
     * Shows a full-screen dialog from activity_dialog_no on a transparent background. Its
     * txt_hindi view opens MainActivity, and the dialog stays referenced by edtdialog.
     */
    public void showPop() {

        edtdialog = new Dialog(QuizInstitutActivity.this);
        edtdialog.setContentView(R.layout.activity_dialog_no);
        edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(edtdialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        edtdialog.getWindow().setAttributes(lp);

        edtdialog.show();

        TextView txt_hindi=(TextView)edtdialog.findViewById(R.id.txt_hindi);
        txt_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(QuizInstitutActivity.this,MainActivity.class));
            }
        });

    }

    /**
     * Runs on the UI thread once the list has loaded. On an empty list it does nothing. Otherwise
     * it shows question 1, sets for_pos to 1 and wires every control. Each listener closes over
     * item_data, so all of them read the same list.
     */
    public void Getquestion(final ArrayList<Question_model> item_data) {
        if(item_data.size()!=0) {
            txt_quiz.setText("Quesion : "+1);
            // The question is HTML rendered in a WebView with JavaScript on, while each answer
            // goes through Html.fromHtml into a plain radio label.
            txt_quesion.getSettings().setJavaScriptEnabled(true);
            txt_quesion.loadDataWithBaseURL("", item_data.get(0).getQue(), "text/html", "UTF-8", "about:blank");

            radioButton1.setText(Html.fromHtml(item_data.get(0).getAns1()));
            radioButton2.setText(Html.fromHtml(item_data.get(0).getAns2()));
            radioButton3.setText(Html.fromHtml(item_data.get(0).getAns3()));
            radioButton4.setText(Html.fromHtml(item_data.get(0).getAns4()));

            // An image is loaded only when the question names one that is not null or empty.
            if((item_data.get(0).getImage_que()!=null)&&(!item_data.get(0).getImage_que().equals(""))) {
                Picasso.with(QuizInstitutActivity.this).load(item_data.get(0).getImage_que()).into(img_que);
            }

            for_pos = 1;
            txt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the check first, then restores the pick stored for index for_pos, the
                    // question about to be shown; on question 2 it reads "ans2", the pick for
                    // question 3. setChecked doesn't fire the choices' click listeners, so
                    // restoring writes nothing back.
                    radioAnswerGroup.clearCheck();
                    String pos = sp.getString("pos" + (for_pos), "");
                    String ans = sp.getString("ans" + (for_pos), "");

                    // A stored pick applies only when its pos key holds the same index. "0" clears
                    // the check, and any other value leaves it clear.
                    if (pos.equals("" + (for_pos))) {
                        if (ans.equals("0")) {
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

                    // On the last question Next counts the picks and opens the results. It does
                    // not advance for_pos or clear the flags.
                    if (item_data.size() == (for_pos)) {
                        // With five questions, Next on question 5 finds for_pos 5 equal to the
                        // size and ends the quiz here.
                        countAnswers(item_data);
                        Intent i = new Intent(QuizInstitutActivity.this, WinnerInstitutActivity.class);
                        // Every count and label travels as a string; "time" is the countdown text
                        // at this moment, not the minutes first given. The list goes as a
                        // Serializable extra.
                        i.putExtra("marks", "" + int_correct);
                        i.putExtra("Total_wrong", "" + int_wrong);
                        i.putExtra("Total_question", "" + (item_data.size()));
                        i.putExtra("Topice_name", topic_name);
                        i.putExtra("Topice_id", "" + topic_id);
                        i.putExtra("time", "" + txt_time.getText().toString());
                        i.putExtra("array", item_data);
                        startActivity(i);

                        quiz_running=0;
                    } else {

                        // All three branches load item_data.get(for_pos), the next question, and
                        // add one to for_pos, so the flags from the choices don't change what Next
                        // shows. On question 2 of 5, for_pos goes from 2 to 3 and the label reads
                        // 3.
                        if (Str_correct.equals("1")) {
                            int question_no = (for_pos) + 1;
                            txt_quiz.setText("Quesion : "+question_no);
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(for_pos).getQue(), "text/html", "UTF-8", "about:blank");

                            radioButton1.setText(Html.fromHtml(item_data.get(for_pos).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(for_pos).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(for_pos).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(for_pos).getAns4()));


                            // When this question names no image, img_que keeps showing whatever it
                            // showed before.
                            if((item_data.get((for_pos)).getImage_que()!=null)&&!item_data.get((for_pos)).getImage_que().equals("")) {
                                Picasso.with(QuizInstitutActivity.this).load(item_data.get((for_pos)).getImage_que()).into(img_que);
                            }

                            for_pos++;

                        } else if (str_wrong.equals("1")) {
                            int question_no = (for_pos) + 1;
                            txt_quiz.setText("Quesion : "+question_no);
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get((for_pos)).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get((for_pos)).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get((for_pos)).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get((for_pos)).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get((for_pos)).getAns4()));

                            if((item_data.get((for_pos)).getImage_que()!=null)&&!item_data.get((for_pos)).getImage_que().equals("")) {
                                Picasso.with(QuizInstitutActivity.this).load(item_data.get((for_pos)).getImage_que()).into(img_que);
                            }

                            for_pos++;
                        } else {
                            int question_no = (for_pos) + 1;
                            txt_quiz.setText("Quesion : "+question_no);
                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get((for_pos)).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get((for_pos)).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get((for_pos)).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get((for_pos)).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get((for_pos)).getAns4()));

                            if((item_data.get((for_pos)).getImage_que()!=null)&&!item_data.get((for_pos)).getImage_que().equals("")) {
                                Picasso.with(QuizInstitutActivity.this).load(item_data.get((for_pos)).getImage_que()).into(img_que);
                            }

                            for_pos++;
                        }
                        // Flags are cleared only here; Previous and a grid pick leave them.
                        Str_correct = "";
                        str_wrong = "";
                    }

                }
            });

            txt_previos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    radioAnswerGroup.clearCheck();
                    // The pick restored is for index for_pos-2, the question before the one shown.
                    // On question 1 that is "pos-1", a key the choices never write.
                    String pos = sp.getString("pos" + (for_pos - 2), "");
                    String ans = sp.getString("ans" + (for_pos - 2), "");

                    if (pos.equals("" + (for_pos - 2))) {
                        if (ans.equals("0")) {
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

                    // On question 3 (for_pos 3) this shows index 1 labelled as question 2 and
                    // leaves for_pos at 2.
                    if ((for_pos) <= 1) {
                        Toast.makeText(QuizInstitutActivity.this, "First Question", Toast.LENGTH_SHORT).show();
                    } else {
                        int question_no = (for_pos) - 1;
                        txt_quiz.setText("Quesion : "+question_no);

                        txt_quesion.getSettings().setJavaScriptEnabled(true);
                        txt_quesion.loadDataWithBaseURL("", item_data.get((for_pos - 2)).getQue(), "text/html", "UTF-8", "about:blank");
                        radioButton1.setText(Html.fromHtml(item_data.get((for_pos - 2)).getAns1()));
                        radioButton2.setText(Html.fromHtml(item_data.get((for_pos - 2)).getAns2()));
                        radioButton3.setText(Html.fromHtml(item_data.get((for_pos - 2)).getAns3()));
                        radioButton4.setText(Html.fromHtml(item_data.get((for_pos - 2)).getAns4()));

                        if((item_data.get((for_pos-2)).getImage_que()!=null)&&!item_data.get((for_pos-2)).getImage_que().equals("")) {
                            Picasso.with(QuizInstitutActivity.this).load(item_data.get((for_pos-2)).getImage_que()).into(img_que);
                        }

                        for_pos--;
                    }

                }
            });

            // Counts the picks and opens the results, whatever question is shown. Questions the
            // user never answered count as neither correct nor wrong.
            txt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the same extras as Next on the last question.
                    countAnswers(item_data);

                    Intent i = new Intent(QuizInstitutActivity.this, WinnerInstitutActivity.class);
                    i.putExtra("marks",""+int_correct);
                    i.putExtra("Total_wrong",""+int_wrong);
                    i.putExtra("Total_question",""+(item_data.size()));
                    i.putExtra("Topice_name",topic_name);
                    i.putExtra("Topice_id",""+topic_id);
                    i.putExtra("time",""+txt_time.getText().toString());
                    i.putExtra("array",item_data);
                    startActivity(i);

                    // Stops the timer's onFinish from opening the results again.
                    quiz_running=0;
                }
            });

            // Stores the pick for the shown question, at index for_pos-1, then sets one flag by
            // comparing it with correct_ans_id. On question 3 a click stores "pos2"="2" and
            // "ans2"="1". commit() writes before returning, and a later click on the same question
            // overwrites the value.
            radioButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (for_pos - 1);
                    ed.putString("pos" + pos, "" + pos);
                    ed.putString("ans" + pos, "1");
                    ed.commit();

                    if (item_data.get((for_pos - 1)).getCorrect_ans_id().equals("1")) {
                        Str_correct = "1";
                        item_pos = (for_pos - 1);
                    } else {
                        str_wrong = "1";
                        item_pos = (for_pos - 1);
                    }
                }
            });

            // Works like the first choice but stores "2" and matches it against correct_ans_id.
            radioButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (for_pos - 1);
                    ed.putString("pos" + pos, "" + pos);
                    ed.putString("ans" + pos, "2");
                    ed.commit();
                    if (item_data.get((for_pos - 1)).getCorrect_ans_id().equals("2")) {
                        Str_correct = "1";
                        item_pos = (for_pos - 1);
                    } else {
                        str_wrong = "1";
                        item_pos = (for_pos - 1);
                    }
                }
            });

            // Works like the first choice but stores "3".
            radioButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (for_pos - 1);
                    ed.putString("pos" + pos, "" + pos);
                    ed.putString("ans" + pos, "3");
                    ed.commit();
                    if (item_data.get((for_pos - 1)).getCorrect_ans_id().equals("3")) {
                        Str_correct = "1";
                        item_pos = (for_pos - 1);
                    } else {
                        str_wrong = "1";
                        item_pos = (for_pos - 1);
                    }

                }
            });

            // Works like the first choice but stores "4".
            radioButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (for_pos - 1);
                    ed.putString("pos" + pos, "" + pos);
                    ed.putString("ans" + pos, "4");
                    ed.commit();

                    if (item_data.get((for_pos - 1)).getCorrect_ans_id().equals("4")) {
                        Str_correct = "1";
                        item_pos = (for_pos - 1);
                    } else {
                        str_wrong = "1";
                        item_pos = (for_pos);
                    }

                }
            });


            // Opens a full-height dialog aligned to the right, holding a grid of every question,
            // and keeps it in edtdialog. Its own img_box view plays the slide_to_right animation
            // and closes it.
            img_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    edtdialog = new Dialog(QuizInstitutActivity.this);
                    edtdialog.setContentView(R.layout.dialog_bookmark);

                    dialog.getWindow().getAttributes().windowAnimations = R.anim.slide_to_left;
                    edtdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(edtdialog.getWindow().getAttributes());

                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.RIGHT;
                    edtdialog.getWindow().setAttributes(lp);

                    edtdialog.show();

                    ImageView img_box_icon = (ImageView) edtdialog.findViewById(R.id.img_box);
                    img_box_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Animation anhi = AnimationUtils.loadAnimation(QuizInstitutActivity.this, R.anim.slide_to_right);
                            view.startAnimation(anhi);
                            edtdialog.dismiss();
                        }
                    });

                    GridView grid = (GridView) edtdialog.findViewById(R.id.grid);
                    // The adapter gets the questions and arr; what each cell shows is up to
                    // DilogAdapter.
                    grid.setAdapter(new DilogAdapter(QuizInstitutActivity.this, item_data, arr));
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            radioAnswerGroup.clearCheck();

                            int pos = i + 1;
                            txt_quiz.setText("Quesion : "+pos);

                            txt_quesion.getSettings().setJavaScriptEnabled(true);
                            txt_quesion.loadDataWithBaseURL("", item_data.get(i).getQue(), "text/html", "UTF-8", "about:blank");
                            radioButton1.setText(Html.fromHtml(item_data.get(i).getAns1()));
                            radioButton2.setText(Html.fromHtml(item_data.get(i).getAns2()));
                            radioButton3.setText(Html.fromHtml(item_data.get(i).getAns3()));
                            radioButton4.setText(Html.fromHtml(item_data.get(i).getAns4()));


                            if((item_data.get(i).getImage_que()!=null)&&!item_data.get(i).getImage_que().equals("")) {
                                Picasso.with(QuizInstitutActivity.this).load(item_data.get(i).getImage_que()).into(img_que);
                            }

                            String pos1 = sp.getString("pos" + i, "");
                            String ans = sp.getString("ans" + i, "");

                            if (pos1.equals("" + i)) {
                                if (ans.equals("0")) {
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
                            for_pos=pos;
                        }
                    });

                }
            });

            // Integer.valueOf throws NumberFormatException when total_minutes is not a whole
            // number. With "10" the countdown runs 10*60*1000 = 600000 ms and ticks every second.
            int int_time=Integer.valueOf(time);
            int value=int_time*60*1000;

            timer = new CountDownTimer(value, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into whole minutes and leftover seconds: 125000 ms
                    // is 2 minutes and 125-120 = 5 seconds, shown as "02 min : 05 sec".
                    txt_time.setText("" + String.format("%02d min : %02d sec",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    // Opens the results only if neither Next on the last question nor Submit has
                    // done so.
                    if(quiz_running!=0) {
                        countAnswers(item_data);
                        Intent i = new Intent(QuizInstitutActivity.this, WinnerInstitutActivity.class);
                        i.putExtra("marks", "" + int_correct);
                        i.putExtra("Total_wrong", "" + int_wrong);
                        i.putExtra("Total_question", "" + (item_data.size()));
                        i.putExtra("Topice_name", topic_name);
                        i.putExtra("Topice_id", "" + topic_id);
                        i.putExtra("time", txt_time.getText().toString());
                        i.putExtra("array", item_data);
                        startActivity(i);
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
        int_correct = 0;
        int_wrong = 0;
        // With three questions whose correct ids are "2", "1" and "4", and stored picks "2" and
        // "3" with none for the last, this gives int_correct 1 and int_wrong 1, while the results
        // still get 3 as the total.
        for (int i = 0; i < item_data.size(); i++) {
            String ans = sp.getString("ans" + i, "");
            // A question with no stored pick reads as "" and adds to neither count.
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
     * Back is ignored, so the system back button does not leave the quiz.
     */
    @Override
    public void onBackPressed() {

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
