/*
 * Serializable holder for one picked media item: its path, name, date, duration, checked flag, an
 * output path, and a rectangle given by start and end coordinates. Values pass through plain
 * getters and setters, or through direct access for the public fields, and none of them is
 * checked.
 */
package com.yl.videocut.scanner.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CheckedPhotoBean implements Serializable {
    private boolean _check;
    private String _path;
    private String _date;
    private String _name;
    private String duration;
    /**
     * Starts as an empty string rather than null, so it can be read before any set.
     */
    private String cutPath="";

    /**
     * Corner coordinates are set and read directly. toString prints only these four values.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public Bitmap bitmap;

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_path() {
        return _path;
    }

    public void set_path(String _path) {
        this._path = _path;
    }

    public boolean is_check() {
        return _check;
    }

    public void set_check(boolean _check) {
        this._check = _check;
    }

    @Override
    public String toString() {
        return "CheckedPhotoBean{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                '}';
    }
}
