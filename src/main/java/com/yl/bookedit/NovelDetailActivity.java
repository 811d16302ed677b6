package com.yl.bookedit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.adapter.ChapterAdapter;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.bookedit.utils.OperationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 小说详情：编辑标题、作者、简介和分类，管理章节，搜索、合并预览和删除小说
 */
public class NovelDetailActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_CHAPTER = 1;
    private static final String[] CATEGORIES = {"我的小说", "创意小说"};

    private DataManager dataManager;
    private Novel novel;
    private boolean isNewNovel;
    private EditText editTextTitle;
    private EditText editTextAuthor;
    private EditText editTextSynopsis;
    private Spinner spinnerCategory;
    private ChapterAdapter chapterAdapter;
    private List<Chapter> chapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_novel_detail);
        dataManager = DataManager.getInstance(this);
        String novelId = getIntent().getStringExtra("NOVEL_ID");
        isNewNovel = getIntent().getBooleanExtra("IS_NEW_NOVEL", false);
        for (Novel stored : dataManager.loadNovels()) {
            if (stored.getId().equals(novelId)) {
                novel = stored;
            }
        }
        if (novel == null && !isNewNovel) {
            Toast.makeText(this, "小说不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (novel == null) {
            novel = new Novel(novelId, "", "");
            novel.setCategory(CATEGORIES[0]);
            novel.setCoverImagePath("@drawable/ysfm");
            novel.setCreatedTime(new Date());
        }
        setTitle(isNewNovel ? "新建小说" : novel.getTitle());

        editTextTitle = findViewById(R.id.editTextTitle);
        editTextAuthor = findViewById(R.id.editTextAuthor);
        editTextSynopsis = findViewById(R.id.editTextSynopsis);
        spinnerCategory = findViewById(R.id.spinnerCategory);
        spinnerCategory.setAdapter(new ArrayAdapter<>(this, R.layout.bookedit_simple_spinner_item, CATEGORIES));
        editTextTitle.setText(novel.getTitle());
        editTextAuthor.setText(novel.getAuthor());
        editTextSynopsis.setText(novel.getSynopsis());
        spinnerCategory.setSelection(CATEGORIES[1].equals(novel.getCategory()) ? 1 : 0);

        RecyclerView recyclerView = findViewById(R.id.recyclerViewChapters);
        chapterAdapter = new ChapterAdapter(chapters, chapter -> {
            Intent intent = new Intent(this, ChapterEditorActivity.class);
            intent.putExtra("CHAPTER_ID", chapter.getId());
            intent.putExtra("NOVEL_ID", novel.getId());
            intent.putExtra("CHAPTER_TITLE", chapter.getTitle());
            intent.putExtra("CHAPTER_CONTENT", chapter.getContent());
            startActivityForResult(intent, REQUEST_CODE_CHAPTER);
        });
        chapterAdapter.setNovelId(novel.getId());
        chapterAdapter.setDataManager(dataManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chapterAdapter);
        loadChapters();

        findViewById(R.id.buttonSaveNovel).setOnClickListener(v -> saveNovel());
        findViewById(R.id.buttonAddChapter).setOnClickListener(v -> {
            if (checkSaved()) {
                Intent intent = new Intent(this, ChapterEditorActivity.class);
                intent.putExtra("NOVEL_ID", novel.getId());
                startActivityForResult(intent, REQUEST_CODE_CHAPTER);
            }
        });
        findViewById(R.id.buttonSearch).setOnClickListener(v -> {
            if (checkSaved()) {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("NOVEL_ID", novel.getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.buttonMerge).setOnClickListener(v -> {
            if (checkSaved()) {
                openMergePreview();
            }
        });
        findViewById(R.id.buttonDeleteNovel).setOnClickListener(v -> deleteNovel());
    }

    private void loadChapters() {
        chapters = dataManager.loadChapters(novel.getId());
        chapterAdapter.updateChapters(chapters);
    }

    /** A new novel must be saved before chapters can belong to it. */
    private boolean checkSaved() {
        if (isNewNovel) {
            Toast.makeText(this, "请先保存小说", Toast.LENGTH_SHORT).show();
        }
        return !isNewNovel;
    }

    private void saveNovel() {
        String title = editTextTitle.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入小说标题", Toast.LENGTH_SHORT).show();
            return;
        }
        novel.setTitle(title);
        novel.setAuthor(editTextAuthor.getText().toString().trim());
        novel.setSynopsis(editTextSynopsis.getText().toString().trim());
        novel.setCategory(CATEGORIES[spinnerCategory.getSelectedItemPosition()]);
        OperationUtils.saveNovel(this, dataManager, novel, (success, message) -> {
            if (success) {
                isNewNovel = false;
                setTitle(title);
                setResult(RESULT_OK);
            }
        });
    }

    private void openMergePreview() {
        StringBuilder merged = new StringBuilder();
        for (Chapter chapter : chapters) {
            merged.append(chapter.getTitle()).append("\n\n").append(chapter.getContent()).append("\n\n");
        }
        Intent intent = new Intent(this, MergePreviewActivity.class);
        intent.putExtra("CHAPTERS", new ArrayList<>(chapters));
        intent.putExtra("MERGED_CONTENT", merged.toString().trim());
        intent.putExtra("NOVEL_TITLE", novel.getTitle());
        startActivity(intent);
    }

    private void deleteNovel() {
        new AlertDialog.Builder(this)
                .setTitle("删除小说")
                .setMessage("确定要删除《" + novel.getTitle() + "》及其全部章节吗？")
                .setPositiveButton("删除", (dialog, which) -> {
                    if (!isNewNovel) {
                        dataManager.deleteNovel(novel.getId());
                        setResult(RESULT_OK);
                    }
                    finish();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHAPTER && (resultCode == RESULT_OK || resultCode == ChapterEditorActivity.DELETE_RESULT_CODE)) {
            loadChapters();
        }
    }
}
