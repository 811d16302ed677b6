package com.yl.camscanner.edge.a;

import android.content.Intent;

import com.yl.vlibrary.ad.Ad_Screen_Utils;

/**
 * The camera OCR screen. Extras: type (null for the camera, "2word", "PHOTO2TEXT" with path,
 * "PDF2TEXT" or "PDF2WORD" with pages in Constant.bitmaps). The recognised text of a batch is
 * the result, extra "result".
 */
public class Activity_Camera extends Activity_Camera_Ui {

    @Override
    public void returnResult(String string) {
        setResult(RESULT_OK, new Intent().putExtra("result", string));
    }

    @Override
    protected void onFinish(String type) {
        finish();
    }

    @Override
    protected void showScreenAd() {
        new Ad_Screen_Utils().init(this);
    }
}
