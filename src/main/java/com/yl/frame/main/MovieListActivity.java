/*
 * Builds a plain list screen from the config contents filtered by the mainType and type extras,
 * and shows each item's title. Its two static helpers are shared with SearchActivity: titles turns
 * contents into the strings a list adapter shows, and open hands an item's target fields to
 * OpenPageUtils.
 */
package com.yl.frame.main;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.app.Constant;
import com.yl.frame.bean.AppConfig;
import com.yl.frame.utils.OpenPageUtils;

import java.util.List;

/**
 * Lists the config contents of one kind (extras mainType and type); a tap opens the item.
 */
public class MovieListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // A missing mainType extra reads as 0, and a missing type extra reads as null, which takes
        // every type.
        List<AppConfig.ContentBean> contents = Constant.config.contentsOf(
                getIntent().getIntExtra("mainType", 0), getIntent().getStringExtra("type"));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles(contents)));
        // Positions line up because the adapter's titles come from this same contents list in the
        // same order.
        list.setOnItemClickListener((parent, view, position, id) -> open(this, contents.get(position)));
        setContentView(list);
    }

    static String[] titles(List<AppConfig.ContentBean> contents) {
        String[] titles = new String[contents.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = contents.get(i).title;
        }
        return titles;
    }

    static void open(android.content.Context context, AppConfig.ContentBean item) {
        OpenPageUtils.openDetails(context, item.getTargetType(), item.getTargetValue(), item.getTargetTitle(),
                item.getReadModel(), item.getRemoteModel(), item.getData1(), item.getIsLock(), item.getLockMsg());
    }
}
