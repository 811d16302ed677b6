/*
 * Takes an audio file's name, absolute path, length and last-modified time once, at construction.
 * It also carries a mutable checked flag and type for the choose-audio screens. Being
 * Serializable, it can travel in an Intent extra. The stored values do not follow later changes to
 * the file.
 */
package com.yl.videocut.utils.music;

import java.io.File;
import java.io.Serializable;

/** An audio file on storage, with its selection state in the choose-audio screens. */
public class CutAudioBean implements Serializable {
    private String type;
    private final String fileName;
    private final String path;
    private final long size;
    /** Last modified, in milliseconds. */
    private final long lTime;
    private boolean checked;

    public CutAudioBean(File file) {
        fileName = file.getName();
        path = file.getAbsolutePath();
        // File.length() gives 0 for a missing file, so a bean can still be built for a file that
        // is gone.
        size = file.length();
        lTime = file.lastModified();
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getlTime() {
        return lTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
