/*
 * Replacement for the quick-adapter library's load-more footer base (the library is not served
 * here); this app never pages, so the footer has nothing to show.
 */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
