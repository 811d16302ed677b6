/*
 * Keeps the Application given to init and tracks the latest created or resumed activity through
 * lifecycle callbacks, so static getters serve callers without a context. init must run before
 * either getter; until then both return null.
 */
package com.yl.vlibrary.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the application context and the activity that is on top, for code that has neither at hand.
 */
public class LApp {
    private static Application context;
    private static Activity activityTop;

    public static void init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityTop = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityTop = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so finishing a lower
                // activity leaves the top in place. After the top is destroyed, getActivityTop
                // returns null until another activity is created or resumed.
                if (activityTop == activity) {
                    activityTop = null;
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getActivityTop() {
        return activityTop;
    }
}
