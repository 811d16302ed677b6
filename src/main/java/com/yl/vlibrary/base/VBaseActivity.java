package com.yl.vlibrary.base;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The library's base screen: setContentView(intiLayout()), then initView() and initData(); and a
 * permission request that reports onPermissionsResult when granted, onPermissionRefuse when not.
 */
public abstract class VBaseActivity extends AppCompatActivity {

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        initView();
        initData();
    }

    /**
     * Reports at once when every permission is held. Otherwise, with showTip the message is shown
     * first and the system request follows on 确定; cancelling refuses. mustGrant is kept for callers
     * that ask again after a refusal.
     */
    public void requestPermission(String[] permissions, int requestCode, boolean showTip, boolean mustGrant, String message) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsResult(requestCode);
        } else if (showTip) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, requestCode))
                    .setNegativeButton("取消", (dialog, which) -> onPermissionRefuse(requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsResult(requestCode);
        } else {
            onPermissionRefuse(requestCode);
        }
    }

    protected void onPermissionsResult(int requestCode) {
    }

    public void onPermissionRefuse(int requestCode) {
    }
}
