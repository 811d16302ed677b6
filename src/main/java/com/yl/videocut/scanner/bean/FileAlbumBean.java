package com.yl.videocut.scanner.bean;

import java.util.List;

/** An album of a picker: its name and its items. */
public class FileAlbumBean {
    public String name;
    public List<CheckedPhotoBean> list;
}
