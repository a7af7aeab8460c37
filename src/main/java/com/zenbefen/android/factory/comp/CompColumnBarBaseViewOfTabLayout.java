/*
 * Builds a horizontal column (tab) bar on a MagicIndicator CommonNavigator, styled from
 * module_data keys, with an optional right-hand button that opens an in-place tag sort page,
 * follows a link, or launches a sort activity. setModuleData must run before setCompBar,
 * initTabSortView or initColumnSortLayout, because those read the sizes, colours, openColumnSort
 * and outlink it stores. setTagBeanList should also come before setCompBar, since the adapter and
 * the adjust-mode check read tagBeanList. One cached adapter creates the titles lazily, and
 * clicking a title moves the shared ViewPager. openColumnSort shows and hides the sort page and
 * keeps sortPageVisibility, the button rotation and the global back-key flag in step.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarbase.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle1LayoutNew;
import com.zenbefen.android.factory.views.tab.TabSortStyle2LayoutNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    protected Context mContext;
    protected View view;
    protected HogeTabLayout mTabLayout;
    protected ViewPager mViewPager;
    /**
     * Right-hand button currently in use. It points at one of the two style images below, chosen
     * in initTabSortView or initColumnSortLayout, and stays null until one of them runs, which
     * makes openColumnSort return at once.
     */
    protected ImageView mTabSortView;
    private ImageView mTabSortViewStyle1;
    private ImageView mTabSortViewStyle2;
    private RelativeLayout mTabSortTopLayout;
    private RelativeLayout mTabSortContainerLayout;
    private RelativeLayout mTabSortHeader1;
    private RelativeLayout mTabSortHeader2;
    private TextView mTabSortSearchCancle;
    protected Animation animIn;
    protected Animation animOut;
    protected ImageView mFadeRightView, mFadeLeftView;
    private RelativeLayout.LayoutParams fadeleftpar;
    /**
     * Sort page content. It is only created in initColumnSortLayout, and only when both style
     * headers were found in the inflated layout.
     */
    private TabSortBaseViewNew mTabSortBase;
    /**
     * barHeight stays 0 unless initStateBarHeight finds firstNavbarPic enabled; getColumnBarHeight
     * adds it to the total.
     */
    protected int barHeight, columnShowSeparationLine;
    protected int marginLeft;
    protected int marginTop;
    protected int paddingLeft;
    protected int paddingTop;
    protected Map<String, String> module_data;
    protected List<TagBean> tagBeanList;
    private List<TagBean> net_list;
    private FinalDb fdb;
    private TabSortBaseViewNew.ITabSort listener;
    // 每一列的边线颜色
    protected int columnBottomLineColor = 0xffcccccc;
    // 每一列的边线高度
    protected String columnBottomLineHeight = "0.5";
    // 导航高度
    protected float columnHeight = 35F;
    private int columnSelectColor = 0xffcccccc;
    private int columnDefaultColor = 0xffcccccc;
    protected int cursorBackground = 0;
    protected int cursorLineColor = 0;
    protected int cursorLineHeight = Util.dip2px(1.5f);
    protected int columnLineWidth = 0;
    protected int columnLineCorner = 0;
    protected int columnBackgroundColor = Color.WHITE;
    protected int columnBottomLineDistance = 0;
    protected int displayRedPoint = 0;
    protected boolean columnAverage = true;
    protected int tagPading = Util.toDip(12f);
    protected float columnFontSize = 15;
    protected float selectedColumnFontSize = 15;
    /**
     * True while the sort page is shown. openColumnSort is its only writer and compares each
     * request against it.
     */
    private boolean sortPageVisibility;
    protected int openColumnSort;
    /**
     * Right-hand button target. The value "sort" together with openColumnSort 1 launches the sort
     * activity instead of the in-place page.
     */
    private String columnBarRightOutlink;
    private String colunnOrderType;
    /**
     * False only for sort style 2, where the button is not rotated when the page opens or closes.
     */
    private boolean sortBtnChangeAnim = true;
    /**
     * Created on the constructing thread, so setColumnSortParams runs its posted work on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so it can be removed on detach and registered again on attach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected CommonNavigator commonNavigator;
    /**
     * Built once by getCommonNavigatorAdapter and reused. updateViewPager only refreshes once both
     * it and the navigator exist.
     */
    private CommonNavigatorAdapter commonNavigatorAdapter;

    public static CompColumnBarBaseViewOfTabLayout getInstance(Context context) {
        return new CompColumnBarBaseViewOfTabLayout(context);
    }

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CompColumnBarBaseViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Inflates the content layout, finds the tab layout, both sort button styles, the sort headers
     * and the right fade, attaches the content, then sets up the fades and the layout listener. It
     * runs from both constructors, before setModuleData, so any sizes used here are the field
     * defaults.
     */
    private void initView() {
        // With a null root, the inflated root's own layout_ attributes are dropped. The params
        // below replace them: full width, vertically centred.
        View view = LayoutInflater.from(mContext).inflate(getContentLayout(), null);
        this.view = view;
        mTabLayout = (HogeTabLayout) view.findViewById(R.id.hoge_tab_layout);
        mTabSortViewStyle1 = (ImageView) view.findViewById(R.id.tab_right_sort_style1);
        mTabSortViewStyle2 = (ImageView) view.findViewById(R.id.tab_right_sort_style2);
        mTabSortTopLayout = (RelativeLayout) view.findViewById(R.id.tab_sort_top_layout);
        mTabSortHeader1 = (RelativeLayout) view.findViewById(R.id.tab_sort_style1_header_layout);
        mTabSortHeader2 = (RelativeLayout) view.findViewById(R.id.tab_sort_style2_header_layout);
        mTabSortSearchCancle = (TextView) view.findViewById(R.id.tab_sort_search_cancle);
        mFadeRightView = (ImageView) view.findViewById(R.id.fade_view);
        RelativeLayout.LayoutParams inPar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inPar.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(view, inPar);
        // columnHeight is still its default 35 at this point, so the fade views take that height.
        initFadeView();

        // This listener stays registered while the view is attached, so the padding and height
        // below are applied again after every layout pass. That lets them pick up the sort
        // button's real measured width once it is known.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posting moves the size changes out of the layout callback and onto a later turn
                // of the message queue.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabSortView != null && commonNavigator != null) {
                            // Right padding is the larger of the button's measured width and 45.
                            // For example, a measured width of 0 before the first layout gives
                            // Util.toDip(45f), while a wider measured button replaces it.
                            commonNavigator.setRightPadding(mTabSortView != null && mTabSortView.getMeasuredWidth() > Util.toDip(45f) ? mTabSortView.getMeasuredWidth() : Util.toDip(45f));

                        }
                        if (mTabSortView != null) {
                            // Matches the button to the configured bar height, which is the
                            // default 35 until setModuleData changes it.
                            mTabSortView.getLayoutParams().height = Util.toDip(columnHeight);
                            mTabSortView.invalidate();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration in both cases: on first attach, where
        // initView already registered the listener, and on a re-attach after onDetachedFromWindow
        // removed it.
        if (layoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draws the bottom line as a separate child whose top margin equals the bar height, so it sits
     * just below the tabs. Each call to setModuleData adds one more such line.
     */
    protected void addDivider() {
        View line = new View(mContext);
        line.setBackgroundColor(columnBottomLineColor);
        // The width comes from Variable.WIDTH. The height string is parsed as a float and
        // converted, e.g. the "1" default set in setModuleData.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)));
        lineParams.setMargins(0, Util.toDip(columnHeight), 0, 0);
        line.setLayoutParams(lineParams);
        this.addView(line);
    }

    /**
     * The left fade is created only once, guarded by the null check, and anchored to the left edge
     * with a width of 10. The right fade comes from the inflated layout and only has its height
     * adjusted.
     */
    protected void initFadeView() {
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            fadeleftpar = new RelativeLayout.LayoutParams(Util.toDip(10f), Util.toDip(columnHeight));
            fadeleftpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            addView(mFadeLeftView, fadeleftpar);
        }
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
        }
    }

    @Override
    public void setFadeView(boolean left, boolean right) {
        Util.setVisibility(mFadeLeftView, left ? View.VISIBLE : View.GONE);
        Util.setVisibility(mFadeRightView, right ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        mTabLayout.setModuleData(module_data);
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
        // 设置字体大小和颜色
        columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        selectedColumnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/selectedColumnFontSize", 14);
        // 设置是否平分标签
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnAverage", "0"));
        // 设置标签间距
        tagPading = Util.dip2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnSpace", 30));
        // 设置每一列的边线高度
        columnBottomLineHeight = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineHeight", "1");
        // 设置每一列的边线颜色
        columnBottomLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBottomLineColor", "#cccccc");
        // 设置导航的高度
        columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        // 设置选中的颜色
        columnSelectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        // 设置未选中的颜色
        columnDefaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
        // 设置滚动条背景颜色
        cursorBackground = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnCheckedBackgroundColor", "#00000000");
        // 设置置顶排序
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        // 设置右上角按钮链接
        columnBarRightOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBarRightOutlink", "");
        // Same key as the background set above. It is kept so the sort button can match the bar.
        columnBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
        // Only a non-default height resizes anything. The whole bar gets the tab height plus the
        // bottom line, e.g. 44 and "1" give toDip(44) + dip2px(1), while the tab layout gets just
        // toDip(44). This view must already have layout params, so it has to be added to a parent
        // first.
        if (columnHeight != 35) {
            getLayoutParams().height = Util.toDip(columnHeight) + Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight));
            mTabLayout.getLayoutParams().height = Util.toDip(columnHeight);
        }

        // 滚动条颜色
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#00000000");
        // 滚动条高度
        cursorLineHeight = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineHeight", "2")));
        // 宽度
        columnLineWidth = Util.toDip((int) ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineWidth", "0")));
        // 圆角
        columnLineCorner = Util.toDip(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnUnderLineCorner", "0")));
        //分割线设置
        columnShowSeparationLine = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnShowSeparationLine", 0);
        // 底部导航线与导航之间的距离
        columnBottomLineDistance = Util.dip2px(ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBottomLineDistance", "0")));
        displayRedPoint = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/displayRedPoint", 0);
        // Called after columnHeight and the line settings are read, so the divider uses the
        // configured values.
        addDivider();
    }

    @Override
    public void setTagBeanList(List<TagBean> tagBeanList) {
        // Only stores the list. The adapter reads it lazily, and setCompBar uses its size for the
        // adjust-mode check.
        this.tagBeanList = tagBeanList;
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    protected void initStateBarHeight() {
        // barHeight only changes when firstNavbarPic is on, and mContext must then be an Activity
        // for the status bar lookup.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarPic", "0"))) {
            barHeight = ScreenUtil.getStatusBarHeight((Activity) mContext);
        }
    }

    protected HogeActionBar actionBar;

    @Override
    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public int getColumnBarHeight() {
        // Sums the tabs, the bottom line and the status bar. With defaults (35, line "1", no
        // firstNavbarPic) this is toDip(35) + dip2px(1) + 0.
        return Util.toDip(columnHeight) + Util.dip2px(ConvertUtils.toFloat(columnBottomLineHeight)) + barHeight;
    }

    @Override
    public void updateViewPager(boolean scroll) {
        if (commonNavigator != null && commonNavigatorAdapter != null) {
            // The scroll flag is passed straight on to the navigator's refresh.
            commonNavigator.notifyDataSetChanged(scroll);
        }
    }

    @Override
    public void setCompBar(ViewPager viewpage, ViewPager.OnPageChangeListener listener) {
        this.mViewPager = viewpage;
        commonNavigator = new CommonNavigator(mContext);
        // && binds tighter than ||, so this reads (list present, under 5 tags and sort off) or
        // columnAverage. Four tags with sorting off turn on adjust mode, and so does columnAverage
        // with any tag count.
        if (tagBeanList != null && tagBeanList.size() < 5 && openColumnSort == 0||columnAverage) {
            commonNavigator.setAdjustMode(true);
        }
        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {
            // Reserves room for the right-hand button whenever it has something to do. The
            // measured width is usually 0 before layout, giving the 45 fallback, which the global
            // layout listener corrects later.
            commonNavigator.setRightPadding(mTabSortView != null && mTabSortView.getMeasuredWidth() > Util.toDip(45f) ? mTabSortView.getMeasuredWidth() : Util.toDip(45f));
        }
        // Half the configured spacing is passed as each item's padding, e.g. columnSpace 30 gives
        // dip2px(30) / 2. paddingTop, marginLeft and marginTop are never assigned in this class,
        // so here they stay 0.
        commonNavigator.setTabItemPadding(tagPading / 2, paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
    }

    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        // Returning the cached adapter means repeated setCompBar calls share one adapter, whose
        // callbacks always read the current tagBeanList and colour fields.
        if (commonNavigatorAdapter != null) {
            return commonNavigatorAdapter;
        }
        commonNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list shows no titles instead of failing.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = getPagerTitleView();
                simplePagerTitleView.setNormalColor(columnDefaultColor);
                simplePagerTitleView.setSelectedColor(columnSelectColor);
                simplePagerTitleView.setTextSize(columnFontSize);
                simplePagerTitleView.setText(tagBeanList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the pager passed to setCompBar and scrolls to the tapped page with
                        // animation.
                        mViewPager.setCurrentItem(index, true);
                    }
                });
                // With displayRedPoint 1, the title is wrapped in a badge view with a red dot
                // image. The dot is placed 10 dp left of the text's left edge and 3 dp above its
                // vertical centre.
                if (displayRedPoint == 1) {
                    BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                    badgePagerTitleView.setAutoCheckBadge(true);
                    ImageView badgeImageView = new ImageView(mContext);
                    badgeImageView.setImageResource(R.drawable.column_red_dot);
                    badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                    badgePagerTitleView.setBadgeView(badgeImageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_LEFT, -Util.dip2px(10f)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(3f)));
                    return badgePagerTitleView;
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        };
        return commonNavigatorAdapter;
    }

    /**
     * These three protected factories set the title type, the indicator and the inflated layout,
     * and a subclass may override them.
     */
    protected SimplePagerTitleView getPagerTitleView() {
        return new ColorTransitionPagerTitleView(mContext);
    }

    protected IPagerIndicator getPagerIndicator() {
        return new LinePagerIndicator(mContext);
    }

    protected int getContentLayout() {
        return R.layout.default_tablayout;
    }

    @Override
    public int getPosition() {
        // Depends on setCompBar having created commonNavigator.
        return commonNavigator.getCurrentPosition();
    }

    protected void setListener() {
        // The button action depends on the settings. Sorting on with outlink "sort" starts the
        // sort activity; sorting on with any other outlink toggles the in-place page; sorting off
        // follows a non-empty outlink.
        mTabSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openColumnSort == 1) {
                    if (TextUtils.equals(columnBarRightOutlink, "sort")) {
                        // The activity class is looked up by name through reflection. If it cannot
                        // be resolved, the click does nothing.
                        Class clazz = ReflectUtil.getClass("com.zenbefen.android.factory.MixListTabSortActivity");
                        if (clazz != null) {
                            Intent intent = new Intent(mContext, clazz);
                            intent.putExtra("position", getPosition());
                            // sign identifies this module and falls back to "shouye" when uniqueid
                            // is absent.
                            intent.putExtra("sign", ConfigureUtils.getMultiValue(module_data, "uniqueid", "shouye"));
                            mContext.startActivity(intent);
                        }
                    } else {
                        // Passing the current state as the close flag toggles the page: an open
                        // page closes and a closed one opens.
                        openColumnSort(sortPageVisibility, getPosition());
                    }
                } else {
                    if (!TextUtils.isEmpty(columnBarRightOutlink)) {
                        // With sorting off and an empty outlink, the button does nothing.
                        Go2Util.goTo(mContext, "", columnBarRightOutlink, "", null);
                    }
                }
            }
        });
    }

    @Override
    public void initTabSortView() {
        mTabSortView = mTabSortViewStyle1;
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
        setListener();
    }

    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        this.mTabSortContainerLayout = mTabSortContainerLayout;
        animIn = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, com.zenbefen.android.factory.compbase.R.anim.slide_out_top);
        colunnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        if (mTabSortHeader2 != null && mTabSortHeader1 != null) {
            // Style 2 uses its own button and header, colours the cancel text with the
            // colorScheme, pads the container 15 from the top and turns off the button rotation.
            if (TextUtils.equals("2", colunnOrderType)) {
                sortBtnChangeAnim = false;
                mTabSortView = mTabSortViewStyle2;
                mTabSortBase = TabSortStyle2LayoutNew.getInstance(mContext);
                mTabSortBase.setModule_data(module_data);
                mTabSortSearchCancle.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
                Util.setVisibility(mTabSortHeader2, View.VISIBLE);
                mTabSortHeader2.setPadding(Util.toDip(12f), Util.toDip(5f), Util.toDip(12f), Util.toDip(5f));
                mTabSortContainerLayout.setPadding(0, Util.toDip(15f), 0, 0);
            } else {
                sortBtnChangeAnim = true;
                mTabSortView = mTabSortViewStyle1;
                mTabSortBase = TabSortStyle1LayoutNew.getInstance(mContext);
                Util.setVisibility(mTabSortHeader1, View.VISIBLE);
            }
        }
        if (mFadeRightView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams();
            // Leaves 45 at the right so the fade ends where the button begins.
            lp.setMargins(0, 0, Util.toDip(45f), 0);
        }
        setListener();
        mTabSortView.setBackgroundColor(columnBackgroundColor);
        Util.setVisibility(mTabSortView, View.VISIBLE);
        mTabSortBase.initHeaderView(mTabSortTopLayout);
        // Same default-height rule as setModuleData: only a height other than 35 resizes the
        // header row.
        if (columnHeight != 35) {
            mTabSortTopLayout.getLayoutParams().height = Util.toDip(columnHeight);
        }
        mTabSortBase.setOnTabItemClickListener(new TabSortBaseViewNew.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                // A tag tap passes the current state as the close flag. With the page open this
                // closes it and hands over the tapped position.
                openColumnSort(sortPageVisibility, position);
            }
        });
        if (mTabSortContainerLayout != null && mTabSortBase != null) {
            mTabSortContainerLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setColumnSortParams(final List<TagBean> tag_list, final List<TagBean> net_list, int show_type, final FinalDb fdb) {
        this.tagBeanList = tag_list;
        this.net_list = net_list;
        this.fdb = fdb;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTabSortBase.setTagList(tag_list, net_list, fdb, ConfigureUtils.getMultiValue(module_data, "uniqueid", "news"));
            }
        });
    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public boolean getTabSortVibility() {
        return sortPageVisibility;
    }

    @Override
    public void refreshSortLogo() {

    }


    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public boolean isOutLinkTag() {
        return false;
    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context mContext, String type, final IColumnNavigatorListener mIColumnNavigatorListener) {
        NavigatorUtil.getNavigatorData(mContext, module_data, type, "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(final NavBean mNavBean, final String response) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.success(mNavBean, response);
                        }
                    }
                });
            }

            @Override
            public void error() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIColumnNavigatorListener != null) {
                            mIColumnNavigatorListener.error();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public void closeColumnSort() {
        // Always a close request. When the page is already closed, only the style-1 rotation back
        // to 0 happens.
        openColumnSort(true, getPosition());
    }

    @Override
    public void openColumnSort(boolean close, int position) {
        if (mTabSortView == null) {
            return;
        }
        // Style 1 rotates the button from 0 to 45 degrees on open and back on close. This runs
        // before the state check, so it happens even for repeated requests.
        if (sortBtnChangeAnim) {
            mTabSortView.startAnimation(close ? getRotateAnim(45f, 0f) : getRotateAnim(0f, 45f));
        }
        // Acts only when the request changes the state: closing while open, or opening while
        // closed. A repeated open or close returns here, after the rotation above has already
        // run.
        if (sortPageVisibility != close) {
            return;
        }
        if (close) {
            // The global back-key flag stays true for exactly as long as the page is open.
            Variable.InterceptSystemBackAction = false;
            // The slide-out animation is started before the container is set to GONE.
            mTabSortContainerLayout.startAnimation(animOut);
            Util.setVisibility(mTabSortContainerLayout, View.GONE);
            Util.setVisibility(mTabSortTopLayout, View.GONE);
            mTabSortView.setBackgroundColor(columnBackgroundColor);
            mTabSortBase.setTabSortVisibility(false, position, listener);
        } else {
            Variable.InterceptSystemBackAction = true;
            // The button is transparent while the page is open, and close restores the bar colour.
            mTabSortView.setBackgroundColor(Color.TRANSPARENT);
            Util.setVisibility(mTabSortContainerLayout, View.VISIBLE);
            Util.setVisibility(mTabSortTopLayout, View.VISIBLE);
            mTabSortBase.setTabSortVisibility(true, position, listener);
            // The slide-in animation starts only after the container and header are made visible.
            mTabSortContainerLayout.startAnimation(animIn);
        }
        // Both fades are hidden after either transition.
        setFadeView(false, false);
        // The page is visible exactly when the last applied call was an open; the early return
        // above relies on this.
        sortPageVisibility = !close;
    }

    public static RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        // The pivot is the view's centre and the duration is 500 ms. fillAfter keeps the end
        // angle, so the button stays at 45 degrees while the page is open.
        RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);
        ra.setFillAfter(true);
        ra.setStartOffset(0);
        return ra;
    }
}
