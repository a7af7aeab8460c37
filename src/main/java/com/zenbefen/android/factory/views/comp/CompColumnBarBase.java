package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目条基类: 一排可横向滚动的栏目(tab), 每项由 IColumnBarItem 创建, 选中项下方垫一个由
 * IColumnBarCursor 创建的游标视图. 点击栏目回调 OnPageSelectListener.
 * <p>
 * Usage: set the options and the tab list with the chained setters, then call showColunmBar(),
 * which builds the items and selects currentIndex (0 at first), calling the listener. A main tab
 * bar (isMainTab(true)) does not move its selection on a click: the host confirms it with
 * updatePosition, so a refused tab leaves the old one selected.
 */
public class CompColumnBarBase extends RelativeLayout {

    /**
     * Creates the view drawn under the selected item. It is stretched to the item's width and the
     * bar's height.
     */
    public interface IColumnBarCursor {
        View getCursorView();
    }

    /**
     * Creates the view of one item.
     */
    public interface IColumnBarItem {
        View getItemView(int position, TabData data);
    }

    protected Context mContext;
    protected HorizontalScrollView mScrollView;
    /** Holds the cursor view under the item row. */
    protected FrameLayout mContentLayout;
    protected LinearLayout mTagLayout;
    protected View mCursorView;
    protected View mCursorLine;
    protected View mDividerView;
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;

    protected List<TabData> tagsList = new ArrayList<>();
    /** With columnAverage, the width is split into min(maxCount, tab count) equal parts. */
    protected int maxCount = 5;
    protected boolean columnAverage = false;
    protected boolean mainTab = false;
    /** True when the items may be wider than the bar, so the edge fades are shown while scrolling. */
    protected boolean isHasFadeView = false;
    /** Item width in px, or WRAP_CONTENT; set by initTagWidth. */
    protected int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Pixels of the screen width not available to the items when they are split evenly. */
    protected int extraWidthPixels = 0;
    protected int currentIndex = 0;

    protected IColumnBarCursor iColumnBarCursor;
    protected IColumnBarItem iColumnBarItem;
    protected OnPageSelectListener pageSelectListener;

    /** The cursor still has to be placed once the items have been laid out. */
    private boolean cursorPending = false;

    public CompColumnBarBase(Context context) {
        this(context, null);
    }

