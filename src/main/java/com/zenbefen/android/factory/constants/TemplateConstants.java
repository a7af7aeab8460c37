/*
 * String keys for template-wide settings: navigation bar, side and bottom menus, comments,
 * colours, padding and page behaviour. All values are bare names except the four colorScheme keys,
 * which are paths under "colorScheme/", and none carry the "attrs/" prefix used in ModuleData. As
 * compile-time constants they are copied into the code that reads them. Only the value matters
 * there, which is worth knowing because several field names differ from their values in case or
 * spelling.
 */
package com.zenbefen.android.factory.constants;

/**
 * 模版参数类
 *
 */
public class TemplateConstants {

    /**导航栏样式参数**/
    public static final String leftMenuWeight = "leftMenuWeight";
    public static final String showUserInfo = "showUserInfo";
    public static final String userInfoHeight = "userInfoHeight";
    public static final String temp_name="temp_name";
    /**
     * The value is spelled like the last segment of ModuleData.NavBarBackground, but that key is
     * "attrs/navBarBackground", so the two are different strings; navBarTitle below pairs with
     * ModuleData.NavBarTitle the same way.
     */
    public static final String navBarBackground = "navBarBackground";
    /**
     * navigateMaginLeft and navigate_magin_left hold the same string, so they are one key under
     * two names.
     */
    public static final String navigateMaginLeft = "navigate_magin_left";
    public static final String navigate_magin_left = "navigate_magin_left";
    public static final String drawerLeftListItemHight="drawerLeftListItemHight";
    public static final String rightmenuTextNormalColor="rightmenuTextNormalColor";
    public static final String navBgAlpha = "navBgAlpha";

    /**主体部分样式**/
    public static final String menuTopHeight = "menuTopHeight";
    /**
     * Colour and alpha come as separate keys throughout the menu group, for example menuTopBgColor
     * with menuTopBgColorAlpha, and menuItemBgNormalColor with menuItemBgNormalAlpha, whose alpha
     * key drops the word Color.
     */
    public static final String menuTopBgColor = "menuTopBgColor";
    public static final String menuTopBgColorAlpha = "menuTopBgColorAlpha";
    public static final String statusbar_color = "statusbar_color";
    public static final String menuBottomHeight = "menuBottomHeight";
    public static final String menuBottomBgColor = "menuBottomBgColor";
    public static final String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";
    public static final String menuTextNormalColor = "menuTextNormalColor";
    public static final String menuTextSize = "menuTextSize";
    public static final String menuTextPressColor = "menuTextPressColor";
    public static final String menuItemHeight = "menuItemHeight";
    public static final String menuBackgroundColor = "menuBackgroundColor";
    public static final String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";
    public static final String menuItemBgNormalColor = "menuItemBgNormalColor";
    public static final String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";
    public static final String menuItemBgPressColor = "menuItemBgPressColor";
    public static final String menuItemBgPressAlpha = "menuItemBgPressAlpha";
    public static final String menuDividerHeight = "menuDividerHeight";
    public static final String menuDividerColor = "menuDividerColor";
    public static final String menuCheckedColor = "menuCheckedColor";
    public static final String menuIconSize = "menuIconSize";
    public static final String menuFirstShowTime = "menuFirstShowTime";
    /**
     * This is a different key from menuBackgroundColorAlpha above, despite the similar name.
     */
    public static final String menuBackgroundAlpha = "menuBackgroundAlpha";
    public static final String menuSize="menuSize";
    public static final String hasModuleCustomization="hasModuleCustomization";
    /**
     * The key is snake_case, unlike the camelCase field; commentCountStyle further down is the
     * same.
     */
    public static final String showMenuNavigate="show_menu_navigate";
    public static final String menuHeight = "menuHeight";
	public static final String menuGravity = "menuGravity";

    /**微头条样式修改*/
    public static final String weatherFontTextColor = "weatherFontTextColor";

    public static final String exitType = "exitType";

    /**微头条评论字号颜色调整*/
    public static final String commentStyle = "commentStyle";

