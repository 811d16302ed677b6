/*
 * Binds an array of strings to the platform's two-line list rows. Each entry is split on the pipe
 * character into a title and a description. updateNovels replaces the whole array and redraws
 * every row, and a null array shows an empty list.
 */
package com.yl.bookedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class NovelListAdapter extends RecyclerView.Adapter<NovelListAdapter.NovelViewHolder> {

    private String[] novels;

    public NovelListAdapter(String[] novels) {
        this.novels = novels;
    }

    public void updateNovels(String[] novels) {
        this.novels = novels;
        notifyDataSetChanged();
    }

    @Override
    public NovelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new NovelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NovelViewHolder holder, int position) {
        String novelInfo = novels[position];
        // split takes a regular expression, so the pipe is escaped. "Title|Desc|x" shows Title and
        // Desc and drops the rest. "Title|" splits to a single part because trailing empty parts
        // are removed, so it falls to the else branch.
        String[] parts = novelInfo.split("\\|");
        
        if (parts.length >= 2) {
            holder.titleTextView.setText(parts[0]);
            holder.descriptionTextView.setText(parts[1]);
        } else {
            // With no usable description, the whole raw entry, pipe included, becomes the title
            // and the second line is blanked. Blanking matters because rows are reused and may
            // still hold an earlier description.
            holder.titleTextView.setText(novelInfo);
            holder.descriptionTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return novels != null ? novels.length : 0;
    }

    static class NovelViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView descriptionTextView;

        NovelViewHolder(View view) {
            super(view);
            // text1 and text2 are the two TextView ids provided by simple_list_item_2.
            titleTextView = view.findViewById(android.R.id.text1);
            descriptionTextView = view.findViewById(android.R.id.text2);
        }
    }
}
