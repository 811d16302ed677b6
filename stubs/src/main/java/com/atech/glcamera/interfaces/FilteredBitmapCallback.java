/*
 * Stand-in for the camera library's picture callback (a camera device is not rebuilt here).
 */
package com.atech.glcamera.interfaces;

import android.graphics.Bitmap;

public interface FilteredBitmapCallback {
    void onData(Bitmap bitmap);
}
