package com.yl.frame.app;

import com.yl.frame.bean.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, read from assets/config.json when the app starts.
 */
public class Constant {
    /** Names of the modules this app holds; OpenPageUtils opens a module's screens only when listed. */
    public static List<String> incloudModule = new ArrayList<>();
    /** When on, the splash screen asks for the screen ad before the home page. */
    public static boolean REQUEST_AD_SWITCH = false;
    /** The SharedPreferences file of the app shell (first-run consent, app lock). */
    public static String SP_NAME = "yl_frame";
    public static AppConfig config = new AppConfig();
}
