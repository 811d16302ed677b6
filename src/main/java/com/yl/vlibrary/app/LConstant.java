package com.yl.vlibrary.app;

import android.Manifest;

/**
 * Values shared by the modules: the storage permissions they ask for.
 */
public class LConstant {
    /** When set, a module's entry time is recorded at most every half hour. */
    public static boolean showPermissionEnterDialog = true;
    public static boolean isFirstEnter = true;

    public static String getStoreReadPermission() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String getStoreWritePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** The one permission that reading and writing media files needs. */
    public static String getStorePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
