/*
 * Holds one first-level category as three Strings, each with a getter and a setter, all null until
 * set.
 */
package com.pelterel.Model;

/**
 * A first-level category with its image.
 */
public class Catgeory_model {
    String id;
    String category;
    /**
     * The picture the first level passes on to Category2_Activity as "cat_img".
     */
    String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
