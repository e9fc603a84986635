/*
 * Plain holder for one topic's settings: id, name, time limit, premium flag, marks, passing marks
 * and question count, all as strings. It does no conversion or checks, so callers parse the
 * numeric values, and every getter returns null before its setter runs.
 */
package com.pelterel.Model;

public class Topic_model {
    String id;
    String topic;
    String total_minutes;
    String is_premium;
    String total_marks;
    String passing_matks;
    /**
     * The question count is a String, so it must be parsed before it can be compared or added.
     */
    String total_que;

    public String getTotal_que() {
        return total_que;
    }

    public void setTotal_que(String total_que) {
        this.total_que = total_que;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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
}
