/*
 * Keeps a local record of which comments a user has liked, stored as GroupBuyPraiseBean rows in a
 * FinalDb table. A row is identified by sign, userId and commentId. Saving also stamps the row
 * with the current time and token. Queries and deletes run only when commentId is non-empty and
 * userId is non-empty and not "0". Every value put into a where clause first has its quotes
 * escaped.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.GroupBuyPraiseBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class GroupBuyDBUtil {

	/**
	 * 保存点赞信号和点赞id到本地数据库
	 *
	 * @param fdb
	 * @param sign
	 * @param commentId
	 * @param userId
	 */
	public static void savePraiseDate(FinalDb fdb, String sign, String commentId, String userId){
		GroupBuyPraiseBean bean = new GroupBuyPraiseBean();
		// The save time is stored as a string of epoch milliseconds.
		bean.setSavetime(System.currentTimeMillis()+"");
		bean.setSign(sign);
		bean.setUserId(userId);
		bean.setLike(true);
		bean.setCommentId(commentId);
		// The token captured is whichever SETTING_USER_TOKEN is set at save time.
		bean.setAccess_token(Variable.SETTING_USER_TOKEN);
		// Nothing checks for an existing row, so saving twice inserts two rows, and getPraiseDate
		// then returns both.
		fdb.save(bean);
	}

	/**
	 * 根据ID和信号值,查询本地存储的数据
	 *
	 * @param sign 灵活打通的sign信号值
	 * @param userId 用户id
	 * @param commentId 评论id
	 */
	public static ArrayList<GroupBuyPraiseBean> getPraiseDate(FinalDb fdb, String sign, String userId, String commentId) {
		// The result is null when the guard fails and an empty list when nothing matches, so
		// callers must handle both cases.
		ArrayList<GroupBuyPraiseBean> hasSupportList = null;
		// A userId of "0" counts as no user, just like an empty one.
		if (!TextUtils.isEmpty(commentId)
				&& !TextUtils.isEmpty(userId)
				&& !userId.equals("0")) {
			hasSupportList = new ArrayList<GroupBuyPraiseBean>();
			hasSupportList.addAll(fdb.findAllByWhere(GroupBuyPraiseBean.class,
					"sign='" +escape(sign)+ "' and userId='" + escape(userId) + "' and commentId='" +escape(commentId)+ "'"));
		}
		return hasSupportList;
	}

	/**
	 * 根据sign和userId和commentId来删除数据库中的数据
	 *
	 * @param sign
	 * @param userId
	 * @param commentId
	 */
	public static void deletePraiseDate(FinalDb fdb, String sign, String userId, String commentId){

		if (!TextUtils.isEmpty(commentId)
				&& !TextUtils.isEmpty(userId)
				&& !userId.equals("0")) {
			// When the guard fails, nothing is deleted and no error is reported.
			fdb.deleteByWhere(GroupBuyPraiseBean.class,
					"sign='" +escape(sign)+ "' and userId='" + escape(userId) + "' and commentId='" +escape(commentId)+ "'");
		}

	}

	// 转义SQL字符串中的单引号
	private static String escape(String value) {
		// Single quotes are doubled, so O'Neil becomes O''Neil and stays inside the quoted
		// literal. A null stays null and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
