/*
 * Builds and fills the pages of a convenientbanner carousel from a BannerAssemblyBean style and
 * its ItemBean entries, using the recy_card_banner layout. initStyle must store the style first,
 * because createView reads its radius, text colour and text size while building each page view.
 * UpdateUI then binds one item's picture and caption to that page and makes the image open the
 * item's target through OpenPageUtils.
 */
package com.yl.frame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.base.mclibrary.utils.currency.ScreenUtils;
import com.base.mclibrary.views.RoundImageView;
import com.base.mclibrary.views.shape.ShapeTextView;
import com.bigkoo.convenientbanner.holder.Holder;
import com.yl.frame.R;
import com.yl.frame.app.MyApplication;
import com.yl.frame.bean.assembly.BannerAssemblyBean;
import com.yl.frame.utils.OpenPageUtils;

public class BannerCardAdapter implements Holder<BannerAssemblyBean.ItemBean>{
    private View view;
    private RoundImageView ivImg;
    private ShapeTextView tvTitle;
    private Context context;
    BannerAssemblyBean bannerAssemblyBean;

    @Override
    public View createView(Context context) {
        //加载布局
        view= View.inflate(context,R.layout.recy_card_banner,null);
        this.context=context;
        tvTitle =  view.findViewById(R.id.tv_title);
        ivImg = view.findViewById(R.id.iv_img);
        // Reads bannerAssemblyBean, so initStyle must have been called before the banner asks for
        // views; the radius and text size go through ScreenUtils to become pixels.
        ivImg.setType(false, ScreenUtils.getPxWithPcSp(context, bannerAssemblyBean.getRadius()));
        // Color.parseColor throws IllegalArgumentException if the style's colour string cannot be
        // parsed.
        tvTitle.setTextColor(Color.parseColor(bannerAssemblyBean.getTextColor()));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getPxWithPcSp(context, bannerAssemblyBean.getTextSize()));

        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerAssemblyBean.ItemBean data) {
        MyApplication.setAssetImage(context, data.getPic(),ivImg);
        // A null or empty caption hides the title view, so only the image is shown.
        if(TextUtils.isEmpty(data.getText())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(data.getText());
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For target type 39 the item's picture replaces its stored target value before
                // the page is opened, and this change stays on the item.
                if(data.getTargetType() == 39){
                    data.setTargetValue(data.getPic());
                }
                OpenPageUtils.openDetails(context,  data.getTargetType(),  data.getTargetValue(),  data.getTargetTitle(),  data.getReadModel(),  data.getRemoteModel(),  data.getData1(),  data.getIsLock(), data.getLockMsg());
            }
        });
    }

    /**
     * Returns this so the style can be set in the same expression that creates the holder.
     */
    public BannerCardAdapter initStyle(BannerAssemblyBean bannerAssemblyBean){
        this.bannerAssemblyBean = bannerAssemblyBean;
        return this;
    }
}
