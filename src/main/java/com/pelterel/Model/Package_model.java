/*
 * Holds one get_package row as eight Strings with getters and setters. PackageActivity fills every
 * field from the row key of the same name.
 */
package com.pelterel.Model;

/**
 * A package on sale; package_buy is "1" when the user has it paid.
 */
public class Package_model {
    String id;
    String package_name;
    String category;
    /**
     * Prices stay the strings received; nothing here parses them as numbers, so formatting or
     * arithmetic happens wherever they are shown.
     */
    String offer_price;
    String mrp_price;
    String image;
    String description;
    /**
     * Compared as text: "1" marks paid, per the class comment.
     */
    String package_buy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getMrp_price() {
        return mrp_price;
    }

    public void setMrp_price(String mrp_price) {
        this.mrp_price = mrp_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackage_buy() {
        return package_buy;
    }

    public void setPackage_buy(String package_buy) {
        this.package_buy = package_buy;
    }
}
