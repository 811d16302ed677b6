/*
 * Filters one kind of config contents as the user types and lists the titles that match. On each
 * edit the TextWatcher rebuilds the results field and the adapter together, so a tapped row's
 * position indexes results, and opening goes through MovieListActivity.open.
 */
package com.yl.frame.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.app.Constant;
import com.yl.frame.bean.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the config contents of one kind (extra mainType) by title; a tap opens the result.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter's rows, which the click handler relies on.
     */
    private final List<AppConfig.ContentBean> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        // A null type makes every content of this mainType searchable, and a missing mainType
        // extra reads as 0.
        List<AppConfig.ContentBean> contents = Constant.config.contentsOf(getIntent().getIntExtra("mainType", 0), null);
        EditText box = new EditText(this);
        box.setHint("输入标题搜索");
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> MovieListActivity.open(this, results.get(position)));
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a query made only of spaces counts as empty.
                String query = s.toString().trim();
                results.clear();
                for (AppConfig.ContentBean content : contents) {
                    // An empty query matches nothing, so clearing the box empties the list;
                    // matching is a case-sensitive substring test, e.g. query "ab" matches "xabc"
                    // but not "XAB".
                    if (!query.isEmpty() && content.title.contains(query)) {
                        results.add(content);
                    }
                }
                // Cleared and refilled only after results is rebuilt, which keeps the rows and
                // results in step.
                adapter.clear();
                adapter.addAll(MovieListActivity.titles(results));
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(box);
        root.addView(list);
        setContentView(root);
    }
}
