package com.yl.videocut.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.yl.vlibrary.utils.VLibFileUtil;

import java.io.File;
import java.util.List;

public class CutFileUtil {
    /** Work folders by number: 0 video works, 1 audio works. */
    private static final String[] FOLDERS = {"Video", "Audio"};

    public static String getAppNamePath(Context context, int folder) {
        return VLibFileUtil.getAppNamePath(context, FOLDERS[folder]);
    }

    /** Tells the media store about a new file. */
    public static void sendBroadcastFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Has the media scanner read a new audio or video file, so players list it with its tags. */
    public static void sendBroadcastFileMp3(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Renames the file within its folder. */
    public static void rename(File file, String newName) {
        file.renameTo(new File(file.getParentFile(), newName));
    }

    /** Adds to acc the paths of the files, in folders too, whose extension is one of exts. */
    public static List<String> getFileName(File[] files, List<String> exts, List<String> acc) {
        if (files == null) {
            return acc;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFileName(file.listFiles(), exts, acc);
            } else if (exts.contains(file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase())) {
                acc.add(file.getAbsolutePath());
            }
        }
        return acc;
    }

    /** Adds to acc the paths of the files, in folders too, whose name ends with one of the "_"-joined endings. */
    public static List<String> getFileName(File[] files, String filter, List<String> acc) {
        if (files == null) {
            return acc;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFileName(file.listFiles(), filter, acc);
            } else {
                for (String ending : filter.split("_")) {
                    if (file.getName().toLowerCase().endsWith(ending)) {
                        acc.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return acc;
    }

    public static void deleteFolderFile(Context context, String path, boolean deleteThisPath) {
        VLibFileUtil.deleteFolderFile(path, deleteThisPath);
    }
}
