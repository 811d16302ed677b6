/*
 * Asks for one runtime permission through the activity that LApp tracks. When the permission is
 * already held, it grants at once. Otherwise a tip dialog comes before the system prompt, which a
 * view-less RequestFragment starts and answers. When there is no top activity, or it is not a
 * FragmentActivity, the callback is denied without asking.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yl.vlibrary.app.LApp;

/**
 * Asks for one runtime permission on the top activity: granted at once when it is held, otherwise
 * the tip is shown first and the system request follows when the person agrees.
 */
public class PermissionManager {

    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(String permission, String tip, PermissionCallBack callBack) {
        Activity activity = LApp.getActivityTop();
        if (activity == null) {
            callBack.onDenied();
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onGranted();
            return;
        }
        // The request needs the support fragment manager, so a plain Activity is denied here.
        if (!(activity instanceof FragmentActivity)) {
            callBack.onDenied();
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(tip)
                .setPositiveButton("去授权", (dialog, which) -> {
                    RequestFragment fragment = new RequestFragment();
                    fragment.permission = permission;
                    fragment.callBack = callBack;
                    // commitNow attaches the fragment synchronously, so requestPermissions on the
                    // next line runs on an added fragment.
                    fragmentActivity.getSupportFragmentManager().beginTransaction()
                            .add(fragment, "permission_request").commitNow();
                    // Request code 1 is fixed; each request gets its own fragment and callback, so
                    // the code does not have to tell requests apart.
                    fragment.requestPermissions(new String[]{permission}, 1);
                })
                .setNegativeButton("取消", (dialog, which) -> callBack.onDenied())
                .show();
    }

    /** A view-less fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        String permission;
        PermissionCallBack callBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before reporting; commitAllowingStateLoss lets the
            // removal go through even after the activity has saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
        }
    }
}
