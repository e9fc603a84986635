/*
 * Holds one answered question as fourteen String fields for a report. Gson turns the object into
 * JSON with the field names as keys, so renaming a field changes what insert_question receives.
 * Under Gson's default settings a field left null is left out of the JSON altogether, so unset
 * fields are absent rather than sent empty.
 */
package com.pelterel.Model;

/**
 * One answered question of a report. Gson writes it for insert_question, so the field names are the JSON keys.
 */
public class Qus_all_model {
    String id;
    /**
     * The key here is topicid, not the topic_id of Question_model, so values copied between the
     * two must be mapped by hand.
     */
    String topicid;
    String user_id;
    String que;
    String ans1;
    String ans2;
    String ans3;
    String ans4;
    String correct_ans;
    /**
     * The choice the user made, sent next to correct_ans so the two can be compared.
     */
    String user_ans;
    /**
     * Links this answer to its report; it has only a setter, since it is read only through
     * serialization.
     */
    String quiz_report_id;
    String image_que;
    String image_ans;
    String video_link;

    public void setId(String id) {
        this.id = id;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAns1() {
        return ans1;
    }

    public void setAns1(String ans1) {
        this.ans1 = ans1;
    }

    public String getAns2() {
        return ans2;
    }

    public void setAns2(String ans2) {
        this.ans2 = ans2;
    }

    public String getAns3() {
        return ans3;
    }

    public void setAns3(String ans3) {
        this.ans3 = ans3;
    }

    public String getAns4() {
        return ans4;
    }

    public void setAns4(String ans4) {
        this.ans4 = ans4;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getUser_ans() {
        return user_ans;
    }

    public void setUser_ans(String user_ans) {
        this.user_ans = user_ans;
    }

    public void setQuiz_report_id(String quiz_report_id) {
        this.quiz_report_id = quiz_report_id;
    }

    public String getImage_que() {
        return image_que;
    }

    public void setImage_que(String image_que) {
        this.image_que = image_que;
    }

    public String getImage_ans() {
        return image_ans;
    }

    public void setImage_ans(String image_ans) {
        this.image_ans = image_ans;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
