/*
 * Collects the string keys used to read module settings. A handful are bare names such as "api",
 * "id" or "sign", two start with an underscore, and every other key is a slash path under "attrs/"
 * naming one style or behaviour attribute. The fields are public static final Strings set from
 * literals, so Java treats them as compile-time constants and copies their values into the code
 * that reads them; after a value changes, that code must be recompiled too. Only the value reaches
 * whatever reads the key, and several field names differ from their values.
 */
package com.zenbefen.android.factory.constants;

public class ModuleData {
	/**
	 * API, Ui and WebUrl are bare top-level keys; the field name WebUrl does not match its value
	 * "webview".
	 */
	public static final String API = "api";
	public static final String Ui = "ui";
	public static final String WebUrl = "webview";
	/**
	 * These two are the only keys in the class that begin with an underscore.
	 */
	public static final String ListStyleSet = "_listStyleSet";
	public static final String NavbarStyleSet = "_navbarStyleSet";
	/**
	 * The bare "attrs" segment; each slash-containing key in this class starts with it followed by
	 * a slash.
	 */
	public static final String Attrs = "attrs";
	public static final String ModulePagerStyle = "attrs/modulePagerStyle";
	public static final String defaultpager = "attrs/defaultpager";
	public static final String BeeclouAppid = "attrs/beecloud_appid";
	public static final String BeeclouAppKey = "attrs/beecloud_appkey";
	
	public static final String ColumnStyle = "attrs/columnStyle";// 首页图文模块栏目样式
	public static final String ColomnUnchangeTitle = "attrs/colomnUnchangeTitle";// 图文模块固定首页栏目

	public static final String Module_Type = "attrs/module_type"; //首页模块类型

	// NavBar
	public static final String NavBarShortCut = "attrs/navBarShortCut";
	public static final String NavBarBackground = "attrs/navBarBackground";
	public static final String NavBarTitle = "attrs/navBarTitle";
	public static final String NavBarTitleColor = "attrs/navBarTitleColor";
	/**
	 * The two action keys and navigate_image_left use snake_case after the slash while their
	 * neighbours use camelCase, so the exact spelling has to be kept.
	 */
	public static final String Navigate_Left_Action = "attrs/navigate_left_action";
	public static final String Navigate_Right_Action = "attrs/navigate_right_action";
	public static final String NavigateImageLeft = "attrs/navigate_image_left";
	public static final String SlideHeight = "attrs/slideHeight";

	public static final String SliderStyle = "attrs/sliderStyle";
	public static final String SlideScale = "attrs/slideScale";
	public static final String SlidePicCount = "attrs/slidePicCount";
	public static final String SlideTitleBold = "attrs/slideTitleBold";
	/**
	 * It is a different string from imageHeightAsWidthRatio further down, so the two are
	 * independent keys.
	 */
	public static final String SlideImageHeightAsWidthRatio = "attrs/slideImageHeightAsWidthRatio";

	// Comment for Intent
	public static final String Id = "id";
	public static final String Module_Id = "module_id";
	public static final String Column_id = "column_id";
	public static final String Name = "name";
	public static final String English_Name = "english_name";
	public static final String Icon = "icon";
	public static final String Pic = "pic";
	public static final String NeedContributeLogin = "attrs/need_contribute_login";
	public static final String ContributeListStyle = "attrs/contributeListStyle";
	
	public static final String IsOpenComment = "attrs/isOpenComment";
	public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";
	public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";
	public static final String Title_Center = "attrs/title_center";

	// Comment For Slide And Nav
	public static final String ShouldShowSlideTitle = "attrs/shouldShowSlideTitle";
	public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";

	// Comment for custom
	public static final String OpenColumn = "attrs/openColumn";
	public static final String SubColumnBackgroundColor = "attrs/subColumnBackgroundColor";
	/**
	 * The alpha key is a separate entry from the colour key above; the same colour-plus-alpha
	 * pairing recurs for ColumnBackgroundColor and ColumnCheckedBackgroundColor.
	 */
	public static final String SubColumnBackgroundColorAlpha = "attrs/subColumnBackgroundColorAlpha";
	public static final String OpenColumnSort = "attrs/openColumnSort";

	// 分享功能的名称更改栏目
	public static final String SHARE_SET_TITLE = "attrs/shareSetTitle";
	// 分享功能的简介更改栏目
	public static final String SHARE_SET_BRIEF = "attrs/shareSetBrief";
	// 分享功能的链接更改栏目
	public static final String SHARE_SET_LINK = "attrs/shareSetLink";
	
	//刊期列表
	public static final String ShowNumRow = "attrs/showNumRow";
	public static final String showModuleCustomization = "attrs/showModuleCustomization";
	public static final String newsVodAutoPlay = "attrs/newsVodAutoPlay";

    public static final String VodPlayAutoNext = "attrs/vodPlayAutoNext";
    //新模块相关
    public static final String ShowSlide = "attrs/showSlide";
    public static final String ShowTitle = "attrs/showTitle";
    public static final String ShowBrief = "attrs/showBrief";
    public static final String CornerPicLocation = "attrs/cornerPicLocation";
    /**
     * Sign is the only bare key in this group; the others above it are "attrs/" paths.
     */
    public static final String Sign = "sign";

    public static final String mapShouldFirst = "attrs/mapShouldFirst";

