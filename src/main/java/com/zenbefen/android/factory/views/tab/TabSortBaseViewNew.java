/*
 * Builds a white, scrolling page holding a four-column grid of shown columns, a title, and a list
 * of hidden columns. setTagList fills the two lists, and showLists builds the grid's adapter from
 * the subclass, with dragging through ItemTouchHelper. Moves between the lists happen only in
 * memory: setTabSortVisibility(true, ...) takes a snapshot of the shown list, and
 * setTabSortVisibility(false, ...) compares against it, saves through sortUtil when anything
 * changed, and reports to the listener. initHeaderView is optional and only adds the title and the
 * edit switch.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目排序页: the shown columns (drag to reorder, in edit mode tap the delete mark to hide one)
 * over the hidden columns (tap to show). Tapping a shown column outside edit mode selects it.
 * When the page closes, the new order is saved through ColumnSortUtil and handed to the ITabSort
 * listener. Styles supply the adapter of the shown columns.
 */
public abstract class TabSortBaseViewNew extends LinearLayout {

    /** Receives the shown columns after the sort page closed, with the index to select. */
    public interface ITabSort {
        void callBack(ArrayList<TagBean> tags, int index, boolean isChange);
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    protected Context mContext;
    protected Map<String, String> module_data;
    /**
     * The same list object goes to the shown adapter; the tap and delete handlers change it in
     * place and then notify that adapter.
     */
    protected List<TagBean> shownList = new ArrayList<>();
    protected List<TagBean> hiddenList = new ArrayList<>();
    /**
     * Null when setTagList got no FinalDb; then closing the page saves nothing.
     */
    protected ColumnSortUtil sortUtil;
    protected DragBaseRecyclerAdapter shownAdapter;
    protected RecyclerView shownView;
    protected LinearLayout hiddenLayout;
    protected TextView editView;
    protected OnTabItemClickListener onTabItemClickListener;
    /**
     * Copy of the shown list when the page opened; closing compares against it and looks up the
     * opened position in it.
     */
    private List<TagBean> openedList = new ArrayList<>();
    /**
     * Kept so the helper of the previous adapter can be detached when showLists builds a new one.
     */
    private ItemTouchHelper touchHelper;
    /** The shown column tapped to close the page, or null. */
    private TagBean tappedColumn;

    public TabSortBaseViewNew(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        int pad = Util.toDip(12f);
        content.setPadding(pad, pad, pad, pad);

        shownView = new RecyclerView(context);
        shownView.setLayoutManager(new GridLayoutManager(context, 4));
        // The outer ScrollView does the scrolling, so the grid and the hidden list move together.
        shownView.setNestedScrollingEnabled(false);
        content.addView(shownView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView hiddenTitle = new TextView(context);
        hiddenTitle.setText("点击添加栏目");
        hiddenTitle.setTextColor(0xff333333);
        hiddenTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hiddenTitle.setPadding(0, pad, 0, pad / 2);
        content.addView(hiddenTitle);

        hiddenLayout = new LinearLayout(context);
        hiddenLayout.setOrientation(VERTICAL);
        content.addView(hiddenLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView.addView(content);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adapter of the shown columns; position is the selected column. */
    protected abstract DragBaseRecyclerAdapter createShownAdapter(List<TagBean> list, int position);

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    /**
     * Puts the "我的栏目" title and the edit switch into the bar's header layout.
     */
    public void initHeaderView(RelativeLayout topLayout) {
        if (topLayout == null) {
            return;
        }
        TextView title = new TextView(mContext);
        title.setText("我的栏目");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams titlePar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePar.addRule(RelativeLayout.CENTER_VERTICAL);
        titlePar.leftMargin = Util.toDip(12f);
        topLayout.addView(title, titlePar);

        editView = new TextView(mContext);
        editView.setText("编辑");
        editView.setTextColor(0xffef4850);
        editView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams editPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editPar.addRule(RelativeLayout.CENTER_VERTICAL);
        // Leaves room for the sort button at the right end of the bar.
        editPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editPar.rightMargin = Util.toDip(55f);
        topLayout.addView(editView, editPar);
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode; with no adapter yet it asks for on, which setEditMode then
                // ignores.
                setEditMode(shownAdapter == null || !shownAdapter.isShowDelete());
            }
        });
    }

    /**
     * Does nothing before showLists has made an adapter; the switch text changes only when
     * initHeaderView added it.
     */
    protected void setEditMode(boolean edit) {
        if (shownAdapter == null) {
            return;
        }
        if (edit) {
            shownAdapter.showDelete();
        } else {
            shownAdapter.hideDelete();
        }
        if (editView != null) {
            editView.setText(edit ? "完成" : "编辑");
        }
    }

