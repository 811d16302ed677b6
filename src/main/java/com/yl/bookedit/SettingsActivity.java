/*
 * Shows the reading preferences held by ReadingSettings in four spinners, a brightness seek bar
 * and an auto-night switch, and writes them back when Save is tapped. onCreate first fits the
 * transparent status bar, then runs initViews, loadSettings and setupListeners in that order,
 * because loading needs the widgets and adapters that initViews creates. Each spinner's selected
 * position is the value that gets stored, so position 0 of an item array means index 0 in
 * ReadingSettings. Saving or resetting with a changed theme mode relaunches MainActivity instead
 * of only closing this screen. A feed ad is shown and later cancelled under this activity's class
 * name.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.mclibrary.utils.currency.DensityUtil;
import com.base.mclibrary.views.shape.ShapeTextView;
import com.yl.bookedit.utils.ReadingSettings;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

/**
 * 设置页面，用于调整阅读界面的显示效果
 */
public class SettingsActivity extends AppCompatActivity {
    
    /**
     * Each spinner position is read and written as a raw index, and the item arrays in initViews
     * decide what each index shows, so reordering an array changes what stored values mean.
     */
    private Spinner spinnerFontSize;
    private Spinner spinnerLineSpacing;
    private Spinner spinnerThemeMode;
    private Spinner spinnerBackground;
    private SeekBar seekBarBrightness;
    private Switch switchAutoNightMode;
    /**
     * Looked up inside the seek bar listener rather than in initViews, so it stays null until the
     * first progress change; the null check there covers layouts without this view.
     */
    private TextView textViewCurrentBrightness;
    private ShapeTextView buttonSave;
    private ShapeTextView buttonReset;
    /**
     * Null when the layout has no such view; setupListeners attaches a click listener only when it
     * exists.
     */
    private ShapeTextView buttonAbout;

    
    /**
     * Created in onCreate before loadSettings, which reads every value from it; saveSettings and
     * resetSettings write through the same instance.
     */
    private ReadingSettings readingSettings;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_settings);
        
        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 使用资源文件中的设置
            if (getResources().getBoolean(R.bool.dark_statusbar)) {
                // With dark_statusbar set, LIGHT_STATUS_BAR asks the system for dark status icons;
                // both branches use LAYOUT_FULLSCREEN, so content is drawn under the status bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // A transparent bar lets the statusbar spacer view show through as the bar's
            // background.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        
        // 设置状态栏高度
        View statusBar = findViewById(R.id.statusbar);
        // The spacer gets the real status bar height so the title row starts below the icons drawn
        // over it; layouts without the view skip this.
        if (statusBar != null) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = DensityUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(params);
        }
        
        // 设置标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("阅读设置");
        
        // 返回按钮
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 初始化设置管理类
        readingSettings = new ReadingSettings(this);
        
        // 初始化视图
        initViews();
        
        // 加载设置
        loadSettings();
        
        // 设置监听器
        setupListeners();

        // 添加广告
        new Ad_Screen_Utils().init(this);

        // The feed ad is registered under getLocalClassName(), and onDestroy cancels by the same
        // tag, so both calls must keep using the same name.
        Ad_Feed_Utils ad_feed_utils = new Ad_Feed_Utils();
        FrameLayout m_feed_container = findViewById(R.id.m_feed_container);
        ad_feed_utils.show_ad(this, m_feed_container, this.getLocalClassName());

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag(this.getLocalClassName()); // 页面取消
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Runs before loadSettings; until these lookups finish, every widget field is null.
        spinnerFontSize = findViewById(R.id.spinnerFontSize);
        spinnerLineSpacing = findViewById(R.id.spinnerLineSpacing);
        spinnerThemeMode = findViewById(R.id.spinnerThemeMode);
        spinnerBackground = findViewById(R.id.spinnerBackground);
        seekBarBrightness = findViewById(R.id.seekBarBrightness);
        switchAutoNightMode = findViewById(R.id.switchAutoNightMode);
        buttonSave = findViewById(R.id.buttonSaveSettings);
        buttonReset = findViewById(R.id.buttonResetSettings);
        
        // 关于按钮可能在布局中不存在，设置监听器时再检查
        buttonAbout = findViewById(R.id.buttonAbout);
        
        // 设置字体大小选择器
        String[] fontSizeItems = {"小", "中", "大", "超大"};
        // Four labels give positions 0 to 3, and loadSettings passes the stored font size index
        // straight to setSelection, so ReadingSettings must keep that index in this range.
        ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(this, R.layout.bookedit_simple_spinner_item, fontSizeItems);
        fontSizeAdapter.setDropDownViewResource(R.layout.bookedit_simple_spinner_dropdown_item);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        
        // 设置行间距选择器
        String[] lineSpacingItems = {"紧密", "标准", "宽松", "很宽松"};
        ArrayAdapter<String> lineSpacingAdapter = new ArrayAdapter<>(this, R.layout.bookedit_simple_spinner_item, lineSpacingItems);
        lineSpacingAdapter.setDropDownViewResource(R.layout.bookedit_simple_spinner_dropdown_item);
        spinnerLineSpacing.setAdapter(lineSpacingAdapter);
        
        // 设置主题模式选择器
        String[] themeModeItems = {"跟随系统", "浅色模式", "深色模式"};
        // Positions 0 to 2; saveSettings and resetSettings compare these indices to decide whether
        // the main page must be relaunched.
        ArrayAdapter<String> themeModeAdapter = new ArrayAdapter<>(this, R.layout.bookedit_simple_spinner_item, themeModeItems);
        themeModeAdapter.setDropDownViewResource(R.layout.bookedit_simple_spinner_dropdown_item);
        spinnerThemeMode.setAdapter(themeModeAdapter);
        
        // 设置背景颜色选择器
        String[] backgroundItems = {"纯白", "米黄", "淡绿", "护眼绿", "深色"};
        // Five backgrounds, positions 0 to 4.
        ArrayAdapter<String> backgroundAdapter = new ArrayAdapter<>(this, R.layout.bookedit_simple_spinner_item, backgroundItems);
        backgroundAdapter.setDropDownViewResource(R.layout.bookedit_simple_spinner_dropdown_item);
        spinnerBackground.setAdapter(backgroundAdapter);
    }
    
    /**
     * 加载设置
     */
    private void loadSettings() {
        // 设置字体大小
        spinnerFontSize.setSelection(readingSettings.getFontSizeIndex());
        
        // 设置行间距
        spinnerLineSpacing.setSelection(readingSettings.getLineSpacingIndex());
        
        // 设置主题模式
        spinnerThemeMode.setSelection(readingSettings.getThemeModeIndex());
        
        // 设置背景颜色
        spinnerBackground.setSelection(readingSettings.getBackgroundIndex());
        
        // 设置亮度
        seekBarBrightness.setProgress(readingSettings.getBrightness());
        
        // 设置自动夜间模式
        switchAutoNightMode.setChecked(readingSettings.isAutoNightMode());
    }
    
    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 保存按钮
        buttonSave.setOnClickListener(v -> saveSettings());
        
        // 重置按钮
        buttonReset.setOnClickListener(v -> resetSettings());
        
        // 关于按钮
        if (buttonAbout != null) {
            buttonAbout.setOnClickListener(v -> openAboutPage());
        }
        

        
        // 亮度调节
        seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The listener is attached after loadSettings, so the initial setProgress does not
            // update the label; it changes only on later moves, from the user or from
            // resetSettings calling loadSettings.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 更新亮度显示
                textViewCurrentBrightness = findViewById(R.id.textViewCurrentBrightness);
                if (textViewCurrentBrightness != null) {
                    // For progress 40 the label reads "当前亮度: 40%", the raw progress value followed
                    // by a percent sign.
                    textViewCurrentBrightness.setText("当前亮度: " + progress + "%");
                }
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 不需要任何操作
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 不需要任何操作
            }
        });
    }
    
    /**
     * 保存设置
     */
    private void saveSettings() {
        // 获取字体大小
        int fontSizeIndex = spinnerFontSize.getSelectedItemPosition();
        readingSettings.setFontSizeIndex(fontSizeIndex);
        
        // 获取行间距
        int lineSpacingIndex = spinnerLineSpacing.getSelectedItemPosition();
        readingSettings.setLineSpacingIndex(lineSpacingIndex);
        
        // 获取主题模式
        int themeModeIndex = spinnerThemeMode.getSelectedItemPosition();
        // Read before the setter on the next line; if the two lines were swapped, the old and new
        // index would always be equal and the restart would never happen.
        int oldThemeModeIndex = readingSettings.getThemeModeIndex();
        readingSettings.setThemeModeIndex(themeModeIndex);
        
        // 获取背景颜色
        int backgroundIndex = spinnerBackground.getSelectedItemPosition();
        readingSettings.setBackgroundIndex(backgroundIndex);
        
        // 获取亮度
        int brightness = seekBarBrightness.getProgress();
        // The value is only stored here; this screen does not apply it to the window.
        readingSettings.setBrightness(brightness);
        
        // 获取自动夜间模式
        boolean autoNightMode = switchAutoNightMode.isChecked();
        readingSettings.setAutoNightMode(autoNightMode);
        
        // 设置结果
        setResult(RESULT_OK);
        
        // 如果主题模式发生变化，重新启动主页面
        if (oldThemeModeIndex != themeModeIndex) {
            // 重启主页面
            android.content.Intent intent = new android.content.Intent(this, com.yl.bookedit.MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task, and
            // finish() then closes this screen so it is not left over the relaunched main page.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            // 移除重启主页面的过渡效果
            overridePendingTransition(0, 0);
        } else {
            // With the theme unchanged, only this screen closes, and the caller receives the
            // RESULT_OK set above.
            finish();
        }
    }
    
    /**
     * 重置设置
     */
    private void resetSettings() {
        // 保存重置前的主题模式
        int oldThemeModeIndex = readingSettings.getThemeModeIndex();
        
        // Restores defaults in ReadingSettings, then loadSettings pushes them into the widgets,
        // which also fires the brightness label update.
        readingSettings.resetToDefault();
        loadSettings();
        
        // 检查主题模式是否发生变化
        int newThemeModeIndex = readingSettings.getThemeModeIndex();
        
        // 如果主题模式发生变化，重新启动主页面
        if (oldThemeModeIndex != newThemeModeIndex) {
            // 重启主页面
            android.content.Intent intent = new android.content.Intent(this, com.yl.bookedit.MainActivity.class);
            // Same relaunch as in saveSettings; when the theme index is unchanged, the screen
            // stays open and shows the defaults.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            // 移除重启主页面的过渡效果
            overridePendingTransition(0, 0);
        }
    }

    
    /**
     * 打开关于页面
     */
    private void openAboutPage() {
        // AboutActivity opens on top, and this screen stays in the back stack.
        android.content.Intent intent = new android.content.Intent(this, AboutActivity.class);
        startActivity(intent);
    }
}
