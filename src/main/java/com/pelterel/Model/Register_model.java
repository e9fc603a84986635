/*
 * Holds a backend reply that Gson fills by matching JSON keys to its nine String fields. There are
 * no setters, and a key missing from the reply leaves its field null. Intro_Activity needs success
 * to be "1" and then copies uid through instituteid into preferences.
 */
package com.pelterel.Model;

/**
 * A flat reply of the backend, read by Gson: the field names are the JSON keys.
 */
public class Register_model {
    String success;
    String uid;
    String name;
    String email;
    String mo_no;
    String image;
    String instituteid;
    String description;
    String inst_logo;

    public String getSuccess() {
        return success;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMo_no() {
        return mo_no;
    }

    public String getImage() {
        return image;
    }

    public String getInstituteid() {
        return instituteid;
    }

    public String getDescription() {
        return description;
    }

    public String getInst_logo() {
        return inst_logo;
    }
}
