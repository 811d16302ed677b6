/*
 * Shows merged book text taken from the launching intent in a scrolling text view, with a side
 * drawer listing the chapters from the same intent. Tapping a chapter finds that chapter's title
 * in the shown text, scrolls so the title's line sits near the top, then closes the drawer.
 * initViews must run before the other setup steps in onCreate, because they all use the view
 * fields it fills. The export menu action writes the text as a UTF-8 file under the app's external
 * files folder. It also sets a result for the caller holding the text and the title it was given.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.adapter.TocAdapter;
import com.yl.bookedit.model.Chapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * 用于预览合并后内容的Activity
 */
public class MergePreviewActivity extends AppCompatActivity {
    
    private TextView textViewPreviewContent;
    private ScrollView scrollView;
    private Toolbar toolbar;
    private RecyclerView recyclerViewToc;
    private ImageButton buttonShowToc;
    private ImageButton buttonCloseToc;
    private DrawerLayout drawerLayout;
    /**
     * Comes from the CHAPTERS extra and stays null when that extra is absent. In that case no
     * table of contents adapter is built and chapter taps never reach the scroll code.
     */
    private List<Chapter> chapters;
    private TocAdapter tocAdapter;
    /**
     * Comes from the MERGED_CONTENT extra. The display, the title check and the export all read
     * this field, and null means nothing is shown or exported.
     */
    private String mergedContent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_merge_preview);
        
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar, which is made transparent next. Below API
            // 21 the default bar is kept.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        
        // 初始化视图
        initViews();
        
        // 获取传入的数据
        loadIntentData();
        
        // 设置RecyclerView
        setupRecyclerView();
        
        // 设置点击事件监听器
        setupClickListeners();
        
        // 显示合并后的内容
        displayPreviewContent();
    }
    
    private void initViews() {
        // 设置Toolbar
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes getSupportActionBar non-null. It
        // also makes the up arrow arrive in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        
        textViewPreviewContent = findViewById(R.id.textViewPreviewContent);
        scrollView = findViewById(R.id.content_view);
        recyclerViewToc = findViewById(R.id.recyclerViewToc);
        buttonShowToc = findViewById(R.id.buttonShowToc);
        buttonCloseToc = findViewById(R.id.buttonCloseToc);
        drawerLayout = findViewById(R.id.drawer_layout);
    }
    
    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The unchecked cast expects the sender to have put a serializable List of Chapter
            // under CHAPTERS. A missing extra yields null here.
            chapters = (List<Chapter>) intent.getSerializableExtra("CHAPTERS");
            mergedContent = intent.getStringExtra("MERGED_CONTENT");
        }
    }
    
    private void setupRecyclerView() {
        if (chapters != null) {
            // The adapter reports the tapped row index. That index is used directly on chapters
            // because the same list backs the adapter.
            tocAdapter = new TocAdapter(chapters, position -> {
                // 点击章节目录项时跳转到对应位置
                scrollToChapterInPreview(position);
            });
            
            recyclerViewToc.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewToc.setAdapter(tocAdapter);
        }
    }
    
    private void setupClickListeners() {
        // 设置显示目录按钮点击监听器
        buttonShowToc.setOnClickListener(v -> {
            // Both buttons act on the drawer_view child, looked up by id on each tap. The
            // open/closed check turns a repeated tap into a no-op.
            if (!drawerLayout.isDrawerOpen(findViewById(R.id.drawer_view))) {
                drawerLayout.openDrawer(findViewById(R.id.drawer_view));
            }
        });
        
        // 设置关闭目录按钮点击监听器
        buttonCloseToc.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(findViewById(R.id.drawer_view))) {
                drawerLayout.closeDrawer(findViewById(R.id.drawer_view));
            }
        });
        
        // 设置抽屉状态监听器
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // 抽屉滑动时的回调
            }

            // Hiding the show button while the drawer is open, and restoring it on close, keeps
            // only one toggle visible; while open, the drawer's own close button is the way back.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 抽屉打开时的回调
                buttonShowToc.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // 抽屉关闭时的回调
                buttonShowToc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 抽屉状态改变时的回调
            }
        });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.bookedit_activity_merge_preview_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        // The up arrow enabled in initViews lands here and behaves like the back key.
        if (id == android.R.id.home) {
            // 返回按钮点击
            onBackPressed();
            return true;
        } else if (id == R.id.action_export) {
            // 导出按钮点击，实现导出功能
            exportMergedContentToFile();
            
            // 同时设置结果
            Intent resultIntent = new Intent();
            // The result is set even when the export above stopped on empty text or failed, and
            // the caller receives it once this activity finishes. NOVEL_TITLE is passed through
            // unchanged from the incoming intent.
            resultIntent.putExtra("MERGED_CONTENT", mergedContent);
            resultIntent.putExtra("NOVEL_TITLE", getIntent().getStringExtra("NOVEL_TITLE"));
            setResult(RESULT_OK, resultIntent);
            return true;
        }
        
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
    
    private void displayPreviewContent() {
        // 显示合并后的内容
        if (mergedContent != null) {
            textViewPreviewContent.setText(mergedContent);
        }
    }
    
    /**
     * Only the first occurrence of the title counts. For example, if "第二章" first appears at
     * character offset 120, the scroll targets the line holding offset 120. A position outside the
     * list is ignored.
     */
    private void scrollToChapterInPreview(int position) {
        // 在预览内容中找到对应章节并滚动到该位置
        if (chapters != null && position >= 0 && position < chapters.size()) {
            Chapter chapter = chapters.get(position);
            String chapterTitle = chapter.getTitle();
            
            // 在合并内容中查找章节标题的位置
            if (chapterTitle != null && textViewPreviewContent != null && mergedContent != null && mergedContent.indexOf(chapterTitle) != -1) {
                // The offset is taken from the view's text, which displayPreviewContent filled
                // from mergedContent, so both searches see the same characters.
                String contentText = textViewPreviewContent.getText().toString();
                int chapterIndex = contentText.indexOf(chapterTitle);
                
                if (chapterIndex != -1) {
                    // 获取文本内容并计算滚动位置
                    final int finalChapterIndex = chapterIndex;
                    // Posted so the work runs after the text view has been laid out. Before
                    // layout, getLayout() returns null and the target would fall back to 0.
                    textViewPreviewContent.post(() -> {
                        // 计算应该滚动到的位置
                        int scrollPosition = calculateScrollPosition(finalChapterIndex, textViewPreviewContent);
                        
                        // 自动滚动到该位置
                        scrollView.smoothScrollTo(0, scrollPosition);
                        
                        // 自动关闭抽屉
                        drawerLayout.closeDrawers();
                    });
                }
            }
        }
    }
    
    /**
     * 计算滚动位置
     */
    private int calculateScrollPosition(int chapterIndex, TextView textView) {
        // The Layout exists only once the TextView has been measured and laid out; returning 0
        // then scrolls to the top.
        android.text.Layout layout = textView.getLayout();
        if (layout == null) {
            return 0;
        }
        
        // 计算章节标题所在行
        int lineIndex = layout.getLineForOffset(chapterIndex);
        
        // 获取该行顶部的Y坐标
        int yPosition = layout.getLineTop(lineIndex);
        
        // 减去一定的边距，使标题不在屏幕最顶端
        int margin = 100; // 100px边距
        // Example: a title whose line top is 450px gives 350, so the title shows 100px below the
        // top edge. A line top of 60px gives -40, which is clamped to 0.
        yPosition = Math.max(0, yPosition - margin);
        
        return yPosition;
    }
    
    /**
     * 导出合并内容到文件
     */
    private void exportMergedContentToFile() {
        // Null and empty text both stop here with a toast, before any folder or file is created.
        if (mergedContent == null || mergedContent.isEmpty()) {
            Toast.makeText(this, "没有内容可以导出", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 获取原小说标题用于命名文件
        String novelTitle = getIntent().getStringExtra("NOVEL_TITLE");
        // Without a NOVEL_TITLE extra, the fallback name is used. The title goes into the file
        // name as is, and an existing file with that name is overwritten.
        String fileName = (novelTitle != null ? novelTitle : "未命名小说") + "_导出.txt";
        
        try {
            // 获取应用私有目录
            File directory = new File(getExternalFilesDir(null), "exported_novels");
            if (!directory.exists()) {
                // If the folder cannot be created, opening the stream below throws and the catch
                // reports the failure.
                directory.mkdirs();
            }
            
            // 创建文件
            File file = new File(directory, fileName);
            // The charset is named explicitly so the file's encoding does not depend on the
            // platform default. Both streams are closed whether or not the write succeeds.
            try (FileOutputStream fos = new FileOutputStream(file);
                 OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8")) {
                // 写入内容
                osw.write(mergedContent);
                // Pushes buffered characters through to the file stream before try-with-resources
                // closes both streams.
                osw.flush();
            }
            
            // 显示成功消息
            Toast.makeText(this, "内容已导出并保存到: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure is logged and shown as a toast with the exception message. The result
            // intent is still set afterwards by the menu handler.
            e.printStackTrace();
            Toast.makeText(this, "导出失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
