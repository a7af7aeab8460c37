/*
 * Shows a pull-to-refresh list of service groups inside this layout, with two list headers: a row
 * of recently opened services rebuilt from the comma-joined "serviceID" preference, and a
 * horizontal strip with one title per group. A second copy of the title strip sits outside the
 * list and is shown once the list has scrolled past a threshold. Loading is handed to a
 * DataLoadListener through onRefresh, onLoadMore and firstLoad, and the result is shown by
 * showData1, showFailure, showEmpty or showLoginLayout, which switch between the list and the
 * request, failure, empty and login layouts. The scroll listener estimates the scroll distance and
 * maps the top row to a title through listScroll. A tap on a title goes to titleSelect, which sets
 * isTouched so that scrolling stops moving the highlight. selectedTitleIndex, offset and isTouched
 * are shared by these paths, and showData1 must build both title strips before listScroll or
 * titleSelect runs, because both read strip children without checks.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.modservice.R;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListHeadViewForGZ;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw types are used for storedIds, recordSp and the id lists built from split preference strings,
 * hence the suppression. The class receives pull callbacks from XListView through
 * IXListViewListener, and column-header removal through RemoveColumnListener.
 */
@SuppressWarnings("rawtypes")
public class ModServiceListView extends LinearLayout implements IXListViewListener, DataListView, XListView.RemoveColumnListener {

    /**
     * Root of the inflated layout. It is inflated with a null parent and then added with addView,
     * so the layout_ attributes on the XML root are not applied.
     */
    private View view;
    private XListView listView;
    private OthersSharedPreference mSp;
    /**
     * hsc_service_title lives in a list header and scrolls with the rows. hsc_service_title1
     * belongs to the root layout and is toggled by onScroll. hsc_lishi wraps the recent-services
     * row.
     */
    private HorizontalScrollView hsc_service_title, hsc_service_title1, hsc_lishi;
    private View columnView, secondHeaderView, mixTitleHScrollView;
    private View marqueeView;
    /**
     * ll_service_title and ll_service_title1 get one child per group, added in the same order, so
     * an index picks the matching tab in both. ll_lishi is the recent-services row and
     * ll_lishi_view holds its tiles.
     */
    private LinearLayout ll_service_title, ll_service_title1, ll_lishi, ll_lishi_view;
    private TabData tabData;
    private TabLayout tb_service_list;

    private DataListAdapter adapter;
    private DataLoadListener listLoadCall;
    /**
     * Set by the first firstLoad only when the view is not local; after that, firstLoad goes to
     * checkToRefreshList instead of loading.
     */
    private boolean isLoad = false;

    private RelativeLayout mEmptyLayout, mRootLayout;
    private TextView mFailureRetryText, mFailureSolutionText, mEmptyText;
    private LinearLayout mRequestLayout, mFailureLayout, mLoginLayout;
    private TextView solution_text;
    private ImageView emptyView;

    private View headerView;

    private HogeActionBar actionBar;
    private String title, firstColumn;
    private int tagsize;
    private boolean hasnewmsg;

    private int index;
    private boolean isLocal;
    private Context mContext;
    /**
     * Index of the title currently highlighted in both title strips. It must stay a valid child
     * index of ll_service_title and ll_service_title1, because titleSelect and listScroll read the
     * child at selectedTitleIndex without checking.
     */
    private int selectedTitleIndex = 0;

    /**
     * Horizontal pixel position that titleSelect and listScroll assume both title strips are at.
     * It is kept up to date by their own arithmetic, not read back from the scroll views.
     */
    int offset = 0;
    // setEmptyText传入-1时将会忽略掉showEmpty
    private boolean isIgnoreEmpty = false;

    /**
     * True after a title tap. While it is set, onScroll skips its highlight step and listScroll
     * does nothing; onScrollStateChanged clears it when the list goes idle.
     */
    private boolean isTouched = false;
    /**
     * Ids parsed from the "serviceID" preference, newest first. showData1 replaces it only when
     * the preference exists, so otherwise it keeps the previous value.
     */
    private List storedIds;

    /**
     * Modules shown as recent-service tiles, newest first. showData1 and zJUiChange both limit how
     * many are added to six. Whether it is empty also decides the scroll threshold used in
     * onScroll.
     */
    private ArrayList<ModuleBean> lifeModuleBeans;
    /**
     * The first idle after the first title tap only clears this flag, so isTouched survives one
     * extra idle. Later taps are cleared on their first idle.
     */
    private boolean isFrstTouched = true; // 是否是第一次手动触发滚动条

    /**
     * Comma-joined ids of recently opened services, read from preferences here and again in each
     * showData1.
     */
    private String serviceID;

