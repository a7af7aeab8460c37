/*
 * Holds the path strings for the userInfo module as public static final String constants, each a
 * "userInfo/" prefix followed by an action segment. The class has no methods or state, and callers
 * read the fields directly. Because every value is a compile-time constant, Java inlines it into
 * the classes that use it, so a changed value takes effect only in callers that are recompiled.
 */
package com.zenbefen.android.factory.constants;

/*此类存储所有userInfo模块的api*/
@SuppressWarnings("unused")
public class UserInfoConstants {
    //会员注册
    public static final String m_register = "userInfo/m_register";
    //登录
    public static final String m_login = "userInfo/m_login";
    //重置密码
    public static final String m_reset_password = "userInfo/m_reset_password";
    //重置找回密码的新密码
    public static final String m_reset_forgetpassword = "userInfo/m_reset_forgetpassword";
    //选择验证方式
    public static final String m_select_verificationmode = "userInfo/m_select_verificationmode";
    //绑定手机
    public static final String m_bind = "userInfo/m_bind";
    //会员发送短信验证码
    public static final String m_sendcode = "userInfo/m_sendcode";
    //会员找回密码发送短信验证码
    public static final String m_sendcode_retrieve = "userInfo/m_sendcode_retrieve";
    //验证手机验证码
    public static final String m_check_mobile_bind = "userInfo/m_check_mobile_bind";
    //验证手机重置的验证码
    public static final String m_check_verifycode = "userInfo/m_check_verifycode";
    //修改会员信息
    public static final String m_update_baseinfo = "userInfo/m_update_baseinfo";
    //发送邮件修改邮箱验证码
    public static final String m_mail_sendcode = "userInfo/m_mail_sendcode";
    //发送的邮箱验证码修改邮箱
    public static final String m_update_email = "userInfo/m_update_email";
    //发送短信验证码修改手机
    public static final String m_mobile_sendcode = "userInfo/m_mobile_sendcode";
    //验证验证码修改手机
    public static final String m_mobile_rebind = "userInfo/m_mobile_rebind";
    //找回验证码修改手机
    public static final String m_mobile_rebind_retrieve = "userInfo/m_mobile_rebind_retrieve";
    //验证邮箱修改邮箱
    public static final String m_email_rebind = "userInfo/m_mail_rebind";
    //设置允许取值的字段
    public static final String m_member = "userInfo/m_member";
    /**
     * This entry has no label, and its segment is camelCase rather than the m_ pattern of its
     * neighbours, so copy it exactly as written.
     */
    public static final String showUserInfo = "userInfo/showUserInfo";
    //修改密码
    public static final String m_update_pass = "userInfo/m_update_pass";
    //修改昵称
    public static final String m_update_name = "userInfo/m_update_name";
    //修改头像
    public static final String m_update_avatar = "userInfo/m_update_avatar";
    //获取签到设置
    public static final String m_membersign = "userInfo/m_membersign";
    //获取会员积分流水
    public static final String m_credit_log = "userInfo/m_credit_log";
    //获取会员积分设置
    public static final String m_member_credits = "userInfo/m_member_credits";
    //修改系统积分规则
    public static final String m_member_credit_rules_update = "userInfo/m_member_credit_rules_update";
    //获取第三方绑定相关信息
    public static final String m_plant = "userInfo/m_plant";
    //第三方绑定手机号
    public static final String m_third_band_modify = "userInfo/m_third_band_modify";
    //第三方解绑
    public static final String m_third_unbind = "userInfo/m_third_unbind";
    //用户编辑分类
    public static final String app_user = "userInfo/app_user";
    //创建用户自编辑分类
    public static final String m_myDataCreate = "userInfo/m_myDataCreate";
    //我的自编辑分类，用户自编分类的详情
    public static final String m_myDataShow = "userInfo/m_myDataShow";
    //修改自编辑分类
    public static final String m_myDataUpdate = "userInfo/m_myDataUpdate";
    //删除自编辑分类
    public static final String m_myDataDelete = "userInfo/m_myDataDelete";
    //登录后扫码
    public static final String show_qrcode_need_login = "userInfo/show_qrcode_need_login";
    //系统消息
    public static final String system_message = "userInfo/system_message";
    //系统消息红点
    public static final String system_message_count = "userInfo/system_message_count";
    //邀请码
    public static final String invite_url = "userInfo/invite_url";
    //积分中心type
    public static final String jifen_center_type = "userInfo/jifen_center_type";
    //积分排行
    public static final String member_orderby = "userInfo/member_orderby";
    /**
     * Kept apart from member_orderby above because the two fields carry different segments, so
     * each call site must pick the one it means. The fields from here to the end have no labels,
     * and their meaning rests only on the segment text.
     */
    public static final String member_rank = "userInfo/member_rank";
    public static final String comment = "userInfo/comment";
    /**
     * about_credits_rules and about_members_rules differ only in their middle word, so mixing them
     * up still yields a valid-looking path.
     */
    public static final String about_credits_rules = "userInfo/about_credits_rules";
    public static final String about_members_rules = "userInfo/about_members_rules";
    /**
     * This segment is all lowercase with no separator, unlike the underscored names around it, so
     * keep the value exactly as written wherever it is referred to.
     */
    public static final String creditsshopurl = "userInfo/creditsshopurl";
    public static final String jifencenter_bg = "userInfo/jifencenter_bg";
    public static final String rmenu = "userInfo/rmenu";
    /**
     * member_task_list and member_task_detail form a list/detail pair under the same member_task_
     * stem.
     */
    public static final String member_task_list = "userInfo/member_task_list";

    public static final String member_task_detail = "userInfo/member_task_detail";
    /**
     * This is another camelCase segment that breaks the lowercase underscore style, so copy it
     * verbatim.
     */
    public static final String contributeModuleSign = "userInfo/contributeModuleSign";


}
