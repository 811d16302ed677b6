/*
 * Builds and fills the pages of a convenientbanner carousel using the recy_normal_banner layout,
 * styled from a stored BannerAssemblyBean. initStyle has to come first, since createView takes the
 * corner radius, text colour and text size from that bean for every page view it inflates.
 * UpdateUI then loads an item's picture, shows or hides its caption, and attaches a click that
 * opens the item's target through OpenPageUtils.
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

public class BannerNormalAdapter implements Holder<BannerAssemblyBean.ItemBean>{
    private View view;
    private RoundImageView ivImg;
    private ShapeTextView tvTitle;
    private Context context;
    BannerAssemblyBean bannerAssemblyBean;

    @Override
    public View createView(Context context) {
        //加载布局
        view= View.inflate(context,R.layout.recy_normal_banner,null);
        this.context=context;
        tvTitle =  view.findViewById(R.id.tv_title);
        ivImg = view.findViewById(R.id.iv_img);
        // Depends on initStyle having set bannerAssemblyBean; the radius and text size are
        // converted to pixels by ScreenUtils.
        ivImg.setType(false, ScreenUtils.getPxWithPcSp(context, bannerAssemblyBean.getRadius()));
        // An unparsable colour string makes Color.parseColor throw IllegalArgumentException.
        tvTitle.setTextColor(Color.parseColor(bannerAssemblyBean.getTextColor()));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getPxWithPcSp(context, bannerAssemblyBean.getTextSize()));

        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final BannerAssemblyBean.ItemBean data) {
        MyApplication.setAssetImage(context, data.getPic(), ivImg);

        // The caption is collapsed when the item has no text (null or empty), leaving the image
        // alone.
        if(TextUtils.isEmpty(data.getText())){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(data.getText());
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target type 39 swaps the item's picture in as its target value, changing the
                // item itself before the page is opened.
                if(data.getTargetType() == 39){
                    data.setTargetValue(data.getPic());
                }
                OpenPageUtils.openDetails(context,  data.getTargetType(),  data.getTargetValue(),  data.getTargetTitle(),  data.getReadModel(),  data.getRemoteModel(),  data.getData1(),  data.getIsLock(), data.getLockMsg());
            }
        });
    }

    /**
     * Keeps the style for later createView calls and returns this, so it can be chained.
     */
    public BannerNormalAdapter initStyle(BannerAssemblyBean bannerAssemblyBean){
        this.bannerAssemblyBean = bannerAssemblyBean;
        return this;
    }

}
