package com.yl.bookedit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Bookmark;
import com.yl.bookedit.model.Chapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 书签：列出本小说的书签，在当前章节的位置添加书签，删除书签
 */
public class BookmarkActivity extends AppCompatActivity {
    private DataManager dataManager;
    private String novelId;
    private List<Bookmark> bookmarks = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_bookmark);
        setTitle("书签");
        dataManager = DataManager.getInstance(this);
        novelId = getIntent().getStringExtra("NOVEL_ID");
        String chapterId = getIntent().getStringExtra("CHAPTER_ID");
        int position = getIntent().getIntExtra("CURRENT_POSITION", 0);

        ListView listView = findViewById(R.id.listViewBookmarks);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, index, id) -> new AlertDialog.Builder(this)
                .setMessage("删除这个书签？")
                .setPositiveButton("删除", (dialog, which) -> {
                    dataManager.deleteBookmark(novelId, bookmarks.get(index).getId());
                    loadBookmarks();
                })
                .setNegativeButton("取消", null)
                .show());

        findViewById(R.id.buttonAddBookmark).setOnClickListener(v -> {
            dataManager.addBookmark(novelId, new Bookmark(UUID.randomUUID().toString(), chapterId,
                    chapterTitle(chapterId), position));
            Toast.makeText(this, "书签已添加", Toast.LENGTH_SHORT).show();
            loadBookmarks();
        });
        loadBookmarks();
    }

    private String chapterTitle(String chapterId) {
        for (Chapter chapter : dataManager.loadChapters(novelId)) {
            if (chapter.getId().equals(chapterId)) {
                return chapter.getTitle();
            }
        }
        return "未保存的章节";
    }

    private void loadBookmarks() {
        bookmarks = dataManager.loadBookmarks(novelId);
        adapter.clear();
        for (Bookmark bookmark : bookmarks) {
            adapter.add(bookmark.getChapterTitle() + "  第" + bookmark.getPosition() + "字");
        }
        adapter.notifyDataSetChanged();
    }
}
