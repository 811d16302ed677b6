/*
 * Keeps chapters in a plain in-memory list owned by one process-wide instance; nothing is written
 * to storage, so the chapters last only while the process lives. Chapters are matched by id to
 * save, find and delete them, and by novel id to list or clear one novel's chapters.
 */
package com.yl.bookedit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ChapterManager {
    private static ChapterManager instance;
    private Context context;
    private List<Chapter> chapters;

    private ChapterManager(Context context) {
        this.context = context.getApplicationContext();
        this.chapters = new ArrayList<>();
    }

    /**
     * The first call creates the instance and keeps its application context; the method is not
     * synchronized.
     */
    public static ChapterManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChapterManager(context);
        }
        return instance;
    }

    // 保存章节
    public void saveChapter(Chapter chapter) {
        // Upsert: a chapter with the same id is replaced at its position, otherwise the new one is
        // appended.
        boolean found = false;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getId().equals(chapter.getId())) {
                chapters.set(i, chapter);
                found = true;
                break;
            }
        }
        if (!found) {
            chapters.add(chapter);
        }
    }

    // 根据小说ID获取章节列表
    public List<Chapter> getChaptersByNovelId(String novelId) {
        // Returns a new list in insertion order, but the Chapter objects are the stored ones, so
        // changes to them also change the stored chapters.
        List<Chapter> novelChapters = new ArrayList<>();
        for (Chapter chapter : chapters) {
            if (chapter.getNovelId().equals(novelId)) {
                novelChapters.add(chapter);
            }
        }
        return novelChapters;
    }

    // 根据ID获取章节
    public Chapter getChapterById(String id) {
        for (Chapter chapter : chapters) {
            if (chapter.getId().equals(id)) {
                return chapter;
            }
        }
        // Returns null when no chapter has this id.
        return null;
    }

    // 删除章节
    public void deleteChapter(String chapterId) {
        // Removes every chapter with this id, not only the first.
        chapters.removeIf(chapter -> chapter.getId().equals(chapterId));
    }

    // 清除某个小说的所有章节
    public void clearChaptersForNovel(String novelId) {
        chapters.removeIf(chapter -> chapter.getNovelId().equals(novelId));
    }
}
