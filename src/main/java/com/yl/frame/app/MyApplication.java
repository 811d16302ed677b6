package com.yl.frame.app;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yl.frame.bean.AppConfig;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.app.UrlCenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's Application: sets up LApp, reads assets/config.json into Constant and starts the
 * modules the app holds.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LApp.init(this);
        try (Reader reader = new InputStreamReader(getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            Constant.config = new Gson().fromJson(reader, AppConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.json cannot be read", e);
        }
        Constant.incloudModule = Constant.config.incloudModule;
        Constant.REQUEST_AD_SWITCH = Constant.config.requestAdSwitch;
        // The system property ocr.url points the OCR upload at another server on this machine.
        UrlCenter.ORCUPLOAD = System.getProperty("ocr.url", Constant.config.ocrUrl);
        new com.yl.bookedit.MyApplication().onCreate(this);
    }

    /** Shows the picture at this path under assets/; a missing file leaves the view as it is. */
    public static void setAssetImage(Context context, String pic, ImageView imageView) {
        try (InputStream in = context.getAssets().open(pic)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
