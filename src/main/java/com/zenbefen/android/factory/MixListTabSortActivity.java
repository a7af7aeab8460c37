/*
 * Lets the user choose which tags are shown and in what order, using two 3-column grids. The upper
 * drag grid shows tagList and the lower grid shows hideList. Tapping a lower tag sets is_dy to "1"
 * and appends it to tagList; a drag-delete sets it to "0" and appends it to hideList. Edit mode is
 * turned on by the edit button or a long press; while it is on, touching a tag starts a drag, and
 * while it is off, tapping a tag saves and closes. save writes both adapters' lists through
 * columnSortUtil and then posts a "sort" event keyed by sign.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.ItemTouchCallBack;
import com.zenbefen.android.factory.views.recycledrag.OnRecyclerItemClickListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabDragRecycleStyle2Adapter;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 图混列表自定义栏目页面
 */
public class MixListTabSortActivity extends Activity {
    /**
     * The database handle comes from Util and is passed to columnSortUtil, which reads and writes
     * both tag lists.
     */
    protected FinalDb fdb;
    // 标记
    protected String sign;
    // 选择的Tag集合
    protected List<TagBean> tagList;
    // 隐藏的Tag集合
    protected List<TagBean> hideList;
    // 拖拽的适配器
    protected DragBaseRecyclerAdapter dragAdapter;
    // 自己的适配器
    protected DragBaseRecyclerAdapter customAdapter;
    // 帮助类
    protected ItemTouchHelper itemTouchHelper;
    protected IColumnSortUtil columnSortUtil;
    /**
     * Taken from the "position" extra, with -1 when it is absent. It goes to the drag adapter and
     * is the position sent by the back button's save.
     */
    protected int position;
    // 状态栏
    private View mViewStatusBar;
    // 返回
    private ImageView mIvTabSortBack;
    // 标题
    private TextView mTvTabSortTitle;
    // 所有频道
    private TextView mTvTabSortColum;
    // 点击进入频道
    private TextView mTvTabSortInfo;
    // 编辑
    private TextView mTvTabSortEdit;
    // 拖拽RecycleView
    private RecyclerView mRclvDragView;
    // 自己的RecycleView
    private RecyclerView mRclvCustomView;
    // 线
    private View mViewTabSortLine;
    // 频道推荐
    private TextView mTvTabSortColum2;
    // 点击添加频道
    private TextView mTvTabSortInfo2;
    // 自已的RelaticeLayout
    private RelativeLayout mRlTabSort2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mix_list_tab_sort, null);
        setContentView(view);
        StatusBarUtils.initStatusBar(this, false);
        fdb = Util.getFinalDb();
        sign = getIntent().getStringExtra("sign");
        position = getIntent().getIntExtra("position", -1);
        // columnSortUtil is built from fdb and sign, so this line must stay after both are
        // assigned.
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        initView();
        initListener();
        // The edit listener touches dragAdapter only when clicked, so registering it before
        // initData creates the adapter works.
        initData();
    }

    private void initView() {
        // 获取控件
        mViewStatusBar = findViewById(R.id.view_tab_sort_statusbar);
        mIvTabSortBack = (ImageView) findViewById(R.id.iv_tab_sort_back);
        mTvTabSortTitle = (TextView) findViewById(R.id.tv_tab_sort_title);
        mTvTabSortColum = (TextView) findViewById(R.id.tv_tab_sort_colum);
        mTvTabSortEdit = (TextView) findViewById(R.id.tv_tab_sort_edit);
        mTvTabSortInfo = (TextView) findViewById(R.id.tv_tab_sort_info);
        mRclvDragView = (RecyclerView) findViewById(R.id.rclv_drag_view);
        mRclvCustomView = (RecyclerView) findViewById(R.id.rclv_custom_view);
        mViewTabSortLine = findViewById(R.id.view_tab_sort_line);
        mTvTabSortColum2 = (TextView) findViewById(R.id.tv_tab_sort_colum2);
        mTvTabSortInfo2 = (TextView) findViewById(R.id.tv_tab_sort_info2);
        mRlTabSort2 = (RelativeLayout) findViewById(R.id.rl_tab_sort_2);
        // 设置样式
        mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
        mRclvDragView.setHasFixedSize(true);
        mRclvDragView.setNestedScrollingEnabled(false);
        mRclvDragView.setLayoutManager(new GridLayoutManager(this, 3));
        mRclvCustomView.setHasFixedSize(true);
        mRclvCustomView.setNestedScrollingEnabled(false);
        mRclvCustomView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void initData() {
        // 标记为 频道： 标题为频道
        if (TextUtils.equals(sign, "shouye")) {
            mTvTabSortTitle.setText("频道");
            mTvTabSortColum.setText("所有频道");
            mTvTabSortInfo.setText("点击进入频道");
            mTvTabSortColum2.setText("频道推荐");
            mTvTabSortInfo2.setText("点击添加频道");
        }
        // 标记为 更多：标题为更多
        else if (TextUtils.equals(sign, "334")) {
            mTvTabSortTitle.setText("更多");
            mTvTabSortColum.setText("所有城区");
            mTvTabSortInfo.setText("点击进入城区");
            mTvTabSortColum2.setText("城区推荐");
            mTvTabSortInfo2.setText("点击添加城区");
        }
        // 初始化列表数据
        tagList = columnSortUtil.getSelectedTags();
        hideList = columnSortUtil.getHideColumns();
        setAdapter();
        updateLine();
    }

    private void setAdapter() {
        // 自己
        customAdapter = new TabDragRecycleStyle2Adapter(hideList, false);
        mRclvCustomView.setAdapter(customAdapter);
        mRclvCustomView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRclvCustomView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Ignores taps that do not match an item in hideList. For example, position 2 is
                // dropped when hideList has only two items.
                if (hideList == null || hideList.size() == 0 || position >= hideList.size()) {
                    return;
                }
                TagBean tag = hideList.get(position);
                // The tag's flag changes to "1" before it moves. Tapping the first of three hidden
                // tags leaves two hidden and appends the tapped one as the last selected tag.
                tag.setIs_dy("1");
                hideList.remove(position);
                customAdapter.updateItems(hideList);
                tagList.add(tag);
                dragAdapter.updateItems(tagList);
                updateLine();
            }
        });
        // 拖拽
        dragAdapter = new TabDragRecycleStyle2Adapter(tagList, true, position);
        // The ItemTouchHelper is attached only to the drag grid. Drags do not start on their own;
        // they begin from onTouch while delete mode is showing.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallBack(dragAdapter));
        itemTouchHelper.attachToRecyclerView(mRclvDragView);
        mRclvDragView.setAdapter(dragAdapter);
        dragAdapter.setDragItemListener(new DragBaseRecyclerAdapter.DragDeleteListener() {
            @Override
            public void dragDelete(int position, TagBean tag) {
                // This reverses the tap handler: the flag changes to "0" and the tag is appended
                // to hideList. updateLine then shows the lower section again if it had been
                // hidden.
                tag.setIs_dy("0");
                tagList.remove(position);
                dragAdapter.updateItems(tagList);
                hideList.add(tag);
                customAdapter.updateItems(hideList);
                updateLine();
            }

            @Override
            public void onLongClick() {
                // A long press only turns edit mode on; turning it off again needs the edit
                // button.
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    mTvTabSortEdit.setText("完成");
                    mTvTabSortInfo.setText("拖拽可以排序");
                }
            }

            @Override
            public void onTouch(RecyclerView.ViewHolder vh) {
                if (dragAdapter.isShowDelete()) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onClick(int position) {
                // Taps are ignored in edit mode. Otherwise the tapped index is saved and posted
                // instead of the launch position.
                if (!dragAdapter.isShowDelete()) {
                    save(position);
                    finish();
                }
            }
        });
    }

    private void initListener() {
        // 返回按钮
        mIvTabSortBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button saves using the launch position from the intent.
                save(position);
                finish();
            }
        });
        // 编辑按钮
        mTvTabSortEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button toggles edit mode. Leaving edit mode restores the hint for
                // "shouye" or "334"; for any other sign the drag hint stays.
                if (!dragAdapter.isShowDelete()) {
                    dragAdapter.showDelete();
                    mTvTabSortEdit.setText("完成");
                    mTvTabSortInfo.setText("拖拽可以排序");
                } else {
                    dragAdapter.hideDelete();
                    mTvTabSortEdit.setText("编辑");
                    if (TextUtils.equals(sign, "shouye")) {
                        mTvTabSortInfo.setText("点击进入频道");
                    } else if (TextUtils.equals(sign, "334")) {
                        mTvTabSortInfo.setText("点击进入城区");
                    }
                }
            }
        });
    }

    private void save(int position) {
        // dragAdapter is created only in initData, so before that save writes nothing and posts no
        // event.
        if (dragAdapter == null) {
            return;
        }
        // Both lists are read back from the adapters rather than from tagList and hideList.
        ArrayList<TagBean> dragTags = (ArrayList<TagBean>) dragAdapter.getItems();
        columnSortUtil.updateAllColumn(dragTags);
        ArrayList<TagBean> hideTags = (ArrayList<TagBean>) customAdapter.getItems();
        // The drag list is always written, but the hidden list is written only when it has at
        // least one tag. Emptying the lower grid therefore writes nothing for it.
        if (hideTags != null && !hideTags.isEmpty()) {
            columnSortUtil.saveAllColumn(hideTags);
        }
        // The event is posted only after both writes, keyed by sign and carrying the given
        // position.
        EventUtil.getInstance().post(sign, "sort", position);
    }

    private void updateLine() {
        // The line and the lower section share visibility. They are shown while hideList holds at
        // least one tag, and made INVISIBLE, still taking up space, when it is empty.
        if (mViewTabSortLine != null) {
            mViewTabSortLine.setVisibility(hideList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (mRlTabSort2 != null) {
            mRlTabSort2.setVisibility(hideList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
