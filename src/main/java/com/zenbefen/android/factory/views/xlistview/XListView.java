/*
 * Turns raw touch moves into header and footer sizes: a downward move at the top grows the
 * header's visible height, and an upward move on the last row grows the footer's bottom margin,
 * each by the finger distance divided by 1.8. On release it decides whether to start a refresh or
 * a load, then gives the current size to one shared Scroller, which computeScroll plays back onto
 * the header or the footer, picked by mScrollBack. The list keeps the header's visible height
 * itself and pushes it to the header through setVisiableHeight and setState. It is its own scroll
 * listener, so it can note the item count and auto-load, and it forwards every scroll event to the
 * caller's listener. The footer row exists only after the first setAdapter call.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * refresh height and releasing calls {@link IXListViewListener#onRefresh()}; the footer calls
 * {@link IXListViewListener#onLoadMore()} when pulled up, clicked, or (with scroll auto-load) when
 * the last row comes into view. The owner ends each with {@link #stopRefresh()} and
 * {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Tells computeScroll whether the running Scroller animation belongs to the header or to the
     * footer.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Milliseconds for each move-back animation. stopRefresh waits the same time before running
     * the smooth-scroll listener, so the listener runs once the header has closed.
     */
    private static final int SCROLL_DURATION = 400;
    /** 手指移动距离与头部/底部变化距离之比 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 头部内容高度，也是触发刷新的高度 (dp) */
    private static final int HEADER_HEIGHT_DP = 60;
    /** 上拉超过这个距离松手加载更多 (dp) */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    /**
     * Raw screen y of the previous touch event. The value -1 means no gesture is in progress.
     * Screen coordinates keep a delta unchanged when the list's content moves under the finger.
     */
    private float mLastY = -1;
    /**
     * One scroller serves both the header and the footer, so a new startScroll replaces whichever
     * animation was running.
     */
    private Scroller mScroller;
    private int mScrollBack;
    /**
     * The caller's listener. The superclass only ever has this list registered, and this list
     * forwards each event here.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private IXListViewHeader mHeaderView;
    /**
     * Refresh height in pixels, from HEADER_HEIGHT_DP. For example, 60 dp at density 3 gives 180
     * px.
     */
    private int mHeaderViewHeight;
    /**
     * The list's own record of the header's visible height. It is never negative, because
     * setHeaderVisibleHeight clamps it.
     */
    private int mHeaderVisibleHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * Set by startRefreshing and cleared by stopRefresh. While it is set, the header closes only
     * as far as the refresh height.
     */
    private boolean mPullRefreshing = false;

    private Footer mFooterView;
    /**
     * Bottom margin, in pixels, the footer must reach for a release to load more.
     */
    private int mPullLoadMoreDelta;
    private boolean mEnablePullLoad = false;
    /**
     * When true, loading starts from onScroll, and the pull-up gesture on the footer is ignored.
     */
    private boolean mScrollAutoLoad = false;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable. It keeps onLoadMore
     * from being called again during a load.
     */
    private boolean mPullLoading = false;
    /**
     * Keeps later setAdapter calls from adding the footer a second time.
     */
    private boolean mIsFooterReady = false;
    /**
     * Item count from the last onScroll, with header and footer rows included. It is compared with
     * the last visible position to tell when the last row is on screen.
     */
    private int mTotalItemCount;

    private int mTopExtraMargin;
    private String mRefreshTime;

    private ResetListHeaderListener mResetListHeaderListener;
    private RemoveColumnListener mRemoveColumnListener;
    private OnExtraHeaderSmoothScrollListener mSmoothScrollListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The only registration with the superclass: the public setOnScrollListener override only
        // stores the caller's listener.
        super.setOnScrollListener(this);

        mHeaderViewHeight = dp(HEADER_HEIGHT_DP);
        mPullLoadMoreDelta = dp(PULL_LOAD_MORE_DELTA_DP);

        // The header is added here, but the footer waits for setAdapter. The footer's content
        // stays hidden until setPullLoadEnable(true).
        mHeaderView = new DefaultHeader(context);
        addHeaderView(mHeaderView.getView());

        mFooterView = new Footer(context);
        mFooterView.hide();
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 50 dp at density
        // 2.75 is 137.5, which becomes 138.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Space kept free above and below the rows, for bars laid over the list.
     *
     * @param top    pixels above the first row (e.g. a column bar)
     * @param bottom pixels below the last row (e.g. a bottom tab menu)
     */
    public void init(int top, int bottom) {
        // Replaces the top margin built up by addTopMargin, which adds to this stored value.
        mTopExtraMargin = top;
        mHeaderView.setTopExtraMargin(mTopExtraMargin);
        mFooterView.setBottomExtra(bottom);
    }

    /**
     * Adds margin pixels to the space kept above the first row.
     */
    public void addTopMargin(int margin) {
        mTopExtraMargin += margin;
        mHeaderView.setTopExtraMargin(mTopExtraMargin);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer must be the last footer view, so it is added on the first setAdapter.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Stops any header animation first; otherwise computeScroll could reopen the header
            // right after it is set to zero.
            mScroller.forceFinished(true);
            setHeaderVisibleHeight(0);
            // INVISIBLE still takes layout space, so the header's top padding keeps its place
            // above the rows.
            mHeaderView.getView().setVisibility(View.INVISIBLE);
        } else {
            mHeaderView.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setPullLoadEnable(enable, false).
     */
    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /**
     * @param enable         whether there is more to load
     * @param scrollAutoLoad load as soon as the last row comes into view instead of waiting for
     *                       a pull-up or a click on the footer
     */
    public void setPullLoadEnable(boolean enable, boolean scrollAutoLoad) {
        mEnablePullLoad = enable;
        mScrollAutoLoad = scrollAutoLoad;
        // Disabling also clears mPullLoading and removes the click handler, so a footer left
        // mid-load cannot be clicked again.
        if (!enable) {
            mPullLoading = false;
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling always starts from the normal state, even if a load was still running.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(Footer.STATE_NORMAL);
            // startLoadMore checks mPullLoading itself, so clicks during a load do nothing.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Closes the refresh header if it is refreshing. A listener set with setSmoothScroll runs
     * once, after the header has closed.
     */
    public void stopRefresh() {
        // The flag is cleared before resetHeaderHeight, so the header closes to 0 instead of
        // stopping at the refresh height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
        // The listener runs even when no refresh was active.
        if (mSmoothScrollListener != null) {
            // The field is cleared before posting, so the listener runs once. A listener set
            // during the delay waits for the next stopRefresh.
            final OnExtraHeaderSmoothScrollListener listener = mSmoothScrollListener;
            mSmoothScrollListener = null;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.SmoothScroll();
                }
            }, SCROLL_DURATION);
        }
    }

    public void stopLoadMore() {
        // Does nothing unless a load is running, so extra calls leave the footer as it is.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(Footer.STATE_NORMAL);
        }
    }

    /**
     * Opens the header dy pixels tall in the refreshing state, as if the user had pulled it. It
     * does not call onRefresh; the caller starts the load itself and ends it with stopRefresh.
     */
    public void showRefreshProgress(int dy) {
        if (!mEnablePullRefresh) {
            return;
        }
        // Cancels a running animation so computeScroll cannot overwrite the height set below.
        mScroller.forceFinished(true);
        refreshTimeText();
        // A negative dy becomes 0. With height 0 the header is refreshing but not visible, and
        // stopRefresh's resetHeaderHeight returns early. Below the refresh height, a release
        // leaves the header where it is while refreshing.
        setHeaderVisibleHeight(dy);
        startRefreshing();
    }

    /**
     * Time of the last refresh, shown in the header. Epoch milliseconds as digits are shown as
     * elapsed time; any other text is shown as it is.
     */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
        refreshTimeText();
    }

    public String getRefreshTime() {
        return mRefreshTime;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setResetListHeaderListener(ResetListHeaderListener listener) {
        mResetListHeaderListener = listener;
    }

    public void setRemoveColumnHeaderListener(RemoveColumnListener listener) {
        mRemoveColumnListener = listener;
    }

    /**
     * Runs the listener once, after the next stopRefresh has closed the header.
     */
    public void setSmoothScroll(OnExtraHeaderSmoothScrollListener listener) {
        mSmoothScrollListener = listener;
    }

    /**
     * Adds view as a header row of the given height in pixels.
     */
    public void setExtraHeaderView(View view, int height) {
        if (view == null) {
            return;
        }
        // ListView rows take AbsListView.LayoutParams. The height, in pixels, becomes the row's
        // fixed height.
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        addHeaderView(view);
    }

    public void removeExtraHeaderView(View view) {
        if (view != null) {
            removeHeaderView(view);
        }
    }

    /**
     * Also accepts an {@link OnXScrollListener}, which is told while the header or footer moves
     * back on its own.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Deliberately not passed to super, so the list stays the superclass listener and onScroll
        // can track mTotalItemCount before forwarding.
        mScrollListener = l;
    }

    private void invokeOnScrolling() {
        // instanceof is false for null, so no separate null check is needed.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    /**
     * True when the list is scrolled all the way up.
     */
    private boolean isAtTop() {
        // An empty list counts as being at the top. Otherwise the first row must be at position 0
        // with its top at or below the list's top padding.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private int getRefreshHeight() {
        // The default header reports an ad height of 0, so with it the refresh height is just the
        // 60 dp content height.
        return mHeaderViewHeight + mHeaderView.getAd_Height();
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights become 0. For example, a visible height of 10 moved by -25 gives 0.
        mHeaderVisibleHeight = Math.max(0, height);
        mHeaderView.setVisiableHeight(mHeaderVisibleHeight);
    }

    /**
     * Starts the refreshing state. Rows are about to change, so the reset and remove-column
     * listeners are told first.
     */
    private void startRefreshing() {
        mPullRefreshing = true;
        // While refreshing, the offset always equals the height.
        mHeaderView.setState(IXListViewHeader.STATE_REFRESHING, mHeaderVisibleHeight, mHeaderVisibleHeight);
        // Runs after the header shows the refreshing state, and, for a pull, before onRefresh is
        // called.
        if (mResetListHeaderListener != null) {
            mResetListHeaderListener.resetHeader();
        }
        if (mRemoveColumnListener != null) {
            mRemoveColumnListener.removeColumnHeader();
        }
    }

    private void updateHeaderHeight(float delta) {
        // The time text is refreshed each time the header opens from closed, so elapsed text such
        // as minutes ago stays current.
        if (mHeaderVisibleHeight == 0) {
            refreshTimeText();
        }
        // The cast truncates toward zero, so moves under one pixel are lost. For example, a 1.5 px
        // finger move gives 0.83, which becomes 0.
        setHeaderVisibleHeight((int) delta + mHeaderVisibleHeight);
        int height = mHeaderVisibleHeight;
        if (mPullRefreshing) {
            mHeaderView.setState(IXListViewHeader.STATE_REFRESHING, height, height);
        } else {
            int refreshHeight = getRefreshHeight();
            // Progress is capped at 1. With a refresh height of 180, a height of 90 gives progress
            // 0.5 and offset 45. A height of 180 or more gives READY with offset equal to the
            // height.
            float progress = Math.min(1f, height / (float) refreshHeight);
            mHeaderView.setState(height >= refreshHeight ? IXListViewHeader.STATE_READY
                    : IXListViewHeader.STATE_NORMAL, height, height * progress);
        }
        // Keeps the header in view while it grows.
        setSelection(0);
    }

    /**
     * Moves the header back: to the refresh height while refreshing, otherwise closed.
     */
    private void resetHeaderHeight() {
        int height = mHeaderVisibleHeight;
        if (height == 0) {
            return;
        }
        int refreshHeight = getRefreshHeight();
        // While refreshing, a header at or below the refresh height is left alone. For example,
        // 120 with a refresh height of 180 stays at 120.
        if (mPullRefreshing && height <= refreshHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? refreshHeight : 0;
        // finishAnimation is called only when the header closes fully, not when it settles at the
        // refresh height.
        if (finalHeight == 0) {
            mHeaderView.finishAnimation(height);
        }
        mScrollBack = SCROLLBACK_HEADER;
        // The Scroller's y runs from the current height to the final height. For example, 250
        // while refreshing with a refresh height of 180 gives a dy of -70.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // A negative delta shrinks the margin, and setBottomMargin clamps it at 0.
        int height = mFooterView.getBottomMargin() + (int) delta;
        // While loading or disabled, only the margin moves and the hint text keeps its state.
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setState(height >= mPullLoadMoreDelta ? Footer.STATE_READY : Footer.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Animates only when the footer has been pulled open.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // This guard keeps each load to a single onLoadMore call, whether it starts from a click,
        // a release or auto-load.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(Footer.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void refreshTimeText() {
        if (mHeaderView instanceof DefaultHeader) {
            ((DefaultHeader) mHeaderView).setTime(formatRefreshTime(mRefreshTime));
        }
    }

    private static String formatRefreshTime(String time) {
        // A null or empty time gives an empty string, which hides the time row in the default
        // header.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (!TextUtils.isDigitsOnly(time)) {
            return time;
        }
        long millis;
        try {
            // isDigitsOnly allows values too long for a long, such as 20 digits. These fail here
            // and are shown as they are.
            millis = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return time;
        }
        // A future time gives a negative difference, which falls in the first case. Examples: 90
        // 000 ms gives 1 minute, 9 000 000 ms gives 2 hours, and 24 hours or more gives a
        // month-day and time date.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // A new formatter is built on each call in the default locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when the gesture started without an ACTION_DOWN here, so the first move
        // gives a delta of 0 instead of one measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch wins over the footer branch. It runs while the header is
                // already open, so upward moves shrink it, or when a downward move starts at the
                // very top. For example, a 36 px move gives an 18 px change... correction: a 36 px
                // move changes the header by 20 px.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderVisibleHeight > 0 || (deltaY > 0 && isAtTop()))) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (mEnablePullLoad && !mScrollAutoLoad
                        && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Reached only in manual mode with the last row showing. An upward move has a
                    // negative delta, so the sign is flipped to grow the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when none is running, so a second pull during a
                    // refresh just moves the header. startRefreshing sets the flag before
                    // onRefresh is called.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderVisibleHeight >= getRefreshHeight()) {
                        startRefreshing();
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Runs after startRefreshing, so a header pulled past the refresh height
                    // settles at that height instead of closing.
                    resetHeaderHeight();
                }
                // mTotalItemCount includes the footer row, so this checks that the footer itself
                // is on screen.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && !mScrollAutoLoad
                            && mFooterView.getBottomMargin() >= mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    // Closes the footer whether or not a load started, so its margin always
                    // returns to 0.
                    resetFooterHeight();
                }
                break;
            default:
                break;
        }
        // The event always reaches the superclass as well, so normal list scrolling and clicks
        // keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs only while the Scroller has steps left, so header and footer sizes change here only
        // during a move-back.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                // Goes through the clamping setter, so the header's own record and the list's
                // record stay equal.
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            // Requests the next frame, which calls computeScroll again until the Scroller
            // finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        // Auto-load needs at least one data row beyond the headers and the footer, and the last
        // row on screen. For example, with 1 header, 1 footer and 10 rows the total is 12, so
        // first 5 with 7 visible reaches 12 and loads. It never starts during a refresh.
        if (mEnablePullLoad && mScrollAutoLoad && !mPullLoading && !mPullRefreshing
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Scroll listener that is also told while the header or footer moves back on its own.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Told when a refresh starts, since the rows are about to change.
     */
    public interface ResetListHeaderListener {
        void resetHeader();
    }

    /**
     * Asked to remove the column header when a refresh starts, so the new data can set it again.
     */
    public interface RemoveColumnListener {
        void removeColumnHeader();
    }

    /**
     * Run once after the header closes at the end of a refresh.
     */
    public interface OnExtraHeaderSmoothScrollListener {
        void SmoothScroll();
    }

    /**
     * 默认刷新头部：提示文字、上次刷新时间和刷新时的进度圈，内容贴着可见区域的底边。
     */
    static class DefaultHeader extends LinearLayout implements IXListViewHeader {

        /**
         * Its height is the header's visible height; the content inside keeps a fixed height.
         */
        private LinearLayout mContainer;
        private ProgressBar mProgressBar;
        private TextView mHintTextView;
        private TextView mTimeTextView;

        DefaultHeader(Context context) {
            super(context);
            initView(context);
        }

        private int dp(float value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }

        @Override
        public void initView(Context context) {
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);

            mContainer = new LinearLayout(context);
            mContainer.setOrientation(HORIZONTAL);
            // Content keeps its full height and sticks to the bottom edge as the container grows.
            mContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Starts at height 0, so the header shows nothing until the list opens it.
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);

            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(View.INVISIBLE);
            LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
            progressParams.rightMargin = dp(10);
            content.addView(mProgressBar, progressParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mHintTextView = new TextView(context);
            mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mHintTextView.setTextColor(Color.GRAY);
            texts.addView(mHintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mTimeTextView = new TextView(context);
            mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTimeTextView.setTextColor(Color.GRAY);
            mTimeTextView.setVisibility(View.GONE);
            texts.addView(mTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            content.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The content is as tall as the list's refresh height, so it is fully visible once a
            // pull reaches READY.
            LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEADER_HEIGHT_DP));
            contentParams.gravity = Gravity.BOTTOM;
            mContainer.addView(content, contentParams);

            setState(STATE_NORMAL, 0, 0);
        }

        @Override
        public void initADImage() {
            // The default header has no ad image.
        }

        @Override
        public void setState(int state, int height, float offset) {
            // Only the state is used here: it picks the hint text and whether the progress circle
            // shows. Height and offset are ignored.
            switch (state) {
                case STATE_READY:
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mHintTextView.setText("松开刷新数据");
                    break;
                case STATE_REFRESHING:
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHintTextView.setText("正在刷新...");
                    break;
                default:
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mHintTextView.setText("下拉刷新");
                    break;
            }
        }

        @Override
        public void finishAnimation(float bottom) {
            // The list itself closes the header; only the refreshing look is cleared here.
            setState(STATE_NORMAL, (int) bottom, 0);
        }

        @Override
        public void setVisiableHeight(int height) {
            // Negative heights become 0, matching the list's own clamp.
            if (height < 0) {
                height = 0;
            }
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        @Override
        public int getVisiableHeight() {
            return mContainer.getLayoutParams().height;
        }

        @Override
        public void setTopExtraMargin(int topExtraMargin) {
            // The padding sits above the container, outside the visible height the list controls.
            setPadding(0, topExtraMargin, 0, 0);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public int getAd_Height() {
            // Always 0, so the list's refresh height equals the content height.
            return 0;
        }

        void setTime(String time) {
            // An empty time hides the time row instead of showing the label alone.
            if (TextUtils.isEmpty(time)) {
                mTimeTextView.setVisibility(View.GONE);
            } else {
                mTimeTextView.setText("上次更新：" + time);
                mTimeTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载更多底部：进度圈和提示文字；上拉时内容的底边距变大。
     */
    static class Footer extends LinearLayout {

        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        /**
         * The bottom margin of this content is the footer's pulled-open size; the content's own
         * height stays fixed.
         */
        private final LinearLayout mContent;
        private final ProgressBar mProgressBar;
        private final TextView mHintView;

        Footer(Context context) {
            super(context);
            setOrientation(VERTICAL);

            mContent = new LinearLayout(context);
            mContent.setOrientation(HORIZONTAL);
            mContent.setGravity(Gravity.CENTER);

            mProgressBar = new ProgressBar(context);
            // GONE removes its space, so the hint text is centered on its own when not loading.
            mProgressBar.setVisibility(View.GONE);
            LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
            progressParams.rightMargin = dp(10);
            mContent.addView(mProgressBar, progressParams);

            mHintView = new TextView(context);
            mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mHintView.setTextColor(Color.GRAY);
            mContent.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The fixed 50 dp content height is unaffected by the bottom margin added below it.
            addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
            setState(STATE_NORMAL);
        }

        private int dp(float value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }

        void setState(int state) {
            switch (state) {
                case STATE_READY:
                    mProgressBar.setVisibility(View.GONE);
                    mHintView.setText("松开载入更多");
                    break;
                case STATE_LOADING:
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHintView.setText("正在加载...");
                    break;
                default:
                    mProgressBar.setVisibility(View.GONE);
                    mHintView.setText("查看更多");
                    break;
            }
        }

        void setBottomMargin(int height) {
            // Negative margins become 0, so an upward move on a closed footer does nothing.
            if (height < 0) {
                height = 0;
            }
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.bottomMargin = height;
            mContent.setLayoutParams(lp);
        }

        int getBottomMargin() {
            return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
        }

        /**
         * Fixed space below the footer content, kept even while the content is hidden.
         */
        void setBottomExtra(int bottom) {
            // Padding on the footer itself, outside the content, so hide() leaves this space in
            // place.
            setPadding(0, 0, 0, bottom);
        }

        void hide() {
            // Only the content is hidden. The footer row and its bottom padding stay in the list.
            mContent.setVisibility(View.GONE);
        }

        void show() {
            mContent.setVisibility(View.VISIBLE);
        }
    }
}
