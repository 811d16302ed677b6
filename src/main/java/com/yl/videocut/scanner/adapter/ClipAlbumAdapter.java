/*
 * Binds each album to a row that shows the album's name above a horizontal nested list of its
 * items. Every bind builds a fresh inner adapter and hands it the current video flag and click
 * listener, so both should be set before rows are drawn. setVideo redraws every row so that a
 * change takes effect, while setListener does not redraw anything.
 */
package com.yl.videocut.scanner.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.scanner.bean.FileAlbumBean;

import java.util.List;

public class ClipAlbumAdapter extends BaseQuickAdapter<FileAlbumBean, BaseViewHolder> {
    OnFileClickListener listener;
    /**
     * Read only at bind time, so a changed value reaches rows only when they are bound again.
     */
    boolean isVideo = false;

    public ClipAlbumAdapter(List<FileAlbumBean> data) {
        super(R.layout.recy_cut_album_view, data);
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
        notifyDataSetChanged();
    }

    public void setListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FileAlbumBean fileAlbumBean) {
        baseViewHolder.setText(R.id.tv_title, fileAlbumBean.name);
        RecyclerView rv = baseViewHolder.getView(R.id.recy_item);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ClipPicListAdapter adapter = new ClipPicListAdapter(R.layout.cut_item_pic_list, isVideo);
        rv.setAdapter(adapter);
        adapter.setListener(listener);
        adapter.setNewData(fileAlbumBean.list);
        // A tapped item goes to the listener's changeSelect, and then only that cell is redrawn so
        // that its new state shows.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CheckedPhotoBean item = adapter.getItem(position);
                listener.changeSelect(item);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
