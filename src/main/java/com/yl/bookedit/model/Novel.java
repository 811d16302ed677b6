package com.yl.bookedit.model;

import java.util.Date;

/**
 * A novel as DataManager stores it (Gson); its chapters are stored apart under its id.
 */
public class Novel {
    private String id;
    private String title;
    private String author;
    private String synopsis;
    private String category;
    private String originalCategory;
    private String coverImagePath;
    private Date createdTime;

    public Novel(String id, String title, String author) {
        this.id = id;
        this.title = title;
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOriginalCategory() {
        return originalCategory;
    }

    public void setOriginalCategory(String originalCategory) {
        this.originalCategory = originalCategory;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }
}
