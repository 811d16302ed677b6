package com.yl.videocut.works.bean;

import java.io.File;

/** A video work: its file, and a type tag ("no_ad" for the works list). */
public class VideoInfo {
    private String type;
    private String path;

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file's name. */
    public String getDisplayName() {
        return new File(path).getName();
    }
}
