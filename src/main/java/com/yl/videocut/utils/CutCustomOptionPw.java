/*
 * Builds a vertical popup of three text options in code and reports the tapped one to the Success
 * callback as 1, 2 or 3. The popup dismisses itself before the callback runs.
 */
package com.yl.videocut.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The more-menu of a work: 1 rename, 2 share, 3 delete. */
public class CutCustomOptionPw extends PopupWindow {

    public interface Success {
        void Success(int position);
    }

    public CutCustomOptionPw(Context context, String kind, Success success) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        String[] options = {"重命名", "分享", "删除"};
        for (int i = 0; i < options.length; i++) {
            TextView option = new TextView(context);
            option.setText(options[i]);
            option.setTextColor(Color.BLACK);
            option.setPadding(40, 24, 40, 24);
            // A fresh local per pass, so each lambda keeps its own value; i + 1 makes the codes
            // start at 1, so "删除" reports 3.
            int position = i + 1;
            option.setOnClickListener(v -> {
                dismiss();
                success.Success(position);
            });
            menu.addView(option);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup; focusable lets it receive the back key.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
