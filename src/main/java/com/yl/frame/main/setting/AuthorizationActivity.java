/*
 * Lists the permissions that the app's own package declares, shows whether each is granted, and
 * acts on a tap: it requests a missing permission, or opens the system settings page of the app
 * for one already granted. onCreate fills the permissions list once and sets up the click handler.
 * refresh rebuilds the rows from that list. It runs on every onResume and after every permission
 * result, so row n always stands for permissions.get(n).
 */
package com.yl.frame.main.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app asks for, each with its state. A tap asks for a missing one, or opens
 * the app's settings page for one already granted.
 */
public class AuthorizationActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate in manifest order; refresh adds rows in the same order, which keeps
     * list positions and indexes here in step.
     */
    private final List<String> permissions = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("权限管理");
        try {
            // If the package lookup throws, this list stays empty and the screen shows no rows.
            String[] requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                for (String permission : requested) {
                    permissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ListView list = new ListView(this);
        // Starts empty; rows are added by refresh, which first runs in onResume after onCreate.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String permission = permissions.get(position);
            if (granted(permission)) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            } else {
                // Request code 1 is never checked in onRequestPermissionsResult; any result just
                // triggers a refresh.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        });
        setContentView(list);
    }

    /** The states are read anew each time the screen comes back, e.g. from the app's settings page. */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void refresh() {
        adapter.clear();
        for (String permission : permissions) {
            // Shows only the part after the last dot, e.g. "android.permission.CAMERA" becomes
            // "CAMERA  已授权"; a name with no dot is shown whole, since lastIndexOf gives -1 and
            // substring(0) follows.
            adapter.add(permission.substring(permission.lastIndexOf('.') + 1) + (granted(permission) ? "  已授权" : "  未授权"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refresh();
    }
}
