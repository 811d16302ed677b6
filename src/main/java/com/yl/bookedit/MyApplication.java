/*
 * Startup hook called through IComponentApplication with the host Application: it creates the
 * shared DataManager for that context, then seeds the preset novels.
 */
package com.yl.bookedit;

import android.app.Application;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.utils.PresetNovelInitializer;
import com.yl.vlibrary.app.IComponentApplication;

public class MyApplication implements IComponentApplication {
    private DataManager dataManager;

    @Override
    public void onCreate(Application application) {
        // 初始化DataManager实例
        dataManager = DataManager.getInstance(application);
        
        // 初始化预设小说
        PresetNovelInitializer.initializePresetNovels(application);
    }
}
