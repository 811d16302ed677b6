/*
 * Sends a report through the mail app: the checked reason goes into the subject after the report
 * label, and the trimmed description is the body. The empty-text check and the mail hand-off are
 * shared with feedback through Activity_FeedType.sendMail.
 */
package com.yl.frame.main.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;

/**
 * Report: a reason and a description, handed to the mail app like feedback.
 */
public class Activity_Report extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setTitle("举报");
        RadioGroup reasons = findViewById(R.id.rg_kind);
        EditText text = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            RadioButton reason = findViewById(reasons.getCheckedRadioButtonId());
            Activity_FeedType.sendMail(this, "举报：" + reason.getText(), text.getText().toString().trim(), "请输入举报说明");
        });
    }
}
