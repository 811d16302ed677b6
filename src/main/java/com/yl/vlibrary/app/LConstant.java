package com.yl.vlibrary.app;

import android.Manifest;

/**
 * Values shared by the modules: the storage permissions they ask for.
 */
public class LConstant {

    public static String getStoreReadPermission() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
