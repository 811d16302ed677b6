/*
 * Binds a CheckedPhotoBean to a grid cell. Glide loads the thumbnail from its path, the check icon
 * follows is_check, and the duration text is shown only when the adapter was built for videos.
 */
package com.yl.videocut.scanner.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;

/** The items of one album: a thumbnail, a selection mark, and for videos the duration. */
public class ClipPicListAdapter extends BaseQuickAdapter<CheckedPhotoBean, BaseViewHolder> {
    /**
     * Fixed at construction; decides the duration's visibility for every row.
     */
    private final boolean isVideo;
    private OnFileClickListener listener;

    public ClipPicListAdapter(int layoutResId, boolean isVideo) {
        super(layoutResId);
        this.isVideo = isVideo;
    }

    public void setListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckedPhotoBean item) {
        Glide.with(mContext).load(item.get_path()).into((ImageView) helper.getView(R.id.iv_pic));
        ((ImageView) helper.getView(R.id.iv_check)).setImageResource(item.is_check() ? R.mipmap.cut_ic_checked : R.mipmap.cut_ic_unchecked);
        // A null duration becomes an empty string, so the cell never shows "null".
        helper.setText(R.id.tv_duration, item.getDuration() == null ? "" : item.getDuration());
        helper.getView(R.id.tv_duration).setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }
}
