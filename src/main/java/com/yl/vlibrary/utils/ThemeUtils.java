package com.yl.vlibrary.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ThemeUtils {

    /** Tints an icon with the theme colour. */
    public static void RenderIcon(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Shows a picture in its own colours. */
    public static void clearFilter(ImageView imageView) {
        imageView.clearColorFilter();
    }
}
