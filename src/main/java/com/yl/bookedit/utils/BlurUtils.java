/*
 * Returns a blurred copy of a bitmap made with RenderScript's built-in Gaussian blur, leaving the
 * source bitmap unchanged.
 */
package com.yl.bookedit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    /**
     * 毛玻璃效果处理（RenderScript实现）
     */
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, float blurRadius) {
        // Each call makes its own RenderScript context and destroys it before returning.
        RenderScript rs = RenderScript.create(context);
        // A new bitmap of the same size: createBitmap(source) may hand back the source itself.
        Bitmap outputBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Allocation input = Allocation.createFromBitmap(rs, sourceBitmap);
        Allocation output = Allocation.createFromBitmap(rs, outputBitmap);
        // U8_4 means four unsigned bytes per pixel, which fits ARGB_8888 bitmaps; a radius outside
        // the range noted below makes setRadius throw.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(blurRadius); // 模糊半径 (0-25)
        blur.setInput(input);
        blur.forEach(output);
        // forEach writes the blurred pixels into the output allocation, and copyTo moves them back
        // into outputBitmap.
        output.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }
}
