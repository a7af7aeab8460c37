/*
 * Carries one user's profile as received from the server, and the same class also stands for one
 * third-party login platform entry. Which fields get filled depends on that use, and the rest stay
 * null. Every scalar is a String, including flags, counts and scores, so callers parse or compare
 * them. The three lists hold bound platforms, reminder items and editable extra fields. Getters
 * return the stored objects and setters keep the caller's references, so the bean and its users
 * share them.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 用户信息，也用作第三方登录平台的一项（name、mark、type 等）。字段多为接口原样的字符串。
 */
public class UserBean {
    /**
     * member_id, member_name and nick_name are independent strings. Nothing here derives one from
     * another or falls back to another when one is null, so the caller must choose a display name.
     */
    private String member_id;
    private String member_name;
    private String nick_name;
    private String name; // 平台名称或真实姓名
    private String mark; // 平台标识，如 "shouji"、"qq"、"weixin"、"sina"
    /**
     * type and platform_id are free strings with no check against any set of values.
     */
    private String type;
    private String platform_id;
    /**
     * password and access_token are held exactly as given, like every other field, and this class
     * does not transform them.
     */
    private String password;
    private String access_token;
    private String auth_id;
    private String about;
    private String avatar; // 头像地址
    private String mobile;
    private String email;
    /**
     * sex and birthday are the server's strings. No date parsing or value check happens here, so a
     * caller needing a date parses birthday itself and must expect null.
     */
    private String sex;
    private String birthday;
    private String brief;
    private String identification; // 身份证号
    private String address;
    private String unit; // 单位
    private String org_name;
    /**
     * graname and graicon are a name and an address kept apart. Nothing checks that a level name
     * comes with its icon.
     */
    private String graname; // 等级名称
    private String graicon; // 等级图标地址
    private String groupname;
    /**
     * Like the other is/is_ flags below, this is a string rather than a boolean. Testing with
     * equals on the expected literal lets a null value read as not set instead of throwing.
     */
    private String isSign; // 今天是否已签到
    private String isBind;
    private String isVerify;
    private String verfy_refuse_desc;
    /**
     * These flags are independent of the fields they describe. Nothing keeps is_bind_mobile in
     * step with mobile, or is_bind_email with email, so read both when both matter.
     */
    private String is_bind_mobile;
    private String is_bind_email;
    private String is_force_mobile_bind;
    private String is_register_verifycode;
    private String is_exist_password;
    private String digital;
    private String digitalname;
    /**
     * nextgrade and nextgraderate are strings. Parse nextgraderate before any arithmetic and guard
     * against null or empty input, which Integer.parseInt and Double.parseDouble reject.
     */
    private String nextgrade;
    private String nextgraderate;
    private String copywriting_credit; // 本次获得的积分
    private String extensionTel;
    /**
     * credit1, credit2 and gold are separate string counters. To add to one, parse first: "120"
     * and "30" give 150 after Integer.parseInt, while + on the strings gives "12030".
     */
    private String credit1; // 积分
    private String credit2; // 经验值
    private String gold; // 金币
    private String tuwenol_sort_id;
    /**
     * The platform-prefixed fields from here down keep each platform's name, nickname, picture and
     * openid apart from nick_name and avatar. This class never copies values between them.
     */
    private String sina_name;
    private String sina_screen_name;
    private String sina_avatar_url;
    private String tencent_head;
    private String tencent_nick;
    private String tencent_openid;
    /**
     * This list and the two below stay null until set, so check before iterating. The getter
     * returns the list itself, so adding or removing through it changes the bean.
     */
    private List<BindPlatBean> bindPlats; // 已绑定的第三方平台
    private List<MineRemindBean> myDate; // 用户中心提醒项
    private List<ExtentionBean> extentionBeanList; // 可编辑的扩展资料

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Stored as given. Because equals is case-sensitive, a mark of "QQ" does not match "qq", so
     * keep the lower-case form shown in the field comment.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getGraname() {
        return graname;
    }

    public void setGraname(String graname) {
        this.graname = graname;
    }

    public String getGraicon() {
        return graicon;
    }

    public void setGraicon(String graicon) {
        this.graicon = graicon;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getVerfy_refuse_desc() {
        return verfy_refuse_desc;
    }

    public void setVerfy_refuse_desc(String verfy_refuse_desc) {
        this.verfy_refuse_desc = verfy_refuse_desc;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public String getIs_force_mobile_bind() {
        return is_force_mobile_bind;
    }

    public void setIs_force_mobile_bind(String is_force_mobile_bind) {
        this.is_force_mobile_bind = is_force_mobile_bind;
    }

    public String getIs_register_verifycode() {
        return is_register_verifycode;
    }

    public void setIs_register_verifycode(String is_register_verifycode) {
        this.is_register_verifycode = is_register_verifycode;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getDigital() {
        return digital;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    public String getDigitalname() {
        return digitalname;
    }

    public void setDigitalname(String digitalname) {
        this.digitalname = digitalname;
    }

    public String getNextgrade() {
        return nextgrade;
    }

    public void setNextgrade(String nextgrade) {
        this.nextgrade = nextgrade;
    }

    public String getNextgraderate() {
        return nextgraderate;
    }

    public void setNextgraderate(String nextgraderate) {
        this.nextgraderate = nextgraderate;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    /**
     * Overwrites any earlier value. Nothing here adds it to credit1 or any other total.
     */
    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getExtensionTel() {
        return extensionTel;
    }

    public void setExtensionTel(String extensionTel) {
        this.extensionTel = extensionTel;
    }

    /**
     * Returns the raw string, which may be null or empty, never a parsed number.
     */
    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTuwenol_sort_id() {
        return tuwenol_sort_id;
    }

    public void setTuwenol_sort_id(String tuwenol_sort_id) {
        this.tuwenol_sort_id = tuwenol_sort_id;
    }

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_screen_name() {
        return sina_screen_name;
    }

    public void setSina_screen_name(String sina_screen_name) {
        this.sina_screen_name = sina_screen_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }

    public String getTencent_head() {
        return tencent_head;
    }

    public void setTencent_head(String tencent_head) {
        this.tencent_head = tencent_head;
    }

    public String getTencent_nick() {
        return tencent_nick;
    }

    public void setTencent_nick(String tencent_nick) {
        this.tencent_nick = tencent_nick;
    }

    public String getTencent_openid() {
        return tencent_openid;
    }

    public void setTencent_openid(String tencent_openid) {
        this.tencent_openid = tencent_openid;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show up through this bean. Passing null makes getBindPlats return null.
     */
    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }

    public List<MineRemindBean> getMyDate() {
        return myDate;
    }

    /**
     * Same sharing as setBindPlats: the given list is kept, not copied.
     */
    public void setMyDate(List<MineRemindBean> myDate) {
        this.myDate = myDate;
    }

    public List<ExtentionBean> getExtentionBeanList() {
        return extentionBeanList;
    }

    /**
     * Keeps the given list as is, so editing its ExtentionBean entries later edits what this bean
     * reports.
     */
    public void setExtentionBeanList(List<ExtentionBean> extentionBeanList) {
        this.extentionBeanList = extentionBeanList;
    }
}
