package com.base.mclibrary.utils.currency;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    /** A size from the config, given in sp, in px for this screen. */
    public static float getPxWithPcSp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}