    //卡片列表
    public static final String Index_Content = "attrs/index_content";
    public static final String ItemHeight = "attrs/itemHeight";
    public static final String ItemPicWidth = "attrs/itemPicWidth";
    public static final String ItemPicHeight = "attrs/itemPicHeight";
    public static final String ShowTime = "attrs/showTime";
    public static final String ShowViews = "attrs/showViews";
    public static final String MixListTopLineColor = "attrs/mixListTopLineColor";


    //分屏时微头条样式
    public static final String ListBackground = "attrs/listBackground";


    //视听模块接口
    public static final String CanSubscribe = "attrs/canSubscribe";

    //卡片样式参数
    public static final String Card_Color = "attrs/card_color";
    /**
     * DividerColor sits among the card keys, but its key has no card_ prefix, unlike Card_Color
     * and the spacing keys next to it.
     */
    public static final String DividerColor ="attrs/dividerColor";
    public static final String Card_Vertical_Space = "attrs/card_vertical_space";
    public static final String Card_Horizontal_Space = "attrs/card_horizontal_space";
    public static final String Card_Content_Top_Distance = "attrs/card_content_top_distance";
    public static final String Card_Content_Side_Distance = "attrs/card_content_side_distance";
    public static final String Card_Item_Topline_Color = "attrs/card_item_topline_color";
    public static final String Card_Item_Baseline_Color = "attrs/card_item_baseline_color";

    public static final String ButtonBgColor="attrs/button_backgroundcolor";
    /**
     * ButtonGo is a bare key, while ButtonBgColor above is an "attrs/" path whose last segment is
     * button_backgroundcolor rather than the field name.
     */
    public static final String ButtonGo="button_go";

    //频道
    public static final String TitleColor="attrs/titleColor";
    public static final String TitleBgColor="attrs/titleBgColor";
    public static final String TitleTextSize="attrs/titleTextSize";
    public static final String TitleLines="attrs/titleLines";
    public static final String TitleBgAlpha="attrs/titleBgAlpha";
    public static final String TitleTextLeading="attrs/titleTextLeading";

    public static final String BriefColor="attrs/briefColor";
    public static final String BriefTextSize="attrs/briefTextSize";
    public static final String BriefLines="attrs/briefLines";
    public static final String BriefTextLeading="attrs/briefTextLeading";

    /**
     * These four field names say SubButton and Checked, but their keys say subColumnBtn and
     * Selected; search settings data by the value.
     */
    public static final String SubButtonUnCheckedTextColor="attrs/subColumnBtnUnSelectedTextColor";
    public static final String SubButtonUnCheckedBgColor="attrs/subColumnBtnUnSelectedBackgroundColor";
    public static final String SubButtonCheckedTextColor="attrs/subColumnBtnSelectedTextColor";
    public static final String SubButtonCheckedBgColor="attrs/subColumnBtnSelectedBackgroundColor";

    public static final String ColumnHeight="attrs/columnHeight";
    public static final String ColumnFontSize="attrs/columnFontSize";
    public static final String ColumnFontColor="attrs/columnFontColor";
    public static final String ColumnBackgroundColor="attrs/columnBackgroundColor";
    public static final String ColumnBackgroundColorAlpha="attrs/columnBackgroundColorAlpha";
    public static final String ColumnUnderLineHeight="attrs/columnUnderLineHeight";
    public static final String ColumnCheckedBackgroundColor="attrs/columnCheckedBackgroundColor";
    public static final String ColumnCheckedBackgroundColorAlpha="attrs/columnCheckedBackgroundColorAlpha";
    public static final String ColumnLocalCity="attrs/columnLocalCity";
    public static final String ColumnAverage="attrs/columnAverage";

    public static final String DraftMore="attrs/draftMore";

 public static final String ShowWeather="attrs/showWeather";

 public static final String IsOpenShare="attrs/isOpenShare";
 public static final String IsOpenHeader="attrs/isOpenHeader";

	public static final String showCoverColumn = "attrs/showCoverColumn";
	public static final String ModuleDetailSlide = "attrs/moduleDetailSlide";
	public static final String ColumnSpace = "attrs/columnSpace";
	public static final String ModuleIconPercent = "attrs/moduleIconPercent";
	public static final String tabar_navi="attrs/tabar_navi";
	public static final String ShowOrderFunctions = "attrs/showOrderFunctions";
	/**
	 * The key ends in specialColumnLimit, without the Num of the field name.
	 */
	public static final String SpecialColumnLimitNum = "attrs/specialColumnLimit";
	/**
	 * This is the only attrs key whose segment after the slash starts with a capital letter; Java
	 * string equality and hash lookups are case-sensitive, so it must stay as written.
	 */
	public static final String SpecialColumnShortCut = "attrs/SpecialColumnShortCut";

	public static final String ForceShowTitle="attrs/forceShowTitle";//是否强制显示新闻标题
	/**
	 * The keys of ListPicShow and ShowFloatWindow below are all lower case, unlike their field
	 * names.
	 */
	public static final String ListPicShow="attrs/listpicshow";//图文列表是否展示图片
    public static final String ModuleIsLevel2="attrs/moduleIsLevel2";
	public static final String WidthHeightPercent="attrs/widthHeightPercent";
	public static final String ShowFloatWindow = "attrs/showfloatwindow";
}
