package com.yl.videocut.app;

import com.yl.videocut.works.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class CutConstant {
    /** The video list the player walks with next/previous; set by the list that opens it. */
    public static List<VideoInfo> videoInfolist = new ArrayList<>();
}
