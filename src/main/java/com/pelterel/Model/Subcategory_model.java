/*
 * Plain holder for a category record: a success flag, an id, a category name and four further ids,
 * all kept as strings. It does no parsing or validation, and each getter returns null until its
 * setter is called.
 */
package com.pelterel.Model;

public class Subcategory_model {
    /**
     * Kept as text like the other fields; nothing in this class interprets it.
     */
    String success;
    String id;
    String category;
    String cat1_id;
    String cat2_id;
    String cat3_id;
    String cat4_id;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCat1_id() {
        return cat1_id;
    }

    public void setCat1_id(String cat1_id) {
        this.cat1_id = cat1_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat2_id() {
        return cat2_id;
    }

    public void setCat2_id(String cat2_id) {
        this.cat2_id = cat2_id;
    }

    public String getCat3_id() {
        return cat3_id;
    }

    public void setCat3_id(String cat3_id) {
        this.cat3_id = cat3_id;
    }

    public String getCat4_id() {
        return cat4_id;
    }

    public void setCat4_id(String cat4_id) {
        this.cat4_id = cat4_id;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
