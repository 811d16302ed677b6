/*
 * Fills a list with icon labels, and on a tap enables the component at the same index of ALIASES
 * and disables every other one. After each tap exactly one alias is enabled. ALIASES and LABELS
 * are parallel arrays: list position n stands for LABELS[n] and ALIASES[n].
 */
package com.yl.frame.main.setting;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Switches the launcher icon: each icon is an activity-alias of SplashActivity in the manifest;
 * a tap enables the chosen alias and disables the others.
 */
public class IconDisguiseInfoActivity extends AppCompatActivity {
    /**
     * Package-private; must keep the same length and order as LABELS, or a tap would switch a
     * different alias than its label says.
     */
    static final String[] ALIASES = {"com.yl.frame.main.DefaultIcon", "com.yl.frame.main.NoteIcon"};
    private static final String[] LABELS = {"默认图标", "记事本图标"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更换图标");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LABELS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            PackageManager pm = getPackageManager();
            for (int i = 0; i < ALIASES.length; i++) {
                // DONT_KILL_APP keeps the app's process running while the component states change.
                pm.setComponentEnabledSetting(new ComponentName(this, ALIASES[i]),
                        i == position ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
            Toast.makeText(this, "已切换为" + LABELS[position], Toast.LENGTH_SHORT).show();
        });
        setContentView(list);
    }
}
