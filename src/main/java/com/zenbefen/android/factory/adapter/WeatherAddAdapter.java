/*
 * Backs a grid of saved weather cities whose last cell is always an add cell, so getCount is one
 * more than the list size. Cities live in two places kept in step: the in-memory list that drives
 * the grid and the WeatherCityBean rows in the FinalDb. Adding goes through a text dialog, and
 * deleting goes through the delete label shown on each city cell only while editing. After either
 * change the activity is told through isChange.
 */
package com.zenbefen.android.factory.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.WeatherAddCityActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 已存城市网格：每个城市一格（城市名、温度），最后一格是“添加城市”。
 * 编辑状态下城市格显示“删除”，删除即从数据库去掉该城市（至少保留一个）。
 */
public class WeatherAddAdapter extends BaseAdapter {
    private WeatherAddCityActivity activity;
    private List<WeatherCityBean> data;
    private FinalDb fdb;
    private boolean editing = false;

    public WeatherAddAdapter(WeatherAddCityActivity activity, List<WeatherCityBean> data, FinalDb fdb) {
        this.activity = activity;
        // A null list is replaced by an empty one, so the grid then shows only the add cell.
        this.data = data == null ? new ArrayList<WeatherCityBean>() : data;
        this.fdb = fdb;
    }

    public List<WeatherCityBean> getData() {
        return data;
    }

    public String getCity(int position) {
        // Out-of-range positions, including the add cell at data.size(), give an empty name.
        if (position < 0 || position >= data.size()) {
            return "";
        }
        return data.get(position).getCity_name();
    }

    /**
     * true 进入编辑（可删除）状态
     */
    public void setStatus(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    /**
     * 添加（add 为 true，追加到末尾）或替换 position 处的城市
     */
    public void updateCity(String city, boolean add, int position) {
        // When add is true the position is ignored and the city is appended; with add false an
        // out-of-range position changes nothing, but the grid is still refreshed.
        if (add) {
            WeatherCityBean bean = new WeatherCityBean();
            bean.setCity_name(city);
            data.add(bean);
        } else if (position >= 0 && position < data.size()) {
            data.get(position).setCity_name(city);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no bean, so the last position gives null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is not reused, so no delete label or
        // listener from an earlier state is left on a cell.
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(Color.parseColor("#33ffffff"));
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(90)));
        // Position data.size() is the add cell; with 3 cities, positions 0 to 2 are cities and 3
        // is the add cell.
        if (position == data.size()) {
            TextView add = makeText("+ 添加城市", 15);
            cell.addView(add);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddDialog();
                }
            });
            return cell;
        }
        WeatherCityBean bean = data.get(position);
        cell.addView(makeText(bean.getCity_name(), 16));
        cell.addView(makeText(TextUtils.isEmpty(bean.getCity_temp()) ? "" : bean.getCity_temp(), 13));
        if (editing) {
            TextView delete = makeText("删除", 13);
            delete.setTextColor(Color.parseColor("#ff6666"));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCity(position);
                }
            });
            cell.addView(delete);
        }
        return cell;
    }

    private TextView makeText(String text, int size) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void deleteCity(int position) {
        // At least one city must remain, so a delete with one city left, or from a position past
        // the end, is ignored.
        if (data.size() <= 1 || position >= data.size()) {
            return;
        }
        WeatherCityBean bean = data.remove(position);
        // Every database row with the same name is deleted, so duplicate rows for one city go
        // together.
        for (WeatherCityBean row : fdb.findAll(WeatherCityBean.class)) {
            if (TextUtils.equals(row.getCity_name(), bean.getCity_name())) {
                fdb.delete(row);
            }
        }
        // Once one city is left nothing more can be deleted, so edit mode ends and the activity's
        // cancel runs; e.g. 3 cities and two deletes leave 1 and end editing.
        if (data.size() <= 1) {
            setStatus(false);
            activity.cancel();
        } else {
            notifyDataSetChanged();
        }
        activity.isChange();
    }

    private void showAddDialog() {
        final EditText input = new EditText(activity);
        input.setHint("城市名");
        new AlertDialog.Builder(activity)
                .setTitle("添加城市")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, so "  x " is stored as "x" and blank input is
                        // ignored.
                        String city = input.getText().toString().trim();
                        if (TextUtils.isEmpty(city)) {
                            return;
                        }
                        // The duplicate check is exact string equality against the in-memory list.
                        for (WeatherCityBean bean : data) {
                            if (city.equals(bean.getCity_name())) {
                                CustomToast.showToast(activity, "该城市已添加", 0);
                                return;
                            }
                        }
                        updateCity(city, true, 0);
                        WeatherCityBean bean = new WeatherCityBean();
                        bean.setCity_name(city);
                        // The new city is saved as its own database row as well as being added to
                        // the grid list.
                        fdb.save(bean);
                        activity.isChange();
                    }
                }).show();
    }
}
