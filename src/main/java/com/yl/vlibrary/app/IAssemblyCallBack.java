package com.yl.vlibrary.app;

import android.content.Context;

/** A module's own action that a page item runs when tapped. */
public interface IAssemblyCallBack {
    void startClickRun(Context context);
}
