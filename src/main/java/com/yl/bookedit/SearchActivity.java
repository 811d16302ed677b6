/*
 * Searches the chapters of one novel, named by the NOVEL_ID extra, as the user types, and lists
 * the matching chapters. Tapping a hit opens the chapter editor with that chapter's id, novel id,
 * title and content. Each text change reloads the chapters from DataManager and runs
 * SearchUtils.searchChapters on them, so every keystroke does a full load and search. The activity
 * owns the searchResults list and hands it to the adapter once. performSearch clears and refills
 * it in place, then notifies the adapter.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.bookedit.adapter.SearchResultAdapter;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    private EditText editTextSearch;
    private ListView listViewResults;
    private SearchResultAdapter searchResultsAdapter;
    private List<Chapter> searchResults;
    private DataManager dataManager;
    private String novelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookedit_activity_search);

        // 设置状态栏完全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The light status bar flag asks for dark status icons, which takes effect from API
            // 23; the other two flags let the layout draw under the transparent bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        dataManager = DataManager.getInstance(this);
        // Without NOVEL_ID, every query takes the blank branch in performSearch and the list stays
        // empty.
        novelId = getIntent().getStringExtra("NOVEL_ID");

        initViews();
        setupSearchListener();
    }

    private void initViews() {
        editTextSearch = findViewById(R.id.editTextSearch);
        listViewResults = findViewById(R.id.listViewSearchResults);
        searchResults = new ArrayList<>();
        searchResultsAdapter = new SearchResultAdapter(searchResults, getLayoutInflater());
        listViewResults.setAdapter(searchResultsAdapter);

        // 点击搜索结果跳转到章节编辑页面
        listViewResults.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes searchResults directly because the adapter was built over that
            // same list.
            Chapter chapter = searchResults.get(position);
            if (chapter != null) {
                Intent intent = new Intent(this, ChapterEditorActivity.class);
                intent.putExtra("CHAPTER_ID", chapter.getId());
                intent.putExtra("NOVEL_ID", chapter.getNovelId());
                intent.putExtra("CHAPTER_TITLE", chapter.getTitle());
                intent.putExtra("CHAPTER_CONTENT", chapter.getContent());
                startActivity(intent);
            }
        });

        // 返回按钮
        ImageButton buttonBack = findViewById(R.id.buttonBack);
        if (buttonBack != null) {
            // Null-checked so the screen still works with a layout that has no buttonBack.
            buttonBack.setOnClickListener(v -> finish());
        }
    }

    private void setupSearchListener() {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, deletions included. Clearing the field empties the list
                // through the blank-query branch.
                String query = s.toString();
                performSearch(query);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void performSearch(String query) {
        // A query of only whitespace, such as "  ", clears the results without loading chapters. A
        // non-blank query is passed to the search untrimmed.
        if (query == null || query.trim().isEmpty() || novelId == null) {
            searchResults.clear();
            searchResultsAdapter.notifyDataSetChanged();
            return;
        }

        // 加载该小说的所有章节
        List<Chapter> chapters = dataManager.loadChapters(novelId);
        if (chapters == null) {
            // Turning null into an empty list means the search always receives a list; the result
            // is then empty and the not-found toast appears.
            chapters = new ArrayList<>();
        }

        // 执行搜索
        List<Chapter> results = SearchUtils.searchChapters(chapters, query);

        // 更新搜索结果
        searchResults.clear();
        searchResults.addAll(results);
        searchResultsAdapter.notifyDataSetChanged();
        
        // 显示搜索结果数量
        if (results.isEmpty()) {
            // A toast appears for each non-blank change. Typing "龙王" one character at a time gives
            // one toast for "龙" and another for "龙王".
            Toast.makeText(this, "未找到匹配结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "找到 " + results.size() + " 条结果", Toast.LENGTH_SHORT).show();
        }
    }
}
