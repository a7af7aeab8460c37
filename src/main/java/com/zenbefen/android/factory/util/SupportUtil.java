/*
 * Keeps a local record of comment likes in a FinalDb table whose rows are SupportRecord. Both save
 * methods end in saveSupportDate. It scans every stored row for the same module sign, comment id
 * and user, and inserts a new timestamped row only when none matches.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * 本地记下已点赞的评论（按模块、评论 id 和用户），同一条只记一次
 */
public class SupportUtil {

    /** 未登录时记录使用的用户标记 */
    public static final String UNLOGIN_USER = "unlogin";

    /** 点赞记录（FinalDb 表） */
    public static class SupportRecord {
        private int id;
        private String module_sign;
        private String comment_id;
        private String user_id;
        /**
         * Insert time as a decimal string of epoch milliseconds.
         */
        private String save_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModule_sign() {
            return module_sign;
        }

        public void setModule_sign(String module_sign) {
            this.module_sign = module_sign;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSave_time() {
            return save_time;
        }

        public void setSave_time(String save_time) {
            this.save_time = save_time;
        }
    }

    /** 未登录用户的点赞 */
    public static void saveUnLoginSupportDate(FinalDb db, String moduleSign, String commentId) {
        // Stores the like under the anonymous marker, so every not-logged-in like shares one user
        // value.
        saveSupportDate(db, moduleSign, commentId, UNLOGIN_USER);
    }

    /** 已登录用户的点赞 */
    public static void saveSupportDate(FinalDb db, String moduleSign, String commentId, String userId) {
        if (db == null || TextUtils.isEmpty(commentId)) {
            return;
        }
        // An empty or null userId is stored as the anonymous marker. A like saved without a user
        // therefore matches one saved through saveUnLoginSupportDate.
        String user = TextUtils.isEmpty(userId) ? UNLOGIN_USER : userId;
        try {
            // Duplicates are found by loading the whole table and comparing in memory.
            // TextUtils.equals treats two nulls as equal, so a null moduleSign matches a stored
            // null.
            List<SupportRecord> list = db.findAll(SupportRecord.class);
            if (list != null) {
                for (SupportRecord record : list) {
                    if (TextUtils.equals(record.getModule_sign(), moduleSign)
                            && TextUtils.equals(record.getComment_id(), commentId)
                            && TextUtils.equals(record.getUser_id(), user)) {
                        return;
                    }
                }
            }
            SupportRecord record = new SupportRecord();
            record.setModule_sign(moduleSign);
            record.setComment_id(commentId);
            record.setUser_id(user);
            // save_time is taken from the clock at insert; an existing match returns before this
            // and keeps its first time.
            record.setSave_time(String.valueOf(System.currentTimeMillis()));
            db.save(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
