/*
 * Turns a news article's HTML into the page the detail view shows, on a pool thread, and collects
 * the image URLs it will need. handlerHtmlThread strips links around hidden picture marks,
 * rewrites the remaining links, and swaps each "pic_N" mark for image markup. It then fills
 * gallery, video/audio and vote marks from the JSON material list and hands the result to
 * loadWebData. The URLs gathered in materialArray during that run are what startLoadImg passes to
 * NewsDetailMediaUtil, and each load result is forwarded to the view.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NewsDetailPresenterHelper {

	/**
	 * Rebuilt at the start of each handlerHtmlThread run and filled on the worker thread; picture
	 * URLs are added only once, while gallery and video cover URLs are appended without a
	 * duplicate check.
	 */
	private ArrayList<String> materialArray;
	private Pattern hrefPattern;
	private Pattern m2omarkPattern;
	private INewsDetailView mNewsDetailView;
	private NewsDetailMediaUtil mediaUtil;

	/**
	 * Handle of the most recent background parse, released by releaseVariable.
	 */
	protected Future<String> future;

	public NewsDetailPresenterHelper(INewsDetailView iNewsDetailView) {
		// Group 1 is the link target and group 2 the picture index of a hidden mark that is
		// wrapped in a link.
		hrefPattern = Pattern.compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>");
		m2omarkPattern = Pattern.compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>");
		this.mNewsDetailView = iNewsDetailView;
		mediaUtil = new NewsDetailMediaUtil();
	}

	/**
	 *  			m2o_mark处理
	 */
	public void handlerHtmlThread(final NewsDetailBean data, final boolean isFullContent) {
		// Runs the whole parse off the calling thread, so loadWebData is called from a pool
		// thread.
		future = ThreadPoolUtil.executeCachedThread(new Runnable() {
			@Override
			public void run() {
				materialArray = new ArrayList<>();
				String content = data.getContent();
				// Unwrapping pictures first means their links are gone before the remaining links
				// are rewritten, and the marks stand as bare divs for the matcher below.
				content = filterImgOutlink(content);
				Document doc = Jsoup.parse(content);
				Elements hrefElements = doc.getElementsByTag("a");
				for (int i = 0; i < hrefElements.size(); i++) {
					String href = hrefElements.get(i).attr("href");
					content = handleLink(href, content);
				}
				final String[] material = data.getMaterial();
				final String[] outurls = data.getOuturl();
				Matcher matcher = m2omarkPattern.matcher(content);

				// For example, "pic_2" becomes the markup built from material[2] and outurls[2];
				// an index at or past the end of material leaves that mark unchanged.
				while (matcher.find()) {
					String group = matcher.group(1);
					int index = Integer.parseInt(group);
					if(index >= material.length){
						continue;
					}
					String url = material[index];
					String outurl = outurls[index];
					String imgMark = NewsDetailH5MarkUtil.getImgMark(url, outurl, index);
					content = NewsDetailH5MarkUtil.replaceImgMark(content, index, imgMark);
					if(!materialArray.contains(url)){
						materialArray.add(url);
					}
				}
				
				final String content_material_list = data.getContent_material_list();
				// With no material list, only picture marks are replaced and the page loads at
				// once.
				if (Util.isEmpty(content_material_list)){
					mNewsDetailView.loadWebData(content);
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(content_material_list);
					// Content is parsed again because the earlier steps changed it.
					Elements em = Jsoup.parse(content).getElementsByAttribute("m2o_mark");
					for (int i = 0; i < em.size(); i++) {
						String mark = em.get(i).select("[m2o_mark]").attr("m2o_mark");
						// The whole mark, such as "tuji_5", is also the key of its entry in the
						// material JSON.
						if(mark.contains("tuji_")){//图集
							content = handlerTuji(content, mark, json);
						} else if (mark.contains("livmedia_")) {
							content = handlerLivmedia(content, mark, json);
						}else if (mark.contains("vote_")) {
							content = handlerVote(content, mark, json);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					// Runs even when the material list is not valid JSON, so the page still loads
					// with the picture marks already replaced.
					mNewsDetailView.loadWebData(content);
				}
			}
		});
	}
	
	/**
	 * Loads every URL collected by the latest parse and reports each result to the view.
	 */
	public void startLoadImg() {
		mediaUtil.setImageUrls(materialArray);
		mediaUtil.startLoadImage(new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {

			@Override
			public void loadimgSuccess(String path, String url) {
				mNewsDetailView.loadimgSuccess(path, url);
			}

			@Override
			public void loadimgFailed(String path, String url) {
				mNewsDetailView.loadimgFailed(path, url);
			}
		});
	}
	
	/**
	 * Loads one image by URL, reporting to the view the same way.
	 */
	public void startLoadImg(String url) {
		mediaUtil.startLoadSingleImage(url, new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {

			@Override
			public void loadimgSuccess(String path, String url) {
				mNewsDetailView.loadimgSuccess(path, url);
			}

			@Override
			public void loadimgFailed(String path, String url) {
				mNewsDetailView.loadimgFailed(path, url);
			}
		});
	}

	/**
	 *  			图集处理
	 */
	private String handlerTuji(String content, String mark, JSONObject materialJson) {
		try {
			// Only the first image of the gallery is used; its URL is host, dir, filepath and
			// filename joined in that order.
			JSONObject tujiJson = materialJson.optJSONObject(mark);
			String img_src = JsonUtil.parseJsonBykey(tujiJson, "img_src");
			JSONArray imgJsonArray = new JSONArray(img_src);
			JSONObject jsonObject = imgJsonArray.getJSONObject(0);
			String image_url = jsonObject.optString("host") + jsonObject.optString("dir") + jsonObject.optString("filepath") + jsonObject.optString("filename");
			String brief = jsonObject.optString("brief");
			materialArray.add(image_url);
			String tujiMarkHtml = NewsDetailH5MarkUtil.getTujiMark(mark, image_url, brief);
			content = NewsDetailH5MarkUtil.replaceOtherMark(content, mark, tujiMarkHtml);
		}catch (Exception e){
			LogUtil.e("NewsDetail 图集数据异常~~");
			// On any failure the content is returned with this mark left as it was.
		}
		return content;
	}

	/**
	 *  			视频处理
	 */
	private String handlerLivmedia(String content, String mark, JSONObject materialJson) {
		try {
			JSONObject mediaJson = materialJson.getJSONObject(mark);
			String image_url = "";
			float ratio = 1.0F;
			String show_times = "";
			JSONObject indexpic = mediaJson.getJSONObject("indexpic");
			if (indexpic != null){
				// The cover URL is added to materialArray so it is loaded with the article images.
				image_url = indexpic.optString("host") + indexpic.optString("dir") + indexpic.optString("filepath") + indexpic.optString("filename");
				materialArray.add(image_url);
			}
			String video_url = mediaJson.getString("video_url");
			String title = mediaJson.optString("title");
			String is_audio = JsonUtil.parseJsonBykey(mediaJson, "is_audio");
			// Audio marks get a player styled with the configured color; the duration is read as
			// milliseconds, so 95000 shows as "01:35", and a bad value leaves the time empty.
			if (TextUtils.equals(is_audio, "1")){
				try {
					long duration = Long.parseLong(JsonUtil.parseJsonBykey(mediaJson, "duration"));
					SimpleDateFormat format = new SimpleDateFormat("mm:ss");
					Date date = new Date(duration);
					show_times = format.format(date);
				}catch (Exception e){

				}
				String colorSchemeKey = "attrs/colorScheme";
				String colorScheme = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, colorSchemeKey, "#03b6a7");
				// A 9-character value such as "#80112233" loses the first two digits after "#",
				// leaving "#112233".
				if (colorScheme.length() == 9){
					colorScheme = colorScheme.replaceFirst(colorScheme.substring(1,3), "");
				}
				String markHtml = NewsDetailH5MarkUtil.getAudioMark(colorScheme, image_url, title, video_url, show_times);
				content = NewsDetailH5MarkUtil.replaceOtherMark(content, mark, markHtml);
			}else {
				// Anything other than audio is treated as video; an aspect with no ":" keeps the
				// ratio at 1.0.
				String aspect = JsonUtil.parseJsonBykey(mediaJson, "aspect");
				String[] split = aspect.split(":");
				if (split != null && split.length > 1){
					// The ratio is height over width. For example, "16:9" gives 9/16 = 0.5625. If
					// either part is not positive, it stays 1.0. A non-numeric part is caught
					// below and leaves the mark as it was.
					int aspectWidth = Integer.parseInt(split[0]);
					if (aspectWidth > 0){
						int aspectHeight = Integer.parseInt(split[1]);
						if (aspectHeight > 0){
							double heightValue = aspectHeight * 1.0;
							double widthValue = aspectWidth;
							ratio = (float)(heightValue / widthValue);
						}
					}
				}
				String markHtml = NewsDetailH5MarkUtil.getVideoMark(mark, ratio, image_url, video_url, title);
				content = NewsDetailH5MarkUtil.replaceOtherMark(content, mark, markHtml);
			}

		}catch (Exception e){
			LogUtil.e("NewsDetail 视频数据异常~~");
		}
		return content;
	}

	/**
	 *  			投票处理
	 */
	private String handlerVote(String content, String mark, JSONObject materialJson) {
		try {
			JSONObject voteJson = materialJson.getJSONObject(mark);
			JSONArray option_title = voteJson.getJSONArray("option_title");
			String title = voteJson.getString("title");
			String describes = voteJson.getString("describes");
			String option_type = "";
			// Only "1" (single choice) and "2" (multiple choice) get a label; any other type
			// leaves it empty.
			if (TextUtils.equals(voteJson.getString("option_type"), "1")){
				option_type = ResourceUtils.getString(R.string.news_detail_single);
			}else if (TextUtils.equals(voteJson.getString("option_type"), "2")){
				option_type = ResourceUtils.getString(R.string.news_detail_multiselect);
			}
			ArrayList<String> titles = new ArrayList<>();
			if (option_title != null && option_title.length() > 0){
				int length = option_title.length();
				for (int i = 0; i < length; i++) {
					titles.add(JsonUtil.parseJsonBykey(option_title.getJSONObject(i), "title"));
				}
			}
			// The vote id is the mark without its prefix, so "vote_7" gives "7".
			String vote_id = mark.replace("vote_", "");
			String voteMark = NewsDetailH5MarkUtil.getVoteMark(option_type, title, describes, vote_id, titles);
			content = NewsDetailH5MarkUtil.replaceOtherMark(content, mark, voteMark);
		}catch (Exception e){
			LogUtil.e("NewsDetail 投票数据异常~~");
		}
		return content;
	}

	/**
	 * A link wrapping a hidden picture mark is replaced by the bare mark, so "<a href=\"x\"><div
	 * m2o_mark=\"pic_0\" ...></div></a>" becomes just the div; errors leave the content as it was.
	 */
	private String filterImgOutlink(String content) {
		try {
			Matcher matcher = hrefPattern.matcher(content);
			while (matcher.find()) {
				Matcher imgMatcher = m2omarkPattern.matcher(matcher.group(0));
				if (imgMatcher.find()) {
					content = content.replace(matcher.group(0), imgMatcher.group(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private String handleLink(String href, String html) {
		html = NewsDetailH5MarkUtil.replaceHrefMark(html, href);
		return html;
	}

	/**
	 * Hands the latest task's future to the thread pool utility to be released.
	 */
	public void releaseVariable(){
		ThreadPoolUtil.releaseThreadPool(future);
	}

}
