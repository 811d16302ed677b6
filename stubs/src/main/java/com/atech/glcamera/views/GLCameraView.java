/*
 * Stand-in for the camera library's preview view (a camera device is not rebuilt here): a plain
 * view whose "picture" is its own frame, drawn into a bitmap; switchCamera only records the id.
 */
package com.atech.glcamera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.atech.glcamera.interfaces.FilteredBitmapCallback;

public class GLCameraView extends View {
    private int cameraId;

    public GLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public void takePicture(FilteredBitmapCallback callback) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(frame));
        callback.onData(frame);
    }
}
