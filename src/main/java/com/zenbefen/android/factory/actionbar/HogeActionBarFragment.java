/*
 * Builds a fragment's root view: a full-size RelativeLayout holding a status-bar spacer, the
 * subclass's content view, and a HogeActionBar configured from the module's attribute map and the
 * app-wide config map. onCreate stores the host activity. onCreateView then builds the tree once.
 * It calls getModuleData to fill sign, module_data, api_data and hide_actionBar, then
 * initActionBar, which reads those fields. initActionBar sets up the back view, right menus, logo
 * or title, an optional weather widget, and the colours. Taps on the bar come back through
 * onMenuClick, which routes by menu id. Both weather fetch paths share the weatherIsLoad flag, and
 * onMenuClick reads it too.
 */
package com.zenbefen.android.factory.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.ui.theme.base.ThemeBaseFragment;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 带状态栏和导航栏的Fragment基类
 */
public class HogeActionBarFragment extends ThemeBaseFragment implements HogeActionBar.OnMenuClickListener {
    /**
     * Both references are set to getActivity() in onCreate and stay null until then; every view
     * built here uses mContext.
     */
    protected Activity mActivity;
    protected Context mContext;

    /**
     * 天气图标ID
     */
    public final static int WEATHER_ICON_MID = 10042;
    /**
     * View ids used by the RelativeLayout BELOW rules: the action bar is placed under STATUSBAR_ID
     * and, when isBelowActionBar() allows, the content under ACTIONBAR_ID.
     */
    protected final int STATUSBAR_ID = 1;
    protected final int ACTIONBAR_ID = 2;
    /**
     * Menu ids passed to actionBar.addMenu and matched again in onMenuClick; MENU_INFO_2 is only
     * added in tabbed mode.
     */
    protected final int MENU_INFO = 1;
    protected final int MENU_INFO_2 = 11;
    protected SystemBarTintManager tintManager = null;
    protected View statusBar;
    /**
     * Cached root of the fragment; once non-null, later onCreateView calls reuse the same tree
     * instead of rebuilding it.
     */
    protected RelativeLayout layout_4 = null;

    protected HogeActionBar actionBar;
    /**
     * Attribute map of the current module, looked up by sign; it stays null when the fragment has
     * no arguments or the lookup finds nothing, and api_data is then null as well.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    /**
     * Module key taken from the "sign" argument; used for config lookups, navigation targets and
     * the more-module checks.
     */
    protected String sign = null;
    // 是否隐藏原生ActionBar
    protected boolean hide_actionBar;

    /**
     * Which of these views exist depends on the layout addWeatherView inflated, so the weather
     * handlers null-check most of them before writing.
     */
    private TextView weather_city, weather_tmp, weather_brief;
    private ImageView weather_icon_iv;
    private TextView weather_icon_tv, weather_info;
    //是否使用云平台天气
    private boolean isCloudServicesWeather = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is captured here because onCreateView builds every view with mContext.
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the tree only on the first call; when the fragment's view is recreated, the
        // cached layout is returned with its state intact.
        if (layout_4 == null) {
            layout_4 = new RelativeLayout(mContext);
            layout_4.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            // 状态栏
            statusBar = new View(mContext);
            // The spacer's height comes from StatusBarUtils, so everything stacked below it starts
            // under the system status bar.
            statusBar.setBackgroundColor(ConfigureUtils.parseColor("#fff"));
            RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(mActivity));
            statusBar.setId(STATUSBAR_ID);
            layout_4.addView(statusBar, statusBarParams);

            // 标题栏

            actionBar = new HogeActionBar(mContext, null);
            // Must run before initActionBar, which reads sign, module_data and hide_actionBar from
            // the fields this call fills.
            getModuleData();

