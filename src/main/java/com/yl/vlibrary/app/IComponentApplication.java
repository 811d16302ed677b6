package com.yl.vlibrary.app;

import android.app.Application;

/**
 * A module's start-up hook: the app's Application calls onCreate on each module it holds.
 */
public interface IComponentApplication {
    void onCreate(Application application);
}
