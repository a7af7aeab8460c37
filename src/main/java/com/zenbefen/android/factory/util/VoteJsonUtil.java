/*
 * Turns JSON text from vote endpoints into vote beans: a list of categories, a list of vote
 * summaries, and one full vote detail with its options. All three methods parse the text with
 * org.json and read fields through JsonUtil.parseJsonBykey. They share no state and can be called
 * in any order. Picture URLs are built by joining host, dir, filepath and filename. Optional media
 * blocks are each parsed in their own try, so one bad block leaves the others and the rest of the
 * bean intact.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call works on its own input and returns newly
 * built beans.
 */
public class VoteJsonUtil {


	/**
	 * Parses a top-level JSON array into category beans with id, name as text, and indexpic. A
	 * malformed string throws from the JSONArray constructor, and an empty array gives an empty
	 * list.
	 */
	public static ArrayList<VoteSortBean> getVoteSortList(String json) throws Exception {
		ArrayList<VoteSortBean> list = new ArrayList<VoteSortBean>();

		JSONArray array = new JSONArray(json);

		int len = array.length();
		for (int i = 0; i < len; i++) {
			array.getString(i);

			VoteSortBean bean = new VoteSortBean();

			// optJSONObject yields null for an element that is not an object, so such entries are
			// skipped instead of stopping the loop.
			JSONObject object = array.optJSONObject(i);
			if (object == null) {
				continue;
			}

			bean.setId(JsonUtil.parseJsonBykey(object, "id"));
			bean.setText(JsonUtil.parseJsonBykey(object, "name"));
			bean.setIndexpic(JsonUtil.parseJsonBykey(object, "indexpic"));
			list.add(bean);
		}

		return list;

	}

