/*
 * Displays a list of chapters in a RecyclerView, with each row showing the chapter number, its
 * title and a short preview of its content. Tapping the title or the preview passes that row's
 * Chapter to an OnChapterEditListener. The adapter keeps a reference to one list, which
 * updateChapters replaces before every row is redrawn.
 */
package com.yl.bookedit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.R;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表适配器
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    /**
     * Null is never stored here, because both the constructor and updateChapters swap a null
     * argument for a new empty list. The caller's list is kept by reference.
     */
    private List<Chapter> chapters;
    private OnChapterEditListener listener;
    private String novelId;
    private DataManager dataManager;

    public interface OnChapterEditListener {
        void onEditChapter(Chapter chapter);
    }

    public ChapterAdapter(List<Chapter> chapters, OnChapterEditListener listener) {
        this.chapters = chapters != null ? chapters : new ArrayList<>();
        this.listener = listener;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookedit_item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        // The bounds check guards against a position past the end of the list, and such a row is
        // left with whatever it showed before.
        if (chapters != null && position < chapters.size()) {
            holder.bind(chapters.get(position), novelId);
        }
    }

    @Override
    public int getItemCount() {
        return chapters != null ? chapters.size() : 0;
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewChapterNumber;
        TextView textViewChapterTitle;
        TextView textViewChapterPreview;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewChapterNumber = itemView.findViewById(R.id.textViewChapterNumber);
            textViewChapterTitle = itemView.findViewById(R.id.textViewChapterTitle);
            textViewChapterPreview = itemView.findViewById(R.id.textViewChapterPreview);

            // 点击标题或预览编辑章节
            textViewChapterTitle.setOnClickListener(v -> {
                // The position is read again at click time because this holder may have been
                // recycled for another row since it was built. NO_POSITION means the row is being
                // removed or laid out, so the click is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null &&
                    chapters != null && position < chapters.size()) {
                    Chapter chapter = chapters.get(position);
                    if (chapter != null) {
                        listener.onEditChapter(chapter);
                    }
                }
            });

            // This is the same lookup as the title click, so a tap on either view opens the same
            // chapter for editing.
            textViewChapterPreview.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null &&
                    chapters != null && position < chapters.size()) {
                    Chapter chapter = chapters.get(position);
                    if (chapter != null) {
                        listener.onEditChapter(chapter);
                    }
                }
            });
        }

        public void bind(Chapter chapter, String novelId) {
            // A null list entry is shown as a placeholder row instead of throwing, so a single bad
            // entry does not break the list.
            if (chapter == null) {
                // 处理null章节情况
                textViewChapterNumber.setText("?");
                textViewChapterTitle.setText("章节错误");
                textViewChapterPreview.setText("无法加载章节");
                return;
            }

            // The chapter number comes from the Chapter itself rather than from its position, so
            // gaps or duplicates in the numbering show as they are.
            textViewChapterNumber.setText(String.valueOf(chapter.getChapterNumber()));
            textViewChapterTitle.setText(chapter.getDisplayTitle() != null ?
                chapter.getDisplayTitle() : "无标题");

            // 显示章节内容预览（前50个字符）
            if (!TextUtils.isEmpty(chapter.getContent())) {
                // Content longer than 50 characters is cut to its first 50 and gets "..." added.
                // For example, 120 characters become 50 plus "...", while exactly 50 characters
                // are shown unchanged. Length is counted in UTF-16 units.
                String preview = chapter.getContent().length() > 50 ?
                        chapter.getContent().substring(0, 50) + "..." : chapter.getContent();
                textViewChapterPreview.setText(preview);
            } else {
                textViewChapterPreview.setText("暂无内容");
            }
        }
    }

    // 更新数据的方法
    public void updateChapters(List<Chapter> newChapters) {
        // notifyDataSetChanged rebinds every visible row, since no per-item change information is
        // given.
        this.chapters = newChapters != null ? newChapters : new ArrayList<>();
        notifyDataSetChanged();
    }
}
