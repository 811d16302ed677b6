/*
 * Reads an audio path from the "bean" extra and shows its file name. On the cut button it checks
 * two second values and runs FFmpeg to write that range to a new mp3. The output goes to audio
 * works folder 1 from CutFileUtil.getAppNamePath and is named by the current time in milliseconds.
 * FlotWindowUtils.openProgress shows the progress and runs the command; the CutRxFFmpegSubscriber
 * also gets the output path.
 */
package com.yl.videocut.cut.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.videocut.R;
import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.util.FlotWindowUtils;
import com.yl.videocut.utils.CutFileUtil;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

/**
 * Cuts the audio file at extra "bean" (its path) between a start and an end second into a new mp3
 * in the audio works folder.
 */
public class Activity_Audio_Cut_Time extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_activity_audio_cut_time);
        setTitle("时长裁剪");
        String path = (String) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_file_name)).setText(new File(path).getName());
        EditText start = findViewById(R.id.et_start);
        EditText end = findViewById(R.id.et_end);
        findViewById(R.id.tv_cut).setOnClickListener(v -> {
            String from = start.getText().toString().trim();
            String to = end.getText().toString().trim();
            // Accepts forms like "12", "12.", "12.5" and ".5"; rejects empty text, negatives and
            // "1:30".
            String number = "\\d+\\.?\\d*|\\.\\d+";
            if (!from.matches(number) || !to.matches(number)) {
                Toast.makeText(this, "请输入开始和结束时间", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(to) <= Double.parseDouble(from)) {
                Toast.makeText(this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
            } else {
                String out = CutFileUtil.getAppNamePath(this, 1) + "/" + System.currentTimeMillis() + ".mp3";
                // -ss and -to come before -i, so they apply to the input's timeline; -q:a 2 sets
                // libmp3lame's variable-bitrate quality level.
                String[] cmd = new RxFFmpegCommandList().append("-ss").append(from).append("-to").append(to)
                        .append("-i").append(path).append("-c:a").append("libmp3lame").append("-q:a").append("2")
                        .append(out).build();
                FlotWindowUtils.openProgress(cmd, new CutRxFFmpegSubscriber(this, "audio_cut_time", out));
            }
        });
    }
}
