/*
 * Builds a vertical, centred LinearLayout holding an image over grey text. Both start empty until
 * setEmptyPic and setEmptyText fill them.
 */
package com.yl.vlibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list's empty state: a picture above a line of text. */
public class EmptyView extends LinearLayout {
    private final ImageView picture;
    private final TextView text;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp, so the gap on screen varies with display density.
        setPadding(0, 32, 0, 32);
        picture = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        addView(picture);
        addView(text);
    }

    public void setEmptyPic(int resId) {
        picture.setImageResource(resId);
    }

    public void setEmptyText(String emptyText) {
        text.setText(emptyText);
    }
}
