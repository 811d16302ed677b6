package com.yl.vlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class VLibFileUtil {
    /** The app's own folder on external storage; works of each kind go in a sub-folder. */
    private static final String ROOT = "YLApp";

    /** The sub-folder's path, created when missing. */
    public static String getAppNamePath(Context context, String subFolder) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a folder's contents; the folder itself too when deleteThisPath is set. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
