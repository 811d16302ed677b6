package com.yl.bookedit.model;

/**
 * A place in a chapter: the character position the reader marked.
 */
public class Bookmark {
    private String id;
    private String chapterId;
    private String chapterTitle;
    private int position;

    public Bookmark(String id, String chapterId, String chapterTitle, int position) {
        this.id = id;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getPosition() {
        return position;
    }
}
