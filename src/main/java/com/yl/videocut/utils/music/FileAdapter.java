/*
 * Binds a CutAudioBean to a row: the name, the size through Formatter.formatFileSize plus the
 * modified time, and a check icon that follows isChecked. Taps on the choose and delete icons go
 * to the adapter's item-child click listener, where callers tell them apart by view id.
 */
package com.yl.videocut.utils.music;

import android.text.format.Formatter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An audio file row: name, size and date, a select mark and a delete icon. */
public class FileAdapter extends BaseQuickAdapter<CutAudioBean, BaseViewHolder> {

    public FileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutAudioBean item) {
        helper.setText(R.id.tv_file_name, item.getFileName());
        helper.setText(R.id.tv_file_info, Formatter.formatFileSize(mContext, item.getSize()) + "  "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getlTime())));
        ImageView choose = helper.getView(R.id.iv_choose);
        choose.setImageResource(item.isChecked() ? R.mipmap.cut_ic_checked : R.mipmap.cut_ic_unchecked);
        helper.addOnClickListener(R.id.iv_choose);
        helper.addOnClickListener(R.id.iv_file_del);
    }
}
