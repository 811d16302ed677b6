/*
 * Shows a table of contents as a RecyclerView, with one numbered row per chapter title. A tap
 * reports the row's zero-based position to an OnChapterClickListener, and that position also
 * serves as the chapter index. There is no method for replacing the list.
 */
package com.yl.bookedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.R;
import com.yl.bookedit.model.Chapter;

import java.util.List;

/**
 * 目录适配器
 */
public class TocAdapter extends RecyclerView.Adapter<TocAdapter.TocViewHolder> {

    private List<Chapter> chapters;
    private OnChapterClickListener listener;

    public interface OnChapterClickListener {
        void onChapterClick(int chapterIndex);
    }

    public TocAdapter(List<Chapter> chapters, OnChapterClickListener listener) {
        // The list may be null, in which case getItemCount reports zero rows.
        this.chapters = chapters;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookedit_item_toc, parent, false);
        return new TocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TocViewHolder holder, int position) {
        if (chapters != null && position < chapters.size()) {
            holder.bind(chapters.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return chapters != null ? chapters.size() : 0;
    }

    class TocViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTocItem;

        public TocViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTocItem = itemView.findViewById(R.id.textViewTocItem);

            itemView.setOnClickListener(v -> {
                // The adapter position is passed on directly as the chapter index, so it matches
                // the list's zero-based order. Taps on rows that are being removed or laid out
                // give NO_POSITION and are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onChapterClick(position);
                }
            });
        }

        public void bind(Chapter chapter, int position) {
            if (chapter != null) {
                // The shown number is the position plus one, so the first row reads "1. " followed
                // by the title. A null chapter leaves the row's text unchanged.
                textViewTocItem.setText((position + 1) + ". " + chapter.getTitle());
            }
        }
    }
}
