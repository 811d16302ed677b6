package com.yl.camscanner.sticker;

/** The text recognised in one picture, or why it failed. */
public interface OCRCallBack {
    void success(String text);

    void error(String msg);
}