    /**
     * tag_list: the shown columns; net_list: all the server's columns (the others are hidden).
     * The order is saved in fdb under sign.
     */
    public void setTagList(List<TagBean> tag_list, List<TagBean> net_list, FinalDb fdb, String sign) {
        // A new ColumnSortUtil on every call, keyed by sign.
        sortUtil = fdb == null ? null : new ColumnSortUtil(fdb, sign);
        // Copied, so the edits on this page leave the caller's list alone.
        shownList = tag_list == null ? new ArrayList<TagBean>() : new ArrayList<>(tag_list);
        hiddenList = new ArrayList<>();
        if (net_list != null) {
            for (TagBean bean : net_list) {
                // A server column counts as shown when indexOf finds it, so it is not listed
                // twice; the hidden list keeps the server's order.
                if (indexOf(shownList, bean) < 0) {
                    hiddenList.add(bean);
                }
            }
        }
        // Starts with the first column selected; setTabSortVisibility(true, ...) rebuilds with the
        // real position.
        showLists(0);
    }

    /**
     * Position of bean by identity, or by the list item's non-null id equal to bean's id; -1 when
     * absent. An item whose id is null matches only the same object, so two different beans both
     * with a null id never match.
     */
    private static int indexOf(List<TagBean> list, TagBean bean) {
        for (int i = 0; i < list.size(); i++) {
            TagBean item = list.get(i);
            if (item == bean || (item.getId() != null && item.getId().equals(bean.getId()))) {
                return i;
            }
        }
        return -1;
    }

    private void showLists(int position) {
        // Edit mode is read from the old adapter before it is replaced and switched on again at
        // the end, so a rebuild keeps the delete marks.
        boolean edit = shownAdapter != null && shownAdapter.isShowDelete();
        shownAdapter = createShownAdapter(shownList, position);
        shownAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void onTouch(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onClick(int position) {
                // In edit mode a tap selects nothing.
                if (shownAdapter.isShowDelete()) {
                    return;
                }
                if (onTabItemClickListener != null) {
                    // Stored before the listener runs, so a close started from the listener
                    // reports this column; a position past the list stores null.
                    tappedColumn = position < shownList.size() ? shownList.get(position) : null;
                    onTabItemClickListener.onTabItemClick(position);
                }
            }

            @Override
            public void dragDelete(int position, TagBean bean) {
                // The column goes to the end of the hidden list, and both the grid and the hidden
                // rows are refreshed.
                shownList.remove(bean);
                hiddenList.add(bean);
                shownAdapter.notifyDataSetChanged();
                showHiddenList();
            }

            @Override
            public void onLongClick() {
                // A long press enters edit mode, the same as the edit switch.
                setEditMode(true);
            }
        });
        shownView.setAdapter(shownAdapter);
        // Detaches the old helper so only one helper handles drags on the grid.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new ItemTouchCallBack(shownAdapter));
        touchHelper.attachToRecyclerView(shownView);
        if (edit) {
            shownAdapter.showDelete();
        }
        showHiddenList();
    }

    private void showHiddenList() {
        hiddenLayout.removeAllViews();
        for (final TagBean bean : new ArrayList<>(hiddenList)) {
            TextView item = new TextView(mContext);
            item.setText("+ " + bean.getName());
            item.setTextColor(0xff666666);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(0, Util.toDip(8f), 0, Util.toDip(8f));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the column to the end of the shown list, then rebuilds the hidden rows
                    // without it.
                    hiddenList.remove(bean);
                    shownList.add(bean);
                    shownAdapter.notifyDataSetChanged();
                    showHiddenList();
                }
            });
            hiddenLayout.addView(item);
        }
    }

    /**
     * Opening shows the page with position selected. Closing saves the order and reports to
     * listener the shown columns and the new place of the selected column: the tapped one, else
     * the one at position when the page opened (0 when it was hidden).
     */
    public void setTabSortVisibility(boolean visible, int position, ITabSort listener) {
        if (visible) {
            // Snapshot of the shown order on opening; tappedColumn is cleared so an earlier tap
            // does not carry over.
            openedList = new ArrayList<>(shownList);
            tappedColumn = null;
            showLists(position);
            return;
        }
        // Leaving edit mode here means the next opening starts without delete marks, since
        // showLists carries the mode over.
        setEditMode(false);
        // List equals compares element by element in order, so a pure reorder also counts as a
        // change.
        boolean isChange = !openedList.equals(shownList);
        if (sortUtil != null && isChange) {
            sortUtil.updateAllColumn(shownList);
            sortUtil.saveAllColumn(hiddenList);
        }
        if (listener != null) {
            TagBean selected = tappedColumn;
            if (selected == null && position >= 0 && position < openedList.size()) {
                selected = openedList.get(position);
            }
            // Example: opened with A, B, C and position 1 (B); the user drags B to the front, so
            // shown is B, A, C and index is 0. If B was hidden instead, indexOf gives -1 and index
            // falls back to 0.
            int index = selected == null ? 0 : Math.max(indexOf(shownList, selected), 0);
            // The listener gets a copy, so changing it does not touch shownList.
            listener.callBack(new ArrayList<>(shownList), index, isChange);
        }
        // Cleared so the next close without a tap falls back to position.
        tappedColumn = null;
    }
}
