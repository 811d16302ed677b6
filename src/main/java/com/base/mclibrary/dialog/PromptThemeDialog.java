package com.base.mclibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A prompt with a message and 确定 / 取消. */
public class PromptThemeDialog extends AlertDialog {

    public interface PromptClickSureListener {
        void onSure();

        void onClose();
    }

    public PromptThemeDialog(Context context, String message, PromptClickSureListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onSure());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onClose());
    }
}
