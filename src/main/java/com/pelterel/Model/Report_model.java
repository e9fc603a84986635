/*
 * Holds one report row as strings read straight from the server's JSON by the report fragments,
 * where each setter is filled from the key that matches its suffix. Counts, marks and minutes are
 * kept as text, and nothing here parses or checks them. Every getter returns null until the
 * matching setter has been called.
 */
package com.pelterel.Model;

public class Report_model{
    /**
     * id and inst_id are copied from the JSON keys "id" and "inst_id" of each numbered entry.
     */
    String id;
    String inst_id;
    String topic_name;
    /**
     * The question counts are text such as "10", so callers must parse them before doing any
     * arithmetic.
     */
    String total_no_question;
    String total_current_ans;
    String total_wrong_ans;
    String not_attend_question;
    String total_marks;
    /**
     * Spelled the same as the JSON key "passing_matks", from which the fragments fill it.
     */
    String passing_matks;
    String total_minutes;
    String is_premium;
    /**
     * is_premium and exam_status stay as whatever text the server sent; no value is mapped to a
     * boolean or enum here.
     */
    String exam_status;
    String time;
    /**
     * Like time, kept as the server's text with no date parsing.
     */
    String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInst_id() {
        return inst_id;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTotal_no_question() {
        return total_no_question;
    }

    public void setTotal_no_question(String total_no_question) {
        this.total_no_question = total_no_question;
    }

    public String getTotal_current_ans() {
        return total_current_ans;
    }

    public void setTotal_current_ans(String total_current_ans) {
        this.total_current_ans = total_current_ans;
    }

    public String getTotal_wrong_ans() {
        return total_wrong_ans;
    }

    public void setTotal_wrong_ans(String total_wrong_ans) {
        this.total_wrong_ans = total_wrong_ans;
    }

    public String getNot_attend_question() {
        return not_attend_question;
    }

    public void setNot_attend_question(String not_attend_question) {
        this.not_attend_question = not_attend_question;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getPassing_matks() {
        return passing_matks;
    }

    public void setPassing_matks(String passing_matks) {
        this.passing_matks = passing_matks;
    }

    public String getTotal_minutes() {
        return total_minutes;
    }

    public void setTotal_minutes(String total_minutes) {
        this.total_minutes = total_minutes;
    }

    public String getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(String is_premium) {
        this.is_premium = is_premium;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