    public CompColumnBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBarView();
        initFadeView();
    }

    private void initBarView() {
        mScrollView = new HorizontalScrollView(mContext) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                updateFadeViews();
            }
        };
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setFillViewport(true);

        mContentLayout = new FrameLayout(mContext);
        mTagLayout = new LinearLayout(mContext);
        mTagLayout.setOrientation(LinearLayout.HORIZONTAL);
        mContentLayout.addView(mTagLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContentLayout, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 底部分割线, showDriver(false) 隐藏
        mDividerView = new View(mContext);
        mDividerView.setBackgroundColor(0xffdddddd);
        RelativeLayout.LayoutParams dividerPar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Util.dip2px(0.5f)));
        dividerPar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mDividerView, dividerPar);
    }

    /**
     * Creates the two edge fades (hidden). Subclasses may call super and then give them images.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams leftPar = new RelativeLayout.LayoutParams(Util.toDip(10f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            leftPar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mFadeLeftView.setVisibility(View.GONE);
            addView(mFadeLeftView, leftPar);
        }
        if (mFadeRightView == null) {
            mFadeRightView = new ImageView(mContext);
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams rightPar = new RelativeLayout.LayoutParams(Util.toDip(10f),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rightPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mFadeRightView.setVisibility(View.GONE);
            addView(mFadeRightView, rightPar);
        }
    }

    /**
     * The left fade shows when the row is scrolled away from its start, the right one when more
     * items lie beyond the right edge.
     */
    private void updateFadeViews() {
        if (mFadeLeftView == null || mFadeRightView == null) {
            return;
        }
        if (!isHasFadeView) {
            Util.setVisibility(mFadeLeftView, View.GONE);
            Util.setVisibility(mFadeRightView, View.GONE);
            return;
        }
        int scrollX = mScrollView.getScrollX();
        int range = mContentLayout.getWidth() - mScrollView.getWidth();
        Util.setVisibility(mFadeLeftView, scrollX > 0 ? View.VISIBLE : View.GONE);
        Util.setVisibility(mFadeRightView, scrollX < range ? View.VISIBLE : View.GONE);
    }

    public CompColumnBarBase setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public CompColumnBarBase isMainTab(boolean mainTab) {
        this.mainTab = mainTab;
        return this;
    }

    public CompColumnBarBase setColumnAverage(boolean columnAverage) {
        this.columnAverage = columnAverage;
        return this;
    }

    public CompColumnBarBase showDriver(boolean show) {
        Util.setVisibility(mDividerView, show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        this.iColumnBarCursor = iColumnBarCursor;
        return this;
    }

    public CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem) {
        this.iColumnBarItem = iColumnBarItem;
        return this;
    }

    public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
        return this;
    }

    public CompColumnBarBase setTagsList(List<TabData> tagsList) {
        this.tagsList = tagsList == null ? new ArrayList<TabData>() : tagsList;
        return this;
    }

    /**
     * Item width from the options: an even split of the screen width with columnAverage, else
     * each item wraps its content.
     */
    protected void initTagWidth() {
        int count = tagsList.size();
        if (columnAverage && count > 0) {
            int mcount = maxCount > 0 && maxCount < count ? maxCount : count;
            itemWidth = (getScreenWidth() - extraWidthPixels) / mcount;
            isHasFadeView = mcount < count;
        } else {
            itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    private int getScreenWidth() {
        return Variable.WIDTH > 0 ? Variable.WIDTH : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds the items and the cursor from the current tab list, then selects currentIndex (0 when
     * it is out of range) and reports it to the listener.
     */
    public void showColunmBar() {
        initTagWidth();
        mTagLayout.removeAllViews();
        IColumnBarItem item = iColumnBarItem != null ? iColumnBarItem : getiColumnBarItem();
        for (int i = 0; i < tagsList.size(); i++) {
            View itemView = item.getItemView(i, tagsList.get(i));
            if (itemView == null) {
                // An empty cell keeps the positions of the later items.
                itemView = new View(mContext);
            }
            ViewGroup.LayoutParams par = itemView.getLayoutParams();
            LinearLayout.LayoutParams itemPar;
            if (par instanceof LinearLayout.LayoutParams) {
                itemPar = (LinearLayout.LayoutParams) par;
            } else {
                itemPar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth
                        : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            mTagLayout.addView(itemView, itemPar);
        }

        if (mCursorView != null && mCursorView.getParent() == mContentLayout) {
            mContentLayout.removeView(mCursorView);
        }
        IColumnBarCursor cursor = iColumnBarCursor != null ? iColumnBarCursor : getiColumnBarCursor();
        mCursorView = cursor.getCursorView();
        if (mCursorView != null) {
            if (mCursorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCursorView.getParent()).removeView(mCursorView);
            }
            // Index 0 keeps the cursor under the items.
            mContentLayout.addView(mCursorView, 0, new FrameLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentIndex < 0 || currentIndex >= tagsList.size()) {
            currentIndex = 0;
        }
        if (tagsList.size() > 0) {
            setCurrentIndex(currentIndex);
        }
        cursorPending = true;
        updateFadeViews();
    }

    /**
     * A click on an item: an ordinary bar selects it at once, a main tab bar waits for
     * updatePosition. The listener is called in both cases, also for the selected item.
     */
    protected void onItemClick(int index) {
        if (!mainTab) {
            updatePosition(index, true);
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(index);
        }
    }

    /**
     * Selects the item and reports it to the listener.
     */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= mTagLayout.getChildCount()) {
            return;
        }
        updatePosition(index, false);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(index);
        }
    }

    /**
     * Moves the selection and the cursor to position without calling the listener. anim slides
     * the cursor and scrolls smoothly.
     */
    public void updatePosition(int position, boolean anim) {
        if (position < 0 || position >= mTagLayout.getChildCount()) {
            return;
        }
        currentIndex = position;
        for (int i = 0; i < mTagLayout.getChildCount(); i++) {
            mTagLayout.getChildAt(i).setSelected(i == position);
        }
        placeCursor(position, anim);
    }

    private void placeCursor(int position, boolean anim) {
        View child = mTagLayout.getChildAt(position);
        if (child == null || child.getWidth() == 0) {
            // Not laid out yet: onLayout places it.
            cursorPending = true;
            return;
        }
        if (mCursorView != null) {
            ViewGroup.LayoutParams par = mCursorView.getLayoutParams();
            if (par != null && par.width != child.getWidth()) {
                par.width = child.getWidth();
                mCursorView.setLayoutParams(par);
            }
            mCursorView.animate().cancel();
            if (anim) {
                mCursorView.animate().translationX(child.getLeft()).setDuration(200).start();
            } else {
                mCursorView.setTranslationX(child.getLeft());
            }
        }
        // Keeps the selected item in the middle of the bar where the row can scroll.
        int scrollX = Math.max(0, child.getLeft() + child.getWidth() / 2 - mScrollView.getWidth() / 2);
        if (anim) {
            mScrollView.smoothScrollTo(scrollX, 0);
        } else {
            mScrollView.scrollTo(scrollX, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed || cursorPending) {
            cursorPending = false;
            placeCursor(currentIndex, false);
        }
        updateFadeViews();
    }

    /**
     * Default cursor: a line at the bottom of the selected item, in the app's underline colour.
     */
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {
            @Override
            public View getCursorView() {
                View cursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = cursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorLine.setBackgroundColor(ConfigureUtils.getUnderLineColor(ConfigureUtils.config_map));
                return cursorView;
            }
        };
    }

    /**
     * Default item: the tab title, centred on one line, coloured by its selected state.
     */
    public IColumnBarItem getiColumnBarItem() {
        return new IColumnBarItem() {
            @Override
            public View getItemView(int position, TabData data) {
                TextView tagTextView = new TextView(mContext);
                tagTextView.setText(data.getTitle());
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tagTextView.setGravity(Gravity.CENTER);
                tagTextView.setSingleLine();
                tagTextView.setTextColor(ConfigureUtils.getTabTextColor(ConfigureUtils.config_map));
                int padding = Util.toDip(12f);
                tagTextView.setPadding(padding, 0, padding, 0);
                return tagTextView;
            }
        };
    }
}
