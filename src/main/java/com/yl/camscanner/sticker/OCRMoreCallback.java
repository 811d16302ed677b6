package com.yl.camscanner.sticker;

/** The text of all pages joined in order, or a failure. */
public interface OCRMoreCallback {
    void success(String text);

    void failed();
}
