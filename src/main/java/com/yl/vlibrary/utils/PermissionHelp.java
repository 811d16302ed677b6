package com.yl.vlibrary.utils;

/** Whether the permission request a view started has finished. */
public class PermissionHelp {
    public static boolean requestFinish = true;

    public static void setRequestFinish(boolean finish) {
        requestFinish = finish;
    }
}
