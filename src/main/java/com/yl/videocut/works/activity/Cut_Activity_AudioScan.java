/*
 * Lists the mp3 files found anywhere under audio works folder 1, newest first, in a FileAdapter. A
 * row tap opens the file in an external player through a FileProvider URI. The delete icon asks
 * for confirmation, then deletes the file and removes its row. The adapter holds the works list
 * itself, so adapter.remove also shrinks works, which keeps works.get(position) and the empty
 * message in step.
 */
package com.yl.videocut.works.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.yl.videocut.R;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.RecyclerViewHelper;
import com.yl.videocut.utils.music.CutAudioBean;
import com.yl.videocut.utils.music.FileAdapter;
import com.yl.vlibrary.ad.view.CustomCancelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The audio works screen: the files of the audio works folder; a tap plays one, delete asks first. */
public class Cut_Activity_AudioScan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_activity_audio_works);
        setTitle("音频作品");
        List<CutAudioBean> works = new ArrayList<>();
        for (String path : CutFileUtil.getFileName(new File(CutFileUtil.getAppNamePath(this, 1)).listFiles(),
                Collections.singletonList("mp3"), new ArrayList<>())) {
            works.add(new CutAudioBean(new File(path)));
        }
        // Larger last-modified time first, so the newest work is at the top.
        Collections.sort(works, (a, b) -> Long.compare(b.getlTime(), a.getlTime()));
        TextView empty = findViewById(R.id.tv_no_data_message);
        empty.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        FileAdapter adapter = new FileAdapter(R.layout.cut_item_scan_file);
        RecyclerViewHelper.initRecyclerViewV(this, findViewById(R.id.recycler_view), adapter);
        adapter.setNewData(works);
        adapter.setOnItemClickListener((a, view, position) -> play(works.get(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_file_del) {
                // position is taken at the time of the tap and is used later, when the dialog's
                // confirm action runs.
                new CustomCancelDialog(this, "删除'" + works.get(position).getFileName() + "' ?", () -> {
                    // Called with true, so the file at the path is deleted itself.
                    CutFileUtil.deleteFolderFile(this, works.get(position).getPath(), true);
                    adapter.remove(position);
                    empty.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
                }).show();
            }
        });
    }

    private void play(CutAudioBean work) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(work.getPath()));
        // The read grant lets the player app open the content URI; the MIME type is fixed to
        // audio/mpeg, matching the mp3-only list.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以播放音频的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
