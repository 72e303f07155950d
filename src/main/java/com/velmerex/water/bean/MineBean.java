/*
 * Profile menu row with an int image id and a title, both fixed at construction.
 */
package com.velmerex.water.bean;

public class MineBean {

    private int img;
    private String title;

    public MineBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
