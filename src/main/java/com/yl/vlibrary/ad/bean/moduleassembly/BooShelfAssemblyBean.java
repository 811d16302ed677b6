package com.yl.vlibrary.ad.bean.moduleassembly;

/**
 * A view assembly of a config page: the view class to build, its paddings and background.
 */
public class BooShelfAssemblyBean {
    private String viewClass;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private String background = "#FFFFFF";

    public String getViewClass() {
        return viewClass;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public String getBackground() {
        return background;
    }
}
