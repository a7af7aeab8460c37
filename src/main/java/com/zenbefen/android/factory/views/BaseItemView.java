/*
 * Base row view for a mixed news list: a subclass adds its own layout, and an adapter then binds
 * it through a ListViewHolder. Style settings are read from the module's attrs first and the
 * list's attrs second, with per-subclass defaults as the fallback. They are cached in fields that
 * later steps use for padding, image size and view visibility. setData converts the item to a
 * NewsBean, fills whichever holder views exist, and wires a tap to setListener, which navigates to
 * the detail page and may record browse history.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 新闻列表条目的基类：子类在构造时加入自己的布局，基类负责查找控件、读取列表配置、
 * 显示标题、摘要、图片、时间、评论数、标签，以及点击进入详情。
 * 调用顺序：initView → setModuleData → setImageSize → resetView → setData。
 */
public class BaseItemView extends LinearLayout {

    protected Context context;
    protected FinalDb fdb;
    protected Map<String, String> module_data;
    protected Map<String, String> list_data;
    /** 当前绑定的数据 */
    protected NewsBean itemBaseBean;
    protected ArrayList list;
    protected String cssid;
    protected int position;
    protected int params;

    // 子类在构造时可改的默认值，配置里没有对应项时使用
    protected int default_showBrief = 0;
    protected int default_showTime = 1;
    protected int default_out_sideDiatance = 0;
    protected int default_out_topDiatance = 0;
    protected int default_spaceBriefToTitle = 5;
    protected String default_line_color = "#e0e0e0";
    /** 1 时在图片上显示图集张数 */
    protected int showTujiNum = 0;
    /** 1 时评论数为空或 0 就不显示 */
    protected int commentNumDisplayMode = 0;
    /** 1 时显示“更多”按钮 */
    protected int showActionMore = 0;
    /**
     * Overwritten by readConfig and true only when isNewBottom is exactly 1.
     */
    protected boolean showNewBottom = false;
    /** 角标位置：0 不显示，其余显示在图片上 */
    protected int cornerPicLocationInt = 0;

