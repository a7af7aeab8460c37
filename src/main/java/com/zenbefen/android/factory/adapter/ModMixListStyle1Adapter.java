/*
 * Backs a mixed news list in which each row type is the item's numeric cssid. Rows are built by
 * reflection as ItemView plus cssid, falling back to ItemView5 for the tuji module and ItemView9
 * otherwise. An optional subscribe component lives inside the shared items list as a View. It is
 * taken out before each page is appended and placed back afterwards. Ads from exData and adHubData
 * are merged into each incoming page by absolute adPos. Video-bearing NewsBean rows get a click
 * listener on their picture carrying a ListVideoBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 新闻列表 Adapter：每行按数据的 cssid 生成 ItemView（ItemView + cssid），没有时图集用
 * ItemView5、其余用 ItemView9。订阅组件占第一行，ADHub 广告按 adPos 插入。
 */
public class ModMixListStyle1Adapter extends DataListAdapter {
    /** 订阅组件那一行的类型，条目类型取 cssid（0..100） */
    private static final int TYPE_SUBSCRIBE = 101;
    /**
     * This must be one more than the largest type returned: 0 to 100 for cssid rows and 101 for
     * the subscribe row, giving 102.
     */
    private static final int TYPE_COUNT = 102;

    protected Context mContext;
    protected FinalDb fdb;
    protected String sign;
    protected int menuHeight;
    protected DataLoadListener loadListener;
    protected Map<String, String> module_data;
    protected Map<String, String> list_data;
    private View.OnClickListener videoListener;
    private CompSubscirbeBase compSubscirbeBase;
    private ArrayList<NewsBean> adHubData;

