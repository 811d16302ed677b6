package com.yl.videocut.works.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.videocut.view.CutPhotoListView;

/** The picture works screen (type "cut_photo"): the grid of GIF and JPEG works. */
public class Cut_Activity_Photo_Works extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图片作品");
        CutPhotoListView grid = new CutPhotoListView(this, (com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean) null);
        setContentView(grid);
        grid.setOthers();
    }
}
