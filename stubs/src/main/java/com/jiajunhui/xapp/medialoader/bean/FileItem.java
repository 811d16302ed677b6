/*
 * Replacement for the media-loader library's file entry (the library is not served here): name,
 * path, size in bytes, modified time in seconds and the mime type its name implies.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.io.File;
import java.net.URLConnection;

public class FileItem {
    private final String displayName;
    private final String path;
    private final long size;
    private final long modified;
    private final String mime;

    public FileItem(File file) {
        displayName = file.getName();
        path = file.getAbsolutePath();
        size = file.length();
        modified = file.lastModified() / 1000;
        mime = URLConnection.guessContentTypeFromName(file.getName());
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getModified() {
        return modified;
    }

    public String getMime() {
        return mime;
    }
}
