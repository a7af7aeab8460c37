/*
 * Builds the rows of a list that mixes two kinds of row: header rows for items whose cssid is
 * "special_header", and content rows that are BaseItemView subclasses chosen by cssid. Each entry
 * of the inherited items list is cast to SpecialContent. getView reuses a recycled content row
 * only when its class name matches the one getItemViewClassName predicts for the bean. Otherwise
 * it builds a new row through getViewByCssid and runs the item view's setup calls. Header rows
 * take their colours from module_data, which is looked up once from sign in the constructor. They
 * show a "more" link that opens the SpecialDetailListType2 page for that column.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailAdapter extends DataListAdapter {

    /**
     * Style settings passed, together with module_data, to every content row built in getView.
     */
    private Map<String, String> list_data;
    /**
     * Only the values 1 and 2 let a header row show its "more" link.
     */
    private int limitColumnNum;
    private FinalDb fdb;
    private Context mContext;
    /**
     * Module sign: used to load module_data and, in the header's click handler, to build the
     * navigation target.
     */
    private String sign;
    private Map<String,String > module_data;

    /**
     * Both type values must stay in 0..getViewTypeCount()-1, which ListView requires of
     * getItemViewType.
     */
    private static final int TYPE_SPECIAL_HEADER = 0;// 专题栏头部
    private static final int TYPE_SPECIAL_ITEM = 1;	//专题列表

    public SpecialDetailAdapter(Context mContext,int limitColumnNum,String sign, Map<String, String> list_data,FinalDb fdb) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty cssid, or any value other than exactly "special_header", gives a content
        // row.
        if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid())) {
            if (TextUtils.equals("special_header", ((SpecialContent) items.get(position)).getCssid())) {
                return TYPE_SPECIAL_HEADER;
            }
        }
        return TYPE_SPECIAL_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialContent bean = (SpecialContent) items.get(position);
        int type = getItemViewType(position);
        ListViewHolder h = null;
        ViewHolder viewHolder = null;
        // Every content row shares one view type, so the recycler can return a row built for
        // another cssid. Comparing class names forces a rebuild in that case. For example, a
        // recycled ItemView3 offered for a bean with cssid "7" gives "...ItemView3" against
        // "...ItemView7", so a new view is built.
        if(convertView == null || (type == TYPE_SPECIAL_ITEM
                && !convertView.getClass().getName().equals(getItemViewClassName(bean)))){
            switch (type){
                case TYPE_SPECIAL_HEADER:
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_header, null);
                    viewHolder.header_layout = (RelativeLayout) convertView
                            .findViewById(R.id.special_column_layout);
                    viewHolder.header_item_left = convertView
                            .findViewById(R.id.special_column_item_left);
                    viewHolder.header_item_title = (TextView) convertView
                            .findViewById(R.id.special_column_item_title);
                    viewHolder.header_item_more = (TextView) convertView
                            .findViewById(R.id.special_column_item_more_2);
                    // Colours depend only on module configuration, not on the bean, so they are
                    // applied once when the header is inflated and not on each bind.
                    ThemeUtil.setSolideBg(viewHolder.header_item_left,ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#2f8dd4"),5);
                    viewHolder.header_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,ConfigureUtils.config_map,"attrs/listBackground","attrs/globalBackground","#ffffff"));
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_SPECIAL_ITEM:
                    h = new ListViewHolder();
                    // From here to the setTag call, the row gets its configuration, view setup and
                    // the whole items list once. The ListViewHolder is stored as the tag so that
                    // recycled rows skip these steps.
                    convertView = getViewByCssid(bean.getCssid(),bean.getModule_id());
                    BaseItemView baseItemView = (BaseItemView) convertView;
                    baseItemView.setModuleData(module_data,list_data);
                    baseItemView.initView(h,baseItemView, fdb);
                    baseItemView.setList((ArrayList) items);
                    baseItemView.setImageSize();
                    baseItemView.resetView(h, baseItemView);
                    baseItemView.setTag(h);
                    break;
            }
        }else{
            switch (type){
                case TYPE_SPECIAL_HEADER:
                    // A reused header returns the holder attached to it when it was inflated.
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_SPECIAL_ITEM:
                    h = (ListViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type){
            case TYPE_SPECIAL_HEADER:
                // The title is always overwritten, so a recycled header never keeps the previous
                // column's name.
                if (Util.isEmpty(bean.getColumn_name())) {
                    viewHolder.header_item_title.setText("");
                } else {
                    viewHolder.header_item_title.setText(bean.getColumn_name());
                }
                viewHolder.header_item_title.setTextColor(Color.parseColor("#878787"));
                // Every branch sets the link's visibility, so a recycled header never keeps the
                // state of another column.
                if(limitColumnNum==1 || limitColumnNum==2){
                    // Column_num is parsed as an int and must both exceed list_num and be at least
                    // 4. For example, "6" with list_num 4 shows the link, while "3" with list_num
                    // 2 hides it because 3 < 4.
                    if (ConvertUtils.toInt(bean.getColumn_num()) > bean.getList_num() && ConvertUtils.toInt(bean.getColumn_num()) >= 4) {
                        Util.setVisibility(viewHolder.header_item_more, View.VISIBLE);
                        // The listener is replaced on each bind and captures this row's bean, so a
                        // click opens the column currently shown.
                        viewHolder.header_item_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getColumnId());
                                bundle.putString("title", bean.getColumn_name());
                                // The target route is joined from the module sign and
                                // "SpecialDetailListType2"; the bundle carries the column id and
                                // title.
                                Go2Util.goTo(mContext, Go2Util.join(sign,
                                        "SpecialDetailListType2", null), null, null, bundle);
                            }
                        });
                    } else {
                        Util.setVisibility(viewHolder.header_item_more, View.GONE);
                    }
                }else {
                    Util.setVisibility(viewHolder.header_item_more, View.GONE);
                }
                break;
            case TYPE_SPECIAL_ITEM:
                ((BaseItemView)convertView).setData(h, bean);
                break;
        }
        return convertView;
    }

    /**
     * Builds the row view from the class "com.zenbefen.android.factory.views.mixlist.ItemView" +
     * cssid; for example, cssid "3" gives ItemView3. If the cssid is empty or no view comes back,
     * it uses ItemView5 for module "tuji" and ItemView10 otherwise. In that case cssid is
     * overwritten, so setCssid records the class actually used.
     */
    public BaseItemView getViewByCssid(String cssid,String moduleId){
        BaseItemView obj = null;
        if (!TextUtils.isEmpty(cssid)) {
            String clazz = "com.zenbefen.android.factory.views.mixlist.ItemView" + cssid;
            Class[] parameterTypes = new Class[]{Context.class};
            Object[] parameterValues = new Object[]{mContext};

            // The class is created by reflection through its static getInstance(Context); a null
            // result drops to the fallback below.
            obj = (BaseItemView) ReflectUtil.invokeByConstructor(clazz, parameterTypes, parameterValues,"getInstance", new Class[]{Context.class},new Object[]{mContext});
        }
        if (obj == null) {
            if(TextUtils.equals("tuji", moduleId)){
                cssid = "5";
                obj = ItemView5.getInstance(mContext);
            }else{
                cssid = "10";
                obj = ItemView10.getInstance(mContext);
            }
        }
        obj.setCssid(cssid);
        // Applied to every row this method builds, including fallback rows.
        obj.isSaveBrowseHistory(false);
        return obj;
    }

    /**
     * Predicts the class name getViewByCssid builds for a bean, so getView can decide whether a
     * recycled row fits. The name pattern and the "tuji" fallbacks must stay in step with
     * getViewByCssid.
     */
    private String getItemViewClassName(SpecialContent bean) {
        if (!TextUtils.isEmpty(bean.getCssid())) {
            return "com.zenbefen.android.factory.views.mixlist.ItemView" + bean.getCssid();
        }
        return TextUtils.equals("tuji", bean.getModule_id()) ? ItemView5.class.getName() : ItemView10.class.getName();
    }

    /**
     * Child views of a header row, kept as the row's tag so rebinding needs no findViewById.
     */
    class ViewHolder {
        RelativeLayout header_layout;
        View header_item_left;
        TextView header_item_title;
        TextView header_item_more;
    }
}
