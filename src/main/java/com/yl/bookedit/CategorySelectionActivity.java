/*
 * Shows a four-column grid of fixed novel categories and, once one is tapped, a two-column list of
 * that category's sample novels from CategorySelectionHelper. Tapping a novel opens a details
 * dialog, and its import button saves the novel through DataManager. Each imported novel gets
 * three empty chapters. The last tapped category is kept in a field so the dialog and the import
 * can label the novel with it. Novels pass between the list and the dialog as "title|description"
 * strings that the list adapter splits again.
 */
package com.yl.bookedit;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.utils.currency.DensityUtil;
import com.base.mclibrary.views.shape.ShapeTextView;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CategorySelectionActivity extends AppCompatActivity {


    private TextView categoryTitle;
    private CategoryAdapter categoryAdapter;
    private NovelListAdapter novelListAdapter;
    /**
     * The array order fixes each category's grid position, so it also decides which of the five
     * button backgrounds the category gets in CategoryAdapter.
     */
    private String[] categories = {"科幻小说", "奇幻冒险", "现代都市", "悬疑推理", "玄幻修仙", "末世生存", "校园青春", "异能超人", "恐怖灵异"};

    /**
     * Stays empty until a category is tapped. showNovelsForCategory sets it, and the details
     * dialog and the import read it later.
     */
    private String currentSelectedCategory = ""; // 存储当前选择的小分类（原始分类）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource flag chooses whether light-status-bar icons are requested. Both branches
        // lay content out behind the status bar, which is why the bar is made transparent below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean lightStatusbar = getResources().getBoolean(R.bool.dark_statusbar);
            if (lightStatusbar) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.bookedit_activity_category_selection);
        categoryTitle = findViewById(R.id.tv_title);
        categoryTitle.setText("选择小说分类");

        // Because the window draws under the status bar, this placeholder view is given the bar's
        // height to push the real content down. Layouts without the view skip this step.
        View statusBarView = findViewById(R.id.statusbar);
        if (statusBarView != null) {
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight(this);
            statusBarView.setLayoutParams(layoutParams);
        }

        // 初始化返回按钮
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        RecyclerView novelRecyclerView = findViewById(R.id.novelRecyclerView);

        // 设置分类网格
        int spacingInPixels = dpToPx(5);  // 分类项间距 5dp

        // 设置GridLayoutManager和间距
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Every side of every cell gets the same offset. Two neighbouring cells are therefore 10dp
        // apart, while cells at the grid edge sit 5dp from it.
        categoryRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));  // 设置分类的间距

        categoryRecyclerView.setAdapter(categoryAdapter = new CategoryAdapter());

        // 设置小说列表网格
        novelRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with an empty array, so the novel list is blank until a category is tapped.
        novelRecyclerView.setAdapter(novelListAdapter = new NovelListAdapter(new String[0]));

        // A fresh instance is created and initialised with this activity on every onCreate. No
        // reference to it is kept afterwards.
        Ad_Screen_Utils ad_screen_utils = new Ad_Screen_Utils();
        ad_screen_utils.init(this);
    }

    // 辅助方法：将dp转为px
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 5dp at density 2.75 gives 13.75, which becomes
        // 14px.
        return Math.round(dp * density);
    }


    // 根据分类点击显示关联的小说
    private void showNovelsForCategory(String category) {
        categoryTitle.setText("《"+category+"》" + "相关小说");
        // This has to be set before the list can be clicked, because the dialog reads the category
        // when it opens, not when the list is built.
        setCurrentCategory(category); // 设置当前选择的小分类
        String[][] novels = getCategoryNovels(category);
        String[] novelDetails = new String[novels.length];
        for (int i = 0; i < novels.length; i++) {
            // Each title and description pair is packed into one string. NovelListAdapter splits
            // it on the same "|" character, so the two must stay in step.
            novelDetails[i] = novels[i][0] + "|" + novels[i][1]; // 用 "|" 分隔标题和描述
        }
        novelListAdapter.updateNovels(novelDetails);  // 更新小说列表
    }

    // 获取分类对应的小说标题和描述
    private String[][] getCategoryNovels(String category) {
        // Each inner array is read as [title, description]. Only the first two entries are ever
        // used.
        return CategorySelectionHelper.getCategoryNovels(category);
    }

    // 点击小说项显示弹窗
    private void showNovelDetails(int position, String[] novelDetails) {
        String title = "";
        String synopsis = "";

        // If only one element arrives, it is taken as the title and the synopsis stays empty.
        if (novelDetails.length >= 2) {
            title = novelDetails[0];
            synopsis = novelDetails[1];
        } else {
            title = novelDetails[0];
        }

        // Inflate custom layout
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.bookedit_dialog_novel_details, null);

        // Initialize UI elements
        ImageView imageViewCover = dialogView.findViewById(R.id.imageViewCover);
        TextView textViewTitle = dialogView.findViewById(R.id.textViewTitle);
        TextView textViewAuthor = dialogView.findViewById(R.id.textViewAuthor);
        TextView textViewSynopsis = dialogView.findViewById(R.id.textViewSynopsis);
        ShapeTextView buttonConfirm = dialogView.findViewById(R.id.buttonConfirm);
        ShapeTextView buttonImport = dialogView.findViewById(R.id.buttonImport);

        // Set data
        textViewTitle.setText(title);

        // The category is read once when the dialog opens, and the import lambda captures it.
        // Tapping another category while the dialog is open does not change what gets imported.
        String category = getCurrentCategory(); // 获取当前选择的小分类
        textViewAuthor.setText("作者：未知" + "\n" + "分类：" + category);
        textViewSynopsis.setText(synopsis);

        // Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        // Set background and rounded corners
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bookedit_dialog_rounded_background);
        }

        // Set button click listeners
        String finalTitle = title;
        String finalSynopsis = synopsis;
        buttonConfirm.setOnClickListener(view -> dialog.dismiss());

        buttonImport.setOnClickListener(view -> {
            importNovelToCreativeList(finalTitle, finalSynopsis, category);
            Toast.makeText(CategorySelectionActivity.this, "小说已导入到创意小说列表", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

        dialog.show();
    }

    // 获取当前选择的小分类
    private String getCurrentCategory() {
        return currentSelectedCategory;  // 返回当前选中的分类
    }

    // 设置当前选择的小分类
    private void setCurrentCategory(String category) {
        currentSelectedCategory = category;
    }


    // 将小说导入创意列表
    private void importNovelToCreativeList(String title, String synopsis, String category) {
        // Builds a Novel with a new random id and adds it only if no stored novel has exactly the
        // same title. Chapters are created only when the novel is actually added.
        DataManager dataManager = DataManager.getInstance(this);
        // Create a new novel object
        Date date = new Date();
        String novelId = UUID.randomUUID().toString();
        Novel newNovel = new Novel(novelId, title, "未知"); // Using "未知" as placeholder for author
        // Add synopsis and category to novel
        newNovel.setSynopsis(synopsis);
        newNovel.setOriginalCategory(category);
        // This one title is filed under a different category from every other imported novel.
        if("小说创作使用说明".equals(title)){
            newNovel.setCategory("我的小说");
        }else{
            newNovel.setCategory("创意小说");
        }
        newNovel.setCoverImagePath("@drawable/cyfm");
        newNovel.setCreatedTime(date);

        // Get current list
        List<Novel> novels = dataManager.loadNovels();
        // A null result from loadNovels is treated as an empty list, so the first import still
        // saves.
        if (novels == null) {
            novels = new ArrayList<>();
        }
        boolean isExist = false;
        for(Novel novel:novels){
            // An exact, case-sensitive title match counts as a duplicate. When one is found,
            // nothing is saved and no chapters are written, whatever the category or synopsis.
            if (novel.getTitle().equals(title)) {
                isExist = true;
                break;
            }
        }
        if(!isExist){
            // Add new novel to the list
            novels.add(0, newNovel);
            // Save updated list
            dataManager.saveNovels(novels);
            // Create default chapters for this novel
            createDefaultChapters(dataManager, novelId);
        }
    }

    private void createDefaultChapters(DataManager dataManager, String novelId) {
        List<Chapter> chapters = new ArrayList<>();
        // 创建三个默认章节
        for (int i = 1; i <= 3; i++) {
            Chapter chapter = new Chapter(
                    UUID.randomUUID().toString(),
                    i,  // 章节编号从1到3
                    "第" + i + "章",
                    "",  // 空内容，供用户后续编辑
                    novelId
            );
            chapters.add(chapter);
        }
        dataManager.saveChapters(novelId, chapters);
    }

    // 分类列表的 RecyclerView 适配器
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return categories.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Button button = new Button(CategorySelectionActivity.this);
            button.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
            button.setTextColor(Color.BLACK);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // 通过 setBackgroundResource() 来设置背景图形
            button.setBackgroundResource(R.drawable.bookedit_category_button_bg_1);
            button.setMinimumHeight(dpToPx(50));
            button.setMinimumWidth(dpToPx(60));
            return new ViewHolder(button);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Button button = holder.button;
            button.setText(categories[position]);

            // 根据position值设置不同的背景图形
            switch (position % 5) {
                case 0:
                    button.setBackgroundResource(R.drawable.bookedit_category_button_bg_1); // 第一种背景
                    break;
                case 1:
                    button.setBackgroundResource(R.drawable.bookedit_category_button_bg_2); // 第二种背景
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.bookedit_category_button_bg_3); // 第三种背景
                    break;
                case 3:
                    button.setBackgroundResource(R.drawable.bookedit_category_button_bg_4); // 第四种背景
                    break;
                case 4:
                    button.setBackgroundResource(R.drawable.bookedit_category_button_bg_5); // 第五种背景
                    break;
            }

            // A new listener is attached on each bind, replacing any left on a recycled button. It
            // looks up the category by the bound position.
            button.setOnClickListener(view -> {
                // 处理点击事件，显示与当前分类关联的小说
                showNovelsForCategory(categories[position]);
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            Button button;

            ViewHolder(Button button) {
                super(button);
                this.button = button;
            }
        }
    }


    /**
     * Holds "title|description" strings and builds every row in code as a vertical LinearLayout
     * with two TextViews.
     */
    public class NovelListAdapter extends RecyclerView.Adapter<NovelListAdapter.NovelViewHolder> {

        private String[] novels;

        public NovelListAdapter(String[] novels) {
            this.novels = novels;
        }

        public void updateNovels(String[] novels) {
            // Replaces the whole array and redraws every row. No per-item change is reported.
            this.novels = novels;
            notifyDataSetChanged();  // 更新小说列表
        }

        @Override
        public NovelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 动态创建 LinearLayout
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直排列
            int paddingLeft = dpToPx(16);  // 水平方向的左侧内边距
            int paddingRight = dpToPx(16); // 水平方向的右侧内边距
            int paddingTop = dpToPx(8);    // 垂直方向的上方内边距
            int paddingBottom = dpToPx(8); // 垂直方向的下方内边距

            linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  // 设置四个边的内边距

            // 动态创建 TextViews
            TextView titleTextView = new TextView(parent.getContext());
            titleTextView.setId(View.generateViewId()); // 为标题生成ID
            titleTextView.setTextSize(16);  // 设置标题字体大小
            titleTextView.setTextColor(getResources().getColor(R.color.ylContentOneFontColor));  // 设置标题颜色
            titleTextView.setTypeface(null, Typeface.BOLD);  // 设置加粗
            linearLayout.addView(titleTextView);

            // 动态创建 TextView for description
            TextView descriptionTextView = new TextView(parent.getContext());
            descriptionTextView.setId(View.generateViewId());
            descriptionTextView.setTextSize(14);  // 设置描述字体大小
            descriptionTextView.setTextColor(getResources().getColor(R.color.ylContentTwoFontColor));  // 设置描述颜色
            descriptionTextView.setPadding(0, dpToPx(4), 0, 0);  // 设置描述的内边距
            linearLayout.addView(descriptionTextView);

            return new NovelViewHolder(linearLayout, titleTextView, descriptionTextView);
        }

        @Override
        public void onBindViewHolder(NovelViewHolder holder, int position) {
            // The pipe is escaped because split takes a regex, where a bare "|" means alternation.
            // For example, "A|B" gives ["A","B"], and for "A|B|C" only "A" and "B" are shown.
            String[] novelDetails = novels[position].split("\\|");
            if (novelDetails.length >= 2) {
                holder.titleTextView.setText(novelDetails[0]);  // 设置标题
                holder.descriptionTextView.setText(novelDetails[1]);  // 设置描述
            } else {
                holder.titleTextView.setText(novels[position]);
                holder.descriptionTextView.setText("");  // 如果没有描述，则设置为空
            }

            holder.itemView.setOnClickListener(view -> {
                // 处理点击小说项的事件，显示小说的详细信息
                showNovelDetails(position, novelDetails);
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the array is null.
            return novels != null ? novels.length : 0;
        }

        // 创建 ViewHolder 类
        public class NovelViewHolder extends RecyclerView.ViewHolder {
            TextView titleTextView;
            TextView descriptionTextView;

            NovelViewHolder(View itemView, TextView titleTextView, TextView descriptionTextView) {
                super(itemView);
                this.titleTextView = titleTextView;
                this.descriptionTextView = descriptionTextView;
            }
        }
    }

    // 自定义间距项修饰器
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 设置每个项的间距
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

}