    public ModMixListStyle1Adapter(Context context, ItemViewCallBack itemViewCallBack, FinalDb fdb,
                                   int menuHeight, DataLoadListener loadListener, String sign) {
        super(itemViewCallBack);
        this.mContext = context;
        this.fdb = fdb;
        this.menuHeight = menuHeight;
        this.loadListener = loadListener;
        this.sign = sign;
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    /** 视频条目图片的点击（在列表里播放），图片的 tag 为 ListVideoBean。 */
    public void setVideoParent(View.OnClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setCompSubscirbeBase(CompSubscirbeBase compSubscirbeBase) {
        // Drops the previous component from items first so that swapping components never leaves
        // two of them in the list.
        if (this.compSubscirbeBase != null) {
            items.remove(this.compSubscirbeBase);
        }
        this.compSubscirbeBase = compSubscirbeBase;
        // A null argument simply removes the component; the list is still refreshed below.
        if (compSubscirbeBase != null) {
            // at the list line configured for it (attrs/CompSubscribe/subscribeLine)
            compSubscirbeBase.setDataList(items, compSubscirbeBase);
        }
        notifyDataSetChanged();
    }

    public CompSubscirbeBase getCompSubscirbeBase() {
        return compSubscirbeBase;
    }

    /** ADHub 广告，下次 appendData 时按 adPos 插入。 */
    public void setAdHubData(ArrayList<NewsBean> adHubData) {
        this.adHubData = adHubData;
    }

    public View getHeaderView() {
        if (listView instanceof DataListView) {
            return ((DataListView) listView).getHeaderView();
        }
        return null;
    }

    @Override
    public void clearData() {
        // The component is put back after the base clear so an emptied list still shows the
        // subscribe row.
        super.clearData();
        if (compSubscirbeBase != null) {
            items.add(compSubscirbeBase);
            notifyDataSetChanged();
        }
    }

    @Override
    public void appendData(ArrayList datas) {
        if (datas == null) {
            datas = new ArrayList();
        }
        // The component is removed before ads are placed so that items.size(), used as the page
        // offset in insertByAdPos, counts only data rows; setDataList then puts it back.
        items.remove(compSubscirbeBase);
        // exData ads go in before adHubData ads, so an adHub ad with the same adPos lands at that
        // slot and pushes the exData ad one place down.
        insertByAdPos(datas, exData);
        insertByAdPos(datas, adHubData);
        super.appendData(datas);
        if (compSubscirbeBase != null) {
            compSubscirbeBase.setDataList(items, compSubscirbeBase);
            notifyDataSetChanged();
        }
    }

    /** 广告的 adPos 是在整个列表里的位置，只插入落在本页范围内的。 */
    private void insertByAdPos(ArrayList datas, ArrayList ads) {
        if (ads == null) {
            return;
        }
        // start is the absolute position of this page's first row. Example: 20 rows loaded and an
        // ad with adPos 23 gives index 3. It is inserted only if the page has at least 3 rows;
        // index equal to datas.size() appends at the end. With ads in ascending adPos, each lands
        // at its absolute slot because earlier inserts are already counted.
        int start = items.size();
        for (Object o : ads) {
            NewsBean ad = (NewsBean) o;
            int index = ad.getAdPos() - start;
            // The contains checks keep an ad that is already in this page or in earlier pages from
            // being added again when the same ad list is reused.
            if (index >= 0 && index <= datas.size() && !datas.contains(ad) && !items.contains(ad)) {
                datas.add(index, ad);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Non-bean items are the subscribe component and get their own type so they are never
        // handed to an ItemView as convertView.
        Object item = items.get(position);
        if (!(item instanceof ItemBaseBean)) {
            return TYPE_SUBSCRIBE;
        }
        // An empty or non-numeric cssid becomes -1. A value outside 0 to 100, such as "120", falls
        // through to the same 5 or 9 choice that getViewByCssid makes.
        int type = com.zenbefen.android.util.ConvertUtils.toInt(((ItemBaseBean) item).getCssid(), -1);
        if (type >= 0 && type < TYPE_SUBSCRIBE) {
            return type;
        }
        return TextUtils.equals("tuji", ((ItemBaseBean) item).getModule_id()) ? 5 : 9;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        // The subscribe component is itself the row view and is returned as it is, bypassing
        // recycling.
        if (!(item instanceof ItemBaseBean)) {
            return (View) item;
        }
        ItemBaseBean bean = (ItemBaseBean) item;
        ListViewHolder holder;
        BaseItemView view;
        // A recycled view is reused only if it was built here, meaning a BaseItemView tagged with
        // its holder. Because view types split by cssid, it has the matching layout.
        if (convertView instanceof BaseItemView && convertView.getTag() instanceof ListViewHolder) {
            view = (BaseItemView) convertView;
            holder = (ListViewHolder) view.getTag();
        } else {
            // One-time setup runs in this order for new views only; everything after the else runs
            // on every bind.
            holder = new ListViewHolder();
            view = getViewByCssid(bean.getCssid(), bean.getModule_id());
            view.setModuleData(module_data, list_data);
            view.initView(holder, view, fdb);
            view.setImageSize();
            view.resetView(holder, view);
            view.setTag(holder);
        }
        view.setData(holder, bean);
        view.setPosition(position);
        bindVideo(holder, bean, position);
        return view;
    }

    /** 有视频地址的条目，点图片在列表里播放。 */
    private void bindVideo(ListViewHolder holder, ItemBaseBean bean, int position) {
        // Item views without an index picture have nothing to bind a video to.
        if (holder.index_pic == null) {
            return;
        }
        String video = bean instanceof NewsBean ? ((NewsBean) bean).getVideo() : null;
        if (videoListener != null && !TextUtils.isEmpty(video)) {
            // The tag carries the url and row position for the shared videoListener, which reads
            // them from the clicked view.
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setUrl(video);
            videoBean.setPosition(position);
            holder.index_pic.setTag(videoBean);
            holder.index_pic.setOnClickListener(videoListener);
        } else {
            // setOnClickListener(null) still leaves the view clickable, so setClickable(false)
            // follows it to stop a recycled picture from reacting.
            holder.index_pic.setOnClickListener(null);
            holder.index_pic.setClickable(false);
        }
    }

    public BaseItemView getViewByCssid(String cssid, String moduleId) {
        BaseItemView view = null;
        if (!TextUtils.isEmpty(cssid)) {
            // The class name is built from cssid; for example, "12" resolves
            // com.zenbefen.android.factory.views.mixlist.ItemView12, with the Context given both
            // as constructor and getInstance argument.
            view = (BaseItemView) ReflectUtil.invokeByConstructor(
                    "com.zenbefen.android.factory.views.mixlist.ItemView" + cssid,
                    new Class[]{Context.class}, new Object[]{mContext},
                    "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        }
        // When reflection yields nothing, cssid is rewritten to the fallback's value so setCssid
        // records the view actually built.
        if (view == null) {
            if (TextUtils.equals("tuji", moduleId)) {
                cssid = "5";
                view = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                view = ItemView9.getInstance(mContext);
            }
        }
        view.setCssid(cssid);
        return view;
    }
}
