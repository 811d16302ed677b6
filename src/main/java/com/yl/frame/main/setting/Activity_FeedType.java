package com.yl.frame.main.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.frame.R;
import com.yl.frame.app.Constant;

/**
 * Feedback: pick a kind, write the text, and hand it to the mail app addressed to the config's mail.
 */
public class Activity_FeedType extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_type);
        setTitle("意见反馈");
        RadioGroup kinds = findViewById(R.id.rg_kind);
        EditText text = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            RadioButton kind = findViewById(kinds.getCheckedRadioButtonId());
            sendMail(this, "意见反馈：" + kind.getText(), text.getText().toString().trim(), "请输入反馈内容");
        });
    }

    /** Refuses empty text with the given toast; otherwise opens the mail app with subject and text. */
    static void sendMail(Context context, String subject, String text, String emptyToast) {
        if (text.isEmpty()) {
            Toast.makeText(context, emptyToast, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constant.config.mail));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到邮件应用", Toast.LENGTH_SHORT).show();
        }
    }
}
