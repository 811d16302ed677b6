package com.yl.bookedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.yl.bookedit.utils.ReadingSettings;

import java.util.UUID;

/**
 * 小说创作首页：我的小说 / 创意小说两页，分类选择与新建小说
 */
public class MainActivity extends AppCompatActivity {
    /** AppCompat night modes for the theme indices 跟随系统 / 浅色模式 / 深色模式. */
    private static final int[] NIGHT_MODES = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};

    private ViewPager2 viewPager;
    private TextView tabUserNovels;
    private TextView tabPresetNovels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(NIGHT_MODES[new ReadingSettings(this).getThemeModeIndex()]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_main);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new NovelPagerAdapter(this));
        tabUserNovels = findViewById(R.id.tabUserNovels);
        tabPresetNovels = findViewById(R.id.tabPresetNovels);
        tabUserNovels.setOnClickListener(v -> viewPager.setCurrentItem(0));
        tabPresetNovels.setOnClickListener(v -> viewPager.setCurrentItem(1));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabUserNovels.setTextColor(position == 0 ? Color.rgb(63, 111, 216) : Color.GRAY);
                tabPresetNovels.setTextColor(position == 1 ? Color.rgb(63, 111, 216) : Color.GRAY);
            }
        });

        findViewById(R.id.buttonCategory).setOnClickListener(v ->
                startActivity(new Intent(this, CategorySelectionActivity.class)));
        findViewById(R.id.buttonNewNovel).setOnClickListener(v -> {
            Intent intent = new Intent(this, NovelDetailActivity.class);
            intent.putExtra("NOVEL_ID", UUID.randomUUID().toString());
            intent.putExtra("IS_NEW_NOVEL", true);
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookedit_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