	/**
	 * Parses a JSON array of vote summaries into one bean per element, in the same order. Unlike
	 * getVoteSortList, an element that is not an object makes getJSONObject throw, and the
	 * exception leaves the method with no list returned.
	 */
	public static ArrayList<VoteBean> getVoteList(String json) throws Exception {
		ArrayList<VoteBean> list = new ArrayList<VoteBean>();
		JSONArray array = new JSONArray(json);
		int len = array.length();
		for (int i = 0; i < len; i++) {
			VoteBean bean = new VoteBean();
			JSONObject item = array.getJSONObject(i);

			bean.setId(JsonUtil.parseJsonBykey(item, "id"));
			bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
			bean.setDescribes(JsonUtil.parseJsonBykey(item, "describes"));
			bean.setStatus_flag(JsonUtil.parseJsonBykey(item, "status_flag"));
			bean.setStatus_text(JsonUtil.parseJsonBykey(item, "status_text"));
			bean.setIsLogin(JsonUtil.parseJsonBykey(item, "is_user_login"));
			// The cover picture is optional. Any failure while reading pictures_info is printed,
			// and the bean is still added with picUrl unset.
			try {
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(item,"pictures_info"))) {
					JSONObject indexPic = item.getJSONObject("pictures_info");
					if (indexPic != null){
						bean.setPicUrl(indexPic.getString("host") + indexPic.getString("dir") + indexPic.getString("filepath") + indexPic.getString("filename"));
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			list.add(bean);
		}
		return list;
	}

	/**
	 * Reads the detail of one vote from the first element of a JSON array. A JSONException outside
	 * the inner try blocks stops parsing, but the bean is still returned with whatever fields were
	 * set before the failure.
	 */
	public static VoteBean parse(String json) {
		VoteBean bean = new VoteBean();
		try {
			// An empty array makes getJSONObject(0) throw JSONException, which the outer catch
			// handles, so the caller gets a bean with no fields set rather than null.
			JSONObject item = new JSONArray(json).getJSONObject(0);
			if (item == null) {
				return null;
			}
			bean.setId(JsonUtil.parseJsonBykey(item, "id"));
			bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
			bean.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
			bean.setDescribes(JsonUtil.parseJsonBykey(item, "describes"));
			bean.setIsUserLogin(JsonUtil.parseJsonBykey(item, "is_user_login"));
			bean.setIsVerifyCode(JsonUtil.parseJsonBykey(item, "is_verify_code"));
			bean.setStatus_flag(JsonUtil.parseJsonBykey(item, "status_flag"));
			bean.setStatus_text(JsonUtil.parseJsonBykey(item, "status_text"));
			String max_option = JsonUtil.parseJsonBykey(item, "max_option");
			// An empty max_option falls back to "1". A non-numeric value makes parseInt throw
			// NumberFormatException, which the JSONException catch does not handle, so it
			// propagates out of parse.
			max_option = Util.isEmpty(max_option) ? "1" : max_option;
			bean.setMax_option(Integer.parseInt(max_option));
			String min_option = JsonUtil.parseJsonBykey(item, "min_option");
			// Uses the same default of 1 and the same parse behaviour as max_option.
			min_option = Util.isEmpty(min_option) ? "1" : min_option;
			bean.setMin_option(Integer.parseInt(min_option));

			bean.setCreate_time(JsonUtil.parseJsonBykey(item, "create_time"));
			bean.setOptionType(JsonUtil.parseJsonBykey(item, "option_type"));
			bean.setPreson_count(JsonUtil.parseJsonBykey(item, "person_total"));
			bean.setIs_next_page(JsonUtil.parseJsonBykey(item, "is_next_page"));
			bean.setVerify_type(JsonUtil.parseJsonBykey(item, "verify_type"));
			bean.setCopywriting_credit(JsonUtil.parseJsonBykey(item,"copywriting_credit"));
			try{
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(item, "pictures_info"))) {
					JSONObject indexPic = item.getJSONObject("pictures_info");
					if (indexPic != null) {
						bean.setIndexPic(indexPic.getString("host") + indexPic.getString("dir") + indexPic.getString("filepath") + indexPic.getString("filename"));
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// other_info has four parts (pictures, videos, audios, publishcontents), each read in
			// a separate try block, so a missing or malformed part leaves only its own fields
			// unset.
			try {
				if (item.has("other_info") && !Util.isEmpty(JsonUtil.parseJsonBykey(item, "other_info"))) {
					JSONObject otherInfo = item.getJSONObject("other_info");
					if (otherInfo != null){
						try {
							JSONArray picArray = otherInfo.getJSONArray("pictures");
							if (picArray != null){
								List<String> picList = new ArrayList<>();
								// Each picture object adds one URL, built the same way as the
								// cover, and the array order is kept.
								for (int i=0;i<picArray.length();i++){
									JSONObject picObject = picArray.getJSONObject(i);
									String url = JsonUtil.parseJsonBykey(picObject,"host") + JsonUtil.parseJsonBykey(picObject,"dir") + JsonUtil.parseJsonBykey(picObject,"filepath") + JsonUtil.parseJsonBykey(picObject,"filename");
									picList.add(url);
								}
								bean.setPicArr(picList);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							JSONArray videoArr = otherInfo.getJSONArray("videos");
							// Only the first video is used. An empty videos array throws here, and
							// the video fields stay unset.
							JSONObject videoInfo = videoArr.getJSONObject(0);
							if (videoInfo !=null){
								bean.setVideoImg(JsonUtil.parseJsonBykey(videoInfo, "img_info"));
								bean.setVideoUrl(JsonUtil.parseJsonBykey(videoInfo, "url"));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							JSONArray audioArr = otherInfo.getJSONArray("audios");
							// As with videos, only the first audio entry is read, and an empty
							// array leaves the audio fields unset.
							JSONObject audioInfo = audioArr.getJSONObject(0);
							if (audioInfo !=null){
								bean.setAudioUrl(JsonUtil.parseJsonBykey(audioInfo, "url"));
								bean.setDuration(JsonUtil.parseJsonBykey(audioInfo, "duration"));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							JSONArray pArr = otherInfo.getJSONArray("publishcontents");
							// Only the first published content entry fills the p_ fields.
							JSONObject pInfo = pArr.getJSONObject(0);
							if (pInfo != null){
								bean.setP_brief(JsonUtil.parseJsonBykey(pInfo,"brief"));
								bean.setP_title(JsonUtil.parseJsonBykey(pInfo,"title"));
								bean.setP_content_fromid(JsonUtil.parseJsonBykey(pInfo,"content_fromid"));
								bean.setP_id(JsonUtil.parseJsonBykey(pInfo,"id"));
								bean.setP_module(JsonUtil.parseJsonBykey(pInfo,"module_id"));
								bean.setP_imgInfo(JsonUtil.parseJsonBykey(pInfo,"img_info"));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}catch (Exception e){
				// other_info is optional; ignore a malformed one
			}
			// Options are attached only after the loop finishes. A JSONException on any option
			// element jumps to the outer catch, so the bean then has neither options nor a total.
			List<VoteOptionsBean> optionsBeans = new ArrayList<VoteOptionsBean>();
			// getJSONArray throws when option_title is not an array, which ends parsing through
			// the outer catch.
			if (item.has("option_title") && item.getJSONArray("option_title") != null) {
				JSONArray optionArr = item.getJSONArray("option_title");
				int singleTotal = 0;
				for (int i = 0, len = optionArr.length(); i < len; i++) {
					JSONObject data = optionArr.getJSONObject(i);
					VoteOptionsBean optionsBean = new VoteOptionsBean();
					optionsBean.setId(JsonUtil.parseJsonBykey(data, "id"));
					optionsBean.setTitle(JsonUtil.parseJsonBykey(data, "title"));
					optionsBean.setDescribes(JsonUtil.parseJsonBykey(data, "describes"));
					try {
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(data, "pictures_info"))) {
							JSONObject indexPic = data.getJSONObject("pictures_info");
							if (indexPic != null) {
								optionsBean.setPictureInfo(indexPic.getString("host") + indexPic.getString("dir") + indexPic.getString("filepath") + indexPic.getString("filename"));
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					try {
						if (data.has("other_info") && !Util.isEmpty(JsonUtil.parseJsonBykey(data, "other_info"))) {
							JSONObject otherInfo = data.getJSONObject("other_info");
							if (otherInfo != null){
								try {
									// Unlike the vote-level block, each media part here is checked
									// with has before it is read, so an absent key skips that part
									// without an exception.
									if (otherInfo.has("pictures") && !Util.isEmpty(JsonUtil.parseJsonBykey(otherInfo, "pictures"))){
										JSONArray picArray = otherInfo.getJSONArray("pictures");
										if (picArray != null){
											List<String> picList = new ArrayList<>();
											for (int j=0;j<picArray.length();j++){
												JSONObject picObject = picArray.getJSONObject(j);
												String url = JsonUtil.parseJsonBykey(picObject,"host") + JsonUtil.parseJsonBykey(picObject,"dir") + JsonUtil.parseJsonBykey(picObject,"filepath") + JsonUtil.parseJsonBykey(picObject,"filename");
												picList.add(url);
											}
											optionsBean.setPicArr(picList);
										}
									}
								}catch (Exception e){
									e.printStackTrace();
								}
								try {
									if (otherInfo.has("videos") && !Util.isEmpty(JsonUtil.parseJsonBykey(otherInfo, "videos"))){
										JSONArray videoArr = otherInfo.getJSONArray("videos");
										JSONObject videoInfo = videoArr.getJSONObject(0);
										if (videoInfo !=null){
											optionsBean.setVideoImg(JsonUtil.parseJsonBykey(videoInfo, "img_info"));
											optionsBean.setVideoUrl(JsonUtil.parseJsonBykey(videoInfo, "url"));
										}
									}
								}catch (Exception e){
									e.printStackTrace();
								}
								try {
									if (otherInfo.has("audios") && !Util.isEmpty(JsonUtil.parseJsonBykey(otherInfo, "audios"))){
										JSONArray audioArr = otherInfo.getJSONArray("audios");
										JSONObject audioInfo = audioArr.getJSONObject(0);
										if (audioInfo !=null){
											optionsBean.setAudioUrl(JsonUtil.parseJsonBykey(audioInfo, "url"));
											optionsBean.setDuration(JsonUtil.parseJsonBykey(audioInfo, "duration"));
										}
									}
								}catch (Exception e){
									e.printStackTrace();
								}
								try {
									if (otherInfo.has("publishcontents") && !Util.isEmpty(JsonUtil.parseJsonBykey(otherInfo, "publishcontents"))){
										JSONObject pInfo = otherInfo.getJSONArray("publishcontents").getJSONObject(0);
										if (pInfo!=null){
											optionsBean.setP_brief(JsonUtil.parseJsonBykey(pInfo,"brief"));
											optionsBean.setP_title(JsonUtil.parseJsonBykey(pInfo,"title"));
											optionsBean.setP_content_fromid(JsonUtil.parseJsonBykey(pInfo,"content_fromid"));
											optionsBean.setP_id(JsonUtil.parseJsonBykey(pInfo,"id"));
											optionsBean.setP_module(JsonUtil.parseJsonBykey(pInfo,"module_id"));
											optionsBean.setP_imgInfo(JsonUtil.parseJsonBykey(pInfo,"img_info"));
										}
									}
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// An empty or non-numeric ini_single counts as 0 for this option.
					int total = 0;
					try {
						total = Integer.valueOf(JsonUtil.parseJsonBykey(data, "ini_single"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					optionsBean.setTotal(total);
					optionsBeans.add(optionsBean);
					// singleTotal adds up the per-option counts as a fallback total for the whole
					// vote.
					singleTotal += total;
				}

				bean.setOptionsBean(optionsBeans);
				// 投票内容的总数
				try {
					// question_total_ini takes precedence, and the sum of option counts is used
					// only if it fails to parse. For example, options with ini_single 3, 5 and
					// empty give 3 + 5 + 0 = 8, which is stored when question_total_ini is
					// non-numeric.
					bean.setTotal(Integer.parseInt(JsonUtil.parseJsonBykey(item, "question_total_ini")));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					bean.setTotal(singleTotal);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

}
