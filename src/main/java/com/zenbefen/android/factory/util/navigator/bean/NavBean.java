package com.zenbefen.android.factory.util.navigator.bean;

import java.util.List;

/**
 * 自定义导航，由 fastjson 按 JSON 键名填充，也以 id 为主键保存在 FinalDb 中。
 * nav_urls 不是简单类型，不会存成列；保存前由调用方把它转成 JSON 放进 db_nav_urls，读出后再转回来。
 */
public class NavBean {
    private String id; // 导航 id，主键
    private List<NavChildBean> nav_urls; // 栏目列表
    private String db_nav_urls; // nav_urls 的 JSON，只用于数据库

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<NavChildBean> getNav_urls() {
        return nav_urls;
    }

    public void setNav_urls(List<NavChildBean> nav_urls) {
        this.nav_urls = nav_urls;
    }

    public String getDb_nav_urls() {
        return db_nav_urls;
    }

    public void setDb_nav_urls(String db_nav_urls) {
        this.db_nav_urls = db_nav_urls;
    }
}
