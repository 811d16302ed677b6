package com.yl.vlibrary.view;

import android.content.Context;

public class ScreenUtils {
    /** Config sizes are given for a screen 750 units wide. */
    private static final int DESIGN_WIDTH = 750;

    public static int getPxWithPcScale(Context context, int value) {
        return value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
