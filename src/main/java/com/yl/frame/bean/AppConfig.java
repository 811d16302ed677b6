package com.yl.frame.bean;

import com.yl.frame.bean.assembly.BannerAssemblyBean;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * assets/config.json: the modules, the pages of the app and the contents its lists show.
 */
public class AppConfig {
    public List<String> incloudModule = new ArrayList<>();
    public boolean requestAdSwitch;
    public long homePageId;
    public String ocrUrl;
    public String contact;
    public String mail;
    public List<PageBean> pages = new ArrayList<>();
    public List<ContentBean> contents = new ArrayList<>();

    public PageBean findPage(long id) {
        for (PageBean page : pages) {
            if (page.id == id) {
                return page;
            }
        }
        return null;
    }

    /** The contents of one list kind (mainType); a null type takes every type. */
    public List<ContentBean> contentsOf(int mainType, String type) {
        List<ContentBean> result = new ArrayList<>();
        for (ContentBean content : contents) {
            if (content.mainType == mainType && (type == null || type.equals(content.type))) {
                result.add(content);
            }
        }
        return result;
    }

    /** One page: its banners, then its view assemblies. */
    public static class PageBean {
        public long id;
        public String title;
        public List<BannerAssemblyBean> banners = new ArrayList<>();
        public List<BooShelfAssemblyBean> views = new ArrayList<>();
    }

    /** An item of MovieListActivity and SearchActivity; a tap opens its target like a banner item. */
    public static class ContentBean extends BannerAssemblyBean.ItemBean {
        public int mainType;
        public String type;
        public String title;
    }
}
