package com.yl.camscanner.app;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Pages handed to the camera screen: PDF pages to recognise, and the last cropped picture. */
public class Constant {
    /** Filled by the caller before the camera screen starts with type PDF2TEXT or PDF2WORD. */
    public static List<Bitmap> bitmaps = new ArrayList<>();
    public static Bitmap bitmap;
}
