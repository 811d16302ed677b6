package com.yl.videocut.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/** The list footer of the cut screens. */
public class CustomLoadMoreView extends LoadMoreView {
}
