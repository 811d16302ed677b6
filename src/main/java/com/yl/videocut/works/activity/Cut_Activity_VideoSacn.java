/*
 * Shows the video works list inside a ScrollView, built with a null assembly bean, and calls
 * setOthers only after the content view is set.
 */
package com.yl.videocut.works.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.videocut.view.CutVideoListView;

/** The video works screen: the works list view, filled at once. */
public class Cut_Activity_VideoSacn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("视频作品");
        CutVideoListView list = new CutVideoListView(this, (com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean) null);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        list.setOthers();
    }
}
