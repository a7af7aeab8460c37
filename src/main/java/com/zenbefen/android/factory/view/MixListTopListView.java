/*
 * Stacks news items vertically, one item view per bean. init must run before initData, because
 * each item view is handed the two maps and the FinalDb that init stores. For each bean,
 * getViewByCssid picks an item class from the bean's cssid, falling back to style 5 or 9 by module
 * id, gives some styles a do-nothing listener and tags the view with the style it ended up with.
 * initData then runs the item's setup calls in a fixed order and appends the view.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView36;
import com.zenbefen.android.factory.views.mixlist.ItemView37;
import com.zenbefen.android.factory.views.mixlist.ItemView40;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.util.ReflectUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListTopListView extends LinearLayout {


    private String mSign = "shouye";

    private Map<String, String> module_data;

    private Context mContext;

    private Map<String, String> list_data;
    private FinalDb fdb;

    private List<NewsBean> list;

    protected View listView;

    public MixListTopListView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public MixListTopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public MixListTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Stores the references only; nothing is built until initData.
     */
    public void init(Map<String, String> module_data, Map<String, String> list_data, FinalDb fdb) {
        this.module_data = module_data;
        this.list_data = list_data;
        this.fdb = fdb;
    }

    /**
     * Views are appended after any existing children without clearing them, so a second call shows
     * both lists. An empty list adds nothing.
     */
    public void initData(List<NewsBean> list) {
        this.list = list;

        for (int i = 0; i < list.size(); i++) {
            ItemBaseBean bean = list.get(i);

            ListViewHolder holder = new ListViewHolder();
            BaseItemView view = getViewByCssid(bean.getCssid(), bean.getModule_id());
            view.setModuleData(module_data, list_data);
            // One new holder is passed to initView, resetView and setData of the same view, and
            // the calls run in this order, ending with the bean's data.
            view.initView(holder, view, fdb);
            view.setParams(0);
            view.setImageSize();
            view.resetView(holder, view);
            view.setData(holder, bean);

            addView(view);
        }
    }

    public BaseItemView getViewByCssid(String cssid, String module_id) {
        BaseItemView view = null;
        if (!TextUtils.isEmpty(cssid)) {
            // The reflection helper is given the class name made from the mixlist package prefix
            // plus cssid (cssid "37" names ItemView37), a one-Context constructor signature and a
            // getInstance(Context) method name.
            view = (BaseItemView) ReflectUtil.invokeByConstructor("com.zenbefen.android.factory.views.mixlist.ItemView" + cssid, new Class[]{Context.class},
                    new Object[]{mContext}, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        }

        // An empty cssid or a null result picks a default: module id "tuji" gives style 5, any
        // other gives style 9. cssid is rewritten so the checks below and setCssid use the style
        // actually built.
        if (view == null) {
            if (TextUtils.equals("tuji", module_id)) {
                cssid = "5";
                view = ItemView5.getInstance(mContext);
            } else {
                cssid = "9";
                view = ItemView9.getInstance(mContext);
            }
        }
        // Only styles 36, 9 and 40 get the empty listener, through their class-level setter; other
        // styles get none here.
        if (TextUtils.equals("36", cssid)) {
            ItemView36.setOnItemViewListener(mOnItemView9Listener);
        } else if (TextUtils.equals("9", cssid)) {
            ItemView9.setOnItemViewListener(mOnItemView9Listener);
        } else if (TextUtils.equals("40", cssid)) {
            ItemView40.setOnItemViewListener(mOnItemView9Listener);
        }

        if (view instanceof ItemView37) {
            ItemView37 item37 = (ItemView37) view;
            item37.setSign(mSign);
            item37.setDataListView((DataListView) listView);
        }

        view.setCssid(cssid);
        return view;
    }


    /**
     * Every method body is empty, so refresh, read, collect, download and share callbacks from
     * these items do nothing.
     */
    onItemViewNewsListener mOnItemView9Listener = newEmptyListener();

    private static onItemViewNewsListener newEmptyListener() {
        return new onItemViewNewsListener() {

        @Override
        public void onReFrashListViewListener() {
        }

        @Override
        public void onReadNewsClickListener(ItemBaseBean bean) {
        }

        @Override
        public void onConllectClickListener(ItemBaseBean bean) {
        }

        @Override
        public void onDownloadClickListener(ItemBaseBean bean) {
        }

        @Override
        public void onShareClickListener(ItemBaseBean bean) {
        }
        };
    }

}
