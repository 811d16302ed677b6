/*
 * Replacement for the media-loader library (the library is not served here): loadFiles walks the
 * external storage tree on the calling thread and reports every file it finds.
 */
package com.jiajunhui.xapp.medialoader;

import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.jiajunhui.xapp.medialoader.bean.FileItem;
import com.jiajunhui.xapp.medialoader.bean.FileResult;
import com.jiajunhui.xapp.medialoader.callback.OnFileLoaderCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLoader {
    private static final MediaLoader LOADER = new MediaLoader();

    public static MediaLoader getLoader() {
        return LOADER;
    }

    public void loadFiles(FragmentActivity activity, OnFileLoaderCallBack callBack) {
        List<FileItem> items = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), items);
        callBack.onResult(new FileResult(items));
    }

    private static void walk(File dir, List<FileItem> items) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, items);
            } else {
                items.add(new FileItem(child));
            }
        }
    }
}