    //活动模板 UI样式
    public static final String moduleSeparatorLineWidth="moduleSeparatorlineWidth";
    public static final String moduleSeparatorLineColor="moduleSeparatorlineColor";
    public static final String moduleNavTitleColor="moduleNavTitleColor";
    public static final String globalBackground="globalBackground";
    public static final String moduleListTopDistance="moduleListTopDistance";

    public static final String commentCountStyle="comment_count_style";
    public static final String FeedbackType="FeedbackType";

    //用户信息样式
    public static final String userTemplateSet = "userTemplateSet";
    public static final String userCenterType = "userCenterType";

	public static final String uploadProgressColor = "uploadProgressColor";
	//图文详情样式调整
	public static final String contentDetailStyle = "contentDetailStyle";
	//是否强制显示广告倒计时
	public static final String hasRefreshAdvertisement = "hasRefreshAdvertisement";
	//订阅的标识
	public static final String subscribeSign = "subscribeSign";

	//视听样式//模块之间间距
	public static final String moduleSpacing = "moduleSpacing";
	//模块间占比
	public static final String moduleSizePercent = "moduleSizePercent";
	//模块宽高比
	public static final String heightWidthRatio = "heightWidthRatio";
	public static final String shareTypeForNew = "shareTypeForNew";
	/**
	 * The four padding keys differ only in their side suffix and are independent strings.
	 */
	public static final String paddingTop = "paddingTop";
	public static final String paddingBottom = "paddingBottom";
	public static final String paddingLeft = "paddingLeft";
	public static final String paddingRight = "paddingRight";
    public static final String textDetailsDatabaseCacheTime = "textDetailsDatabaseCacheTime";
    //样式配色-主体色
    public static final String colorScheme_main = "colorScheme/main";
    //样式配色-导航
    public static final String colorScheme_nav = "colorScheme/nav";
    //样式配色-辅助色
    public static final String colorScheme_secondary= "colorScheme/secondary";
    public static final String colorScheme_thread = "colorScheme/thread";
    //	视听样式 的评论控制
	public static final String comment_should_vote = "comment_should_vote";
    public static final String left_menu_url="left_menu_url";
    public static final String tabStyle = "tabStyle";
	// 视听监听首页按钮设置
	public static final String tabModuleSelectColor = "tabmoduleselectcolor";
	public static final String tabModuleSelectColorAlpha = "tabmoduleselectcolorAlpha";

	public static final String navBarTitle = "navBarTitle";
	public static final String mainModule = "mainModule";
	/**
	 * The field has a lower-case b, but the key is "navBarTitlePosition", matching the case of
	 * navBarTitle above.
	 */
	public static final String navbarTitlePosition = "navBarTitlePosition";
	public static final String navbarDividerColor = "navbarDividerColor";
	public static final String ad_style = "ad_style";

	public static final String showWeatherInfo="showWeatherInfo";

    /**
     * share_plant and push_type use snake_case among mostly camelCase keys.
     */
    public static final String share_plant = "share_plant";
    public static final String push_type = "push_type";
    //开启安全检查
    public static final String solidify = "solidify";

    public static final String webviewDownRefresh = "webviewDownRefresh";

	public static final String userLoginType="userLoginType";

	/**
	 * This is a different key from showWeatherInfo above and from ModuleData's
	 * "attrs/showWeather".
	 */
	public static final String showWeather="showWeather";
	public static final String newsDetailVideoCache="newsDetailVideoCache";
	public static final String showDrawerShade = "showDrawerShade";
	public static final String hasScreenProjectionFunction="hasScreenProjectionFunction";
    //左侧菜单导航布局
    public static final String navigate_magin_percent="navigate_magin_percent";
    public static final String isCloudServicesWeather="isCloudServicesWeather";
    public static final String startAppLoginFirst="startAppLoginFirst";
	/**
	 * The key has capitals, "webViewStyle", though the field name is all lower case.
	 */
	public static final String webviewstyle = "webViewStyle";
    //实事半屏夹层---列表页面是否显示草稿夜间模式设置按钮
    public static final String showDraftNigthModeBtn = "showDraftNigthModeBtn";
	public static final String canShowQuickEntry = "canShowQuickEntry";
}
