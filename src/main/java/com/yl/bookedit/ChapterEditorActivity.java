/*
 * Shows one chapter of a novel, read-only by default, and lets the user switch to editing, save,
 * delete, or open its bookmarks. The chapter arrives through Intent extras; when no ID is given, a
 * random UUID is used. The content lives in two views, an EditText for editing and a TextView for
 * reading. setEditingEnabled shows one of them and copies the text across, so the visible one
 * always holds the current text. Saving adds or updates the chapter through DataManager by ID and
 * finishes with RESULT_OK, while a confirmed delete finishes with DELETE_RESULT_CODE. Reading
 * settings are applied in onCreate and again on every onResume.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.utils.KeyboardUtils;
import com.yl.bookedit.utils.ReadingSettings;

import java.util.List;
import java.util.UUID;

/**
 * 章节编辑Activity
 * 用于编辑章节标题和内容
 * 支持只读模式和编辑模式切换
 */
public class ChapterEditorActivity extends AppCompatActivity {

    /**
     * Package-private so callers in this package can tell a delete apart from a save; 2 differs
     * from both RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    static final int DELETE_RESULT_CODE = 2; // 删除操作的返回码

    // 界面控件
    private EditText editTextChapterTitle;
    /**
     * Only one of these two content views is visible at a time, and the visible one carries the
     * latest text.
     */
    private EditText editTextChapterContent;
    private TextView textViewChapterContent;
    private ImageButton buttonSave;
    private ImageButton buttonBack;
    private ImageButton buttonDeleteChapter;
    private ImageButton buttonBookmarks;
    private Switch buttonEditToggle;

    // 数据对象
    private DataManager dataManager;

    // 阅读设置管理器
    private ReadingSettings readingSettings;

    // 当前章节信息
    private String chapterId;
    /**
     * May stay null when the Intent lacks NOVEL_ID; then saving skips storage, and bookmarks and
     * delete show a toast instead of acting.
     */
    private String novelId;
    private String chapterTitle;
    /**
     * Holds only the text passed in the Intent; later edits live in the views, not here.
     */
    private String chapterContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must run before loadChapterData and applyReadingSettings,
        // which write into the views, and loading must come before setEditingEnabled(false), which
        // copies the EditText text into the TextView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_chapter_editor);

        // 设置沉浸式体验 - 内容延伸到状态栏下，状态栏透明并使用深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out behind the status bar and asks for dark status bar icons, so a
            // transparent bar stays readable on a light background.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }

        // 初始化管理器
        readingSettings = new ReadingSettings(this);
        // Shared DataManager instance, used for every load, add, update and delete in this screen.
        dataManager = DataManager.getInstance(this);

        // 初始化控件
        initViews();

        // 加载章节数据
        loadChapterData();

        // 设置默认为只读模式
        setEditingEnabled(false);

        // 设置点击事件
        setupClickListeners();

        // 应用阅读设置
        applyReadingSettings();

