/*
 * Replacement for the media-loader library's file callback (the library is not served here).
 */
package com.jiajunhui.xapp.medialoader.callback;

import com.jiajunhui.xapp.medialoader.bean.FileResult;

public abstract class OnFileLoaderCallBack {
    public abstract void onResult(FileResult result);
}
