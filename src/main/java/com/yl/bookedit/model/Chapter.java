package com.yl.bookedit.model;

import java.io.Serializable;

/**
 * One chapter of a novel; Serializable because MergePreviewActivity receives a list of them.
 */
public class Chapter implements Serializable {
    private String id;
    private int chapterNumber;
    private String title;
    private String content;
    private String novelId;

    public Chapter(String id, int chapterNumber, String title, String content, String novelId) {
        this.id = id;
        this.chapterNumber = chapterNumber;
        this.title = title;
        this.content = content;
        this.novelId = novelId;
    }

    public String getId() {
        return id;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNovelId() {
        return novelId;
    }

    /** The title as lists show it. */
    public String getDisplayTitle() {
        return title;
    }
}
