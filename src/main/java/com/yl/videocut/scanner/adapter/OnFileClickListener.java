package com.yl.videocut.scanner.adapter;

import com.yl.videocut.scanner.bean.CheckedPhotoBean;

/** Told when an item of a picker list is tapped, to change its selection. */
public interface OnFileClickListener {
    void changeSelect(CheckedPhotoBean bean);
}
