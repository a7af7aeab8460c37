/*
 * Implements BaseDataList as a single list page with no tabs and no view pager. show lazily builds
 * one ListViewLayout backed by the inner VodAdapter, hands it the DataLoadListener and starts the
 * first load. The tab, mapping, header and adapter-type setters are accepted but do nothing here,
 * and the getters that describe tabs return null or position 0. Rows are built in code and, on
 * click, open the detail page with keys read from module_data.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.TabLayout;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 点播 Style7 的列表：只有一个栏目，一个列表页；列表由 DataLoadListener 分页加载，
 * 每行是节目图片和标题，点击打开点播详情（go/ModVodStyle9Detail1 或本模块的 ModVodStyle9Detail1）。
 */
public class VodStyle7DataList extends FrameLayout implements BaseDataList {
    /**
     * Module configuration; it is passed to the list layout and read again at click time for the
     * uniqueid and the go/ModVodStyle9Detail1 entry.
     */
    private final Map<String, String> module_data;
    private ListViewLayout listViewLayout;
    private DataLoadListener mDataLoadListener;
    private List<TabData> tabs;
    private boolean enableTabBar;

    public VodStyle7DataList(Context context, Map<String, String> module_data, HogeActionBar actionBar,
                             boolean isShowColumn) {
        super(context);
        this.module_data = module_data;
        this.enableTabBar = isShowColumn;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void reinit() {
    }

    /**
     * 建好列表页并开始第一页加载；isLocal 为 true 时列表只显示缓存。
     */
    @Override
    public void show(boolean isLocal) {
        // The list layout is built only once; later show calls reuse it and only reset the local
        // flag and the listener, then start the first load again.
        if (listViewLayout == null) {
            listViewLayout = new ListViewLayout(getContext(), null, 0, 0);
            listViewLayout.setModule_data(module_data);
            listViewLayout.setAdapter(new VodAdapter());
            addView(listViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        listViewLayout.setLocal(isLocal);
        // Set again here because setDataLoadListener may have run before the layout existed.
        listViewLayout.setListLoadCall(mDataLoadListener);
        listViewLayout.firstLoad();
    }

    @Override
    public TabLayout getTagLayout() {
        // There is no tab bar in this list, so null is returned; getViewPager does the same for
        // the pager.
        return null;
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb finalDb) {
    }

    @Override
    public int getPosition() {
        // With a single list the current position is always 0.
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getCurrentListViewLayout() {
        return listViewLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return null;
    }

    @Override
    public void destory() {
        removeAllViews();
        // Clearing the reference makes the next show build a fresh layout instead of reusing the
        // removed one.
        listViewLayout = null;
    }

    @Override
    public void enableTabBar(boolean isEnable) {
        this.enableTabBar = isEnable;
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public void setShowHeader(boolean isShow) {
    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.mDataLoadListener = dataLoadListener;
        // Before show has run there is no layout yet; the stored listener is applied when show
        // builds it.
        if (listViewLayout != null) {
            listViewLayout.setListLoadCall(dataLoadListener);
        }
    }

    @Override
    public boolean isNonLeftView() {
        return false;
    }

    /** 一行：左边节目图片，右边标题 */
    private class VodAdapter extends DataListAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows handed back by the list come from this adapter, so the cast to the LinearLayout
            // built below holds.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = Util.toDip(10);
                row.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image is fixed at 120 by 68 dip, and the title takes the remaining width
                // through weight 1.
                row.addView(image, new LinearLayout.LayoutParams(Util.toDip(120), Util.toDip(68)));
                TextView title = new TextView(getContext());
                title.setTextColor(0xFF333333);
                title.setTextSize(15);
                title.setMaxLines(2);
                title.setPadding(padding, 0, 0, 0);
                row.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            final VodBean bean = (VodBean) getItem(position);
            // Children are looked up by index, so the image must stay at index 0 and the title at
            // index 1 if the row layout changes.
            ImageView image = (ImageView) row.getChildAt(0);
            TextView title = (TextView) row.getChildAt(1);
            // An empty title falls back to the name, e.g. title "" and name "News" shows "News".
            title.setText(TextUtils.isEmpty(bean.getTitle()) ? bean.getName() : bean.getTitle());
            ImageLoaderUtil.loadingImg(getContext(), bean.getIndexpic(), image);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uniqueid is read at click time and joined with ModVodStyle9Detail1 to
                    // form the target; the outlink and the go/ entry go alongside, and
                    // VodUtil.getBundle packs the bean as arguments.
                    String uniqueId = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
                    Go2Util.goTo(getContext(), Go2Util.join(uniqueId, "ModVodStyle9Detail1", null), bean.getOutlink(),
                            ConfigureUtils.getMultiValue(module_data, "go/" + "ModVodStyle9Detail1", ""),
                            VodUtil.getBundle(bean));
                }
            });
            return row;
        }
    }
}
