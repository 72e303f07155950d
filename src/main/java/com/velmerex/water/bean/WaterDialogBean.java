/*
 * Row of a selection dialog. The title is fixed, and the selected flag is the only value that can
 * change after construction.
 */
package com.velmerex.water.bean;

public class WaterDialogBean {

    private String title;
    private boolean select;

    public WaterDialogBean(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
