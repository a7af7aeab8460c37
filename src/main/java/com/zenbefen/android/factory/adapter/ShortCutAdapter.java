/*
 * Feeds a list of modules to a list or grid: each row is inflated once from shortcut_item, its
 * icon and title views are kept in a ViewHolder tag, and every bind sets the title, picks an icon
 * address and attaches a click listener. A click opens the bound module through Go2Util and then
 * tells the optional OnShortCutClickListener, so a host such as a popup can close itself after the
 * jump.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

/**
 * 导航栏快捷菜单列表：每项显示模块图标和名称，点击进入该模块。
 */
public class ShortCutAdapter extends BaseAdapter {

    /**
     * 点击某一项后回调（用于关闭弹窗）
     */
    public interface OnShortCutClickListener {
        void onShortCutClick(View v);
    }

    private Context mContext;
    private List<ModuleBean> mList;
    private OnShortCutClickListener mListener;

    public ShortCutAdapter(Context context, List<ModuleBean> list, OnShortCutClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ModuleBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false keeps the layout params from
            // shortcut_item and leaves attaching the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shortcut_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.shortcut_icon);
            holder.title = (TextView) convertView.findViewById(R.id.shortcut_title);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set on its first inflate, so findViewById
            // runs only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        final ModuleBean bean = getItem(position);
        holder.title.setText(bean.getName());
        // The normal picture is preferred; the plain icon url is the fallback.
        String iconUrl = bean.getNormal_pic() != null ? bean.getNormal_pic().getUrl() : null;
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = bean.getIcon();
        }
        ImageLoaderUtil.loadingImg(mContext, iconUrl, holder.icon, R.drawable.default_logo_50);
        // A new listener is set on every bind because a recycled row must open the module it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A module with its own outlink opens that link; others open by module id.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", null);
                if (mListener != null) {
                    mListener.onShortCutClick(v);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
