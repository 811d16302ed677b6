package com.base.mclibrary.utils.currency;

import android.graphics.Bitmap;

import java.util.List;

public class Utils {

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /** Scales the bitmap down so that its longer side is at most maxSide px. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
