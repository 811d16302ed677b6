package com.yl.vlibrary.utils.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/** The library's list footer. */
public class CustomLoadMoreView extends LoadMoreView {
}
