/*
 * Holds one banner as Gson reads it from the config: display settings whose initial values stay
 * when the JSON leaves them out, and the banner's list of items. The fields are private and read
 * through getters, so the config's keys must match these field names exactly.
 */
package com.yl.frame.bean.assembly;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of a config page: its style (normal, card or 3d), height in dp, text style and items.
 */
public class BannerAssemblyBean {
    /**
     * TemplateActivity compares this with "3d" and "card"; any other value, including this
     * default, gives the normal banner.
     */
    private String style = "normal";
    /**
     * In dp; TemplateActivity converts it to pixels for the banner's layout height.
     */
    private int height = 160;
    private float radius;
    private String textColor = "#FFFFFF";
    private float textSize = 14;
    /**
     * Starts empty, so a banner whose JSON has no items key yields an empty list instead of null.
     */
    private List<ItemBean> items = new ArrayList<>();

    public String getStyle() {
        return style;
    }

    public int getHeight() {
        return height;
    }

    public float getRadius() {
        return radius;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    /** One banner page: a picture under assets/, a text, and the target that OpenPageUtils opens. */
    public static class ItemBean {
        private String pic;
        private String text;
        private int targetType;
        private String targetValue;
        private String targetTitle;
        private String readModel;
        private String remoteModel;
        private String data1;
        private String isLock;
        private String lockMsg;

        public String getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }

        public int getTargetType() {
            return targetType;
        }

        public String getTargetValue() {
            return targetValue;
        }

        /**
         * The only setter here, so targetValue is the one item field that code can change after
         * parsing.
         */
        public void setTargetValue(String targetValue) {
            this.targetValue = targetValue;
        }

        public String getTargetTitle() {
            return targetTitle;
        }

        public String getReadModel() {
            return readModel;
        }

        public String getRemoteModel() {
            return remoteModel;
        }

        public String getData1() {
            return data1;
        }

        public String getIsLock() {
            return isLock;
        }

        public String getLockMsg() {
            return lockMsg;
        }
    }
}
