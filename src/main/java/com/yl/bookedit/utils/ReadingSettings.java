package com.yl.bookedit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's display settings. Each setter stores its value at once. The index lists match
 * SettingsActivity's spinners: font size 小/中/大/超大, line spacing 紧密/标准/宽松/很宽松, theme
 * 跟随系统/浅色模式/深色模式, background 纯白/米黄/淡绿/护眼绿/深色.
 */
public class ReadingSettings {
    private static final String PREF_NAME = "ReadingSettings";
    private static final int[] FONT_SIZES = {14, 18, 22, 26};
    private static final int[] LINE_SPACINGS = {2, 6, 12, 18};
    private static final int[] BACKGROUND_COLORS = {0xFFFFFFFF, 0xFFF5EFD9, 0xFFE3F1E0, 0xFFC7EDCC, 0xFF2B2B2B};

    private final SharedPreferences prefs;

    public ReadingSettings(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getFontSizeIndex() {
        return prefs.getInt("font_size_index", 1);
    }

    public void setFontSizeIndex(int index) {
        prefs.edit().putInt("font_size_index", index).apply();
    }

    public int getLineSpacingIndex() {
        return prefs.getInt("line_spacing_index", 1);
    }

    public void setLineSpacingIndex(int index) {
        prefs.edit().putInt("line_spacing_index", index).apply();
    }

    public int getThemeModeIndex() {
        return prefs.getInt("theme_mode_index", 0);
    }

    public void setThemeModeIndex(int index) {
        prefs.edit().putInt("theme_mode_index", index).apply();
    }

    public int getBackgroundIndex() {
        return prefs.getInt("background_index", 0);
    }

    public void setBackgroundIndex(int index) {
        prefs.edit().putInt("background_index", index).apply();
    }

    public int getBrightness() {
        return prefs.getInt("brightness", 50);
    }

    public void setBrightness(int brightness) {
        prefs.edit().putInt("brightness", brightness).apply();
    }

    public boolean isAutoNightMode() {
        return prefs.getBoolean("auto_night_mode", false);
    }

    public void setAutoNightMode(boolean autoNightMode) {
        prefs.edit().putBoolean("auto_night_mode", autoNightMode).apply();
    }

    public void resetToDefault() {
        prefs.edit().clear().apply();
    }

    /** Font size in sp. */
    public int getFontSize() {
        return FONT_SIZES[getFontSizeIndex()];
    }

    /** Extra space between lines, in px. */
    public int getLineSpacing() {
        return LINE_SPACINGS[getLineSpacingIndex()];
    }

    public int getBackgroundColor() {
        return BACKGROUND_COLORS[getBackgroundIndex()];
    }
}
