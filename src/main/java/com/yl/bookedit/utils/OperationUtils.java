/*
 * Inserts or replaces one novel in the stored novel list through DataManager, then shows a toast
 * and reports the result to an optional callback. It reads the whole list, swaps in the novel with
 * the same id or else puts the new one first, and saves the whole list back.
 */
package com.yl.bookedit.utils;

import android.content.Context;
import android.widget.Toast;

import com.yl.bookedit.data.DataManager;
import com.yl.bookedit.model.Novel;

import java.util.ArrayList;
import java.util.List;

public class OperationUtils {
    
    /**
     * Gets a success flag and a message the user can read; saveNovel calls it on the calling
     * thread before it returns.
     */
    public interface SaveCallback {
        void onComplete(boolean success, String message);
    }
    
    /**
     * Shows a Toast, so it should be called from a thread with a Looper, usually the main thread.
     */
    public static void saveNovel(Context context, DataManager dataManager, Novel novel, SaveCallback callback) {
        if (novel == null) {
            Toast.makeText(context, "小说数据无效", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onComplete(false, "小说数据无效");
            }
            return;
        }

        // 获取当前所有小说
        List<Novel> novels = dataManager.loadNovels();
        if (novels == null) {
            novels = new ArrayList<>();
        }
        
        // 更新或添加小说
        boolean found = false;
        for (int i = 0; i < novels.size(); i++) {
            Novel existingNovel = novels.get(i);
            if (existingNovel != null && existingNovel.getId().equals(novel.getId())) {
                novels.set(i, novel);
                found = true;
                break;
            }
        }
        
        if (!found) {
            // An existing novel keeps its place, while a new one goes to index 0 so the list shows
            // the newest first.
            novels.add(0, novel); // 新小说添加到列表开头
        }

        // 保存数据
        dataManager.saveNovels(novels);

        // Success is reported without checking the write, because saveNovels returns nothing and
        // apply() reports no disk errors.
        Toast.makeText(context, "小说已保存", Toast.LENGTH_SHORT).show();
        
        if (callback != null) {
            callback.onComplete(true, "保存成功");
        }
    }
}
