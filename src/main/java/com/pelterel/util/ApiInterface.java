/*
 * Declares the app's backend requests for Retrofit, which supplies the implementation. Each method
 * returns a Call that sends nothing until it is executed or enqueued. The reply body becomes a
 * Register_model, or a Qus_all_model for the question upload. Every form field is a String, so
 * callers turn counts and ids into text first.
 */
package com.pelterel.util;

import com.pelterel.Model.Qus_all_model;
import com.pelterel.Model.Register_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend calls made through Retrofit. Each one posts its form fields to Login.php, with
 * request_for telling the backend what is asked.
 */
public interface ApiInterface {

    /**
     * Sends the mobile number and password as typed; EntryTest shows that the user's details get
     * stored only when they match.
     */
    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getLogin(@Field("request_for") String request_for, @Field("mobile") String mobile,
                                  @Field("password") String password);

    /**
     * The scores go as text. For an institute quiz, comman_id carries the institute code, which
     * InstituteTest reads back as NA101.
     */
    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getReport(@Field("request_for") String request_for, @Field("user_id") String user_id,
                                   @Field("comman_id") String comman_id, @Field("question_id") String question_id,
                                   @Field("total_question") String total_question, @Field("correct_answer") String correct_answer,
                                   @Field("wrong_ans") String wrong_ans, @Field("not_attend") String not_attend,
                                   @Field("time") String time);

    // A JSON body can't go with form fields, so request_for is in the address.
    @POST("Login.php?request_for=insert_question")
    Call<Qus_all_model> getQuestionAll(@Body List<Qus_all_model> data);

    /**
     * Sent when a notice is opened; InformationTest shows the backend then holds one seen record
     * with this user_id and notification_id.
     */
    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getCurrent_Notification(@Field("request_for") String request_for, @Field("user_id") String user_id,
                                                 @Field("instituteid") String instituteid,
                                                 @Field("notification_id") String notification_id);

    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getContactUs(@Field("request_for") String request_for);

    /**
     * Sends no user id, only the profile values and instituteid.
     */
    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getUpdateProfile(@Field("request_for") String request_for, @Field("name") String name,
                                          @Field("mobile") String mobile, @Field("password") String password,
                                          @Field("email") String email, @Field("image") String image,
                                          @Field("instituteid") String instituteid);

    /**
     * PackageTest shows the resulting order is stored unpaid, so this call alone unlocks nothing.
     */
    @FormUrlEncoded
    @POST("Login.php")
    Call<Register_model> getActivePackage(@Field("request_for") String request_for, @Field("id") String id,
                                          @Field("user_id") String user_id, @Field("price") String price);
}
