/*
 * Displays a RecyclerView list of novels, binding each row's cover, title, author, synopsis,
 * category badge and a latest-chapter label. A tap on a row passes the Novel at that position to
 * an OnNovelClickListener. Binding resolves the cover from a drawable name or loads it with Glide,
 * chooses a category text and a background derived from it, and loads the novel's chapters through
 * the DataManager singleton to count them. updateNovels replaces the list and redraws every row.
 */
package com.yl.bookedit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yl.bookedit.R;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说列表适配器
 */
public class NovelAdapter extends RecyclerView.Adapter<NovelAdapter.NovelViewHolder> {

    /**
     * Null is never stored here, because both the constructor and updateNovels put a new empty
     * list in place of null.
     */
    private List<Novel> novels;
    private OnNovelClickListener listener;

    public interface OnNovelClickListener {
        void onClickNovel(Novel novel);  // 点击小说时的回调方法
    }

    public NovelAdapter(List<Novel> novels, OnNovelClickListener listener) {
        this.novels = novels != null ? novels : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public NovelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookedit_item_novel, parent, false);
        return new NovelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NovelViewHolder holder, int position) {
        if (novels != null && position < novels.size()) {
            holder.bind(novels.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return novels != null ? novels.size() : 0;
    }

    /**
     * 获取Activity上下文
     * @param context 上下文
     * @return Activity上下文，如果无法获取则返回null
     */
    private android.app.Activity getActivityContext(android.content.Context context) {
        // The method walks through nested ContextWrapper layers using getBaseContext until it
        // finds an Activity. It returns null when the chain ends at a context that is neither an
        // Activity nor a wrapper.
        if (context instanceof android.app.Activity) {
            return (android.app.Activity) context;
        } else if (context instanceof android.content.ContextWrapper) {
            return getActivityContext(((android.content.ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    class NovelViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCover;
        TextView textViewTitle;
        TextView textViewAuthor;
        TextView textViewSynopsis;
        TextView textViewChapter;
        TextView textViewCategory;
        CheckBox checkBoxSelection;

        public NovelViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewCover = itemView.findViewById(R.id.imageViewCover);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewAuthor = itemView.findViewById(R.id.textViewAuthor);
            textViewSynopsis = itemView.findViewById(R.id.textViewSynopsis);
            textViewChapter = itemView.findViewById(R.id.textViewChapter);
            textViewCategory = itemView.findViewById(R.id.textViewCategory);
            checkBoxSelection = itemView.findViewById(R.id.checkBoxSelection);

            // 点击小说
            itemView.setOnClickListener(v -> {
                // The position is taken when the tap happens, so a recycled holder reports its
                // current row. Stale, out-of-range and null entries are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && novels != null && position < novels.size()) {
                    Novel novel = novels.get(position);
                    if (novel != null && listener != null) {
                        // 通知点击了小说
                        listener.onClickNovel(novel);
                    }
                }
            });
        }

        public void bind(Novel novel) {
            // A null novel fills every view with placeholder text and the default cover. Each
            // field has to be reset because the holder may still show data from a previously bound
            // novel.
            if (novel == null) {
                // 处理null小说情况
                imageViewCover.setImageResource(R.drawable.ysfm);
                textViewTitle.setText("未知标题");
                textViewAuthor.setText("未知作者");
                textViewSynopsis.setText("暂无简介");
                textViewChapter.setText("");
                textViewCategory.setText("未分类");
                return;
            }

            // 加载封面
            if (novel.getCoverImagePath() != null && !novel.getCoverImagePath().isEmpty()) {
                // 检查是否是@drawable/开头的资源标识
                if (novel.getCoverImagePath().startsWith("@drawable/")) {
                    // The 10 removed characters are the length of "@drawable/", so
                    // "@drawable/cover_a" becomes "cover_a". getIdentifier returns 0 when no
                    // drawable has that name, and the default cover is then used.
                    String drawableName = novel.getCoverImagePath().substring(10); // 移除"@drawable/"前缀
                    int resourceId = itemView.getContext().getResources().getIdentifier(
                            drawableName, "drawable", itemView.getContext().getPackageName());
                    if (resourceId != 0) {
                        imageViewCover.setImageResource(resourceId);
                    } else {
                        imageViewCover.setImageResource(R.drawable.ysfm);
                    }
                } else {
                    // Any other path or URL goes to Glide, which shows the default cover while
                    // loading and again if loading fails. The catch only covers exceptions thrown
                    // while the request is set up, not failures during the load itself.
                    try {
                        // 使用Glide加载封面图片，添加错误处理
                        Glide.with(itemView.getContext())
                                .load(novel.getCoverImagePath())
                                .placeholder(R.drawable.ysfm)
                                .error(R.drawable.ysfm)
                                .into(imageViewCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageViewCover.setImageResource(R.drawable.ysfm);
                    }
                }
            } else {
                imageViewCover.setImageResource(R.drawable.ysfm);
            }

            // The author line always has the "作者: " prefix, with "未知" standing in for a null
            // author.
            textViewTitle.setText(novel.getTitle() != null ? novel.getTitle() : "未知标题");
            textViewAuthor.setText("作者: " + (novel.getAuthor() != null ? novel.getAuthor() : "未知"));
            textViewSynopsis.setText(novel.getSynopsis() != null ? novel.getSynopsis() : "暂无简介");

            // 显示最新章节信息
            updateChapterInfo(novel);

            // 显示信息 - 优先使用原始分类名称
            String displayCategory = "未分类";
            // A non-empty original category takes priority. Otherwise the category field is used
            // whenever it is non-null, even if it is empty.
            if (novel.getOriginalCategory() != null && !novel.getOriginalCategory().isEmpty()) {
                // 如果有原始分类名称，优先使用原始分类名称
                displayCategory = novel.getOriginalCategory();
            } else if (novel.getCategory() != null) {
                // 否则使用原有的category字段
                displayCategory = novel.getCategory();
            }
            textViewCategory.setText(displayCategory);

            // 设置分类背景颜色（使用分类显示名称的哈希值来确定颜色）
            int colorIndex = Math.abs(displayCategory.hashCode()) % 5;
            switch (colorIndex) {
                case 0:
                    textViewCategory.setBackgroundResource(R.drawable.bookedit_category_button_bg_1);
                    break;
                case 1:
                    textViewCategory.setBackgroundResource(R.drawable.bookedit_category_button_bg_2);
                    break;
                case 2:
                    textViewCategory.setBackgroundResource(R.drawable.bookedit_category_button_bg_3);
                    break;
                case 3:
                    textViewCategory.setBackgroundResource(R.drawable.bookedit_category_button_bg_4);
                    break;
                case 4:
                    textViewCategory.setBackgroundResource(R.drawable.bookedit_category_button_bg_5);
                    break;
            }

            // 默认不显示多选框
            checkBoxSelection.setVisibility(View.GONE);
        }

        private void updateChapterInfo(Novel novel) {
            // 使用DataManager加载章节信息
            if (novel.getId() != null) {
                // The novel's chapters are loaded again on every bind. The label shows how many
                // chapters the list holds, so 12 loaded chapters give "已更新至第12章" whatever their
                // own chapter numbers are.
                List<Chapter> chapters = com.yl.bookedit.data.DataManager.getInstance(itemView.getContext()).loadChapters(novel.getId());
                if (chapters != null && !chapters.isEmpty()) {
                    int latestChapter = chapters.size();
                    textViewChapter.setText("已更新至第" + latestChapter + "章");
                } else {
                    textViewChapter.setText("暂无章节");
                }
            } else {
                // Without a novel id no chapters can be looked up, so the label is cleared instead
                // of keeping an old value.
                textViewChapter.setText("");
            }
        }
    }

    // 更新数据的方法
    public void updateNovels(List<Novel> newNovels) {
        // A null argument becomes an empty list, and every row is then rebound.
        this.novels = newNovels != null ? newNovels : new ArrayList<>();
        notifyDataSetChanged();
    }

}
