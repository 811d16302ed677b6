/*
 * Copies the fields of a media-loader FileItem into one entry of the recent-files list, and every
 * entry reports the plain-file item type. The name, path, size and modified time are fixed at
 * construction, and the mime type is the only value that can be replaced later.
 */
package com.yl.filemanager.manager.bean;

import com.jiajunhui.xapp.medialoader.bean.FileItem;

/** A file of the recent-files list. */
public class FileInfo {
    /** Item type of a plain file. */
    public static final int TYPE_FILE = 2;

    private final String displayName;
    private final String path;
    private final long size;
    private final long modified;
    /**
     * Left non-final because it is the only field setMime can change after construction.
     */
    private String mime;

    public FileInfo(FileItem item) {
        displayName = item.getDisplayName();
        path = item.getPath();
        size = item.getSize();
        modified = item.getModified();
        mime = item.getMime();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always TYPE_FILE, whatever the file's mime type.
     */
    public int getItemType() {
        return TYPE_FILE;
    }

    public long getSize() {
        return size;
    }

    /** Seconds since the epoch. */
    public long getModified() {
        return modified;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
