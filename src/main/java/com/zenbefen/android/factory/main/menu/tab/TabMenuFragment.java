package com.zenbefen.android.factory.main.menu.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SwithTabbarFloatUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.TopEditLayoutManager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.library.DefaultAnimationHandler2;
import com.library.FloatingActionMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Main tab screen. It shows up to five module tabs from ConfigureUtils.mAppList and swaps each
 * module's fragment into tab_child_layout. Depending on config it also adds a floating-menu tab,
 * message badges and a looping wave animation on the rlBaoliao views.
 */
public class TabMenuFragment extends BaseFragment {
    private ArrayList<TabData> titles = new ArrayList<TabData>();
    private CompColumnBarBase mCompColumnBarBase;
    private Fragment fragment;
    private boolean isFirstFocus = true;
    private int mPos = 0;
    private int mLastPos = 0;
    /**
     * Child fragments cached by module sign, so re-selecting a tab reuses its fragment through
     * Util.changeMainFragment.
     */
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    /**
     * Sign of the child currently shown. goChild compares it to the requested sign to detect a
     * re-select of the same tab.
     */
    private String oldSign = null;
    private boolean updateFloatView;
    private FrameLayout tab_child_layout;
    private View divider;
    private FrameLayout columnBarLayout;
    private Bundle bundle;
    private ImageView tab_layout_bg;
    private int menuHeight;
    private int menuIconSize;
    /**
     * Press and normal icons per sign. Two separate async loads fill them, and the selector is
     * rebuilt after each one lands.
     */
    private HashMap<String, Drawable> pressMap = new HashMap<>();
    private HashMap<String, Drawable> normalMap = new HashMap<>();
    private View tab_btn_shade;
    private FloatingActionMenu centerBottomMenu;
    /**
     * Sign of the synthetic tab that setFloatViewBean inserts in menu style 4. It opens the
     * floating menu and never a fragment.
     */
    private final String FLOAT_MENU = "float_menu";
    private View floatView;
    /**
     * Tab icon views keyed by tab position. Cleared on every setAppDataToView so stale positions
     * never survive a rebuild.
     */
    private HashMap<Integer, View> iConViewMap = new HashMap<>();//存放view
    private boolean showTabbarPoint;
    private boolean tabBarInteractiveModelStyle;//tab条交互模式
    private int listBg;
    private int menuStyle = -1;
    private ViewStub mRequestLoadingViewStub;// 加载状态
    private ViewStub mLoadingFailureViewStub;
    private ImageView ivBaoliaoBg, ivBaoliaoShadow, ivBaoliaoWave1, ivBaoliaoWave2, ivBaoliaoWave3;
    private RelativeLayout rlBaoliao, rlBaoliaoNor, rlBaoliaoSel;
    private boolean isAnimRun;
    private Map<String, String> messageNumMap = new HashMap<>();
    private Map<String, TextView> messageTvMap = new HashMap<>();
    private boolean updateMessageView;
    private TopEditLayoutManager manager;
    private boolean showAuthEntranceInMain;
    private int tabCount;

