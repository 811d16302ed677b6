/*
 * Drives the launch through chained callbacks: consent dialog, checkLock, showAd, then openHome,
 * and each step starts only from the one before it. The first-run flag and the lock code both live
 * in the shell's SharedPreferences, which are read into prefs once. Cancelling the consent dialog
 * or choosing exit at the lock closes the screen and goes no further.
 */
package com.yl.frame.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;
import com.yl.frame.app.Constant;
import com.yl.frame.main.custom.AuthorizationDialog;
import com.yl.frame.main.setting.SoftWareLockManagerActivity;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

/**
 * The launcher screen: first-run consent, then the app lock when one is set, then the screen ad
 * when REQUEST_AD_SWITCH is on, then the home page.
 */
public class SplashActivity extends AppCompatActivity {
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        prefs = getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE);
        // The flag is written only after consent is given, so every launch shows the dialog until
        // then.
        if (prefs.getBoolean("open_no_first", false)) {
            checkLock();
        } else {
            AuthorizationDialog dialog = new AuthorizationDialog(this, "agreement", () -> {
                prefs.edit().putBoolean("open_no_first", true).apply();
                checkLock();
            });
            dialog.setOnCancelListener(d -> finish());
            dialog.show();
        }
    }

    private void checkLock() {
        // A null stored value means no lock is set, so launch moves straight to the ad step.
        String lock = prefs.getString(SoftWareLockManagerActivity.KEY_LOCK, null);
        if (lock == null) {
            showAd();
            return;
        }
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle("请输入软件锁密码")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Compared as exact strings, so a lock of "0123" needs the leading zero typed.
                    if (lock.equals(input.getText().toString())) {
                        showAd();
                    } else {
                        Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
                        // A wrong code opens a fresh dialog, so entry repeats until the code
                        // matches or the user exits.
                        checkLock();
                    }
                })
                .setNegativeButton("退出", (dialog, which) -> finish())
                .show();
    }

    private void showAd() {
        if (Constant.REQUEST_AD_SWITCH) {
            // The home page opens only from the callback given to the ad utility, not right after
            // this line.
            new Ad_Screen_Utils(this, true, isSingle -> openHome());
        } else {
            openHome();
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, TemplateActivity.class);
        intent.putExtra("pageId", Constant.config.homePageId);
        startActivity(intent);
        // Finished so that going back from the home page does not return to the splash.
        finish();
    }
}
