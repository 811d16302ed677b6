/*
 * Binds each VideoInfo to a row: the file name, its size read from disk and formatted, and a click
 * hook on the more icon.
 */
package com.yl.videocut.works.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.works.bean.VideoInfo;

import java.io.File;

/** A video work row: name and size, and the more-icon. */
public class VideoScanAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public VideoScanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        helper.setText(R.id.tv_name, item.getDisplayName());
        // File.length() returns 0 for a missing file, so such a row shows a zero size.
        helper.setText(R.id.tv_size, Formatter.formatFileSize(mContext, new File(item.getPath()).length()));
        // Registers the icon as a child click, so the adapter's item-child-click listener receives
        // it.
        helper.addOnClickListener(R.id.iv_more_h);
    }
}
