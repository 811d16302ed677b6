/*
 * Forwards vertical list setup unchanged to the helper of the same name in com.yl.vlibrary.utils.
 */
package com.yl.videocut.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecyclerViewHelper {

    /** A vertical list showing the adapter. */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        com.yl.vlibrary.utils.RecyclerViewHelper.initRecyclerViewV(context, recyclerView, adapter);
    }
}
