/*
 * Stores novels, per-novel chapter lists and per-novel bookmark lists as Gson JSON strings in one
 * app-private SharedPreferences file. All novels share one key, while chapters and bookmarks each
 * get one key per novel, made by adding the novel id to a fixed prefix. Each add, update and
 * delete on chapters or bookmarks reads the whole list through its load method, changes it in
 * memory and writes the whole list back through its save method. Load methods never return null: a
 * missing, blank or unparsable value gives an empty list, and null entries are dropped.
 */
package com.yl.bookedit.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.bookedit.model.Bookmark;
import com.yl.bookedit.model.Chapter;
import com.yl.bookedit.model.Novel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataManager {
    private static final String PREF_NAME = "NovelEditorPrefs";
    private static final String KEY_NOVELS = "novels_data";
    private static final String KEY_CHAPTERS_PREFIX = "chapters_";
    private static final String KEY_BOOKMARKS_PREFIX = "bookmarks_";
    
    /**
     * Holds the one shared DataManager, created by the first getInstance call.
     */
    private static DataManager instance;
    private SharedPreferences sharedPreferences;
    private Gson gson;
    private ExecutorService executorService;

    private DataManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
        // Only saveNovelsAsync uses this executor in this class; its one thread keeps the saves
        // in the order they were asked for.
        executorService = Executors.newSingleThreadExecutor();
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds an Activity;
            // later calls reuse the first instance and ignore the context they pass.
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    // ============== 小说数据操作 ==============
    
    public void saveNovels(List<Novel> novels) {
        // A null list is stored as an empty JSON array, so the key is overwritten, not removed.
        if (novels == null) {
            novels = new ArrayList<>();
        }
        String json = gson.toJson(novels);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadNovels right after this already sees the new list.
        sharedPreferences.edit()
                .putString(KEY_NOVELS, json)
                .apply();
        // Logs to standard output the count and each non-null novel's title, id and category.
        System.out.println("DataManager: 保存小说数量 = " + novels.size());
        for (Novel novel : novels) {
            if (novel != null) {
                System.out.println("  - 保存小说: " + novel.getTitle() + ", ID: " + novel.getId() + ", 分类: " + novel.getCategory());
            }
        }
    }

    public List<Novel> loadNovels() {
        try {
            String json = sharedPreferences.getString(KEY_NOVELS, null);
            // A missing key or a whitespace-only value returns an empty list without calling Gson.
            if (json == null || json.trim().isEmpty()) {
                System.out.println("DataManager: 没有找到保存的小说数据");
                return new ArrayList<>();
            }
            
            // The anonymous TypeToken subclass keeps the generic type List<Novel>, so Gson builds
            // Novel objects rather than generic maps.
            Type type = new TypeToken<List<Novel>>(){}.getType();
            List<Novel> novels = gson.fromJson(json, type);
            
            // A stored JSON null parses to a null list, which is turned into an empty one here.
            if (novels == null) {
                System.out.println("DataManager: 解析结果为null，返回空列表");
                return new ArrayList<>();
            }
            
            // 过滤掉null元素
            novels.removeIf(novel -> novel == null);
            
            System.out.println("DataManager: 加载小说数量 = " + novels.size());
            for (Novel novel : novels) {
                if (novel != null) {
                    System.out.println("  - 加载小说: " + novel.getTitle() + ", ID: " + novel.getId() + 
                                     ", 分类: " + novel.getCategory());
                }
            }
            
            return novels;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("DataManager: 加载小说时发生异常: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    // ============== 章节数据操作 ==============
    
    public void saveChapters(String novelId, List<Chapter> chapters) {
        // With a null novel id nothing is written; a null list is saved as an empty array.
        if (novelId == null) return;
        
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        // Example: novel id "n1" is stored under the key "chapters_n1".
        String json = gson.toJson(chapters);
        sharedPreferences.edit()
                .putString(KEY_CHAPTERS_PREFIX + novelId, json)
                .apply();
    }

    public List<Chapter> loadChapters(String novelId) {
        if (novelId == null) return new ArrayList<>();
        
        String json = sharedPreferences.getString(KEY_CHAPTERS_PREFIX + novelId, null);
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        
        try {
            Type type = new TypeToken<List<Chapter>>(){}.getType();
            List<Chapter> chapters = gson.fromJson(json, type);
            
            if (chapters == null) {
                return new ArrayList<>();
            }
            
            // 过滤掉null元素
            chapters.removeIf(chapter -> chapter == null);
            
            // 确保章节编号正确
            for (int i = 0; i < chapters.size(); i++) {
                // Numbers are always rewritten to 1-based positions, so a stored list of A(1),
                // null, B(5) loads as A=1, B=2.
                chapters.get(i).setChapterNumber(i + 1);
            }
            
            return chapters;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void addChapter(String novelId, Chapter chapter) {
        if (novelId == null || chapter == null) return;
        
        // The chapter passed in is changed in place: with 3 chapters stored it gets number 4 and
        // goes last.
        List<Chapter> chapters = loadChapters(novelId);
        // 设置章节编号为当前数量+1
        chapter.setChapterNumber(chapters.size() + 1);
        chapters.add(chapter);
        saveChapters(novelId, chapters);
    }

    public void updateChapter(String novelId, Chapter chapter) {
        if (novelId == null || chapter == null) return;
        
        List<Chapter> chapters = loadChapters(novelId);
        boolean found = false;
        for (int i = 0; i < chapters.size(); i++) {
            Chapter existingChapter = chapters.get(i);
            if (existingChapter != null && existingChapter.getId().equals(chapter.getId())) {
                chapters.set(i, chapter);
                found = true;
                break;
            }
        }
        
        // When no stored chapter has this id nothing is written; no insert happens.
        if (!found) return;
        
        // 重新排序章节编号
        for (int i = 0; i < chapters.size(); i++) {
            // The replacement keeps the old chapter's position, and any number the caller set on
            // it is overwritten with that position.
            chapters.get(i).setChapterNumber(i + 1);
        }
        
        saveChapters(novelId, chapters);
    }

    public void deleteChapter(String novelId, String chapterId) {
        if (novelId == null || chapterId == null) return;
        
        List<Chapter> chapters = loadChapters(novelId);
        // Every chapter with this id is removed, and later ones shift down: deleting chapter 2 of
        // 4 leaves chapters numbered 1, 2, 3.
        chapters.removeIf(chapter -> chapter != null && chapter.getId().equals(chapterId));
        
        // 重新排序章节编号
        for (int i = 0; i < chapters.size(); i++) {
            chapters.get(i).setChapterNumber(i + 1);
        }
        
        // The list is saved even when nothing matched.
        saveChapters(novelId, chapters);
    }

    // ============== 删除操作 ==============
    
    public void deleteNovel(String novelId) {
        if (novelId == null) return;
        
        // 删除小说相关的章节
        saveChapters(novelId, new ArrayList<>());
        // 删除小说相关的书签
        saveBookmarks(novelId, new ArrayList<>());
        
        // 从小说列表中移除
        List<Novel> novels = loadNovels();
        // If no novel has this id the list is rewritten unchanged.
        novels.removeIf(novel -> novel != null && novel.getId().equals(novelId));
        saveNovels(novels);
    }

    // ============== 书签数据操作 ==============
    
    public void saveBookmarks(String novelId, List<Bookmark> bookmarks) {
        if (novelId == null) return;
        
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        String json = gson.toJson(bookmarks);
        sharedPreferences.edit()
                .putString(KEY_BOOKMARKS_PREFIX + novelId, json)
                .apply();
    }

    public List<Bookmark> loadBookmarks(String novelId) {
        if (novelId == null) return new ArrayList<>();
        
        String json = sharedPreferences.getString(KEY_BOOKMARKS_PREFIX + novelId, null);
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        
        try {
            Type type = new TypeToken<List<Bookmark>>(){}.getType();
            List<Bookmark> bookmarks = gson.fromJson(json, type);
            
            if (bookmarks == null) {
                return new ArrayList<>();
            }
            
            // 过滤掉null元素
            bookmarks.removeIf(bookmark -> bookmark == null);
            // Unlike chapters, bookmarks are not renumbered; they keep their stored order.
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void addBookmark(String novelId, Bookmark bookmark) {
        if (novelId == null || bookmark == null) return;
        
        List<Bookmark> bookmarks = loadBookmarks(novelId);
        // Appends without checking ids, so adding the same bookmark twice stores it twice.
        bookmarks.add(bookmark);
        saveBookmarks(novelId, bookmarks);
    }

    public void updateBookmark(String novelId, Bookmark bookmark) {
        if (novelId == null || bookmark == null) return;
        
        List<Bookmark> bookmarks = loadBookmarks(novelId);
        boolean found = false;
        for (int i = 0; i < bookmarks.size(); i++) {
            Bookmark existingBookmark = bookmarks.get(i);
            if (existingBookmark != null && existingBookmark.getId().equals(bookmark.getId())) {
                bookmarks.set(i, bookmark);
                found = true;
                break;
            }
        }
        
        // Writes only when a stored bookmark with the same id was replaced.
        if (found) {
            saveBookmarks(novelId, bookmarks);
        }
    }

    public void deleteBookmark(String novelId, String bookmarkId) {
        if (novelId == null || bookmarkId == null) return;
        
        List<Bookmark> bookmarks = loadBookmarks(novelId);
        bookmarks.removeIf(bookmark -> bookmark != null && bookmark.getId().equals(bookmarkId));
        saveBookmarks(novelId, bookmarks);
    }

    // ============== 异步操作 ==============
    
    public void saveNovelsAsync(List<Novel> novels, final Runnable callback) {
        // Runs on the single worker thread, so queued saves finish in call order.
        executorService.execute(() -> {
            saveNovels(novels);
            if (callback != null) {
                // The callback runs on the main thread after saveNovels returns, which means after
                // apply() has queued the write, not necessarily after it reached disk.
                new Handler(Looper.getMainLooper()).post(callback);
            }
        });
    }

    public void shutdown() {
        if (executorService != null && !executorService.isShutdown()) {
            // The singleton keeps this executor after shutdown and never makes a new one, so later
            // saveNovelsAsync calls are rejected by the executor.
            executorService.shutdown();
        }
    }
}
