/*
 * Walks the external storage tree from its root and collects every non-empty file ending in
 * ".mp3", in any case, as a CutAudioBean. All callers share one instance, but scanMusic builds a
 * new result list on each call.
 */
package com.yl.videocut.utils.music;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds the mp3 files on external storage. */
public class FileMusicScanManager {
    private static final FileMusicScanManager INSTANCE = new FileMusicScanManager();

    public static FileMusicScanManager getInstance() {
        return INSTANCE;
    }

    /** Walks the whole external storage tree; call it off the UI thread. */
    public List<CutAudioBean> scanMusic(Context context) {
        List<CutAudioBean> found = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), found);
        return found;
    }

    private static void walk(File dir, List<CutAudioBean> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder it cannot read, which quietly ends that branch of the
        // walk.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, found);
            } else if (child.getName().toLowerCase().endsWith(".mp3") && child.length() > 0) {
                found.add(new CutAudioBean(child));
            }
        }
    }
}
