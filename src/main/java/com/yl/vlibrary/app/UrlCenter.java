package com.yl.vlibrary.app;

/** Server addresses; the app sets them from its config when it starts. */
public class UrlCenter {
    /** The OCR upload; by default a server on this machine. */
    public static String ORCUPLOAD = "http://127.0.0.1:8765/ocr";
}
