/*
 * Supplies two fixed pages to a ViewPager2. Page 0 builds the user novel list, and any other
 * position builds the preset list, each created when the pager requests that page.
 */
package com.yl.bookedit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2适配器，用于管理小说列表和预设小说列表两个页面
 */
public class NovelPagerAdapter extends FragmentStateAdapter {
    
    public NovelPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
    
    @Override
    public Fragment createFragment(int position) {
        // 根据position返回对应的Fragment
        if (position == 0) {
            return new UserNovelFragment(); // 用户创建的小说列表
        } else {
            return new PresetNovelFragment(); // 预设小说列表
        }
    }
    
    /**
     * This count of 2 must agree with the branches in createFragment.
     */
    @Override
    public int getItemCount() {
        // 返回页面数量
        return 2;
    }
}
