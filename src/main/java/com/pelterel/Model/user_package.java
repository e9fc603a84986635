package com.pelterel.Model;

/**
 * A package the user has paid, by the category name it unlocks.
 */
public class user_package {
    String id;
    String category_name;

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
