/*
 * Adapts a list of CheckedPhotoBean to a GridView of square ImageViews, decoding each file at a
 * quarter of its width and height. The constructor takes the grid itself. In "lookBig" mode it
 * installs a click listener that opens a dialog with the full-size picture, and a tap on that
 * image closes the dialog.
 */
package com.yl.videocut.scanner.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.yl.videocut.scanner.bean.CheckedPhotoBean;

import java.util.List;

/** A grid of pictures; in mode "lookBig" a tap shows the picture full size. */
public class GridListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; getCount and getView read it directly, so changes to the
     * caller's list show after notifyDataSetChanged.
     */
    private final List<CheckedPhotoBean> beans;

    public GridListAdapter(Context context, List<CheckedPhotoBean> beans, GridView grid, String mode) {
        this.context = context;
        this.beans = beans;
        if ("lookBig".equals(mode)) {
            // Any other mode, null included, leaves the grid's click handling untouched.
            grid.setOnItemClickListener((parent, view, position, id) -> showBig(beans.get(position)));
        }
    }

    private void showBig(CheckedPhotoBean bean) {
        Dialog dialog = new Dialog(context);
        ImageView image = new ImageView(context);
        // Decoded without sampling, so the dialog holds the file at full resolution.
        image.setImageBitmap(BitmapFactory.decodeFile(bean.get_path()));
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is an ImageView, which is the only view type this
        // adapter creates.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // A third of the grid's width per side: a 900 px grid gives 300 px squares. Before layout
        // the width is 0, and 200 px is used instead.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the pixels;
        // e.g. 4000x3000 becomes 1000x750.
        options.inSampleSize = 4;
        image.setImageBitmap(BitmapFactory.decodeFile(beans.get(position).get_path(), options));
        return image;
    }
}
