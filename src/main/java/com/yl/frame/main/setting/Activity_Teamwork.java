/*
 * Shows the contact string from the loaded config and copies that same string to the clipboard on
 * a tap, confirming with a toast. The layout must supply tv_contact and tv_copy.
 */
package com.yl.frame.main.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;
import com.yl.frame.app.Constant;

/**
 * Cooperation: the contact from the config, with a button that copies it.
 */
public class Activity_Teamwork extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamwork);
        setTitle("商务合作");
        ((TextView) findViewById(R.id.tv_contact)).setText(Constant.config.contact);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copied as a plain-text clip labelled contact, which replaces the current primary
            // clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("contact", Constant.config.contact));
            Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
        });
    }
}
