/*
 * Holds one notice as five Strings, each with a getter and a setter, all null until set.
 */
package com.pelterel.Model;

/**
 * A notice of the user's institute.
 */
public class Notification_model {
    String id;
    String image;
    /**
     * The notice text itself, separate from the longer detail field below.
     */
    String notification;
    String created;
    /**
     * The full text, kept apart from the short notification line.
     */
    String detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