            actionBar.setMenuClickListener(this);
            actionBar.setId(ACTIONBAR_ID);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Content fills the parent; when isBelowActionBar() is false no BELOW rule is added,
            // so content starts at the top and the action bar overlaps it.
            if (isBelowActionBar()) {
                params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            }
            // The subclass hook supplies the page content, which is added before the bar.
            View contentView = getContentView(mLayoutInflater);
            layout_4.addView(contentView, params);
            // Children added later draw above earlier ones, so the bar sits over the content; the
            // BELOW rule then pins it under the status-bar spacer.
            layout_4.addView(actionBar);
            ((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout.BELOW, STATUSBAR_ID);
            initActionBar();

        }

        // A view may have only one parent, so a cached layout still attached to an old container
        // is detached first; returning it attached would make the fragment manager throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) layout_4.getParent();
        if (parent != null) {
            parent.removeView(layout_4);
        }
        return layout_4;
    }
    /**
     * 获取ModuleBean数据
     */
    protected void getModuleData() {
        Bundle bundle = getArguments();
        // Without arguments, sign, module_data and api_data stay null and hide_actionBar stays
        // false.
        if (bundle == null) {
            return;
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The HIDE_ACTIONBAR argument is a string flag turned into a boolean by ConvertUtils;
        // initActionBar reads it to hide the bar.
        hide_actionBar = ConvertUtils.toBoolean(bundle.getString("HIDE_ACTIONBAR"));

        int resId = ReflectResourceUtil.getDrawableId(mContext, NavBarBackground_IMG);
        boolean isFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarPic", "0"));
    }
    /**
     * Optional helper for subclasses; needs onCreateView to have built actionBar and layout_4. The
     * bar creates the progress bar, which is placed under ACTIONBAR_ID and added to the root only
     * when it already has layout params.
     */
    protected void initActionBarProgressBar() {
        ProgressBar progressBar = actionBar.initActionBarProgressBar();  //  设置layout
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            progressBar.setLayoutParams(lp);
            layout_4.addView(progressBar);
        }
    }

    protected void initActionBar() {
        Bundle bundle = getArguments();

        // Checks run in order: no arguments leaves the bar unconfigured, a hide flag makes it
        // GONE, and the drawerRight case makes it INVISIBLE; only after these does styling happen.
        if (bundle == null) {
            return;
        }
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
            return;
        }
        // INVISIBLE, unlike the GONE above, keeps the bar's height, so content placed BELOW it
        // still starts beneath the empty space.
        if (ConfigureUtils.getMainUI() == MainUI.drawerRight && (ConfigureUtils.mAppMap.get(sign) != null || !ConfigureUtils.isMoreModule(sign))) {
            actionBar.setVisibility(View.INVISIBLE);
            return;
        }
        // The app-wide logo flag is forced false for the "weather" module; it must be set before
        // initOldActionBar, which copies it.
        globalShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue
                (ConfigureUtils.config_map, "attrs/shouldShowNavLogo", "0"))
                && !TextUtils.equals("weather", sign);

        initOldActionBar(module_data);

        // Divider colour falls back from firstNavbarDividerColor to navbarDividerColor to
        // "#333333".
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarDividerColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navbarDividerColor", "#333333")));

        int resId = ReflectResourceUtil.getDrawableId(mContext, NavBarBackground_IMG);
        boolean isFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/firstNavbarPic", "0"));
        // An image background is used only when a drawable named navbar_background_img exists (id
        // not 0) and the module sets firstNavbarPic; otherwise a colour is used.
        if (resId != 0 && isFirst) {
            actionBar.setBackgroundResource(resId);
        } else {
            // A module without its own navBarBackground takes the app-wide colour; otherwise
            // firstNavbarBackground wins, with the module's navBarBackground as its default.
            if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""))) {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", ""));
            } else {
                actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground",
                        ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "")));
            }

        }
        // Title colour falls back from firstTitleColor to the module's navBarTitleColor, then the
        // app-wide navBarTitleColor, then "#ffffff".
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor",
                        ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));

        float titleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        // A size of 0 means the key is unset, so the bar keeps its own default text size.
        if (titleSize != 0) {
            actionBar.setTitleTextSize(titleSize);
        }
    }

    /**
     * Two switches on the main UI mode run in turn: the first fills the left slot, the second adds
     * right menus; then a logo and/or a text title is chosen.
     */
    private void initOldActionBar(Map<String, String> dataMap) {
        String left_menu = ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_left_action", "");
        boolean shouldShowNavLogo = globalShouldShowNavLogo;
        boolean moduleLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/shouldShowNavLogo", "0"));
        String link = ConfigureUtils.getMultiValue(dataMap, "attrs/navigationSearchLink", "");
        String logoPosition = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_left", "left");

        switch (ConfigureUtils.getMainUI()) {
            case drawer:
            case drawerList:
                // In drawer modes, second-level modules get a back arrow. Screens hosted directly
                // by the sliding, module or main activities get the modules icon, and any other
                // host gets a back arrow.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/moduleIsLevel2", ""))) {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                } else if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity
                        || mContext instanceof MainActivity) {
                    actionBar.setBackView(R.drawable.navbar_icon_modules_selector);
                } else {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                }
                break;
            case tabbed:
                // In tabbed mode the weather widget takes the left slot ahead of a custom left
                // action. If neither applies, a back arrow appears only for a missing map, a
                // more-module, or a tabar_navi flag.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/showWeather", ""), false)) {
                    addWeatherView(dataMap);
                } else if (!TextUtils.isEmpty(left_menu) || Util.isNumeric(left_menu)) {
                    addLeftMenu(dataMap);
                } else {
                    if (dataMap == null || ConfigureUtils.isMoreModule(sign)
                            || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/tabar_navi", "0"))) {
                        actionBar.setBackView(R.drawable.nav_back_selector);
                    }
                }
                break;
            default:
                break;
        }

        switch (ConfigureUtils.getMainUI()) {
            case drawer:
            case drawerList:
                // Second-level drawer modules get no right menu; top-level ones get MENU_INFO with
                // the configured icon, or the default info icon when no right action is set.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/moduleIsLevel2", ""))) {

                } else if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity
                        || mContext instanceof MainActivity) {
                    if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_action", ""))) {
                        addRightMenu(MENU_INFO, ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_action_icon", ""));
                    } else {
                        actionBar.addMenu(MENU_INFO, R.drawable.navbar_icon_info_selector);
                    }
                }
                break;
            case tabbed:
                // In tabbed mode each right menu is added only when its action attribute is
                // non-empty, and the two are independent, so either, both or neither may appear.
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_2_action", "")))
                    addRightMenu(MENU_INFO_2, ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_2_action_icon", ""));
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_action", ""))) {
                    addRightMenu(MENU_INFO, ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_action_icon", ""));
                }
                break;
            default:
                break;
        }

        // The app-wide logo takes priority over the module logo. For a more-module the global logo
        // is skipped, and the module logo is not tried in its place.
        if (shouldShowNavLogo) {
            if (!ConfigureUtils.isMoreModule(sign)) {
                addLogoView(logoPosition);
            }
        } else if (moduleLogo) {
            addMoudleLogoView(dataMap, logoPosition);
        }

        // A text title is added when there is no logo, or when the logo is not centred, and only
        // if no navigationSearchLink is set. Example: global logo on with position "center" gives
        // no title; position "left" gives logo plus title.
        if (((shouldShowNavLogo || moduleLogo) && !TextUtils.equals(logoPosition, "center")) ||
                (!moduleLogo && !shouldShowNavLogo)) {
            if (TextUtils.isEmpty(link)) {
                addTitleView();
            }
        }
    }

    private void addLogoView(String logoPosition) {
        // The width is Util.toDip(40) times the configured percent, with a height of
        // Util.toDip(40). With the default "4" the logo is four times as wide as it is high. A
        // non-numeric value makes Float.valueOf throw NumberFormatException.
        float percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Util.toDip(40) * percent), Util.toDip(40));
        // For left or right placement the centre layout is stretched to the full bar, so the
        // alignment rules apply across the whole width.
        if (!"center".equals(logoPosition)) {
            actionBar.getCenterLayout().setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Any position other than "right" or "left", including "center" and unknown values,
        // centres the logo horizontally.
        if ("right".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView logo = new ImageView(mContext);
        logo.setLayoutParams(params);
        ThemeUtil.setImageResource(mContext, logo, R.drawable.daohanglogo);
        actionBar.setTitleView(logo);
    }

    /**
     * Same placement rules as addLogoView, but on a 20dp base. The image is named by
     * moduleLogoImage, and the default logo is used when the name is empty or no such drawable
     * exists.
     */
    private void addMoudleLogoView(Map<String, String> dataMap, String logoPosition) {
        String moduleLogo = ConfigureUtils.getMultiValue(dataMap, "attrs/moduleLogoImage", "");
        float percent = Float.valueOf(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_percent", "4"));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Util.toDip(20) * percent), Util.toDip(20));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!"center".equals(logoPosition)) {
            actionBar.getCenterLayout().setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if ("right".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(logoPosition)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        ImageView logo = new ImageView(mContext);
        logo.setLayoutParams(params);
        if (TextUtils.isEmpty(moduleLogo)) {
            ThemeUtil.setImageResource(mContext, logo, R.drawable.daohanglogo);
            actionBar.setTitleView(logo);
        } else {

            // The file extension is removed so the name matches a drawable resource, e.g.
            // "logo.png" becomes "logo"; only the .png check runs when both extensions appear.
            if (moduleLogo.contains(".png")) {
                moduleLogo = moduleLogo.replace(".png", "");
            } else if (moduleLogo.contains(".jpg")) {
                moduleLogo = moduleLogo.replace(".jpg", "");
            }
            // Lookup by name returns 0 when no drawable matches, which selects the default logo
            // below.
            int res = ReflectResourceUtil.getDrawableId(mContext, moduleLogo);
            if (res != 0) {
                ThemeUtil.setImageResource(mContext, logo, res);
            } else {
                ThemeUtil.setImageResource(mContext, logo, R.drawable.daohanglogo);
            }
            actionBar.setTitleView(logo);
        }
    }

    private void addTitleView() {
        // Normal modules show navBarTitle, or the module name if that is empty. When isH5Web is
        // set, a loading string is shown instead, and only while the fragment is attached, since
        // getString needs it.
        if (!isH5Web) {
            actionBar.setTitle(ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),
                    ConfigureUtils.getMultiValue(module_data, "name", "")));
        } else if (isAdded()) {
            actionBar.setTitle(getString(R.string.base_web_loading));
        }
        View v = actionBar.getTitleView();

        // 0 (the default) and any value other than 1 or 2 centre the title; 1 aligns it left and 2
        // right. Non-zero values first stretch the centre layout so the alignment spans the whole
        // bar.
        int position = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navBarTitlePosition", 0);
        if (position != 0) {
            actionBar.getCenterLayout().setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The cast assumes the bar's title view already carries RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        switch (position) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        v.setLayoutParams(params);
    }

    /**
     * Drawable name looked up by reflection in initActionBar for an image background.
     */
    private static final String NavBarBackground_IMG = "navbar_background_img";
    private boolean globalShouldShowNavLogo;
    /**
     * Read from the app-wide config when the fragment instance is constructed; onMenuClick
     * compares it with sign.
     */
    private String mainModule = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");

    /**
     * Picks one of three layouts. Cloud weather with style "wuhan" shows city, temperature and
     * summary. Other cloud styles show a font glyph plus info. Non-cloud shows an image icon plus
     * info. Also sets isCloudServicesWeather, which onMenuClick reads.
     */
    private void addWeatherView(Map<String, String> dataMap) {
        View layout = null;
        String nav_weather = ConfigureUtils.getMultiValue(module_data, "attrs/weatherStyle", "");

        isCloudServicesWeather = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isCloudServicesWeather", ""));
        //计算出 navbar title 的颜色用来设置天气模块的文字颜色
        int navbarFontTextColor = ConfigureUtils.getMultiColor(dataMap, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        // Used only by the cloud glyph layout; the non-cloud layout takes the nav title colour
        // computed above.
        int weatherFontTextColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/weatherFontTextColor", "#ffffff");
        if (isCloudServicesWeather) {
            if (TextUtils.equals(nav_weather, "wuhan")) {//武汉模版,不同的样式
                layout = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout_wuhan, null);
                weather_city = layout.findViewById(R.id.weather_city);
                weather_tmp = layout.findViewById(R.id.weather_tmp);
                weather_brief = layout.findViewById(R.id.weather_brief);
            } else {
                layout = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout2, null);
                weather_icon_tv = layout.findViewById(R.id.weather_icon);
                weather_info = layout.findViewById(R.id.weather_info);
                // The glyph codes from the weather service only render as icons with this bundled
                // font asset.
                weather_icon_tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/weathericons-regular-webfont.ttf"));
                weather_icon_tv.setTextColor(weatherFontTextColor);
                weather_info.setTextColor(weatherFontTextColor);
            }
            getWeatherCloudInfo(dataMap);
        } else {
            layout = LayoutInflater.from(mContext).inflate(R.layout.nav_weather_layout, null);
            weather_icon_iv = layout.findViewById(R.id.weather_icon);
            weather_info = layout.findViewById(R.id.weather_info);
            weather_info.setTextColor(navbarFontTextColor);
            // The non-cloud fetch runs 1500 ms later on the Util handler; the cloud fetch starts
            // at once.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWeatherInfo(dataMap);
                }
            }, 1500);
        }
        // The widget has wrap width and full bar height. It is registered under WEATHER_ICON_MID
        // so taps reach onMenuClick with that id.
        layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        actionBar.addLeftView(WEATHER_ICON_MID, layout, false);
    }

    /**
     * Shared by both fetchers and onMenuClick. It becomes true after a success or cache message,
     * even one with an empty list. It goes back to false on failure or a null payload. While true,
     * fetches return at once and weather taps navigate instead.
     */
    private boolean weatherIsLoad = false;

    private void getWeatherInfo(final Map<String, String> dataMap) {
        if (weatherIsLoad) {
            return;
        }
        // Results arrive as Message objects on this handler; success and cache messages are
        // handled the same way.
        new WeatherProcessor().getWeather(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WeatherProcessor.MSG_SUCCESS:
                    case WeatherProcessor.MSG_CACHE:
                        // A null payload clears the flag so a later call can try again.
                        if (msg.obj == null) {
                            weatherIsLoad = false;
                            return;
                        }
                        // Only the first bean in the list is shown; each view is updated only if
                        // the inflated layout created it.
                        List<WeatherBean> beans = (List<WeatherBean>) msg.obj;
                        if (beans != null && beans.size() > 0) {
                            WeatherBean bean = beans.get(0);
                            if (weather_icon_tv != null) {
                                String weatherIcon = bean.getWeather_font();
                                // An empty code falls back to a fixed glyph; otherwise the code is
                                // wrapped as an HTML hex entity, e.g. code "f0" becomes "&#xf0;",
                                // and Html.fromHtml turns it into that character.
                                if (TextUtils.isEmpty(weatherIcon)) {
                                    weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                } else {
                                    weather_icon_tv.setText(Html.fromHtml("&#x" + weatherIcon + ";"));
                                }
                            }
                            if (weather_icon_iv != null && bean.getImage_url_list() != null && bean.getImage_url_list().size() > 0) {
                                ImageLoaderUtil.loadingImg(mContext, bean.getImage_url_list().get(0), weather_icon_iv, R.drawable.icon_weather);
                            }
                            // Prefers the current temperature with a " ℃" suffix and falls back to
                            // the temperature range text as given.
                            if (!TextUtils.isEmpty(bean.getCur_temp())) {
                                weather_info.setText(bean.getCur_temp() + " ℃");
                            } else {
                                weather_info.setText(bean.getTemp_range());
                            }
                        }
                        weatherIsLoad = true;
                        break;
                    case WeatherProcessor.MSG_FAILED:
                        weatherIsLoad = false;
                        break;
                }

            }
        });
    }

    private void getWeatherCloudInfo(final Map<String, String> dataMap) {
        if (weatherIsLoad) {
            return;
        }
        new WeatherProcessor().getCloudWeather(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WeatherProcessor.MSG_SUCCESS:
                    case WeatherProcessor.MSG_CACHE:
                        // A null payload shows the fallback glyph and the "unknown" string, and
                        // clears the flag so a tap can retry.
                        if (msg.obj == null) {
                            weatherIsLoad = false;
                            if (weather_icon_tv != null) {
                                weather_icon_tv.setText(Html.fromHtml("&#xf002;"));//未知天气
                            }
                            if (weather_info != null) {
                                weather_info.setText(Util.getString(R.string.unknow));
                            }
                            return;
                        }
                        WeatherCloudBean bean = (WeatherCloudBean) msg.obj;
                        if (bean != null) {
                            if (weather_icon_tv != null) {
                                String weatherIcon = bean.getTypeface();
                                if (TextUtils.isEmpty(weatherIcon)) {
                                    weather_icon_tv.setText(Html.fromHtml("&#xf002;"));
                                } else {
                                    weather_icon_tv.setText(Html.fromHtml("&#x" + bean.getTypeface() + ";"));
                                }
                            }
                            if (weather_info != null) {
                                // With a daily forecast the first day's range is shown, e.g. min
                                // 12 and max 20 give "12°C~20°C". Without one, the current
                                // temperature plus "°C" is shown, or "未知" when it is empty.
                                if (bean.getDailyBean() != null && bean.getDailyBean().size() > 0) {
                                    WeatherCloudDayBean dayBean = bean.getDailyBean().get(0);
                                    if (dayBean != null) {
                                        weather_info.setText(dayBean.getTmpMin() + "°C~" + dayBean.getTmpMax() + "°C");
                                    }
                                } else {
                                    weather_info.setText((!Util.isEmpty(bean.getNow_tmp()) ? bean.getNow_tmp() + "°C" : "未知"));
                                }
                            }
                            // These three views exist only in the "wuhan" layout.
                            if (weather_city != null) {
                                weather_city.setText(bean.getCity_name());
                            }
                            if (weather_tmp != null) {
                                weather_tmp.setText(bean.getNow_tmp() + "°");
                            }
                            if (weather_brief != null) {
                                weather_brief.setText(bean.getNowTxt());
                            }
                        }
                        weatherIsLoad = true;
                        break;
                    case WeatherProcessor.MSG_FAILED:
                        weatherIsLoad = false;
                        break;
                }

            }
        });
    }


    /**
     * An empty icon name uses the default left icon. A name that resolves to a drawable becomes a
     * 44dp ImageView, and an unresolved name falls back to the default.
     */
    private void addLeftMenu(Map<String, String> dataMap) {
        String iconStr = ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_left_action_icon", "");
        if (TextUtils.isEmpty(iconStr)) {
            actionBar.setBackView(R.drawable.navbar_icon_leftsetting);
        } else {
            if (iconStr.contains(".png")) {
                iconStr = iconStr.replace(".png", "");
            } else if (iconStr.contains(".jpg")) {
                iconStr = iconStr.replace(".jpg", "");
            }
            int iconRes = ReflectResourceUtil.getDrawableId(mContext, iconStr);
            if (iconRes != 0) {
                ImageView iconView = new ImageView(mContext);
                iconView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(44), Util.toDip(44)));
                ThemeUtil.setImageResource(mContext, iconView, iconRes);
                actionBar.setBackView(iconView);
            } else {
                actionBar.setBackView(R.drawable.navbar_icon_leftsetting);
            }
        }
    }

    private void addRightMenu(int menuId, String iconStr) {
        if (TextUtils.isEmpty(iconStr)) {
            // An empty icon name uses the default right icon; after the extension is stripped, an
            // unresolved name also falls back to it.
            actionBar.addMenu(menuId, R.drawable.navbar_icon_rightsetting);
        } else {
            if (iconStr.contains(".png")) {
                iconStr = iconStr.replace(".png", "");
            } else if (iconStr.contains(".jpg")) {
                iconStr = iconStr.replace(".jpg", "");
            }
            int imgId = ReflectResourceUtil.getDrawableId(mContext, iconStr);
            if (imgId != 0) {
                ImageView imgView = new ImageView(mContext);
                // The check reads the module's navigate_right_action whatever menuId is. When that
                // action is "search", the icon is 37 by 22 dp with 15 dp right padding; otherwise
                // it is 44 by 44 dp.
                if (TextUtils.equals(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", ""), "search")) {
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(37), Util.toDip(22)));
                    imgView.setPadding(0, 0, Util.dip2px(15), 0);
                } else
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(44), Util.toDip(44)));
                ThemeUtil.setImageResource(mContext, imgView, imgId);
                actionBar.addMenu(menuId, imgView);
            } else {
                actionBar.addMenu(menuId, R.drawable.navbar_icon_rightsetting);
            }
        }
    }

    protected View getContentView(LayoutInflater mLayoutInflater) {
        // onCreateView adds this result to the root, so subclasses override it to return their
        // page content.
        return null;
    }

    /**
     * 是否在导航下面显示内容(默认显示,隐藏则不显示)
     */
    protected boolean isBelowActionBar() {

        // Without arguments the content goes below the bar; it is overlapped only when
        // HIDE_ACTIONBAR is exactly "1".
        Bundle bundle = getArguments();
        if (bundle == null) {
            return true;
        } else {
            return !TextUtils.equals("1", bundle.getString("HIDE_ACTIONBAR"));
        }
    }

    /**
     * 判断是否是h5 模块
     */
    protected boolean isH5Web;

    @Override
    public void onMenuClick(int menuId, View view) {
        // Module data is looked up again by sign on every click rather than read from module_data.
        Map<String, String> dataMap = ConfigureUtils.getModuleData(sign);
        String left_menu = ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_left_action", "");
        String right1 = ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_action", "");
        String right2 = ConfigureUtils.getMultiValue(dataMap, "attrs/navigate_right_2_action", "");
        switch (menuId) {
            // A configured, non-numeric left action opens that target; otherwise a host
            // implementing HomeEvent is sent home.
            case HogeActionBar.ACTIONBAR_ICON:
                if (!TextUtils.isEmpty(left_menu) && !Util.isNumeric(left_menu)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), left_menu, "", null);
                } else if (mContext instanceof HomeEvent) {
                    ((HomeEvent) mContext).toHome();
                }
                break;
            case MENU_INFO: {

                // "goSign" runs a check-in, and any other action opens that target. With no
                // action, drawerList mode outside the main module opens the user centre; every
                // other case calls the host's rightClick.
                if (!TextUtils.isEmpty(right1)) {
                    if ("goSign".equals(right1)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), right1, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            }
            // Same routing as MENU_INFO, but driven by navigate_right_2_action.
            case MENU_INFO_2: {
                if (!TextUtils.isEmpty(right2)) {
                    if ("goSign".equals(right2)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), right2, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            }
            // Handled only for cloud weather: a tap retries the fetch while nothing is loaded, and
            // opens the weather module once data is shown.
            case WEATHER_ICON_MID:
                if (isCloudServicesWeather) {
                    if (!weatherIsLoad) {
                        getWeatherCloudInfo(dataMap);
                    } else {
                        Go2Util.goTo(mContext, "", "weather", "", null);
                    }
                }
                break;
        }
    }

    /**
     * Searches the cached root, so it may only be called after onCreateView has built layout_4.
     */
    protected View findViewById(int id) {
        return layout_4.findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Results are also forwarded to EasyPermissions with the activity as receiver; any
            // exception it throws is caught and ignored.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
        } catch (Exception e) {
        }

    }

    /**
     * The request is delegated only when the host is a BaseFragmentActivity; otherwise nothing is
     * requested and the callback is never passed on.
     */
    public void requestPermission(int code, String[] perm, PermissionUtil.IPermissionCallBack callBack) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).requestPermission(code, perm, callBack);
        }
    }
}
