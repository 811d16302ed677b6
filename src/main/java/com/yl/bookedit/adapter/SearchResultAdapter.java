/*
 * Supplies rows for an AdapterView that list chapters as search results, each showing the chapter
 * title and up to 100 characters of content. Row views are reused through a ViewHolder kept in
 * each view's tag, and updateData swaps the list and redraws.
 */
package com.yl.bookedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yl.bookedit.R;
import com.yl.bookedit.model.Chapter;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * The list is stored without a null check, so getCount and getView require a non-null list
     * from the constructor and from updateData.
     */
    private List<Chapter> chapters;
    private LayoutInflater inflater;

    public SearchResultAdapter(List<Chapter> chapters, LayoutInflater inflater) {
        this.chapters = chapters;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row view is inflated only when none is given for reuse. Its ViewHolder is stored
        // as the tag so that later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookedit_item_search_result, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = convertView.findViewById(R.id.textViewChapterTitle);
            viewHolder.contentPreviewTextView = convertView.findViewById(R.id.textViewContentPreview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Chapter chapter = chapters.get(position);
        if (chapter != null) {
            viewHolder.titleTextView.setText(chapter.getTitle());
            String content = chapter.getContent();
            // Content over 100 characters is cut to 100 and gets "..." added, so 250 characters
            // are shown as 103. Null or shorter content is passed through unchanged.
            if (content != null && content.length() > 100) {
                content = content.substring(0, 100) + "...";
            }
            viewHolder.contentPreviewTextView.setText(content);
        }

        return convertView;
    }

    public void updateData(List<Chapter> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView titleTextView;
        TextView contentPreviewTextView;
    }
}
