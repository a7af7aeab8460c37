/*
 * Builds HTML and JavaScript fragments for a news detail page shown in a web view whose script
 * object is window.news. The get...Mark methods return markup for images, picture sets, audio,
 * video and votes. Each media element gets an id and name equal to the MD5 of its URL, the bundled
 * placeholder picture as src, and a src_link pointing at the local cache file from
 * getCacheFileName. The replace methods swap hidden m2o_mark placeholder divs or href attributes
 * in article content for markup. The getJSOf methods build javascript: URLs that find an element
 * by the same MD5 id.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;

public class NewsDetailH5MarkUtil {

    /**
     * Prefixes for m2o_mark values; PIC_MARK plus an index, such as pic_0, is the value
     * replaceImgMark matches.
     */
    public static final String PIC_MARK = "pic_";
    public static final String VOTE_MARK = "vote_";
    public static final String TUJI_MARK = "tuji_";
    public static final String LIVMEDIA_MARK = "livmedia_";

    /**
     * The image opens through openImageUrl with its URL and index. A link button is added only
     * when href is non-empty, and it is labelled with the news_detail_view_link string.
     */
    public static String getImgMark(String url, String href, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div class=\"medias\">");
        stringBuilder.append("<img onclick=\"window.news.openImageUrl('");
        stringBuilder.append(jsArg(url));
        stringBuilder.append("',");
        stringBuilder.append(index);
        stringBuilder.append(")\" class=\"medias-img\"");
        stringBuilder.append(" id=\"");
        // The MD5 id lets a getJSOf method find this element later when it is given the same URL.
        stringBuilder.append(EncodeUtils.md5(url));
        stringBuilder.append("\" ");
        stringBuilder.append(" name=\"");
        stringBuilder.append(EncodeUtils.md5(url));
        stringBuilder.append("\" ");
        stringBuilder.append("src=\"file:///android_asset/default_pic.png\" ");
        stringBuilder.append("src_link=\"file://");
        stringBuilder.append(getCacheFileName(url));
        stringBuilder.append("\" /></div>");
        if (!TextUtils.isEmpty(href)) {
            stringBuilder.append("<a onclick=\"window.news.goToLink('");
            stringBuilder.append(jsArg(href));
            stringBuilder.append("')\" class=\"articleLink\">");
            stringBuilder.append("<span class=\"icon\"></span>");
            stringBuilder.append(ResourceUtils.getString(R.string.news_detail_view_link));
            stringBuilder.append("</a>");
        }
        return stringBuilder.toString();
    }

    /**
     * Picture-set entry: a tap calls openImageUrls with the cover URL and tujiId, and a set flag
     * icon is layered over the cover. The brief is HTML-encoded into the caption below.
     */
    public static String getTujiMark(String tujiId, String url, String brief) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div class=\"medias\">");
        stringBuilder.append("<a onclick=\"window.news.openImageUrls('")
                .append(jsArg(url))
                .append("','")
                .append(jsArg(tujiId))
                .append("')\">");
        stringBuilder.append("<img class=\"medias-img\" id=\"");
        stringBuilder.append(EncodeUtils.md5(url));
        stringBuilder.append("\" ");
        stringBuilder.append("name=\"");
        stringBuilder.append(EncodeUtils.md5(url));
        stringBuilder.append("\" ");
        stringBuilder.append("src=\"file:///android_asset/default_pic.png\" ");
        stringBuilder.append("src_link=\"file://");
        stringBuilder.append(getCacheFileName(url));
        stringBuilder.append("\"/>");
        stringBuilder.append("<img class=\"tuji\" src=\"file:///android_asset/img_set_flag.png\"/>");
        stringBuilder.append("</a></div>");
        stringBuilder.append("<div class=\"livemedia-title\">");
        stringBuilder.append(htmlText(brief));
        stringBuilder.append("</div>");
        return stringBuilder.toString();
    }

    /**
     * Audio player block: the link, the flex box and the icon span each carry the same
     * openAudioUrl call with audio URL, page URL, title and time, so a tap on any of them reaches
     * the same handler. The outer div's id is the MD5 of url, which is the id getJSOfAudioPosition
     * looks up.
     */
    public static String getAudioMark(String bgColor, String url, String title, String audioUrl, String timeStr) {
        StringBuilder stringBuilder = new StringBuilder();
        // bgColor is HTML-encoded into a single-quoted style attribute; the title and time text
        // further down are encoded the same way.
        stringBuilder.append("<div class=\"voice mb15\" style='background-color:" + htmlText(bgColor) + "' ")
                .append("id=\"")
                .append(EncodeUtils.md5(url))
                .append("\" ")
                .append("name=\"")
                .append(EncodeUtils.md5(url))
                .append("\">")
                .append("<a class=\"voice-img\" onclick=\"window.news.openAudioUrl('")
                .append(jsArg(audioUrl))
                .append("','")
                .append(jsArg(url))
                .append("','")
                .append(jsArg(title))
                .append("','")
                .append(jsArg(timeStr))
                .append("')\"><" + "/a>")
                .append("<div class=\"hg-flex voice-box\" onclick=\"window.news.openAudioUrl('")
                .append(jsArg(audioUrl))
                .append("','")
                .append(jsArg(url))
                .append("','")
                .append(jsArg(title))
                .append("','")
                .append(jsArg(timeStr))
                .append("')\">")
                .append("<span class=\"voice-box-img\" onclick=\"window.news.openAudioUrl('")
                .append(jsArg(audioUrl))
                .append("','")
                .append(jsArg(url))
                .append("','")
                .append(jsArg(title))
                .append("','")
                .append(jsArg(timeStr))
                .append("')\">")
                .append("<img src=\"file:///android_asset/audio_on.png\" /> ")
                .append("</span>")
                .append("<span  class=\"play-voice  hg-flex-one  overhidden\" style=\"color:white\">")
                .append(htmlText(title))
                .append("</span>")
                .append("<span  class=\"play-time\" style=\"color:white\">")
                .append(htmlText(timeStr))
                .append("</span>")
                .append("</div>")
                .append("</div>");
        return stringBuilder.toString();
    }

    /**
     * When rate is positive, the image gets explicit size attributes. Height is width times rate,
     * and both values are then divided by Variable.DESITY. With WIDTH 1080 and rate 0.5625, height
     * is (int) 607.5 = 607 before that division.
     */
    public static String getVideoMark(String videoId, Float rate, String imageUrl, String videoUrl, String title) {
        String params = "";
        try {
            // A null rate throws on unboxing here; the catch leaves params empty, so the image is
            // emitted without width and height.
            if (rate > 0) {
                int width = Variable.WIDTH;
                int height = (int) (width * rate);
                params = "width=\"" + width / Variable.DESITY + "\" " + "height=\"" + height / Variable.DESITY + "\"";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div class=\"medias\">");
        // The cover's id and cache path come from imageUrl, not videoUrl or videoId, so a getJSOf
        // lookup must be given imageUrl to find this element.
        stringBuilder.append("<a onclick=\"window.news.openVideoUrl('")
                .append(jsArg(videoId))
                .append("','")
                .append(jsArg(imageUrl))
                .append("','")
                .append(jsArg(videoUrl))
                .append("')\">")
                .append("<img class=\"medias-img\" ")
                .append(params)
                .append(" id=\"")
                .append(EncodeUtils.md5(imageUrl))
                .append("\" ")
                .append("name=\"")
                .append(EncodeUtils.md5(imageUrl))
                .append("\" ")
                .append("src=\"file:///android_asset/default_pic.png\" ")
                .append("src_link=\"file://")
                .append(getCacheFileName(imageUrl))
                .append("\"/>")
                .append("<img class=\"play\" src=\"file:///android_asset/video_set_flag.png\"/>")
                .append("</a>")
                .append("</div>");
        stringBuilder.append("<div class=\"livemedia-title\">");
        stringBuilder.append(htmlText(title));
        stringBuilder.append("</div>");
        return stringBuilder.toString();
    }

    /**
     * Vote block: optionType and describes are HTML-encoded, and an empty describes gives an empty
     * paragraph. Each list entry becomes one list item, in order, so an empty list gives an empty
     * list element and a null list throws. The two buttons call multivotesubmit and submitVote
     * with voteId and are labelled with the news_detail_view and news_detail_vote strings.
     */
    public static String getVoteMark(String optionType, String title, String describes, String voteId, ArrayList<String> arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div class=\"votes\">");
        stringBuilder.append("<span class=\"votetype\" style=\"margin-right:5px;\">")
                .append(htmlText(optionType))
                .append("</span>");
        stringBuilder.append(title)
                .append("<br /><p style=\"font-size:14px;line-height:18px;\">")
                .append(TextUtils.isEmpty(describes) ? "" : htmlText(describes))
                .append("</p>")
                .append("<ul class=\"decimal\">");
        for (int i = 0, m = arrayList.size(); i < m; i++) {
            stringBuilder.append("<li>")
                    .append(arrayList.get(i))
                    .append("</li>");
        }
        stringBuilder
                .append("<div class=\"btns\">")
                .append("<a class=\"votebutton\" style=\"margin-right:10px;\" type=\"button\" onclick=\"window.news.multivotesubmit(\\'")
                .append(escapeJs(jsArg(voteId)))
                .append("\\')\">")
                .append(ResourceUtils.getString(R.string.news_detail_view))
                .append("</a>")
                .append("<a class=\"votebutton\" type=\"button\" onclick=\"window.news.submitVote(\\'")
                .append(escapeJs(jsArg(voteId)))
                .append("\\')\">")
                .append(ResourceUtils.getString(R.string.news_detail_vote))
                .append("</a>")
                .append("</div></div>");
        return stringBuilder.toString();
    }

    /**
     * Replaces every exact copy of the hidden placeholder div for index i, whose m2o_mark is pic_
     * followed by i and whose style is display:none, with ourl. Any difference in attribute order,
     * spacing or quoting means no match, and the content comes back unchanged.
     */
    public static String replaceImgMark(String content, int i, String ourl) {
        String imgContent = "<div m2o_mark=\"" + PIC_MARK + i + "\" style=\"display:none\"></div>";
        return content.replace(imgContent, ourl);
    }

    /**
     * Same exact-text replacement as replaceImgMark, except that src is the whole m2o_mark value
     * rather than an index.
     */
    public static String replaceOtherMark(String content, String src, String ourl) {
        String videoContent = "<div m2o_mark=\"" + src + "\" style=\"display:none\"></div>";
        return content.replace(videoContent, ourl);
    }

    /**
     * Turns each href attribute whose value equals src into an onclick that calls goToLink with
     * src, plus an inline link colour. Links then go through the page's script object instead of
     * normal navigation.
     */
    public static String replaceHrefMark(String content, String src) {
        String hrefAttribute = "href=\"" + src + "\"";
        String onclickAttribute = "onclick=\"window.news.goToLink(\\'" + src + "\\')\" style=\"color:rgb(79, 148, 205)\";";
        return content.replace(hrefAttribute, onclickAttribute);
    }

    /**
     * Returns a javascript: URL that reads the bounding box of the element whose id is the MD5 of
     * videoId. It passes the box to getPosition as left,top,width,height, together with
     * videoImgId, with top measured from the viewport. If no element has that id, the script
     * throws before getPosition is called.
     */
    public static String getJSOfVideoPosition(String videoId, String videoImgId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:(function f(){");
        stringBuilder.append(" var imgs = document.getElementById('");
        stringBuilder.append(EncodeUtils.md5(videoId));
        stringBuilder.append("');");
        stringBuilder.append("var retVal = [];");
        stringBuilder.append(" var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+'');");
        stringBuilder.append(" window.news.getPosition(retVal.join(';'),'").append(escapeJs(videoImgId)).append("');");
        stringBuilder.append(" })()");
        return stringBuilder.toString();
    }

    public static String getJSOfAudioPosition(String audioId, String audioImgId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:(function f(){");
        stringBuilder.append(" var imgs = document.getElementById('");
        stringBuilder.append(EncodeUtils.md5(audioId));
        stringBuilder.append("');");
        stringBuilder.append("var retVal = [];");
        // Unlike the video version, this adds scrollTop to top, so the position is measured within
        // the document rather than the viewport.
        stringBuilder.append(" var r = imgs.getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+'');");
        stringBuilder.append(" window.news.getAudioPosition(retVal.join(';'),'").append(escapeJs(audioImgId)).append("');");
        stringBuilder.append(" })()");
        return stringBuilder.toString();
    }

    /**
     * Sets the src of the element with the MD5 id back to the bundled placeholder picture.
     */
    public static String getJSOfReloadImg(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:(function(){");
        stringBuilder.append(" var obj = document.getElementById('");
        stringBuilder.append(EncodeUtils.md5(url));
        stringBuilder.append("');");
        stringBuilder.append("  obj.setAttribute(\"src\",");
        stringBuilder.append("'file:///android_asset/default_pic.png'); })()");
        return stringBuilder.toString();
    }

    /**
     * Escapes a value for a single-quoted JavaScript string. Backslash and both quote marks get a
     * backslash; newlines and the two Unicode line separators become escape sequences; angle
     * brackets and percent become hex escapes. String.valueOf turns null into the text null.
     */
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes for JavaScript first and then HTML-encodes, because the result sits in an HTML
     * attribute that holds JavaScript. For it's, escapeJs gives it\'s and htmlEncode turns the
     * quote into an entity; the HTML parser decodes that back to it\'s before the script runs.
     */
    private static String jsArg(String value) {
        return TextUtils.htmlEncode(escapeJs(value));
    }

    /**
     * HTML-encodes text content; null becomes the text null.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * An empty or null url gives an empty string; otherwise the result is the storage path plus
     * the MD5 of the url.
     */
    public static String getCacheFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The directory NewsDetailMediaUtil saves the pictures in, with or without external
        // storage.
        return StorageUtils.getPath(CoreUtils.getContext()) + EncodeUtils.md5(url);
    }
}
