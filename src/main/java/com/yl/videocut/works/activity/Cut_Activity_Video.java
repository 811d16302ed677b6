/*
 * Plays one video work and steps through the shared CutConstant.videoInfolist. onCreate plays the
 * intent's file_path. The previous and next buttons then move position by one and play that list
 * entry, or show a toast at either end.
 */
package com.yl.videocut.works.activity;

import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.videocut.R;
import com.yl.videocut.app.CutConstant;
import com.yl.videocut.works.bean.VideoInfo;

/**
 * Plays the video at extra file_path, titled file_name; next and previous walk
 * CutConstant.videoInfolist from extra position.
 */
public class Cut_Activity_Video extends AppCompatActivity {
    private VideoView videoView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_activity_video);
        videoView = findViewById(R.id.video_view);
        // Defaults to 0 when absent. Stepping counts from this index, but the first file played
        // comes from file_path.
        position = getIntent().getIntExtra("position", 0);
        play(getIntent().getStringExtra("file_path"), getIntent().getStringExtra("file_name"));
        findViewById(R.id.tv_previous).setOnClickListener(v -> step(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> step(1));
    }

    private void step(int direction) {
        int target = position + direction;
        // Example: with three videos, position 2 and direction +1 give target 3, which equals
        // size, so the last-item toast shows and position stays 2.
        if (target < 0 || target >= CutConstant.videoInfolist.size()) {
            Toast.makeText(this, direction < 0 ? "已经是第一个" : "已经是最后一个", Toast.LENGTH_SHORT).show();
            return;
        }
        position = target;
        VideoInfo info = CutConstant.videoInfolist.get(position);
        play(info.getPath(), info.getDisplayName());
    }

    private void play(String path, String name) {
        setTitle(name);
        videoView.setVideoPath(path);
        videoView.start();
    }
}
