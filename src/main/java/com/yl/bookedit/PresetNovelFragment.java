/*
 * Lists only the novels from the shared DataManager store whose category equals 创意小说, and opens a
 * novel's detail screen by id when a row is tapped. onCreateView inflates the layout and finds the
 * RecyclerView. It builds the adapter over the novels list it shares with loadNovels, loads the
 * data and shows a feed ad. If any of those steps throws, it inflates a fresh layout and rebuilds
 * only the view and adapter, leaving the list empty until onResume reloads it. The ad tagged
 * bookedit_1 is cancelled in onDestroy.
 */
package com.yl.bookedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.bookedit.adapter.NovelAdapter;
import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Novel;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设小说页面Fragment
 */
public class PresetNovelFragment extends Fragment {
    
    public RecyclerView recyclerViewNovels;
    public NovelAdapter novelAdapter;
    private DataManager dataManager;
    /**
     * Shared by the adapter and loadNovels. loadNovels clears and refills this same object rather
     * than replacing it, and hands it to the adapter each time.
     */
    public List<Novel> novels;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            // 加载预设小说列表布局
            view = inflater.inflate(R.layout.bookedit_fragment_preset_novel, container, false);
            
            // 初始化数据管理器
            dataManager = DataManager.getInstance(requireContext());
            
            // 初始化视图
            initViews(view);
            
            // 初始化RecyclerView
            setupRecyclerView();
            
            // 加载小说列表
            loadNovels();
            
            // 初始化信息流广告
            Ad_Feed_Utils ad_Feed_Utils=new Ad_Feed_Utils();
            // The tag bookedit_1 must stay identical to the one cancelled in onDestroy.
            ad_Feed_Utils.show_ad(getActivity(),(FrameLayout) view.findViewById(R.id.m_feed_container),"bookedit_1");
        } catch (Exception e) {
            e.printStackTrace();
            // 如果出错，尝试重新初始化布局
            view = inflater.inflate(R.layout.bookedit_fragment_preset_novel, container, false);
            initViews(view);
            setupRecyclerView();
        }
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理广告资源
        Ad_Feed_Utils.cancelTag("bookedit_1");
    }
    
    private void initViews(View view) {
        try {
            // 初始化控件
            recyclerViewNovels = view.findViewById(R.id.recyclerViewNovels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupRecyclerView() {
        try {
            // 初始化小说列表数据
            novels = new ArrayList<>();
            
            // 创建并设置小说列表适配器
            novelAdapter = new NovelAdapter(novels, novel -> {
                if (novel != null) {
                    Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                    // The detail screen receives only the novel id, not the Novel object.
                    intent.putExtra("NOVEL_ID", novel.getId());
                    // startActivity needs an attached fragment, so the launch is skipped when
                    // getActivity() is null.
                    if (getActivity() != null) {
                        startActivity(intent);
                    }
                }
            });
            if (recyclerViewNovels != null) {
                recyclerViewNovels.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerViewNovels.setAdapter(novelAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 如果发生异常，尝试重新初始化
            novels = new ArrayList<>();
            novelAdapter = new NovelAdapter(novels, novel -> {
                if (novel != null && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                    intent.putExtra("NOVEL_ID", novel.getId());
                    startActivity(intent);
                }
            });
            if (recyclerViewNovels != null) {
                recyclerViewNovels.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerViewNovels.setAdapter(novelAdapter);
            }
        }
    }
    
    // 重新加载小说列表
    public void loadNovels() {
        try {
            // Depends on dataManager being set in onCreateView. Any exception here, including a
            // missing manager, is caught below and leaves the list unchanged.
            List<Novel> loadedNovels = dataManager.loadNovels();
            if (loadedNovels != null) {
                novels.clear();
                // 只显示预设的"创意小说"
                for (Novel novel : loadedNovels) {
                    // Exact string match on the category. Null entries and novels with a null
                    // category are skipped.
                    if (novel != null && novel.getCategory() != null && novel.getCategory().equals("创意小说")) {
                        novels.add(novel);
                    }
                }
            } else {
                novels.clear();
            }
            if (novelAdapter != null) {
                novelAdapter.updateNovels(novels);
            }
            // 确保在主线程刷新UI
            if (recyclerViewNovels != null && novelAdapter != null) {
                // Posts a further redraw to the view's queue so it runs on the UI thread after the
                // current work.
                recyclerViewNovels.post(() -> novelAdapter.notifyDataSetChanged());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onResume() {
        // Reloading on every resume shows changes made on other screens, such as the detail screen
        // opened from this list.
        super.onResume();
        // 页面恢复时重新加载数据
        loadNovels();
    }
}
