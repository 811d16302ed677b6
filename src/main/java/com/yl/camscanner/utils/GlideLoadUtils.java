/*
 * Shows a drawable in an ImageView through Glide, whose request is tied to the lifecycle of the
 * given context.
 */
package com.yl.camscanner.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoadUtils {

    public static void loadResource(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }
}