    // 由配置得出
    protected int showBrief;
    protected int showTime;
    /**
     * Inner left and right padding of the first child, in pixels; 12 before Util.toDip unless
     * configured.
     */
    protected int sideDistance;
    /**
     * Outer padding of the whole row; outTopDistance is applied only at the top.
     */
    protected int outSideDistance;
    protected int outTopDistance;
    /**
     * Kept as a raw number without Util.toDip, and -1 when the value is unset.
     */
    protected int spaceBriefToTitle = -1;
    /**
     * Any non-zero value switches image loading to the rounded loader.
     */
    protected int indexPicRadian = 0;
    /**
     * Placeholder drawable shown while the index picture loads.
     */
    protected int placeIndexpic = ImageLoaderUtil.loading_400;
    /**
     * Filled by setImageSize; resetView and the image loaders read these values, so setImageSize
     * must run before them.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /** 点击条目时是否记入浏览历史 */
    protected boolean saveBrowseHistory = true;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // Gives the fields values before any configuration exists; setModuleData reads them again
        // from the real maps.
        readConfig();
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
        // Recomputes every config-derived field, so setImageSize and resetView must run after this
        // call to see the new distances.
        readConfig();
    }

    /** 读取列表样式配置，先查 module_data 的 attrs，再查 list_data。 */
    protected String getConfigData(String key, String defaultValue) {
        // An empty value counts as missing. For example, showTime absent from module_data but "0"
        // in list_data gives "0", which hides the time; absent from both, it gives the default
        // "1".
        String value = ConfigureUtils.getMultiValue(module_data, "attrs/" + key, "");
        if (TextUtils.isEmpty(value)) {
            value = ConfigureUtils.getMultiValue(list_data, "attrs/" + key, "");
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    protected int getConfigNum(String value) {
        return ConvertUtils.toInt(value, 0);
    }

    private void readConfig() {
        showBrief = getConfigNum(getConfigData("showBrief", String.valueOf(default_showBrief)));
        showTime = getConfigNum(getConfigData("showTime", String.valueOf(default_showTime)));
        // Distances are converted with Util.toDip once here, so later steps use them directly as
        // pixel values.
        sideDistance = Util.toDip(getConfigNum(getConfigData("sideDistance", "12")));
        outSideDistance = Util.toDip(getConfigNum(getConfigData("outSideDistance", String.valueOf(default_out_sideDiatance))));
        outTopDistance = Util.toDip(getConfigNum(getConfigData("outTopDistance", String.valueOf(default_out_topDiatance))));
        spaceBriefToTitle = ConvertUtils.toInt(getConfigData("spaceBriefToTitle", "-1"), -1);
        indexPicRadian = Util.toDip(getConfigNum(getConfigData("indexPicRadian", "0")));
        showNewBottom = getConfigNum(getConfigData("isNewBottom", "0")) == 1;
    }

    public void initView(ListViewHolder holder, View convertView, FinalDb db) {
        this.fdb = db;
        // itemView must be set here because setData attaches the row's click handler to it.
        holder.itemView = convertView;
        // Ids missing from a subclass layout leave the matching holder field null, and setData
        // skips those views.
        holder.index_layout = convertView.findViewById(R.id.index_layout);
        holder.index_pic = (ImageView) convertView.findViewById(R.id.index_pic);
        holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.brief_tv = (TextView) convertView.findViewById(R.id.brief_tv);
        holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
        holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
        holder.item_tag_tv = (TextView) convertView.findViewById(R.id.item_tag_tv);
        holder.tuji_num = (TextView) convertView.findViewById(R.id.tuji_num);
        holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);
        holder.list_item_bottom_layout = convertView.findViewById(R.id.list_item_bottom_layout);
        holder.list_item_new_bottom_layout = convertView.findViewById(R.id.list_item_new_bottom_layout);
        holder.list_item_bottom_source = (TextView) convertView.findViewById(R.id.list_item_bottom_source);
    }

    /** 默认小图 4:3，宽为可用宽度的三分之一。 */
    public void setImageSize() {
        // The fallback width of Util.toDip(112) is used when the side and outer distances leave no
        // positive width.
        int width = Util.toDip(112);
        int available = com.zenbefen.android.factory.variable.Variable.WIDTH - (sideDistance + outSideDistance) * 2;
        if (available > 0) {
            // For example, WIDTH 1080 with sideDistance 36 and outSideDistance 0 gives available
            // 1008, width 336 and height 252; integer division truncates both.
            width = available / 3;
        }
        index_pic_width = width;
        index_pic_height = width * 3 / 4;
    }

    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        // 内容左右留白，整体外边距
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.setPadding(sideDistance, content.getPaddingTop(), sideDistance, content.getPaddingBottom());
        }
        // Bottom outer padding is always 0; only the top and sides come from config.
        setPadding(outSideDistance, outTopDistance, outSideDistance, 0);
        // 分隔线颜色
        View line = findViewById(R.id.h_line);
        if (line != null) {
            line.setBackgroundColor(ColorUtil.getColor(default_line_color));
        }
        // The image container is resized only when the layout has an index_layout and setImageSize
        // has produced positive sizes.
        if (holder.index_layout != null && index_pic_width > 0 && index_pic_height > 0) {
            ViewGroup.LayoutParams lp = holder.index_layout.getLayoutParams();
            if (lp != null) {
                lp.width = index_pic_width;
                lp.height = index_pic_height;
                holder.index_layout.setLayoutParams(lp);
            }
        }
        // Redone on each bind; setData may still hide the brief when the item has none.
        setViewVisibility(holder.brief_tv, showBrief == 1 ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);
        setViewVisibility(holder.action_more, showActionMoreIcon() ? View.VISIBLE : View.GONE);
    }

    public void setData(ListViewHolder holder, ItemBaseBean data) {
        // A NewsBean item is used as it is, other ItemBaseBean types are copied, and null ends the
        // bind with the views left as they were.
        itemBaseBean = toNewsBean(data);
        if (itemBaseBean == null) {
            return;
        }
        if (holder.title_tv != null) {
            holder.title_tv.setText(itemBaseBean.getTitle() == null ? "" : itemBaseBean.getTitle());
        }
        // showBrief controls whether the brief is filled; when it is on, an empty brief hides the
        // view rather than leaving a blank line.
        if (holder.brief_tv != null && showBrief == 1) {
            String brief = itemBaseBean.getBrief();
            holder.brief_tv.setText(brief == null ? "" : brief);
            holder.brief_tv.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        }
        if (holder.time_tv != null && showTime == 1) {
            String time = itemBaseBean.getPublish_time();
            holder.time_tv.setText(TextUtils.isEmpty(time) ? "" : DataConvertUtil.standard_MixList(time, "yyyy-MM-dd HH:mm:ss"));
        }
        String commentNum = itemBaseBean.getComment_num();
        // Null or "" shows "0". With commentNumDisplayMode 1, both that case and "0" hide the
        // count, and "5" shows in either mode.
        boolean noComment = TextUtils.isEmpty(commentNum) || "0".equals(commentNum);
        if (holder.comment_num_tv != null) {
            holder.comment_num_tv.setText(TextUtils.isEmpty(commentNum) ? "0" : commentNum);
            holder.comment_num_tv.setVisibility(commentNumDisplayMode == 1 && noComment ? View.GONE : View.VISIBLE);
        }
        if (holder.item_tag_tv != null) {
            String tag = itemBaseBean.getTag();
            holder.item_tag_tv.setText(tag == null ? "" : tag);
            holder.item_tag_tv.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        }
        if (holder.index_pic != null) {
            String url = itemBaseBean.getImgUrl();
            if (TextUtils.isEmpty(url)) {
                // With no image URL the container is hidden, or the bare ImageView when there is
                // no container. A row with a URL sets it visible again, so a row that hid it for
                // an earlier item shows it once more.
                setViewVisibility(holder.index_layout != null ? holder.index_layout : holder.index_pic, View.GONE);
            } else {
                setViewVisibility(holder.index_layout != null ? holder.index_layout : holder.index_pic, View.VISIBLE);
                // A non-zero indexPicRadian selects the rounded loader; both loaders get the sizes
                // from setImageSize.
                if (indexPicRadian != 0) {
                    ImageLoaderUtil.loadingCircleImage(context, url, holder.index_pic, index_pic_width,
                            index_pic_height, indexPicRadian, placeIndexpic);
                } else {
                    ImageLoaderUtil.loadingImg(context, url, holder.index_pic, placeIndexpic,
                            index_pic_width, index_pic_height);
                }
            }
        }
        if (holder.tuji_num != null) {
            List<String> pics = itemBaseBean.getChild_datas();
            // For example, three child pictures show "3图"; with showTujiNum 0 or no children the
            // badge is hidden.
            if (showTujiNum == 1 && pics != null && pics.size() > 0) {
                holder.tuji_num.setText(pics.size() + "图");
                holder.tuji_num.setVisibility(View.VISIBLE);
            } else {
                holder.tuji_num.setVisibility(View.GONE);
            }
        }
        // Follows showActionMoreIcon, which returns false here, so the more button stays hidden
        // unless a subclass overrides it.
        setViewVisibility(holder.action_more, showActionMoreIcon() ? View.VISIBLE : View.GONE);
        // The tap handler reads itemBaseBean when tapped, which is the item from this view's
        // latest setData call.
        final ListViewHolder h = holder;
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setListener(h);
                }
            });
        }
    }

    /** 点击条目：进入详情并记入浏览历史。 */
    public void setListener(ListViewHolder holder) {
        // Without a bound item, a tap does nothing.
        if (itemBaseBean == null) {
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        values.put("id", itemBaseBean.getId());
        values.put("title", itemBaseBean.getTitle());
        values.put("content_fromid", itemBaseBean.getContent_fromid());
        // Navigation gets the module id with an id, title and content_fromid map, and the outlink
        // is passed beside it.
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", values), itemBaseBean.getOutlink(), "", null);
        // History is saved only when it is enabled and initView supplied a database, and only
        // after navigation has started.
        if (saveBrowseHistory && fdb != null) {
            BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
                    itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
                    itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time());
        }
    }

    /**
     * 分享参数。hgOutlink 不为空时，分享地址带上 _hgOutLink 和 id，打开时回到对应详情页。
     */
    public Bundle getShareBundle(ItemBaseBean data, String hgOutlink, boolean showOtherMenu) {
        Bundle bundle = new Bundle();
        if (data == null) {
            return bundle;
        }
        String url = data.getContent_url() == null ? "" : data.getContent_url();
        if (!TextUtils.isEmpty(hgOutlink)) {
            // For example, content_url "a.html?x=1" with hgOutlink "h" and id 7 becomes
            // "a.html?x=1&_hgOutLink=h&id=7"; a URL without "?" gets "?" as the separator. Values
            // are appended without URL encoding.
            url = url + (url.contains("?") ? "&" : "?") + "_hgOutLink=" + hgOutlink + "&id=" + data.getId();
        }
        bundle.putString("content", data.getBrief());
        bundle.putString("content_url", url);
        bundle.putString("title", data.getTitle());
        bundle.putString("pic_url", data.getImgUrl());
        bundle.putString("id", data.getId());
        if (showOtherMenu) {
            // The key is added only when requested; otherwise it is absent rather than "0".
            bundle.putString("show_other_menu", "1");
        }
        return bundle;
    }

    /**
     * Hooks for subclasses: the base hides the more button, reports no new bottom layout whatever
     * showNewBottom holds, and shows the right mark icon.
     */
    public boolean showActionMoreIcon() {
        return false;
    }

    public boolean isNewBottomLayout() {
        return false;
    }

    public boolean showRightMarkIcon() {
        return true;
    }

    public void setViewVisibility(View view, int visibility) {
        Util.setVisibility(view, visibility);
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    /** 设置点击条目时是否记入浏览历史（默认记入） */
    public void isSaveBrowseHistory(boolean save) {
        this.saveBrowseHistory = save;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void setParams(int params) {
        this.params = params;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private static NewsBean toNewsBean(ItemBaseBean data) {
        // Null returns null, and a NewsBean comes back as the same object, so edits to
        // itemBaseBean also reach the caller's item.
        if (data == null || data instanceof NewsBean) {
            return (NewsBean) data;
        }
        // Only the fields set below are copied; child_datas, which the picture count reads, is not
        // among them.
        NewsBean bean = new NewsBean();
        bean.setId(data.getId());
        bean.setTitle(data.getTitle());
        bean.setBrief(data.getBrief());
        bean.setCssid(data.getCssid());
        bean.setModule_id(data.getModule_id());
        bean.setContent_id(data.getContent_id());
        bean.setContent_fromid(data.getContent_fromid());
        bean.setContent_url(data.getContent_url());
        bean.setOutlink(data.getOutlink());
        bean.setPublish_time(data.getPublish_time());
        bean.setImgUrl(data.getImgUrl());
        bean.setClick_num(data.getClick_num());
        bean.setComment_num(data.getComment_num());
        bean.setLive_status(data.getLive_status());
        bean.setSubscribe_name(data.getSubscribe_name());
        bean.setTag(data.getTag());
        return bean;
    }
}
