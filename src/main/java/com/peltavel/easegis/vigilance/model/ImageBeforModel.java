/*
 * Holds three image strings and pilar_no as mutable strings with no checks; the constructor sets
 * all four in parameter order.
 */
package com.peltavel.easegis.vigilance.model;

public class ImageBeforModel {

    /**
     * Package-private fields, so same-package code can bypass the setters; null passes through
     * unchanged.
     */
    String image_one, image_second, image_third, pilar_no;

    public ImageBeforModel(String image_one, String image_second, String image_third, String pilar_no) {
        this.image_one = image_one;
        this.image_second = image_second;
        this.image_third = image_third;
        this.pilar_no = pilar_no;
    }


    public String getImage_one() {
        return image_one;
    }

    public void setImage_one(String image_one) {
        this.image_one = image_one;
    }

    public String getImage_second() {
        return image_second;
    }

    public void setImage_second(String image_second) {
        this.image_second = image_second;
    }

    public String getImage_third() {
        return image_third;
    }

    public void setImage_third(String image_third) {
        this.image_third = image_third;
    }

    public String getPilar_no() {
        return pilar_no;
    }

    public void setPilar_no(String pilar_no) {
        this.pilar_no = pilar_no;
    }
}
