/*
 * Three nested Serializable beans form a tree: a group holds accounts, and each account holds its
 * entries. Because every level is Serializable, a whole group can be written as one serialized
 * object. Accessors set and return the fields directly, with no copies or defaults.
 */
package com.zenbefen.android.factory;

import java.io.Serializable;
import java.util.List;

/**
 * 广电"两微"(微信/微博)分组: 组名及组内的账号列表.
 */
public class GDLiangWeiBean implements Serializable {

    private String title;
    /**
     * Stays null until setLists is called. getLists returns the same list object, so changes made
     * through it alter this bean.
     */
    private List<ListsBean> lists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /** 一个账号: 名称, 图片, 频道及其微信/微博入口(icons, 0 为微信, 1 为微博). */
    public static class ListsBean implements Serializable {

        private String msgtitle;
        private String img;
        private int channel;
        /**
         * Position in this list carries meaning, so its order must be kept when the list is built.
         */
        private List<IconsBean> icons;

        public String getMsgtitle() {
            return msgtitle;
        }

        public void setMsgtitle(String msgtitle) {
            this.msgtitle = msgtitle;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public List<IconsBean> getIcons() {
            return icons;
        }

        public void setIcons(List<IconsBean> icons) {
            this.icons = icons;
        }

        /** 一个入口: 链接, 图标, 简介和二维码. */
        public static class IconsBean implements Serializable {

            private String type;
            private String url;
            private String icon;
            private String desc;
            /**
             * qrcode, like the other entry fields, is a plain string; no format is enforced here.
             */
            private String qrcode;

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }
        }
    }
}