    private View cardView, cardLineView;
    /**
     * startX and startY go to listView.init. The preference is read before initLayout because
     * initLayout hides the recent-services row when serviceID is null.
     */
    public ModServiceListView(Context context, AttributeSet attrs, int startX, int startY) {
        super(context, attrs);
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_servicelist_layout, null);
        mRootLayout = view.findViewById(R.id.rootRL);
        mSp = OthersSharedPreference.getInstance(mContext);
        lifeModuleBeans = new ArrayList<>();
        serviceID = mSp.getString("serviceID", null);
        list_view_group_subtag_layout = view.findViewById(R.id.list_view_group_subtag_layout);
        list_view_group_subtag_rg = view.findViewById(R.id.list_view_group_subtag_rg);
        initLayout(startX, startY);
        addView(view);
    }

    /**
     * Keeps module_data for the color lookups and is the only constructor that finds mLoginLayout,
     * which the login methods need. It never reads serviceID, so initLayout sees null and hides
     * the recent-services row until zJUiChange shows it.
     */
    public ModServiceListView(Context context, AttributeSet attrs, int startX, int startY, boolean isLogin,
                       Map<String, String> module_data) {
        super(context, attrs);
        this.mContext = context;
        this.module_data = module_data;
        view = LayoutInflater.from(context).inflate(R.layout.view_servicelist_layout, null);
        mLoginLayout = view.findViewById(R.id.login_layout);
        mSp = OthersSharedPreference.getInstance(mContext);
        lifeModuleBeans = new ArrayList<>();
        list_view_group_subtag_layout = view.findViewById(R.id.list_view_group_subtag_layout);
        list_view_group_subtag_rg = view.findViewById(R.id.list_view_group_subtag_rg);
        initLayout(startX, startY);
        Util.setVisibility(mEmptyLayout, View.GONE);
        addView(view);
    }

    /**
     * Delegates with a start position of 0, 0 and so uses the preference-reading constructor.
     */
    public ModServiceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
        this.mContext = context;

    }

    /**
     * Adds the two headers, installs the scroll listener, finds the state layouts and wires their
     * clicks. It ends with only the request layout visible, so data shows only after showData1 or
     * showFailure.
     */
    private void initLayout(int startX, int startY) {
        hsc_service_title1 = view.findViewById(R.id.hsc_service_title1);
        ll_service_title1 = view.findViewById(R.id.ll_service_title1);
        listView = view.findViewById(R.id.list_view);
        listView.init(startX, startY);
        XListViewZJHeader zjHeader = new XListViewZJHeader(mContext);
        ll_lishi = zjHeader.getView().findViewById(R.id.ll_lishi);
        hsc_lishi = zjHeader.getView().findViewById(R.id.hsc_lishi);
        ll_lishi_view = zjHeader.getView().findViewById(R.id.ll_lishi_view);
        if (serviceID == null) {
            ll_lishi.setVisibility(GONE);
        } else {
            ll_lishi.setVisibility(VISIBLE);
        }
        // The recent-services header is added before the title-strip header. The row-to-title
        // mapping in onScroll and the index + 4 target in titleSelect depend on how many header
        // rows come before the group rows.
        listView.addHeaderView(zjHeader);

        XListViewZJ1Header zj1Header = new XListViewZJ1Header(mContext);
        hsc_service_title = zj1Header.getView().findViewById(R.id.hsc_service_title);
        ll_service_title = zj1Header.getView().findViewById(R.id.ll_service_title);
        listView.addHeaderView(zj1Header);

        // Pull-to-refresh and load-more gestures come back to onRefresh and onLoadMore, which
        // forward them to listLoadCall.
        listView.setXListViewListener(this);

        //监听滑动事件
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            private Map<Integer, Integer> mItemHeights = new HashMap<>();
            // Last measured height and top for each adapter position, headers included. Only the
            // first visible row is recorded, so a row never seen at the top has no entry and adds
            // nothing to getScrollY.
            private SparseArray recordSp = new SparseArray(0);
            int mCurrentfirstVisibleItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Trace for the very first tap: the tap sets isTouched, the first idle only
                    // clears isFrstTouched, and the second idle clears isTouched. From then on,
                    // each tap is released at its first idle.
                    if(scrollState == SCROLL_STATE_IDLE){
                        if(isTouched){
                            if(isFrstTouched){
                                isFrstTouched = false;
                            }else {
                                isTouched = false;
                            }}
                    }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header rows.
                mCurrentfirstVisibleItem = firstVisibleItem;
                // Child 0 is the row view at the top of the list; it is null when the list has no
                // children yet.
                View firstVisibleItemView = view.getChildAt(0);
                if (null != firstVisibleItemView) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = firstVisibleItemView.getHeight();
                    itemRecod.top = firstVisibleItemView.getTop();
                    // append replaces any earlier record for the same position, as put would.
                    recordSp.append(firstVisibleItem, itemRecod);
                    int scrollY = getScrollY();
                    int scrollHeight;
                    // With recent services present, the outer strip appears only after about 172
                    // dp of scrolling. With none the threshold is 0, so the strip appears as soon
                    // as the estimate is above zero.
                    if (lifeModuleBeans !=null&& !lifeModuleBeans.isEmpty())
                        scrollHeight= Util.dip2px(Float.parseFloat("172"));
                    else
                        scrollHeight= Util.dip2px(Float.parseFloat("0"));

                    // A zero or under-threshold estimate both hide the outer strip; only reaching
                    // the threshold shows it.
                    if (scrollY == 0) {
                        hsc_service_title1.setVisibility(GONE);
                    } else if (scrollY < scrollHeight) {
                        hsc_service_title1.setVisibility(GONE);
                    } else {
                        hsc_service_title1.setVisibility(VISIBLE);
                    }
                }
                int position = 0;
                if (!isTouched) {
                    // Rows 0 to 3 all map to title 0, and row r from 4 up maps to title r - 3. For
                    // example, row 5 maps to title 2.
                    if ((firstVisibleItem != 0) && (firstVisibleItem != 1) && (firstVisibleItem != 2) && (firstVisibleItem != 3)) {
                        position = firstVisibleItem - 3;
                    }
                    // The highlight moves only when the mapped title differs and the top row's
                    // bottom edge (height + top) is within 49 dp of the list top. For example, at
                    // density 1 a row 300 px high with top -260 has its bottom at 40, which is at
                    // most 49, so listScroll runs.
                    if (position != selectedTitleIndex) {
                        if (firstVisibleItemView.getHeight() + firstVisibleItemView.getTop() <= Util.dip2px(Float.parseFloat("49"))) { //根据实际调整
                            listScroll(position);
                        }
                    }
                }
            }

            // Sums the recorded heights of all rows above the first visible one and subtracts that
            // row's top, which is zero or negative once it is partly scrolled off. Example: rows 0
            // and 1 recorded at 300 and 120 px, and row 2 first visible with top -40, give 300 +
            // 120 + 40 = 460.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                // With no record, the top counts as 0.
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            // Mutable pair stored in recordSp; the same record is reused and overwritten each time
            // its position is on top.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            @Override
            public void onXScrolling(View view) {

            }
        });

        mRequestLayout = view.findViewById(R.id.request_layout);
        mFailureLayout = view.findViewById(R.id.loading_failure_layout);
        mFailureRetryText = mFailureLayout.findViewById(R.id.failure_retry_text);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mFailureSolutionText = mFailureLayout.findViewById(R.id.failure_solution_text);
        solution_text = mFailureLayout.findViewById(R.id.solution_text);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        emptyView = view.findViewById(R.id.empty_layout_img);
        mEmptyText = mEmptyLayout.findViewById(R.id.empty_layout_text);

        // The list stays hidden behind the request layout until a load result arrives.
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(listView, View.GONE);
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        setListener();
    }

    /**
     * Overrides View.setBackgroundColor to color only the list. This layout's own background is
     * left unchanged.
     */
    public void setBackgroundColor(int color) {
        if (listView != null) {
            listView.setBackgroundColor(color);
        }
    }

    /**
     * Zero and negative ids are ignored. Only the three state layouts change; the list and the
     * login layout do not.
     */
    public void setModeBg(int resid) {
        if (resid > 0) {
            mRequestLayout.setBackgroundResource(resid);
            mFailureLayout.setBackgroundResource(resid);
            mEmptyLayout.setBackgroundResource(resid);
        }
    }

    /**
     * Only the night case is handled; passing false leaves the current backgrounds as they are.
     */
    public void setNight(boolean isNight) {
        if (isNight) {
            mRequestLayout.setBackgroundResource(R.color.night_bg_color);
            mFailureLayout.setBackgroundResource(R.color.night_bg_color);
            mEmptyLayout.setBackgroundResource(R.color.night_bg_color);
        }
    }


    public void setResetListHeaderListener(XListView.ResetListHeaderListener listener) {
        listView.setResetListHeaderListener(listener);
    }

    private void setListener() {
        //重新加载
        mFailureRetryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setVisibility(mEmptyLayout, View.GONE);
                Util.setVisibility(mFailureLayout, View.GONE);
                Util.setVisibility(listView, View.GONE);
                Util.setVisibility(mRequestLayout, View.VISIBLE);
                // Retry first shows the request layout, then after 500 ms asks the listener for a
                // fresh load; the true argument is the same one onRefresh passes.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listLoadCall != null) {
                            listLoadCall.onLoadMore(ModServiceListView.this, true);
                        }
                    }
                }, 500);
            }
        });

        //查看解决方案
        mFailureSolutionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is swapped for the solution text; showFailure hides that text again on
                // the next failure.
                Util.setVisibility(mFailureSolutionText, View.GONE);
                Util.setVisibility(solution_text, View.VISIBLE);
            }
        });

    }

    /**
     * Touches only the login layout, and only when it exists and is visible.
     */
    public void showContentLayout() {
        if (mLoginLayout != null && mLoginLayout.getVisibility() == View.VISIBLE) {
            mLoginLayout.setVisibility(View.GONE);
        }
    }

    public interface ILogin {
        void goLogin();
    }

    /**
     * Hides the three state layouts and shows the login layout, but leaves the list's visibility
     * as it is. mLoginLayout must be non-null, which holds only with the module_data constructor.
     * The button gets a selector built from a fixed gray drawable and the configured button color,
     * and its click goes to iLogin when one is given.
     */
    public void showLoginLayout(final ILogin iLogin) {
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoginLayout, View.VISIBLE);
        Button submit_login_btn = mLoginLayout.findViewById(R.id.submit_login_btn);
        // Asks ConfigureUtils for the color under this key, passing the given string as the
        // fallback.
        int bgColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
        if (submit_login_btn != null) {
            submit_login_btn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(bgColor)));
            submit_login_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iLogin != null) {
                        iLogin.goLogin();
                    }
                }
            });
        }
    }

    /**
     * Same button styling and click wiring as showLoginLayout, without changing any visibility.
     */
    public void LoginBtnLisent(final ILogin iLogin) {
        Button submit_login_btn = mLoginLayout.findViewById(R.id.submit_login_btn);
        int bgColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
        if (submit_login_btn != null) {
            submit_login_btn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(bgColor)));
            submit_login_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iLogin != null) {
                        iLogin.goLogin();
                    }
                }
            });
        }
    }

    /**
     * Unlike the ILogin overload, this also hides the list and does not set up the button.
     */
    public void showLoginLayout() {
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoginLayout, View.VISIBLE);
        Util.setVisibility(listView, View.GONE);
    }

    @Override
    public View getView() {
        // Callers get the whole wrapper, not the inner list.
        return this;
    }

    private HorizontalScrollView list_view_group_subtag_layout;
    private LinearLayout list_view_group_subtag_rg;
    private TagBean subTag;

    /**
     * A null or empty list does nothing. Otherwise it shows the sub-tag strip with its configured
     * background and margin_top, gives the list a 40 dp top margin, hides the list until data
     * arrives, and builds the buttons.
     */
    @Override
    public void setSubTagDates(List<TabData> subtabs, int margin_top, int subtag_rg_height) {
        if (subtabs != null && subtabs.size() > 0) {
            list_view_group_subtag_layout.setVisibility(View.VISIBLE);
            String columnBgColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
            // The sub-column color falls back to the column background value, which itself falls
            // back to "#ffffff".
            int bgColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", columnBgColor);
            list_view_group_subtag_layout.setBackgroundColor(bgColor);
            //调整子栏目的高度距离屏幕顶部的距离。
            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) list_view_group_subtag_layout.getLayoutParams();
            if (lparams != null) {
                // The existing params object is changed in place; when the strip has no params,
                // the margin is skipped.
                lparams.setMargins(0, margin_top, 0, 0);
            }
            //获取栏目在list中需要增加的margin-top
            int listTopHeight = Util.dip2px(40);
            listView.addTopMargin(listTopHeight);
            listView.setVisibility(GONE);
            initSubTag(subtabs);
        }


    }

    /**
     * Rebuilds every sub-tag button. The caller guarantees a non-empty list, which the width
     * division and btns.get(0) rely on. With fewer than four tags, they split the screen width
     * evenly; for example, a width of 1080, three tags and dip2px(5) of 15 give (1080 - 4 * 15) /
     * 3 = 340 px each. With four or more, each button wraps its text and the strip scrolls.
     */
    private void initSubTag(final List<TabData> subTagsData) {
        list_view_group_subtag_rg.removeAllViews();
        LinearLayout.LayoutParams btnsingleLP;

        if (subTagsData.size() < 4)
            btnsingleLP = new LinearLayout.LayoutParams(
                    (Variable.WIDTH - (subTagsData.size() + 1) * Util.dip2px(5)) / subTagsData.size(),
                    Util.dip2px(30));
        else
            btnsingleLP = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    Util.dip2px(30));

        btnsingleLP.setMargins(0, 0, Util.dip2px(5), 0);
        btns = new ArrayList<>();

        // Each button's id is its index, which the click handler uses to find its tag and to
        // scroll the strip.
        for (int i = 0, len = subTagsData.size(); i < len; i++) {
            final TagBean tagBean = (TagBean) subTagsData.get(i).getTag();
            TextView btn = (TextView) (LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item, null));
            // The first button starts as both the previous selection and the current subTag.
            if (i == 0) {
                mPreTagView = btn;
                subTag = tagBean;
            }
            btn.setId(i);
            btn.setTextColor(getTabTextColor());
            btn.setText(tagBean.getName());
            btn.setBackgroundDrawable(getButtonColor());
            btn.setLayoutParams(btnsingleLP);
            btn.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the already-selected button skips the selection swap but still
                    // refreshes.
                    if (mPreTagView != v) {
                        v.setSelected(true);
                        mPreTagView.setSelected(false);
                    }

                    // subTag is set before onRefresh so that the load listener, reading getSubTag,
                    // sees the tapped tag.
                    scrollHorizontalScrollView(v.getId());
                    subTag = (TagBean) subTagsData.get(v.getId()).getTag();
                    onRefresh();
                    listView.showRefreshProgress((int) (60 * Variable.DESITY));
                    mPreTagView = v;
                    listView.setSelection(0);
                }
            });
            btns.add(btn);
            list_view_group_subtag_rg.addView(btn);
        }

        // Each state layout gets a 75 dp top margin; the casts require their parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams lpe = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
        lpe.setMargins(0, Util.dip2px(75), 0, 0);
        mEmptyLayout.setLayoutParams(lpe);

        RelativeLayout.LayoutParams lpr = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
        lpr.setMargins(0, Util.dip2px(75), 0, 0);
        mRequestLayout.setLayoutParams(lpr);

        RelativeLayout.LayoutParams lpf = (RelativeLayout.LayoutParams) mFailureLayout.getLayoutParams();
        lpf.setMargins(0, Util.dip2px(75), 0, 0);
        mFailureLayout.setLayoutParams(lpf);

        // After 200 ms the first button is marked selected and the first load for that tag starts.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!btns.get(0).isSelected()) {
                    btns.get(0).setSelected(true);
                }
                onRefresh();
            }
        }, 200);

    }

    /**
     * ColorStateList uses the first matching entry: a view without state_selected gets unColor and
     * a selected one gets selectColor.
     */
    public ColorStateList getTabTextColor() {
        int selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnSelectedTextColor", "#FFFFFF");
        int unColor = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnUnSelectedTextColor", "#999999");
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                unColor,
                selectColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The selected entry must be added before the empty state set, because an empty set matches
     * every state and would win if it came first. The selected color falls back to
     * button_backgroundcolor, which falls back to "#3B9AC6".
     */
    private Drawable getButtonColor() {
        String color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
        int bgSelect = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnSelectedBackgroundColor", color);

        int bgUnSelect = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(bgSelect));
            stateListDrawable.addState(new int[]{},
                    new ColorDrawable(bgUnSelect));
        } catch (Exception e) {
        }
        return stateListDrawable;
    }

    /**
     * Distance = the tapped button's screen x + half the width of the previously selected button -
     * a third of the screen width. Example: x 800, previous width 200, width 1080 gives 800 + 100
     * - 360 = 540 px to the right. For index 0 the distance is 0, so the strip does not move.
     */
    private void scrollHorizontalScrollView(int index) {
        int[] location = new int[2];
        btns.get(index).getLocationOnScreen(location);
        int scrollDistance = location[0] + btns.get(oldPosition).getWidth() / 2 - Variable.WIDTH / 3;
        if (index == 0) {
            scrollDistance = 0;
        }
        list_view_group_subtag_layout.smoothScrollBy(scrollDistance, 0);
        oldPosition = index;
    }

    /**
     * Sub-tag button that is currently selected; it is swapped on each tap.
     */
    private View mPreTagView;
    /**
     * Configuration map read by every color lookup. It is set by the module_data constructor or
     * setModule_data, and can be null with the other constructors.
     */
    private Map<String, String> module_data;
    /**
     * Sub-tag buttons in index order, replaced on each initSubTag.
     */
    private ArrayList<TextView> btns;
    private int oldPosition;  // 老的选中的位置

    @Override
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public LinearLayout getLoginLayout() {
        return mLoginLayout;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setEmptyTextColor(String color) {
        mEmptyText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setEmptyImage(int imageId) {
        emptyView.setImageResource(imageId);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Each call adds another header. An earlier headerView stays in the list while only the newest
     * is kept here.
     */
    @Override
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        getListView().addHeaderView(headerView);
    }

    /**
     * The reference is kept after removal so that readdHeaderView can put the same view back;
     * addHeaderView places it after any headers already present.
     */
    public void removeHeaderView() {
        if (headerView != null) {
            getListView().removeHeaderView(headerView);
        }
    }

    public void readdHeaderView() {
        if (headerView != null) {
            getListView().addHeaderView(headerView);
        }
    }

    /**
     * The view goes onto the root RelativeLayout, not into the list, so it does not scroll with
     * the rows.
     */
    public void addExtraView(View view) {
        if (this.mRootLayout != null)
            mRootLayout.addView(view);
    }

    /**
     * Passing "-1" sets isIgnoreEmpty, and nothing here clears it again. Every call also turns off
     * pull-to-load-more.
     */
    @Override
    public void setEmptyText(String text) {
        if (TextUtils.equals("-1", text)) {
            isIgnoreEmpty = true;
        }
        mEmptyText.setText(text);
        listView.setPullLoadEnable(false);
    }

    /**
     * Uses the same setOnScrollListener call that initLayout used for the title-tracking listener.
     */
    public void setScrollListener(PauseOnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    public View getmRequestLayout() {
        return mRequestLayout;
    }


    public LinearLayout getmFailureLayout() {
        return mFailureLayout;
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter gets a reference back to this view through setListView.
     */
    @Override
    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        adapter.setListView(this);
    }

    @Override
    public void setListLoadCall(DataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    /**
     * Only the first call on a non-local view sets isLoad. Example: a non-local view loads once
     * and then goes to checkToRefreshList; a local view loads on every call.
     */
    @Override
    public void firstLoad() {
        if (listLoadCall != null) {
            if (!isLoad) {
                if (!isLocal) {
                    isLoad = true;
                }
                listLoadCall.onLoadMore(this, true);
            } else {
                checkToRefreshList();
            }
        }
    }

    /**
     * Used by pull-to-refresh and by sub-tag taps; it forwards with true, where onLoadMore passes
     * false.
     */
    @Override
    public void onRefresh() {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(ModServiceListView.this, true);
        }
    }

    /**
     * 设置时间
     */
    public void updateRefreshTime(String refreshTime) {
        listView.setRefreshTime(refreshTime);
    }


    /**
     * 设置时间戳
     */
    public void updateRefreshTime() {
        listView.setRefreshTime("" + System.currentTimeMillis());
    }

    /**
     * 判断重新获取新闻
     */
    public void checkToRefreshList() {
        if (Variable.NEWS_CAN_CHECKREFRESH) {
            return;
        }
        String refreshTime = listView.getRefreshTime();
        if (!TextUtils.isEmpty(refreshTime)) {
            Long elapsed = Long.valueOf(System.currentTimeMillis() - Long.parseLong(refreshTime));
            if (elapsed > Variable.NEWS_CHECKREFRESH_TIME) {
                listView.showRefreshProgress((int) (80 * Variable.DESITY));
                listView.setSelection(0);
                onRefresh();
            }
        } else {
            if (listLoadCall != null) {
                listLoadCall.onLoadMore(ModServiceListView.this, true);
            }
        }
    }

    /**
     * false asks the listener for the next page, where onRefresh asks with true.
     */
    @Override
    public void onLoadMore() {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(ModServiceListView.this, false);
        }
    }

    /**
     * The refresh and load-more indicators stop 200 ms later. With an adapter that has no items,
     * the failure layout replaces the list. Otherwise, including when there is no adapter, the
     * list stays visible with what it already holds.
     */
    @Override
    public void showFailure() {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 200);
        mRequestLayout.setVisibility(GONE);
        if (adapter != null && adapter.getCount() == 0) {
            Util.setVisibility(mEmptyLayout, View.GONE);
            Util.setVisibility(solution_text, View.GONE);
            Util.setVisibility(listView, View.GONE);
            Util.setVisibility(mFailureLayout, View.VISIBLE);
            Util.setVisibility(mRequestLayout, View.GONE);

            // The solution link appears only when Util reports no connection; INVISIBLE still
            // keeps its space in the layout.
            if (!Util.isConnected()) {
                Util.setVisibility(mFailureSolutionText, View.VISIBLE);
            } else {
                Util.setVisibility(mFailureSolutionText, View.INVISIBLE);
            }
        } else {
            Util.setVisibility(mEmptyLayout, View.GONE);
            Util.setVisibility(solution_text, View.GONE);
            Util.setVisibility(mFailureLayout, View.GONE);
            Util.setVisibility(mRequestLayout, View.GONE);
            Util.setVisibility(listView, View.VISIBLE);
        }
    }

    @Override
    public void setColumnCount(int columnCount) {

    }

    /**
     * Left empty; group data is shown through showData1.
     */
    @Override
    public void showData(boolean hideProgress) {

    }

    /**
     * adapter must be set, since adapter.isEmpty is called. With no items, a visible headerView
     * keeps the list shown; otherwise showEmpty runs unless setEmptyText("-1") was called. With
     * items, it rebuilds the recent-service tiles from the preference and one tab per group in
     * both strips, then highlights tab 0.
     */
    public void showData1(boolean hideProgress, final ArrayList<LifeModuleBean> groups) {
        if (mLoginLayout != null && mLoginLayout.getVisibility() == View.VISIBLE) {
            mLoginLayout.setVisibility(View.GONE);
        }
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);

        if (adapter.isEmpty()) {
            if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
                Util.setVisibility(listView, View.VISIBLE);
                stopListRefresh(hideProgress);
                return;
            }
            if (!isIgnoreEmpty) {
                showEmpty();
            } else {
                Util.setVisibility(listView, View.VISIBLE);
            }
        } else {
            // Read again because saveService may have rewritten the preference since the last
            // call.
            serviceID = mSp.getString("serviceID", null);
            ll_service_title.removeAllViews();
            ll_service_title1.removeAllViews();
            lifeModuleBeans.clear();
            if (serviceID != null) {
                String[] idArray = serviceID.split(",");
                List idList = Arrays.asList(idArray);
                storedIds = new ArrayList(idList);
            }
            // Matches are collected in stored-id order, so the newest ids fill the six slots
            // first. Example: stored ids "c,a,b" with one module each give tiles c, a, b.
            if (storedIds != null) {//截取前六个
                for (int i = 0; i < storedIds.size(); i++) {
                    if (lifeModuleBeans.size() >= 6) {
                        break;
                    }
                    for (int j = 0; j < groups.size(); j++) {
                        List<ModuleBean> modules = groups.get(j).getModules();
                        if (modules != null) {
                            for (int m = 0; m < modules.size(); m++) {
                                if (storedIds.get(i).equals(modules.get(m).getId())) {
                                    lifeModuleBeans.add(modules.get(m));
                                }
                            }
                        }
                    }
                }
            }
            // Groups with null modules get no tab, so a tab index can differ from the group index.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getModules() != null) {
                    View zjView_title = LayoutInflater.from(mContext).inflate(R.layout.view_tablayout, null);
                    View zjView_title1 = LayoutInflater.from(mContext).inflate(R.layout.view_tablayout, null);
                    // The padding is 60 raw pixels, not dp.
                    zjView_title.setPadding(60, 0, 60, 0);
                    zjView_title1.setPadding(60, 0, 60, 0);
                    TextView tv = zjView_title.findViewById(R.id.tv_tab_name);
                    tv.setText(groups.get(i).getName());
                    // Read before addView, so it equals the index the new tab gets in both strips.
                    final int titleIndex = ll_service_title.getChildCount();
                    zjView_title.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleSelect(titleIndex);
                        }
                    });
                    TextView tv1 = zjView_title1.findViewById(R.id.tv_tab_name);
                    tv1.setText(groups.get(i).getName());
                    zjView_title1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleSelect(titleIndex);
                        }
                    });
                    ll_service_title.addView(zjView_title);
                    ll_service_title1.addView(zjView_title1);
                }
            }
            // lifeModuleBeans is created in the constructors, so this always runs and also clears
            // the row when no stored ids matched.
            if (lifeModuleBeans != null) {
                zjUIVisible();
            }
            // Does nothing while isTouched is set. It needs at least one tab and a
            // selectedTitleIndex that is still valid after the strips were cleared.
            listScroll(0);
            Util.setVisibility(listView, View.VISIBLE);
            showContentLayout();
        }
        stopListRefresh(hideProgress);
    }


    /**
     * Runs 500 ms later. The pull-refresh header stops only when hideProgress is true, while
     * load-more always stops.
     */
    public void stopListRefresh(final boolean hideProgress) {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hideProgress) {
                    listView.stopRefresh();
                }
                listView.stopLoadMore();
            }
        }, 500);
    }

    public void showEmpty() {

        stopListRefresh(true);
        Util.setVisibility(mEmptyLayout, View.VISIBLE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(listView, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        // Returning true consumes every touch on the empty layout, so nothing under it receives
        // them.
        mEmptyLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void showRefreshProgress(int dy) {
        listView.showRefreshProgress(dy);
    }


    public void setEmptyHeadImage(int img_id) {

    }

    @Override
    public void setRefreshTime(String refreshTime) {
        listView.setRefreshTime(refreshTime);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    @Override
    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        listView.setPullLoadEnable(enable, autoLoad);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        listView.setPullRefreshEnable(enable);
    }

    @Override
    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    @Override
    public TabData getTab() {
        return tabData;
    }

    /**
     * Only the first non-null column view is accepted. Later calls return early until
     * removeColumnHeader clears it, and that method is registered here as the list's removal
     * callback.
     */
    @Override
    public void setColumnHeaderView(View columnView, HogeActionBar actionBar, String title, int tagsize, String firstColumn) {
        if (this.columnView != null) {
            return;
        }
        this.columnView = columnView;
        this.actionBar = actionBar;
        this.title = title;
        this.tagsize = tagsize;
        this.firstColumn = firstColumn;
        if (this.columnView != null) {
            this.listView.setExtraHeaderView(columnView, ListHeadViewForGZ.HEADVIEWHIGHT);
            listView.setRemoveColumnHeaderListener(this);
        }
    }

    @Override
    public View getColumnHeaderView() {
        return columnView;
    }

    /**
     * The selection is posted 100 ms later through Util's handler, not applied at once.
     */
    @Override
    public void setSelection(final int position) {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(position);
            }
        }, 100);
    }

    /**
     * Clears the view and unregisters the callback, so setColumnHeaderView can accept a new column
     * view.
     */
    @Override
    public void removeColumnHeader() {
        if (columnView != null) {
            listView.removeExtraHeaderView(columnView);
            columnView = null;
            listView.setRemoveColumnHeaderListener(null);
        }
    }

    @Override
    public TagBean getSubTag() {
        return subTag;
    }

    @Override
    public View getSecondHeaderView() {
        return secondHeaderView;
    }

    @Override
    public void setSecondHeaderView(View header) {
        this.secondHeaderView = header;
        getListView().addHeaderView(secondHeaderView);
    }

    @Override
    public View getCardView() {
        return cardView;
    }

    /**
     * The optional separator is a 1 px header the width of Variable.WIDTH with a fixed opaque
     * color. It is tracked in cardLineView so removeCardHeaderView can remove it.
     */
    @Override
    public void setCardHeaderView(View header, boolean needSeperateLine) {
        this.cardView = header;
        getListView().addHeaderView(cardView);

        if (needSeperateLine) {
            cardLineView = LayoutInflater.from(mContext).inflate(R.layout.h_line_transparent, null);
            try {
                cardLineView.setBackgroundColor(0xFFCCCCCC);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        Variable.WIDTH, 1);
                cardLineView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            getListView().addHeaderView(cardLineView);
        }
    }

    @Override
    public View getMarqueeView() {
        return marqueeView;
    }

    @Override
    public void setMarQHeaderView(View header, boolean needSeperateLine) {
        this.marqueeView = header;
        getListView().addHeaderView(marqueeView);
    }

    @Override
    public void setMixTitleHScrollView(View mixTitleHScrollView) {
        this.mixTitleHScrollView = mixTitleHScrollView;
        getListView().addHeaderView(this.mixTitleHScrollView);
    }

    @Override
    public View getMixTitleHScrollView() {
        return mixTitleHScrollView;
    }

    /**
     * Removes the card, separator, marquee and mixed-title headers and nulls each one, so a second
     * call does nothing.
     */
    public void removeCardHeaderView() {
        if (cardView != null) {
            listView.removeHeaderView(cardView);
            cardView = null;
        }
        if (cardLineView != null) {
            listView.removeHeaderView(cardLineView);
            cardLineView = null;
        }
        if (marqueeView != null) {
            listView.removeHeaderView(marqueeView);
            marqueeView = null;
        }
        if (mixTitleHScrollView != null) {
            listView.removeHeaderView(mixTitleHScrollView);
            mixTitleHScrollView = null;
        }
    }


    public boolean getNewMsg() {

        return hasnewmsg;
    }

    public void setNewMsg(boolean hasnewmsg) {

        this.hasnewmsg = hasnewmsg;
    }

    @Override
    public void removeSecondHeaderView() {
        if (secondHeaderView != null) {
            listView.removeHeaderView(secondHeaderView);
            secondHeaderView = null;
        }
    }

    @Override
    public void stopRefresh() {
        listView.stopRefresh();
    }

    /**
     * 标题栏选中
     *
     * @param index 选中位置
     */
    public void titleSelect(int index) {
        // Freezes scroll-driven highlighting until the list settles (see onScrollStateChanged).
        // Both selectedTitleIndex and index must be valid child indices in both strips. In each tab, child 0 is
        // the label and child 1 is the indicator.
        isTouched = true;
        LinearLayout viewOld = (LinearLayout) ll_service_title.getChildAt(selectedTitleIndex);
        LinearLayout viewOld1 = (LinearLayout) ll_service_title1.getChildAt(selectedTitleIndex);
        TextView tv_old = (TextView) viewOld.getChildAt(0);
        TextView tv_old1 = (TextView) viewOld1.getChildAt(0);
        tv_old.setTextColor(Color.parseColor("#393939"));
        tv_old1.setTextColor(Color.parseColor("#393939"));
        View view_old = viewOld.getChildAt(1);
        View view_old1 = viewOld1.getChildAt(1);
        view_old.setVisibility(GONE);
        view_old1.setVisibility(GONE);
        LinearLayout viewNew = (LinearLayout) ll_service_title.getChildAt(index);
        LinearLayout viewNew1 = (LinearLayout) ll_service_title1.getChildAt(index);
        TextView tv_new = (TextView) viewNew.getChildAt(0);
        TextView tv_new1 = (TextView) viewNew1.getChildAt(0);
        tv_new.setTextColor(Color.parseColor("#E10C00"));
        tv_new1.setTextColor(Color.parseColor("#E10C00"));
        View view_new = viewNew.getChildAt(1);
        View view_new1 = viewNew1.getChildAt(1);
        view_new.setVisibility(VISIBLE);
        view_new1.setVisibility(VISIBLE);

        // Keeps the new tab inside the window from offset to offset + strip width. Example: width
        // 1000, offset 0 and tab right 1150 scroll both strips by 150 and set offset to 150; a tab
        // left of 900 is not below 150, so the second step does nothing.
        int titleStripWidth = hsc_service_title.getWidth();
        if (offset + titleStripWidth < viewNew.getRight()) {
            hsc_service_title.smoothScrollBy(viewNew.getRight() - (offset + titleStripWidth), 0);
            hsc_service_title1.smoothScrollBy(viewNew.getRight() - (offset + titleStripWidth), 0);
            offset = offset + (viewNew.getRight() - (offset + titleStripWidth));
        }//后

        // A tab that starts left of the window scrolls both strips back so that its left edge
        // aligns with offset.
        if (offset > viewNew.getLeft()) {
            hsc_service_title.smoothScrollBy(viewNew.getLeft() - offset, 0);
            hsc_service_title1.smoothScrollBy(viewNew.getLeft() - offset, 0);
            offset = offset + (viewNew.getLeft() - offset);
        } // 前
        if (index == 0) {
            // The list scrolls to row index + 4. Title 0 is placed 49 dp below the top and the
            // others flush with it. The duration is 50 ms per tab of distance; for example, from
            // title 1 to 4 takes 150 ms.
            listView.smoothScrollToPositionFromTop(index + 4, Util.dip2px(Float.parseFloat("49")), Math.abs(index - selectedTitleIndex) * 50);
        } else {
            listView.smoothScrollToPositionFromTop(index + 4, 0, Math.abs(index - selectedTitleIndex) * 50);
        }
        // Updated last, because the un-highlight and the duration above both need the old index.
        selectedTitleIndex = index;
    }

    /**
     * Same highlight and strip-scroll steps as titleSelect, without scrolling the list. It does
     * nothing while a tap is still settling.
     */
    public void listScroll(int position) {
        if (!isTouched) {
            LinearLayout viewOld = (LinearLayout) ll_service_title.getChildAt(selectedTitleIndex);
            LinearLayout viewOld1 = (LinearLayout) ll_service_title1.getChildAt(selectedTitleIndex);
            TextView tv_old = (TextView) viewOld.getChildAt(0);
            TextView tv_old1 = (TextView) viewOld1.getChildAt(0);
            tv_old.setTextColor(Color.parseColor("#393939"));
            tv_old1.setTextColor(Color.parseColor("#393939"));
            View view_old = viewOld.getChildAt(1);
            View view_old1 = viewOld1.getChildAt(1);
            view_old.setVisibility(GONE);
            view_old1.setVisibility(GONE);
            LinearLayout viewNew = (LinearLayout) ll_service_title.getChildAt(position);
            LinearLayout viewNew1 = (LinearLayout) ll_service_title1.getChildAt(position);
            TextView tv_new = (TextView) viewNew.getChildAt(0);
            TextView tv_new1 = (TextView) viewNew1.getChildAt(0);
            tv_new.setTextColor(Color.parseColor("#E10C00"));
            tv_new1.setTextColor(Color.parseColor("#E10C00"));
            View view_new = viewNew.getChildAt(1);
            View view_new1 = viewNew1.getChildAt(1);
            view_new.setVisibility(VISIBLE);
            view_new1.setVisibility(VISIBLE);

            int titleStripWidth = hsc_service_title.getWidth();
            if (offset + titleStripWidth < viewNew.getRight()) {
                hsc_service_title.smoothScrollBy(viewNew.getRight() - (offset + titleStripWidth), 0);
                hsc_service_title1.smoothScrollBy(viewNew.getRight() - (offset + titleStripWidth), 0);
                offset = offset + (viewNew.getRight() - (offset + titleStripWidth));
            }//后
            if (offset > viewNew.getLeft()) {
                hsc_service_title.smoothScrollBy(viewNew.getLeft() - offset, 0);
                hsc_service_title1.smoothScrollBy(viewNew.getLeft() - offset, 0);
                offset = offset + (viewNew.getLeft() - offset);
            } // 前
            selectedTitleIndex = position;
        }
    }


    /**
     * Keeps the preference as a most-recent-first list. Example: "a,b,c" plus "b" becomes "b,a,c",
     * and a new id with exactly ten stored drops the last one and is prepended, leaving ten. With
     * no preference, the id alone is stored.
     */
    private void saveService(String id) {
        String joinedIds = mSp.getString("serviceID", null);
        if (joinedIds == null) {
            mSp.putString("serviceID", id);
        } else {
            String[] idArray = joinedIds.split(",");
            List idList = Arrays.asList(idArray);
            List ids = new ArrayList(idList);
            if (ids.contains(id)) {
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).equals(id)) {
                        ids.remove(i);
                    }
                }
                ids.add(0, id);
            } else {
                if (ids.size() == 10) {
                    ids.remove(ids.size() - 1);
                    ids.add(0, id);
                } else {
                    ids.add(0, id);
                }
            }
            joinedIds = "";
            // Joins by hand, with no comma after the last id; showData1 splits on the same
            // separator.
            for (int i = 0; i < ids.size(); i++) {
                if (i == ids.size() - 1) {
                    joinedIds = joinedIds + ids.get(i);
                } else {
                    joinedIds = joinedIds + ids.get(i) + ",";
                }
            }
            mSp.putString("serviceID", joinedIds);
        }
    }


    /**
     * Mirrors saveService in memory: entries with the same id are removed, the module is
     * prepended, and when six remain the one at index 5 is dropped first. Example: six entries and
     * a new id give six, with the new one first.
     */
    public void zJUiChange(ModuleBean module) {
        if (lifeModuleBeans != null && !lifeModuleBeans.isEmpty()) {
            for (int i = 0; i < lifeModuleBeans.size(); i++) {
                if (lifeModuleBeans.get(i).getId().equals(module.getId())) {
                    lifeModuleBeans.remove(i);
                }
            }
            if (lifeModuleBeans.size() < 6) {
                lifeModuleBeans.add(0, module);
            } else {
                lifeModuleBeans.remove(5);
                lifeModuleBeans.add(0, module);
            }
        } else {
            lifeModuleBeans.add(module);
        }

        // new Handler() binds to the calling thread's Looper. After one second, the row is shown
        // and its tiles rebuilt through HttpUtils.runOnUiThread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_lishi.setVisibility(VISIBLE);
                        zjUIVisible();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Clears and rebuilds one tile per recent module; only the last tile gets a 20 px right
     * margin.
     */
    public void zjUIVisible() {
        ll_lishi_view.removeAllViews();
        for (int i = 0; i < lifeModuleBeans.size(); i++) {
            View zjView = LayoutInflater.from(mContext).inflate(R.layout.view_tab_text_icon, null);
            LinearLayout.LayoutParams linpar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == lifeModuleBeans.size() - 1) {
                linpar.setMargins(0, 0, 20, 0);
            }
            zjView.setLayoutParams(linpar);
            ImageView iv = zjView.findViewById(R.id.iv_tab_icon);
            TextView tv = zjView.findViewById(R.id.tv_tab_name);
            tv.setText(lifeModuleBeans.get(i).getName());
            ImageLoaderUtil.loadingImg(mContext, lifeModuleBeans.get(i).getIcon(), iv);
            final int finalI = i;
            // A tap saves the module's name and id, moves it to the front through zJUiChange, and
            // opens it through Go2Util with its module id and outlink. The tile reads
            // lifeModuleBeans at finalI when tapped, not when built.
            zjView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleBean module = lifeModuleBeans.get(finalI);
                    mSp.putString("ServuceTitle", module.getName());
                    saveService(module.getId()); //保存到本地
                    zJUiChange(module);
                    Go2Util.goTo(mContext, Go2Util.join(module.getModule_id(), "", null), module.getOutlink(), "", null);
                }
            });
            ll_lishi_view.addView(zjView);
        }
    }
}
