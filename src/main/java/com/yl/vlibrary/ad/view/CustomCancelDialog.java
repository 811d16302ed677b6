/*
 * Builds one two-button layout in several forms. Every public constructor chains to the private
 * one, which inflates the layout, finds the views, sets title and message, and makes the left
 * button dismiss. Each form then sets the right button's listener, and the progress form replaces
 * the left one's too.
 */
package com.yl.vlibrary.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.frame.R;

/**
 * The library's two-button dialog, in four forms: a message to confirm, a kind ("delete") with a
 * message, a kind ("rename") with a title and an input, and the progress form of FFmpeg jobs whose
 * buttons report false (left) or true (right).
 */
public class CustomCancelDialog extends Dialog {

    public interface Listener {
        void callBack();
    }

    public interface Listener_Input {
        void callBack(String otherString);
    }

    public interface ListenerCut {
        void callBack(boolean ok);
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final EditText etInput;

    private CustomCancelDialog(Context context, String title, String message) {
        super(context);
        setContentView(R.layout.vlibrary_dialog_custom_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        etInput = findViewById(R.id.et_input);
        tvTitle.setText(title);
        tvContent.setText(message);
        // This is the default for every form; only the ListenerCut form replaces it, and its
        // replacement does not dismiss.
        tvLeft.setOnClickListener(v -> dismiss());
    }

    public CustomCancelDialog(Context context, String message, Listener listener) {
        this(context, "提示", message);
        tvRight.setOnClickListener(v -> {
            dismiss();
            listener.callBack();
        });
    }

    public CustomCancelDialog(Context context, String kind, String message, Listener listener) {
        // Chains through the message form, so the right button already dismisses and calls back;
        // only the title changes, to 删除 for kind delete and 提示 otherwise.
        this(context, message, listener);
        tvTitle.setText("delete".equals(kind) ? "删除" : "提示");
    }

    public CustomCancelDialog(Context context, String kind, String title, String hint, Listener_Input listener) {
        // Passes an empty message, which is then hidden; kind is not read by this form.
        this(context, title, "");
        tvContent.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);
        etInput.setHint(hint);
        // Does not dismiss: the callback gets the trimmed text, possibly empty, and the dialog
        // stays open unless the caller closes it.
        tvRight.setOnClickListener(v -> listener.callBack(etInput.getText().toString().trim()));
    }

    public CustomCancelDialog(Context context, ListenerCut listener) {
        this(context, "", "");
        // Left reports false and leaves the dialog open; right reports true and then dismisses.
        tvLeft.setOnClickListener(v -> listener.callBack(false));
        tvRight.setOnClickListener(v -> {
            listener.callBack(true);
            dismiss();
        });
    }
}