        // 启用键盘适配
        KeyboardUtils.enableAdjustResizeForActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载主Activity的菜单资源
        getMenuInflater().inflate(R.menu.bookedit_main_menu, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理菜单项点击
        int itemId = item.getItemId();

        // Settings changes made there are picked up again in onResume when this screen returns.
        if (itemId == R.id.action_settings) {
            // 打开设置界面
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_about) {
            // 打开关于界面
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        // Items not handled here, such as Home, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 应用阅读设置（字体大小、行距、背景色等）
     */
    private void applyReadingSettings() {
        // 设置字体大小
        int fontSize = readingSettings.getFontSize();
        // The title uses the font size as set, and the content uses it 2 smaller; a setting of 18
        // gives a title of 18 and content of 16 (sp units).
        editTextChapterTitle.setTextSize(fontSize);
        editTextChapterContent.setTextSize(fontSize - 2); // 正文文字略小
        if (textViewChapterContent != null) {
            textViewChapterContent.setTextSize(fontSize - 2);
        }

        // 设置行距
        int lineSpacing = readingSettings.getLineSpacing();
        // The setting is added as extra pixels per line with a multiplier of 1.0, so a value of 4
        // adds 4 px to every line.
        editTextChapterContent.setLineSpacing(lineSpacing, 1.0f);
        if (textViewChapterContent != null) {
            textViewChapterContent.setLineSpacing(lineSpacing, 1.0f);
        }

        // 设置背景色
        int backgroundColor = readingSettings.getBackgroundColor();
        // Only the content views get the background colour; the title keeps its layout styling.
        editTextChapterContent.setBackgroundColor(backgroundColor);
        if (textViewChapterContent != null) {
            textViewChapterContent.setBackgroundColor(backgroundColor);
        }

        // 根据背景色调整文字颜色
        if (isDarkBackground(backgroundColor)) {
            // 深色背景使用浅色文字
            editTextChapterContent.setTextColor(0xFFFFFFFF); // 白色文字
            // The text and hint colours follow the background's brightness so the content stays
            // readable; the title's colour is left unchanged.
            editTextChapterContent.setHintTextColor(0xFFCCCCCC); // 灰色提示文字
            if (textViewChapterContent != null) {
                textViewChapterContent.setTextColor(0xFFFFFFFF); // 白色文字
            }
        } else {
            // 浅色背景使用深色文字
            editTextChapterContent.setTextColor(0xFF000000); // 黑色文字
            editTextChapterContent.setHintTextColor(0xFF888888); // 灰色提示文字
            if (textViewChapterContent != null) {
                textViewChapterContent.setTextColor(0xFF000000); // 黑色文字
            }
        }
    }

    /**
     * 判断背景色是否为深色
     */
    private boolean isDarkBackground(int backgroundColor) {
        // 计算颜色的亮度
        int red = android.graphics.Color.red(backgroundColor);
        // Alpha is ignored. The weights 0.299/0.587/0.114 give pure red (255,0,0) a value of
        // 0.299, which counts as dark, while gray 128 gives 0.502, which counts as light.
        int green = android.graphics.Color.green(backgroundColor);
        int blue = android.graphics.Color.blue(backgroundColor);

        // 使用相对亮度公式
        double luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255;

        // 如果亮度小于0.5，认为是深色背景
        return luminance < 0.5;
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // findViewById returns null for an ID missing from the layout, which is why later code
        // checks these fields for null.
        editTextChapterTitle = findViewById(R.id.editTextChapterTitle);
        editTextChapterContent = findViewById(R.id.editTextChapterContent);
        textViewChapterContent = findViewById(R.id.textViewChapterContent);
        buttonSave = findViewById(R.id.buttonSaveChapter);
        buttonBack = findViewById(R.id.buttonBack);
        buttonBookmarks = findViewById(R.id.buttonBookmarks);
        buttonDeleteChapter = findViewById(R.id.buttonDeleteChapter);
        buttonEditToggle = findViewById(R.id.buttonEditToggle);
    }

    /**
     * 从Intent中加载章节数据
     */
    private void loadChapterData() {
        // 从Intent中获取章节信息
        Intent intent = getIntent();
        // A missing extra yields null, so each of these four fields may be null after this block.
        if (intent != null) {
            chapterId = intent.getStringExtra("CHAPTER_ID");
            novelId = intent.getStringExtra("NOVEL_ID");
            chapterTitle = intent.getStringExtra("CHAPTER_TITLE");
            chapterContent = intent.getStringExtra("CHAPTER_CONTENT");
        }

        // 如果没有章节ID，说明是新建章节，生成新的ID
        if (chapterId == null) {
            // A newly generated ID matches no stored chapter, so saveChapter takes the add path
            // for it.
            chapterId = UUID.randomUUID().toString();
        }

        // 设置章节标题
        if (chapterTitle != null && editTextChapterTitle != null) {
            editTextChapterTitle.setText(chapterTitle);
        }

        // 设置章节内容
        if (chapterContent != null) {
            if (editTextChapterContent != null) {
                // The content goes into both views, so it is shown whichever mode
                // setEditingEnabled picks next.
                editTextChapterContent.setText(chapterContent);
            }
            if (textViewChapterContent != null) {
                textViewChapterContent.setText(chapterContent);
            }
        }
    }

    /**
     * 设置点击事件监听器
     */
    private void setupClickListeners() {
        if (buttonSave != null) {
            buttonSave.setOnClickListener(v -> saveChapter()); //保存按钮监听
        }

        if (buttonBack != null) {
            buttonBack.setOnClickListener(v -> finish()); //返回按钮监听
        }

        if (buttonBookmarks != null) {
            buttonBookmarks.setOnClickListener(v -> openBookmarks()); //书签按钮监听
        }

        if (buttonDeleteChapter != null) {
            buttonDeleteChapter.setOnClickListener(v -> deleteChapter()); //删除章节按钮监听
        }

        // By the time the click listener runs, the Switch has already flipped, so isChecked gives
        // the new mode.
        if (buttonEditToggle != null) {
            buttonEditToggle.setOnClickListener(v -> { //编辑模式按钮监听
                boolean isChecked = buttonEditToggle.isChecked();
                setEditingEnabled(isChecked);
            });
        }
    }

    /**
     * 设置编辑模式是否启用
     * @param enabled true为编辑模式，false为只读模式
     */
    private void setEditingEnabled(boolean enabled) {
        // 更新标题编辑框
        if (editTextChapterTitle != null) {
            // Turning off focusable as well as enabled keeps the title from taking focus or
            // raising the keyboard in read-only mode.
            editTextChapterTitle.setEnabled(enabled);
            editTextChapterTitle.setFocusable(enabled);
            editTextChapterTitle.setFocusableInTouchMode(enabled);
        }
        
        // 处理内容编辑框和TextView的显示切换
        if (editTextChapterContent != null) {
            if (enabled) {
                // 编辑模式：显示EditText，隐藏TextView
                editTextChapterContent.setVisibility(View.VISIBLE);
                editTextChapterContent.setEnabled(true);
                editTextChapterContent.setFocusable(true);
                editTextChapterContent.setFocusableInTouchMode(true);
                
                // 同步数据：将TextView的内容复制到EditText
                String currentContent = "";
                if (textViewChapterContent != null) {
                    currentContent = textViewChapterContent.getText().toString();
                }
                // The TextView's text replaces the EditText's text, so editing starts from what
                // was shown.
                editTextChapterContent.setText(currentContent);
                
                // 隐藏TextView
                if (textViewChapterContent != null) {
                    textViewChapterContent.setVisibility(View.GONE);
                }
            } else {
                // 只读模式：隐藏EditText，显示TextView
                editTextChapterContent.setVisibility(View.GONE);
                editTextChapterContent.setEnabled(false);
                editTextChapterContent.setFocusable(false);
                editTextChapterContent.setFocusableInTouchMode(false);
                
                // 同步数据：将EditText的内容复制到TextView
                if (textViewChapterContent != null) {
                    textViewChapterContent.setVisibility(View.VISIBLE);
                    // Copying edits back means a save started from read-only mode still stores
                    // them.
                    String currentContent = editTextChapterContent.getText().toString();
                    textViewChapterContent.setText(currentContent);
                }
            }
        }

        // 保存按钮在编辑模式时启用，只读模式时禁用
        if (buttonSave != null) {
            // The save button only works in edit mode.
            buttonSave.setEnabled(enabled);
        }
    }

    /**
     * 打开书签界面
     */
    private void openBookmarks() {
        if (novelId != null && chapterId != null) {
            Intent intent = new Intent(this, BookmarkActivity.class);
            intent.putExtra("NOVEL_ID", novelId);
            intent.putExtra("CHAPTER_ID", chapterId);
            // 计算当前光标位置并传递给BookmarkActivity
            int currentPosition = getCurrentCursorPosition();
            intent.putExtra("CURRENT_POSITION", currentPosition);
            startActivity(intent);
        } else {
            Toast.makeText(this, "无法打开书签：缺少小说或章节信息", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 获取当前文本光标位置
     * 优先获取EditText的光标位置，如果EditText不可见则获取TextView的位置
     * @return 当前光标位置（字符索引）
     */
    private int getCurrentCursorPosition() {
        // 首先检查EditText是否可见（编辑模式）
        if (editTextChapterContent != null && editTextChapterContent.getVisibility() == View.VISIBLE) {
            // 编辑模式：从EditText获取光标位置
            return editTextChapterContent.getSelectionStart();
        }
        
        // 检查TextView是否可见（只读模式）
        if (textViewChapterContent != null && textViewChapterContent.getVisibility() == View.VISIBLE) {
            // 只读模式：TextView有焦点且有选择时使用选择开始位置
            if (textViewChapterContent.hasFocus() && textViewChapterContent.getSelectionStart() >= 0) {
                // Outside a focused selection, read-only mode reports the end of the text; for a
                // 1200-character chapter that is 1200.
                return textViewChapterContent.getSelectionStart();
            } else {
                // 如果没有选择，使用文本末尾作为默认位置
                return textViewChapterContent.getText().length();
            }
        }
        
        // 默认情况，尝试获取任意可用的文本控件位置
        if (editTextChapterContent != null) {
            // Reached only when neither content view is visible; the length of the EditText text
            // is used, or the TextView's if the EditText is null.
            return editTextChapterContent.getText().length();
        } else if (textViewChapterContent != null) {
            return textViewChapterContent.getText().length();
        }
        
        return 0; // 如果都找不到，默认为开始位置
    }

    /**
     * 保存章节数据
     */
    private void saveChapter() {
        // Both EditTexts must exist, because the title is read unconditionally below.
        if (editTextChapterTitle == null || editTextChapterContent == null) {
            Toast.makeText(this, "界面未完全加载", Toast.LENGTH_SHORT).show();
            return;
        }

        // The title is trimmed, so a title of only spaces counts as empty; the content is kept as
        // typed, including leading and trailing whitespace.
        String title = editTextChapterTitle.getText().toString().trim();
        // 获取当前显示的内容
        String content = "";
        // Reads whichever view is showing, since that is the one setEditingEnabled keeps up to
        // date.
        if (editTextChapterContent != null && editTextChapterContent.getVisibility() == View.VISIBLE) {
            content = editTextChapterContent.getText().toString();
        } else if (textViewChapterContent != null) {
            content = textViewChapterContent.getText().toString();
        }

        // 验证标题不能为空
        if (title.isEmpty()) {
            // On an empty title the screen stays open and nothing is stored.
            Toast.makeText(this, "请输入章节标题", Toast.LENGTH_SHORT).show();
            return;
        }

        // 创建章节对象
        Chapter chapter = new Chapter(chapterId, 1, title, content, novelId);

        // 保存到数据管理器
        if (dataManager != null && novelId != null) {
            // 先检查章节是否已存在
            List<Chapter> chapters = dataManager.loadChapters(novelId);
            // A linear scan by ID decides between update and add; the scan stops at the first
            // match.
            boolean chapterExists = false;

            for (int i = 0; i < chapters.size(); i++) {
                Chapter existingChapter = chapters.get(i);
                if (existingChapter != null && existingChapter.getId().equals(chapterId)) {
                    chapterExists = true;
                    // 更新现有章节
                    chapters.set(i, chapter);
                    break;
                }
            }

            // No matching ID means a new chapter, as with a freshly generated UUID; a match is
            // stored through updateChapter.
            if (!chapterExists) {
                // 添加新章节
                dataManager.addChapter(novelId, chapter);
            } else {
                // 更新现有章节
                dataManager.updateChapter(novelId, chapter);
            }
        }

        // The screen closes right after saving, so the toast shows over the caller.
        Toast.makeText(this, "章节已保存", Toast.LENGTH_SHORT).show();

        // 返回结果给调用者
        Intent resultIntent = new Intent();
        // RESULT_OK with an empty Intent signals only that a save happened; the caller reloads its
        // data itself.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 删除章节
     */
    private void deleteChapter() {
        // Both IDs are needed for the DataManager call below.
        if (novelId == null || chapterId == null) {
            Toast.makeText(this, "无法删除章节：缺少小说或章节信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示确认对话框
        new android.app.AlertDialog.Builder(this)
            .setTitle("删除章节")
            .setMessage("确定要删除这个章节吗？此操作不可撤销。")
            .setPositiveButton("确定", (dialog, which) -> {
                // 执行删除操作
                dataManager.deleteChapter(novelId, chapterId);
                // The delete runs only after "确定"; the null listener on "取消" just closes the
                // dialog.
                Toast.makeText(this, "章节已删除", Toast.LENGTH_SHORT).show();
                
                // 返回删除结果给调用者
                Intent resultIntent = new Intent();
                // The distinct code lets the caller know the chapter is gone instead of saved.
                setResult(DELETE_RESULT_CODE, resultIntent);
                finish();
            })
            .setNegativeButton("取消", null)
            .show();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so settings are applied twice on first launch;
        // coming back from SettingsActivity reapplies any changes.
        super.onResume();
        // 当从设置界面返回时，重新应用阅读设置
        if (readingSettings != null) {
            applyReadingSettings();
        }
    }

}
