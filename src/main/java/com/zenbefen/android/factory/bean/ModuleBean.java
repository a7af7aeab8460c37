/*
 * Holds one module entry: twenty-two strings describing its identity, type, links, display flags
 * and icons, plus two ImageData icons for the normal and pressed states. Every field is set and
 * read through plain accessors with no parsing, so flags such as status or is_space keep their raw
 * text and callers compare strings. Unlike the Serializable beans in this package, it does not
 * implement Serializable, so it cannot go through Java object serialization.
 */
package com.zenbefen.android.factory.bean;

/**
 * 模块（底部导航、服务、用户中心菜单等）。图标地址已由解析方拼好。
 */
public class ModuleBean {
    /**
     * The id and module_id are separate strings; nothing here links them.
     */
    private String id;
    private String name;
    private String ename; // 英文名
    private String brief;
    private String module_id; // 模块标识
    /**
     * Type and type_name are stored independently, so changing one does not update the other.
     */
    private String type;
    private String type_name; // 如 "WEB"
    /**
     * Outlink and url are separate link strings; nothing here chooses which one to use.
     */
    private String outlink;
    private String url;
    /**
     * Compare with "1" as text; null and any other value, including "1" with surrounding spaces,
     * do not match.
     */
    private String status; // "1" 表示在用户中心菜单中显示
    private String is_space; // "0" 表示菜单项后用细分隔线，其他值用间隔
    /**
     * These three flags are strings rather than booleans, so checks compare text, and a null value
     * equals neither "0" nor "1".
     */
    private String is_open;
    private String is_new;
    private String is_new_module;
    private String native_uniqueid;
    private String native_ui;
    private String force;
    /**
     * Four icon strings, imageUrl and the two ImageData icons sit side by side; nothing here
     * chooses among them or keeps them consistent.
     */
    private String icon;
    private String icon1;
    private String icon2;
    private String icon4;
    private String imageUrl;
    /**
     * ImageData has public fields, so a returned icon can be changed in place and the change shows
     * through this bean; either icon is null until set.
     */
    private ImageData normal_pic; // 常态图标
    private ImageData press_pic; // 按下图标

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_space() {
        return is_space;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_new_module() {
        return is_new_module;
    }

    public void setIs_new_module(String is_new_module) {
        this.is_new_module = is_new_module;
    }

    public String getNative_uniqueid() {
        return native_uniqueid;
    }

    public void setNative_uniqueid(String native_uniqueid) {
        this.native_uniqueid = native_uniqueid;
    }

    public String getNative_ui() {
        return native_ui;
    }

    public void setNative_ui(String native_ui) {
        this.native_ui = native_ui;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon4() {
        return icon4;
    }

    public void setIcon4(String icon4) {
        this.icon4 = icon4;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageData getNormal_pic() {
        return normal_pic;
    }

    public void setNormal_pic(ImageData normal_pic) {
        this.normal_pic = normal_pic;
    }

    public ImageData getPress_pic() {
        return press_pic;
    }

    public void setPress_pic(ImageData press_pic) {
        this.press_pic = press_pic;
    }
}