    @Override
    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //menu高度
        menuHeight = Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50));
        menuIconSize = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconSize", "40")));
        showTabbarPoint = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTabbarPoint", "0"));
        tabBarInteractiveModelStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"));
        showAuthEntranceInMain = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showAuthEntranceInMain", "0"));
        listBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        //样式
        menuStyle = ConfigureUtils.getMenuStyle();


        // The content view is built only once. Later calls reuse it, so registration with
        // EventUtil and tab setup also happen only once.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.main_tab, null);
            // This background colour applies only when running under one specific package name.
            if ("com.zenbefen.android.app.fanshipin".equals(BaseApplication.getInstance().getPackageName())) {
                mContentView.setBackgroundColor(listBg);
            }
            initBaseViewStub();
            initTabLayout();
            EventUtil.getInstance().register(this);
            setAppDataToView();
        }

        // A reused content view may still hang on the previous container. Returning it while it
        // has a parent makes the new container's addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // onResume calls manager when this flag is set, so it must be created here before the
        // first resume.
        if (showAuthEntranceInMain) {
            manager = new TopEditLayoutManager();
        }
        return mContentView;
    }

    public void initBaseViewStub() {
        mRequestLoadingViewStub = (ViewStub) mContentView.findViewById(R.id.request_loading_layout_viewstub);
        mLoadingFailureViewStub = (ViewStub) mContentView.findViewById(R.id.loading_failure_layout_viewstub);
    }

    @Override
    protected void showProgressView(boolean anim, View view) {
        // Both ViewStubs are inflated lazily and only once. A second ViewStub.inflate would fail
        // because the stub has already replaced itself.
        if (mRequestLayout == null) {
            mRequestLayout = (LinearLayout) mRequestLoadingViewStub.inflate();
            mRequestLayout.setBackgroundColor(listBg);
        }
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (anim) {
                mRequestLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);

        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (anim) {
                mLoadingFailureLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (anim) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoadingFailureContainer(boolean anim, View view) {
        if (mLoadingFailureLayout == null) {
            mLoadingFailureLayout = (LinearLayout) mLoadingFailureViewStub.inflate();
            mLoadingFailureLayout.setBackgroundColor(listBg);
            initFailureLayout(mLoadingFailureLayout);
            // Tapping the failure screen retries the whole tab build.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setAppDataToView();
                }
            });
        }
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) { //把加载ui隐藏
            if (anim) {
                mRequestLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (anim) {
                mLoadingFailureLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            // The solution hint is visible only when the device is offline. Otherwise it keeps its
            // space but is hidden.
            if (!Util.isConnected()) {
                Util.setVisibility(mFailureSolutionText, View.VISIBLE);
            } else {//是否隐藏解决办法
                Util.setVisibility(mFailureSolutionText, View.INVISIBLE);
            }
            Util.setVisibility(solution_text, View.GONE);
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        if (view.getVisibility() == View.VISIBLE) {
            if (anim) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(view, View.GONE);
        }

    }

    @Override
    protected void showContentView(boolean anim, View view) {
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) { //把加载ui隐藏
            if (anim) {
                mRequestLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (anim) {
                mLoadingFailureLayout.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }

        if (view != null && view.getVisibility() == View.GONE) {
            if (anim) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showAuthEntranceInMain) {
            manager.showTopEditView(tab_child_layout, true);
        }
        // Tab index 2 is the rlBaoliao tab. Its wave animation runs only while some other tab is
        // selected, and goChild keeps this rule on every switch.
        if (mPos != 2) {
            startBaoliaoAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPos != 2) {
            stopBaoliaoAnim();
        }
    }

    private void initTabLayout() {
        tab_child_layout = (FrameLayout) findViewById(R.id.tab_child_layout);
        columnBarLayout = (FrameLayout) findViewById(R.id.tab_layout);
        tab_layout_bg = (ImageView) findViewById(R.id.tab_layout_bg);
        tab_btn_shade = findViewById(R.id.tab_btn_shade);

        // With no column bar the failure view is shown and setup stops here. The views found below
        // stay null, and the wave start/stop methods null-check them.
        mCompColumnBarBase = CompUtil.getColumnBar(mContext, null);
        if (mCompColumnBarBase == null) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }

        //tab
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight);
        columnBarLayout.addView(mCompColumnBarBase, layoutParams);

        int tab_bg_id = ReflectResourceUtil.getDrawableId(mContext, "menu_picture");
        if (tab_bg_id != 0) {
            ThemeUtil.setBackground(mContext, tab_layout_bg, tab_bg_id);
            Util.setVisibility(tab_layout_bg, View.VISIBLE);
        }

        //tab divider
        divider = findViewById(R.id.divider);
        ((RelativeLayout.LayoutParams) divider.getLayoutParams()).height = Util.toDip(ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/menuDividerHeight", 1));
        // Default divider colour has alpha 00, so the divider is invisible unless configured.
        divider.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuDividerColor", "#00ffffff")));

        tab_btn_shade.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                closeWindow();

            }
        });

        rlBaoliao = (RelativeLayout) findViewById(R.id.rl_tab_baoliao);
        ivBaoliaoBg = (ImageView) findViewById(R.id.iv_tab_baoliao_bg);
        ivBaoliaoShadow = (ImageView) findViewById(R.id.iv_tab_baoliao_shadow);
        rlBaoliaoNor = (RelativeLayout) findViewById(R.id.rl_tab_baoliao_nor);
        rlBaoliaoSel = (RelativeLayout) findViewById(R.id.rl_tab_baoliao_sel);
        ivBaoliaoWave1 = (ImageView) findViewById(R.id.iv_baoliao_wave_1);
        ivBaoliaoWave2 = (ImageView) findViewById(R.id.iv_baoliao_wave_2);
        ivBaoliaoWave3 = (ImageView) findViewById(R.id.iv_baoliao_wave_3);

    }

    /**
     * 处理tab条
     */
    @SuppressLint("InflateParams")
    protected void setAppDataToView() {
        // A missing column bar or an empty or missing module list shows the failure view, whose
        // click retries this method.
        if (mCompColumnBarBase == null || ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() == 0) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }
        titles.clear();
        // Must run before tabCount is computed, because it may grow mAppList by one entry.
        setFloatViewBean();
        iConViewMap.clear();
        // At most five tabs. With 7 modules only the first 5 become tabs.
        tabCount = ConfigureUtils.mAppList.size() > 5 ? 5 : ConfigureUtils.mAppList.size();
        for (int i = 0; i < tabCount; i++) {
            TabData bean = new TabData(ConfigureUtils.mAppList.get(i).getName(), ConfigureUtils.mAppList.get(i));
            titles.add(bean);
        }

        //字体颜色和大小
        int[][] states = {{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
        int[] colors = {
                Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#666666")),
                Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#333333"))};
        final ColorStateList colorStateList = new ColorStateList(states, colors);
        // TextView.setTextSize(float) treats the value as sp. The default is 15.
        final int textSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextSize", "15"));

        mCompColumnBarBase.setMaxCount(tabCount).isMainTab(true).setColumnAverage(true).showDriver(false).setIColumnBarCursor(new CompColumnBarBase.IColumnBarCursor() {

            @SuppressLint("NewApi")
            public View getCursorView() {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.comp_columnbar_cursor, null);
                view.findViewById(R.id.comp_columnbar_cursorline).setVisibility(View.GONE);
                view.setBackgroundColor(ConfigureUtils
                        .getMultiColor(ConfigureUtils.config_map,
                                "attrs/tabmoduleselectcolor", "#ffffff"));
                return view;
            }
        }).setIColumnBarItem(new CompColumnBarBase.IColumnBarItem() {

            public View getItemView(int position, TabData tag) {
                ModuleBean bean = (ModuleBean) tag.getTag();
                View convertView = mLayoutInflater.inflate(R.layout.main_tab_item, null);
                ImageView tabImage = (ImageView) convertView.findViewById(R.id.iv_tab_icon);
                TextView titleTextBig = (TextView) convertView.findViewById(R.id.tv_tab_text_big);
                TextView title = (TextView) convertView.findViewById(R.id.tv_tab_text);
                final TextView mese_tv = (TextView) convertView.findViewById(R.id.tv_tab_message);

                title.setTextColor(colorStateList);
                titleTextBig.setTextColor(colorStateList);

                title.setTextSize(textSize);
                titleTextBig.setTextSize(textSize);

                String id = bean.getId();
                String sign = bean.getModule_id();
                String cn_name = bean.getName();
                String en_name = bean.getEname();
                RelativeLayout.LayoutParams tab_rl = (RelativeLayout.LayoutParams) tabImage.getLayoutParams();

                if (showTabbarPoint) {
                    // Badges are keyed by module sign. setMessageView2Data matches these keys
                    // against the keys of the server response.
                    messageTvMap.put(sign, mese_tv);
                }

                // Styles: 1 shows Chinese name over English name, 2 icon only, 3 icon and name, 4
                // float-menu layout, 5 enlarged middle icon, 6 bundled local icons. Any other
                // value leaves every part at its layout default.
                switch (menuStyle) {
                    case 1:
                        titleTextBig.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        titleTextBig.setText(cn_name);
                        title.setText(en_name);
                        break;
                    case 2:
                        tabImage.setVisibility(View.VISIBLE);
                        tab_rl.width = menuIconSize;
                        tab_rl.height = menuIconSize;
                        loadTabImage(sign, tabImage, menuIconSize, menuIconSize);
                        break;
                    case 3:
                        tabImage.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        title.setText(cn_name);
                        tab_rl.width = menuIconSize;
                        tab_rl.height = menuIconSize;
                        loadTabImage(sign, tabImage, menuIconSize, menuIconSize);
                        break;
                    case 4:
                        tabImage.setVisibility(View.VISIBLE);
                        tab_rl.width = menuIconSize;
                        tab_rl.height = menuIconSize;
                        // Only the synthetic float tab keeps the fixed float icon, and its item
                        // view is saved as the menu anchor.
                        if (TextUtils.equals(sign, FLOAT_MENU)) {
                            floatView = convertView;
                            ThemeUtil.setImageResource(mContext,tabImage, R.drawable.tab_float_icon);
                        } else {
                            loadTabImage(sign, tabImage, menuIconSize, menuIconSize);
                        }
                        // 无 break，继续执行 case 5
                    case 5:
                        // The middle index is tabCount / 2: 5 tabs give 2, 3 tabs give 1, 4 tabs
                        // give 2. In style 4 this is where the float tab was inserted, and the
                        // fall-through sizes that icon to menuHeight. Other tabs get icon plus
                        // name, replacing what case 4 set.
                        if (position == tabCount / 2) {
                            tabImage.setVisibility(View.VISIBLE);
                            tab_rl.width = menuHeight;
                            tab_rl.height = menuHeight;
                            loadTabImage(sign, tabImage, menuHeight, menuHeight);
                        } else {
                            tabImage.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                            title.setText(cn_name);
                            tab_rl.width = menuIconSize;
                            tab_rl.height = menuIconSize;
                            loadTabImage(sign, tabImage, menuIconSize, menuIconSize);
                        }
                        break;
                    case 6:
                        tabImage.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        title.setText(cn_name);
                        tab_rl.width = menuIconSize;
                        tab_rl.height = menuIconSize;
                        loadTabLoaclImg(sign, tabImage);
                        break;
                    default:
                        break;
                }

                // Recorded by position so switchModual can set or clear the selected and pressed
                // state of the current icon.
                iConViewMap.put(position, tabImage);

                return convertView;
            }
        }).setPageSelectListener(new OnPageSelectListener() {
            public void onPageSelect(int select) {
                switchModual(select);
            }
        }).setTagsList(titles).showColunmBar();

        // Style 5 opens on the middle tab.
        if (menuStyle == 5) {
            mCompColumnBarBase.setCurrentIndex(tabCount / 2);
        }
    }

    /**
     * Adds the float tab only in style 4 and only when there are 2 or 4 modules. Inserting at
     * index 1 or 2 places it in the middle of the resulting 3 or 5. This changes the shared
     * ConfigureUtils.mAppList. Once the list reaches 3 or 5 entries, later calls insert nothing
     * more.
     */
    private void setFloatViewBean() {
        if (menuStyle == 4) {
            ModuleBean bean = new ModuleBean();
            bean.setModule_id(FLOAT_MENU);
            bean.setId("-1");
            if (ConfigureUtils.mAppList.size() == 2) {
                ConfigureUtils.mAppList.add(1, bean);
            } else if (ConfigureUtils.mAppList.size() == 4) {
                ConfigureUtils.mAppList.add(2, bean);
            }
        }
    }

    /**
     * Tab-bar selection handler. The float tab never changes mPos. It keeps the current tab's icon
     * highlighted and toggles the floating menu instead.
     */
    public void switchModual(int pos) {
        TabData tabData = titles.get(pos);
        String sigin = ((ModuleBean) tabData.getTag()).getModule_id();

        if (TextUtils.equals(FLOAT_MENU, sigin)) {//点击浮动按钮
            if (iConViewMap != null && iConViewMap.size() > 0 && iConViewMap.get(mPos) != null) {
                iConViewMap.get(mPos).setSelected(true);
                iConViewMap.get(mPos).setPressed(true);
            }
            swithFloatModule();
            return;
        } else {
            // Moving from one real tab to another while a float tab exists: the old icon's state,
            // possibly forced on by a float click, is cleared here.
            if (floatView != null && iConViewMap != null && pos != mPos) {
                if (iConViewMap.size() <= 0 || iConViewMap.get(mPos) == null) {
                } else {
                    iConViewMap.get(mPos).setSelected(false);
                    iConViewMap.get(mPos).setPressed(false);
                }
            }
        }


        //收缩浮动按钮
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
            floatView.setSelected(false);
            floatView.setPressed(false);
        }

        // mPos changes now, but mLastPos changes only after goChild actually swaps fragments.
        // goChild uses mLastPos to put the bar back when a tab opens elsewhere.
        mPos = pos;

        // An empty sign still moves mPos but switches nothing.
        if (!Util.isEmpty(sigin)) {
            if (bundle == null)
                bundle = new Bundle();

            // Leftover "index" and "force_change" from the previous switch are removed. Otherwise
            // goChild would skip the same-tab check or the default-index step.
            if (bundle.containsKey("index"))
                bundle.remove("index");

            if (bundle.containsKey("force_change"))
                bundle.remove("force_change");

            bundle.putString("sign", ((ModuleBean) tabData.getTag()).getModule_id());

            changeChild(bundle);
            showContentView(false, tab_child_layout);
        }
    }

    /**
     * 切换模块
     */
    public void switchModual(Bundle params) {
        // Switch requested from outside by bundle. The sign is resolved to a module id and then to
        // a tab position. If no tab holds it, containsModual gives -1 and the module opens as a
        // separate page instead.
        if (params == null) return;
        bundle = params;
        sign = params.getString("sign");
        Map<String, String> siginData = ConfigureUtils.getModuleData(sign);
        if (siginData == null) return;
        String id = siginData.get("id");
        mPos = containsModual(id);
        if (titles.size() > mPos && mPos >= 0) {
            params.putString("sign", ((ModuleBean) titles.get(mPos).getTag()).getModule_id());
            changeChild(params);
        } else {
            Go2Util.startExtraModule(mContext, params);
        }

    }

    //点击浮动按钮
    public void swithFloatModule() {
        // Interactive style: the float module list is fetched the first time it is empty, and the
        // menu is then rebuilt. Otherwise a user token is required. Without one, login starts
        // after a 200 ms delay, and the menu opens only on login success.
        if (tabBarInteractiveModelStyle) {
            if (ConfigureUtils.mAppFloatList == null || ConfigureUtils.mAppFloatList.size() == 0) {
                SwithTabbarFloatUtil.getSwithTabFloatData(mContext, new SwithTabbarFloatUtil.HandleTabFloatListener() {
                    @Override
                    public void tabFloatSuccess() {
                        updateFloatView = true;
                        showFloatActionMenu();
                    }
                });
            } else {
                showFloatActionMenu();
            }
        } else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                showFloatActionMenu();
                            }
                        });
                    }

                }.sendEmptyMessageDelayed(0, 200);
            } else {
                showFloatActionMenu();
            }
        }
    }

    /**
     * With no float modules this does nothing. With exactly one, it navigates straight to it with
     * no menu. With two or more, it builds the menu when missing or marked stale, then toggles it.
     */
    private void showFloatActionMenu() {
        if (ConfigureUtils.mAppFloatList == null || ConfigureUtils.mAppFloatList.size() == 0)
            return;
        if (ConfigureUtils.mAppFloatList.size() == 1) {
            ModuleBean bean = ConfigureUtils.mAppFloatList.get(0);
            Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
            return;
        }

        // updateFloatView is set by a fresh float data load or a "float_success" event. It forces
        // the items to be rebuilt from the current list.
        if (centerBottomMenu == null || updateFloatView) {
            DefaultAnimationHandler2 animationHandler = new DefaultAnimationHandler2();
            List<FloatingActionMenu.Item> items = new ArrayList<>();

            int count = ConfigureUtils.mAppFloatList.size();
            for (int i = 0; i < count; i++) {
                final ModuleBean bean = ConfigureUtils.mAppFloatList.get(i);

                ImageView image = new ImageView(mContext);
                ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), image, Util.toDip(38.0f), Util.toDip(38.0f));
                items.add(new FloatingActionMenu.Item(image, Util.toDip(38.0f), Util.toDip(38.0f)));

                image.setOnClickListener(new OnClickEffectiveListener() {

                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);

                        closeWindow();
                    }
                });
            }

            centerBottomMenu = new FloatingActionMenu(floatView, 200, 340,
                    Util.toDip(100.0f), items, animationHandler, true, null, false);
            centerBottomMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                public void onMenuOpened(FloatingActionMenu menu) {
                    Util.setVisibility(tab_btn_shade, View.VISIBLE);
                    if (!tabBarInteractiveModelStyle) {
                        // Non-interactive style turns the float icon 0→45° when open and back when
                        // closed. The interactive style swaps the icon image instead.
                        floatView.startAnimation(getRotateAnim(0f, 45f));
                    } else {
                        ImageView tabImage = (ImageView)floatView.findViewById(R.id.iv_tab_icon);
                        ThemeUtil.setImageResource(mContext,tabImage, R.drawable.tab_float_icon_active);
                    }
                }

                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    Util.setVisibility(tab_btn_shade, View.GONE);
                    if (!tabBarInteractiveModelStyle) {
                        floatView.startAnimation(getRotateAnim(45f, 0f));
                    } else {
                        ImageView tabImage = (ImageView)floatView.findViewById(R.id.iv_tab_icon);
                        ThemeUtil.setImageResource(mContext,tabImage, R.drawable.tab_float_icon);
                    }
                }
            });
            updateFloatView = false;
        }

        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
        } else if (centerBottomMenu != null) {
            centerBottomMenu.open(true);
        }
    }

    /**
     * Collapses the floating menu if open. Both the shade view and each menu item call this.
     */
    private void closeWindow() {
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
        }

    }

    /**
     * 得到旋转动画
     */
    protected RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
        // Rotation about the view's centre. fillAfter keeps the end angle after the 300 ms run, so
        // the icon stays at 45° while the menu is open.
        RotateAnimation rotateAnim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(0);
        return rotateAnim;
    }

    /**
     * Returns the position of the first tab whose module id equals id, or -1. It also returns -1
     * as soon as it meets a null tab, without checking later tabs.
     */
    public int containsModual(String id) {
        int i = -1;
        if (titles == null)
            return i;
        int size = titles.size();
        for (int j = 0; j < size; j++) {
            TabData tab = titles.get(j);
            if (tab == null)
                return i;
            ModuleBean bean = (ModuleBean) tab.getTag();
            if (bean != null && TextUtils.equals(bean.getId(), id))
                return j;
        }
        return i;
    }

    /**
     * Modules whose api config has needVerifyPassword "1" pass through Util.isNeedCheck first. The
     * child switch happens only when that check reports true.
     */
    public void changeChild(Bundle bundle) {
        sign = bundle.getString("sign");

        final Map<String, String> chlidData = ConfigureUtils.getModuleData(sign);
        Map<String, String> apiData = null;

        if (chlidData != null) {
            String api = chlidData.get("api");
            apiData = ConfigureUtils.toMap(api);
        }

        if (apiData != null && TextUtils.equals("1", ConfigureUtils.getMultiValue(apiData, "needVerifyPassword", ""))) {
            String id = ConfigureUtils.getUrl(apiData, "activity_go");
            Util.isNeedCheck(mContext, id, sign, new IGoNextListener() {
                @Override
                public void goNext(boolean flag) {
                    if (!flag) return;
                    goChild(chlidData);
                }
            });
        } else {
            goChild(chlidData);
        }
    }

    /**
     * Decides how a selected module is shown. With tabar_navi, or an outlink that is not http(s),
     * the module opens outside this screen and the bar goes back to mLastPos. Otherwise its
     * fragment is shown in tab_child_layout.
     */
    private void goChild(Map<String, String> chlidData) {
        boolean has_navi = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(chlidData, "attrs/tabar_navi", "0"));
        if (has_navi) {
            ModuleBean bean = ConfigureUtils.getModuleBeanBySign(sign);
            String outlink = bean == null ? "" : bean.getOutlink();
            if (TextUtils.isEmpty(outlink) || outlink.startsWith("http://") || outlink.startsWith("https://")) {
                bundle.putString("sign", sign);
                Go2Util.startExtraModule(mContext, bundle);
            } else {
                Go2Util.goTo(mContext, "", outlink, "", null);
            }
            mCompColumnBarBase.updatePosition(mLastPos, true);
        } else {
            ModuleBean bean = ConfigureUtils.getModuleBeanBySign(sign);
            String outlink = bean == null ? "" : bean.getOutlink();
            if (TextUtils.isEmpty(outlink) || outlink.startsWith("http://") || outlink.startsWith("https://")) {
            } else {
                Go2Util.goTo(mContext, "", outlink, "", null);
                mCompColumnBarBase.updatePosition(mLastPos, true);
                return;
            }

            if (chlidData != null) {
                boolean is_information2 = TextUtils.equals("ModInformationStyle2", chlidData.get("native_ui"));
                String force_index = bundle.getString("index");
                // Re-selecting the sign already shown, with no explicit index: the first such
                // re-select of any tab is swallowed and clears isFirstFocus. Later re-selects of a
                // ModInformationStyle2 module go on with force_change set. Re-selects of other
                // modules always stop here.
                if (TextUtils.equals(oldSign, sign) && TextUtils.isEmpty(force_index)) {
                    if (is_information2 && !isFirstFocus) {
                        bundle.putBoolean("force_change", true);
                    } else {
                        isFirstFocus = false;
                        return;
                    }
                }
            }

            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
            // The bar is moved to mPos only after the same-tab and outlink checks have passed.
            mCompColumnBarBase.updatePosition(mPos, true);
            fragment = fmap.get(sign);
            if (fragment == null) {
                bundle.putString("sign", sign);
                bundle.putBoolean("maintab", true);
                fragment = ConfigureUtils.getFragment(bundle);
                // No fragment for this sign: a toast is shown, and oldSign and mLastPos stay
                // unchanged.
                if (fragment == null) {
                    CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
                    return;
                }
            }


            //处理资讯模块的首次进入选中栏目
            if (TextUtils.equals("ModInformationStyle2", chlidData.get("native_ui"))) {
                String index = ConfigureUtils.getMultiValue(chlidData, "attrs/moduleIndex", "0");
                if (!bundle.containsKey("index")) {
                    bundle.putString("index", index);
                }
            }


            // Returns the sign now shown, which becomes oldSign for the next same-tab check.
            oldSign = Util.changeMainFragment(getChildFragmentManager().beginTransaction(),
                    R.id.tab_child_layout, fmap, oldSign, sign, fragment, bundle);
            // Set only after a real fragment switch, so external opens can restore the bar to this
            // position.
            mLastPos = mPos;

            if (showTabbarPoint) {
                getMessageData();
            }

            if (mPos == 2) {
                Util.setVisibility(rlBaoliaoSel, View.VISIBLE);
                Util.setVisibility(rlBaoliaoNor, View.GONE);
                stopBaoliaoAnim();
            } else {
                Util.setVisibility(rlBaoliaoSel, View.GONE);
                Util.setVisibility(rlBaoliaoNor, View.VISIBLE);
                startBaoliaoAnim();
            }

            // Tab 0 gets a different status bar mode from all other tabs.
            if (mPos == 0) {
                StatusBarUtils.initStatusBar(mActivity, false);
            } else {
                StatusBarUtils.initStatusBar(mActivity, true);
            }
        }
    }

    //通过反射清空 mChildFragmentManager
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);
            // Clears the child FragmentManager so a later re-attach creates a new one rather than
            // reusing the one bound to the old host. This depends on the support library's private
            // field name. If the name is absent or inaccessible, the exception is rethrown and
            // crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);
        // Marks the floating menu stale so its next opening rebuilds items from the new list.
        if (bean != null && TextUtils.equals(bean.action, "float_success")){
            updateFloatView = true;
        }else if (TextUtils.equals(bean.action, "message_success")){
            // A "message_success" event bypasses the polling interval check in getMessageData.
            if(showTabbarPoint){
                updateMessageView = true;
                getMessageData();
            }
        }else if (EventUtil.isEvent(bean, "hide_main_tab_sign", "hide_main_tab_action")) {
            // bean.object must be an Integer, or the cast throws. 2 hides the tab bar, divider and
            // rlBaoliao views, and any other value shows them.
            if ((int)bean.object==2){
                Util.setVisibility(columnBarLayout, View.GONE);
                Util.setVisibility(divider, View.GONE);
                Util.setVisibility(ivBaoliaoBg, View.GONE);
                Util.setVisibility(ivBaoliaoShadow, View.GONE);
                Util.setVisibility(rlBaoliao, View.GONE);
            }else {
                Util.setVisibility(columnBarLayout, View.VISIBLE);
                Util.setVisibility(divider, View.VISIBLE);
                Util.setVisibility(ivBaoliaoBg, View.VISIBLE);
                Util.setVisibility(ivBaoliaoShadow, View.VISIBLE);
                Util.setVisibility(rlBaoliao, View.VISIBLE);
            }

        }
    }

    /**
     * Loads the normal and press icons separately. Each result or failure rebuilds the selector,
     * so the icon may show only one state until both arrive. A failed load falls back to an asset
     * named from the module id, for example id "12" gives "module_12_normal" and
     * "module_12_press". Nothing loads when sign is not in mAppMap.
     */
    private void loadTabImage(final String sign, final ImageView imageView, final int width, final int height) {
        ModuleBean bean_icon = (ModuleBean) ConfigureUtils.mAppMap.get(sign);
        if (bean_icon == null)
            return;
        final String module_Id = bean_icon.getId();
        ImageData bean = bean_icon.getNormal_pic();
        String url = "";

        if (bean != null) {
            HashMap<String, String> normal = ImageLoaderUtil.setImageLoadMap(bean.getUrl(), ImageLoaderUtil.loading_50, width, height, bean.getWidth(), bean.getHeight());
            url = ImageLoaderUtil.getImageUrlByWidthHeight(normal, width, height);
        }

        ImageLoaderUtil.loadingImg(mContext, url, new CoreImageLoaderUtil.LoadingImageListener() {
            public <T> void onResourceReady(T resource) {
                BitmapDrawable draw = new BitmapDrawable((Bitmap) resource);
                normalMap.put(sign, draw);
                setabSelector(sign, imageView);
            }

            @Override
            public void onLoadFailed() {
                String normalIconName = "module_" + module_Id + "_normal";
                Drawable drawable = ThemeUtil.getDrawableFromAssets(normalIconName);
                normalMap.put(sign, drawable);
                setabSelector(sign, imageView);
            }
        });

        bean = bean_icon.getPress_pic();
        if (bean != null) {
            HashMap<String, String> press = ImageLoaderUtil.setImageLoadMap(bean.getUrl(), ImageLoaderUtil.loading_50, width, height, bean.getWidth(), bean.getHeight());
            url = ImageLoaderUtil.getImageUrlByWidthHeight(press, width, height);
        } else {
            url = "";
        }
        ImageLoaderUtil.loadingImg(mContext, url, new CoreImageLoaderUtil.LoadingImageListener() {
            public <T> void onResourceReady(T resource) {
                BitmapDrawable draw = new BitmapDrawable((Bitmap) resource);
                pressMap.put(sign, draw);
                setabSelector(sign, imageView);
            }

            @Override
            public void onLoadFailed() {
                String pressIconName = "module_" + module_Id + "_press";
                Drawable drawable = ThemeUtil.getDrawableFromAssets(pressIconName);
                pressMap.put(sign, drawable);
                setabSelector(sign, imageView);
            }
        });

    }

    /**
     * StateListDrawable uses the first matching state set. The press states must come before the
     * empty set, which matches any state. With no press icon the normal icon shows in every state.
     * With neither, the image is an empty selector.
     */
    private void setabSelector(String key, ImageView imageView) {
        Drawable press = pressMap.get(key);
        Drawable normal = normalMap.get(key);
        StateListDrawable sd = new StateListDrawable();
        if (press != null) {
            sd.addState(new int[]{android.R.attr.state_focused}, press);
            sd.addState(new int[]{android.R.attr.state_checked}, press);
            sd.addState(new int[]{android.R.attr.state_pressed}, press);
            sd.addState(new int[]{android.R.attr.state_selected}, press);
        }
        if (normal != null) {
            sd.addState(new int[]{}, normal);
        }
        imageView.setImageDrawable(sd);
    }

    /**
     * Only these five signs have bundled icons. Other signs leave the image unset.
     */
    private void loadTabLoaclImg(String tag, ImageView iv) {
        switch (tag) {
            case "shouye":
                iv.setImageResource(R.drawable.btn_tab_shouye);
                break;
            case "guangdian":
                iv.setImageResource(R.drawable.btn_tab_guangdian);
                break;
            case "fuwu":
                iv.setImageResource(R.drawable.btn_tab_fuwu);
                break;
            case "contribute":
                iv.setImageResource(R.drawable.btn_tab_contribute);
                break;
            case "my":
                iv.setImageResource(R.drawable.btn_tab_wode);

                break;
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Throttles the badge request. Unless updateMessageView forces it, the call is skipped when
     * the last successful response is less than polling_interval seconds old. For example,
     * interval "60" with a response 30 s ago means no request. With no stored data yet it always
     * requests.
     */
    private void getMessageData() {
        if (!updateMessageView && messageNumMap != null && messageNumMap.size() > 0) {
            try {
                if (!TextUtils.isEmpty(messageNumMap.get("polling_interval"))) {
                    int interval = ConvertUtils.toInt(messageNumMap.get("polling_interval"));
                    long cur_time = System.currentTimeMillis();
                    long saved_time = mSharedPreferenceService.get("showMessageTime", 0L);
                    if (cur_time - saved_time < interval * 1000) {
                        return;
                    }
                }
            } catch (Exception e) {
                updateMessageView = false;
                e.printStackTrace();
            }

        }
        // Reset before the request, so a forced refresh applies to this call only.
        updateMessageView = false;

        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/tabbarNewsData");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!Util.isEmpty(json)) {
                    // The timestamp is saved for any non-empty response before parsing. A response
                    // that fails to parse still restarts the interval.
                    mSharedPreferenceService.put("showMessageTime", System.currentTimeMillis());

                    try {
                        Map<String, Object> map = JSON.parseObject(json);
                        String key, value;
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            key = entry.getKey();
                            value = entry.getValue().toString();
                            // Server keys are merged into messageNumMap. They are overwritten but
                            // never removed, so polling_interval persists across calls.
                            messageNumMap.put(key, value);
                        }
                        setMessageView2Data();
                    } catch (Exception e) {
                    }
                }
            }
        }, null);
    }

    /**
     * For each tab sign that the response also contains: a count of 1 shows an 8 dp red dot with
     * no text, a count above 1 shows a 14 dp high pill with the number (for example "3"), and
     * anything else hides the badge. Tabs without a matching key keep their current badge.
     */
    private void setMessageView2Data() {
        if (messageTvMap == null || messageTvMap.size() == 0) {
            return;
        }

        if (messageNumMap == null || messageNumMap.size() == 0) {
            return;
        }

        RelativeLayout.LayoutParams relativeParams;
        Iterator<String> iterator = messageTvMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            TextView tvMessage = messageTvMap.get(key);

            Iterator<String> dataIterator = messageNumMap.keySet().iterator();
            while (dataIterator.hasNext()) {
                String dataKey = dataIterator.next();
                if (TextUtils.equals(key, dataKey)) {
                    relativeParams = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
                    if (ConvertUtils.toInt(messageNumMap.get(dataKey)) == 1) {
                        relativeParams.width = Util.toDip(8.0f);
                        relativeParams.height = Util.toDip(8.0f);
                        relativeParams.leftMargin = Util.toDip(10.0f);
                        ThemeUtil.setSolideBgWithoutPush(tvMessage, Color.parseColor("#ff0000"), Util.toDip(4.0f));
                        Util.setVisibility(tvMessage, View.VISIBLE);
                    } else if (ConvertUtils.toInt(messageNumMap.get(dataKey)) > 1) {
                        relativeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        relativeParams.height = Util.toDip(14.0f);
                        tvMessage.setText(messageNumMap.get(dataKey));
                        ThemeUtil.setSolideBgWithoutPush(tvMessage, Color.parseColor("#ff0000"), Util.toDip(5.0f));
                        Util.setVisibility(tvMessage, View.VISIBLE);
                    } else {
                        Util.setVisibility(tvMessage, View.GONE);
                    }
                }
            }
        }
    }

    /**
     * isAnimRun stops a second start from restarting waves that are already running.
     * stopBaoliaoAnim clears it.
     */
    private void startBaoliaoAnim() {
        if (!isAnimRun) {
            setAnim1();
            setAnim2();
            setAnim3();
            isAnimRun = true;
        }
    }

    private void stopBaoliaoAnim() {
        if (ivBaoliaoWave1 != null) {
            ivBaoliaoWave1.clearAnimation();
        }
        if (ivBaoliaoWave2 != null) {
            ivBaoliaoWave2.clearAnimation();
        }
        if (ivBaoliaoWave3 != null) {
            ivBaoliaoWave3.clearAnimation();
        }
        isAnimRun = false;
    }

    /**
     * 从小到大 从深到浅
     */
    private void setAnim1() {
        // The three waves share a 1000 ms infinite cycle scaling about their centre. They differ
        // in end scale and alpha: 1.46/0.5, 1.30/0.3 and 1.24/0.0. The duration set on the
        // AnimationSet is applied to its child animations.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.46f, 1f, 1.46f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (ivBaoliaoWave1 != null) {
            ivBaoliaoWave1.startAnimation(animationSet);
        }
    }

    private void setAnim2() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1f, 0.3f);
        scaleAnimation2.setDuration(1000);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1000);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.addAnimation(alphaAnimation2);
        if (ivBaoliaoWave2 != null) {
            ivBaoliaoWave2.startAnimation(animationSet);
        }
    }

    private void setAnim3() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1f, 1.24f, 1f, 1.24f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation3 = new AlphaAnimation(1f, 0.0f);
        scaleAnimation3.setDuration(1000);
        scaleAnimation3.setRepeatCount(Animation.INFINITE);
        alphaAnimation3.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(1000);
        animationSet.addAnimation(scaleAnimation3);
        animationSet.addAnimation(alphaAnimation3);
        if (ivBaoliaoWave3 != null) {
            ivBaoliaoWave3.startAnimation(animationSet);
        }
    }

}
