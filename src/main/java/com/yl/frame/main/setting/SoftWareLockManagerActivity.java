/*
 * Stores a four-digit lock code under KEY_LOCK in the preferences file Constant.SP_NAME and lets
 * the user set, change or clear it. Both buttons check the typed old code through
 * currentCodeMatches, which passes whenever no code is stored. After each change, refresh redraws
 * the state label, hides the old-code field while no code exists and empties both inputs, so every
 * action starts from blank fields.
 */
package com.yl.frame.main.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;
import com.yl.frame.app.Constant;

/**
 * The app lock: a 4-digit code that the splash screen asks for. Setting it the first time needs
 * only the new code; changing or clearing it needs the current one.
 */
public class SoftWareLockManagerActivity extends AppCompatActivity {
    /**
     * Preference key of the stored code; when the key is absent, no lock is set.
     */
    public static final String KEY_LOCK = "app_lock";
    private SharedPreferences prefs;
    private EditText oldCode;
    private EditText newCode;
    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_lock);
        setTitle("软件锁");
        prefs = getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE);
        state = findViewById(R.id.tv_state);
        oldCode = findViewById(R.id.et_old);
        newCode = findViewById(R.id.et_new);
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String code = newCode.getText().toString();
            if (!currentCodeMatches()) {
                Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
            } else if (!code.matches("\\d{4}")) {
                Toast.makeText(this, "请输入4位数字密码", Toast.LENGTH_SHORT).show();
            } else {
                prefs.edit().putString(KEY_LOCK, code).apply();
                Toast.makeText(this, "软件锁已设置", Toast.LENGTH_SHORT).show();
                refresh();
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(v -> {
            // Checked before the code match, because with no stored code currentCodeMatches would
            // pass and the removal would silently do nothing.
            if (prefs.getString(KEY_LOCK, null) == null) {
                Toast.makeText(this, "尚未设置软件锁", Toast.LENGTH_SHORT).show();
            } else if (!currentCodeMatches()) {
                Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
            } else {
                prefs.edit().remove(KEY_LOCK).apply();
                Toast.makeText(this, "软件锁已清除", Toast.LENGTH_SHORT).show();
                refresh();
            }
        });
        refresh();
    }

    private boolean currentCodeMatches() {
        String lock = prefs.getString(KEY_LOCK, null);
        // With no stored code any input matches, which is what lets the first set skip the old
        // code.
        return lock == null || lock.equals(oldCode.getText().toString());
    }

    private void refresh() {
        boolean set = prefs.getString(KEY_LOCK, null) != null;
        state.setText(set ? "软件锁：已开启" : "软件锁：未开启");
        // The old-code field appears only once a code exists.
        oldCode.setVisibility(set ? View.VISIBLE : View.GONE);
        oldCode.setText("");
        newCode.setText("");
    }
}
