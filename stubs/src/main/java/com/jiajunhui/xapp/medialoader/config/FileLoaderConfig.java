/*
 * Replacement for the media-loader library's file kinds (the library is not served here).
 */
package com.jiajunhui.xapp.medialoader.config;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed lists of document mime types and of archive and package file extensions.
 */
public class FileLoaderConfig {
    public static final List<String> documentMIME = Arrays.asList("text/plain", "application/pdf",
            "application/msword", "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    public static final List<String> zipExtension = Arrays.asList(".zip", ".rar", ".7z", ".tar", ".gz");
    public static final List<String> apkExtension = Arrays.asList(".apk");
}
