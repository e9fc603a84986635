/*
 * Holds one quiz question as fourteen String fields set one by one. Any field never set stays
 * null, and it also goes through serialization as null. Because the class is Serializable, a list
 * of these can be put in an Intent extra, as ResulteActivity reads it from "array".
 */
package com.pelterel.Model;

import java.io.Serializable;

/**
 * One quiz question as read from get_quiz. It travels in Intent extras, so it is Serializable.
 */
public class Question_model implements Serializable {
    String id;
    String topic_id;
    String topic;
    String que;
    /**
     * The four answer choices, ans1 to ans4, each with a getter and a setter.
     */
    String ans1;
    String ans2;
    String ans3;
    String ans4;
    /**
     * correct_ans has only a setter, while correct_ans_id can also be read back; both travel with
     * the object when it is serialized.
     */
    String correct_ans;
    String correct_ans_id;
    /**
     * The image and video fields hold the strings as received; nothing here checks their form.
     */
    String image_que;
    String image_ans;
    String video_link;
    /**
     * Has only a setter; its value still travels with the object.
     */
    String tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getCorrect_ans_id() {
        return correct_ans_id;
    }

    public void setCorrect_ans_id(String correct_ans_id) {
        this.correct_ans_id = correct_ans_id;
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

    public void setTag(String tag) {
        this.tag = tag;
    }
}
