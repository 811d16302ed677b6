package com.yl.frame.app;

import android.app.Application;

import com.yl.vlibrary.app.LApp;

/**
 * The app's Application: sets up LApp and starts the modules the app holds.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LApp.init(this);
        new com.yl.bookedit.MyApplication().onCreate(this);
    }
}
