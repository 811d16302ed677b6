/*
 * Builds one banner page in code. A rounded, center-cropped image fills the frame. Only when the
 * item has text, a text strip sits over the image, aligned to the bottom. The corner radius and
 * text size come from the banner bean and are converted to pixels with ScreenUtils.getPxWithPcSp.
 * The text colour string goes through Color.parseColor, which throws on a format it does not
 * accept.
 */
package com.yl.frame.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.mclibrary.utils.currency.ScreenUtils;
import com.base.mclibrary.views.RoundImageView;
import com.yl.frame.app.MyApplication;
import com.yl.frame.bean.assembly.BannerAssemblyBean;

/** One page of the 3D banner: the item's picture with its text along the bottom. */
public class Banner3DView extends FrameLayout {

    public Banner3DView(Context context, BannerAssemblyBean bean, BannerAssemblyBean.ItemBean item) {
        super(context);
        RoundImageView image = new RoundImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setType(false, ScreenUtils.getPxWithPcSp(context, bean.getRadius()));
        MyApplication.setAssetImage(context, item.getPic(), image);
        // Added first, so the text view added later draws over it.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(item.getText())) {
            TextView text = new TextView(context);
            text.setText(item.getText());
            text.setTextColor(Color.parseColor(bean.getTextColor()));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getPxWithPcSp(context, bean.getTextSize()));
            // These padding values are raw pixels and are not scaled like the radius and text
            // size.
            text.setPadding(24, 12, 24, 12);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
