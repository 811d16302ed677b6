/*
 * Feeds a ViewPager with Banner3DView pages that loop without end. getCount reports
 * Integer.MAX_VALUE while there is any data, and instantiateItem folds each requested position
 * back onto the list with a modulo. Every page is built new from the shared style bean and one
 * item, is given a click that opens that item's target, and is removed again in destroyItem.
 * setNewData replaces the list, and because getItemPosition answers POSITION_NONE, all live pages
 * are rebuilt.
 */
package com.yl.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yl.frame.bean.assembly.BannerAssemblyBean;
import com.yl.frame.utils.OpenPageUtils;
import com.yl.frame.view.Banner3DView;

import java.util.List;

public class CourseBannerAdapter extends PagerAdapter {
    private List<BannerAssemblyBean.ItemBean> mData;
    private Context mContext;
    BannerAssemblyBean bannerAssemblyBean;

    public CourseBannerAdapter( BannerAssemblyBean bannerAssemblyBean, List<BannerAssemblyBean.ItemBean> data, Context context) {
        mData = data;
        this.bannerAssemblyBean=bannerAssemblyBean;
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mData != null && mData.size() != 0) {
            // The huge count lets the user keep swiping in either direction; a null or empty list
            // yields 0, so no page is built and the modulo never divides by zero.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

       // With 3 items, position 7 gives 7 % 3 = 1, the second item.
       int realPosition = position%mData.size();
        final  BannerAssemblyBean.ItemBean banner = mData.get(realPosition);

        Banner3DView view = new Banner3DView(mContext,bannerAssemblyBean,banner);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For target type 39 the picture is written into the item's target value before
                // opening, which permanently changes the item.
                if(banner.getTargetType() == 39){
                    banner.setTargetValue(banner.getPic());
                }
                OpenPageUtils.openDetails(mContext,  banner.getTargetType(),  banner.getTargetValue(),  banner.getTargetTitle(),  banner.getReadModel(),  banner.getRemoteModel(),  banner.getData1(), banner.getIsLock(), banner.getLockMsg());
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, matching the identity check in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built from one item each, so after setNewData every page is built anew.
        return POSITION_NONE;
    }

    /**
     * 这是适用外部刷新数据的时候使用
     */
    public void setNewData(List<BannerAssemblyBean.ItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

}
