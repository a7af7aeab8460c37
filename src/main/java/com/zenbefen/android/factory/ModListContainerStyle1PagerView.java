/*
 * Turns a list of column tags into fragments and shows them in a tabbed ViewPager under a column
 * bar. show() builds one fragment per tag, caching each in fragments_map by tag id so that a
 * rebuild after sorting reuses existing pages; an empty list yields a single page for
 * columnDefaultLink. getFragment turns each tag's link into a Bundle through getBundle and tries
 * the configured lookup, then the default link, then a class loaded by reflection. When sorting is
 * on, initColumnSort gives the column bar the displayed list, the network-order list and the
 * owner's sort callback.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

public class ModListContainerStyle1PagerView extends FragmentStatePagerViewOfTabLayout {
    private String columnDefaultLink;
    private int menuHight;
    public int index;
    /**
     * Fragments cached by tag id across show calls; tags with the same id share one fragment.
     */
    private HashMap<String, Fragment> fragments_map;
    private int dynamicChangeIndex;
    /**
     * Rebuilt on each show; a tag whose fragment resolves to null is skipped, so this list can be
     * shorter than the tag list.
     */
    private List<Fragment> fragments;
    private String containerSign;
    private FragmentManager fm;
    private TabSortBaseViewNew.ITabSort listener;
    private List<TagBean> net_list = new ArrayList<>();
    private FinalDb fdb;
    /**
     * Kept between getFragment calls and set only when the configured lookup succeeds, so the
     * reflective fallback uses the latest value, possibly from an earlier tag.
     */
    private String module_ui = null;
    private int openColumn;

    public ModListContainerStyle1PagerView(Context context, Map<String, String> data, HogeActionBar actionBar, FragmentManager fm, FinalDb fdb) {
        super(context, R.layout.default_tag_pager_layout, data, actionBar);
        this.fm = fm;
        this.fdb = fdb;
        // Same fallback as the fragment: menuActualHeight, then menuHeight, then 0, skipped when
        // isMoreModule is true; children receive it as BottomHeight.
        if (!ConfigureUtils.isMoreModule(ConfigureUtils.getMultiValue(data, "uniqueid", ""))) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        columnDefaultLink = ConfigureUtils.getMultiValue(data, "attrs/columnDefaultLink", "");
        openColumn = ConfigureUtils.getMultiNum(data, "attrs/CompColumnBar/openColumn", 0);
        containerSign = data.get("uniqueid");
        fragments_map = new HashMap<>();
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(data);
    }


    public void setDynamicChangeTabIndex(int index) {
        this.dynamicChangeIndex = index;
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> tag_list) {
        this.tagBeanList = tag_list;
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void show(boolean isKeepSort, boolean isChange) {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        fragments = new ArrayList<>();
        if (tagBeanList.size() == 0) {
            TagBean tagBean = new TagBean();
            tagBean.setLinkUrl(columnDefaultLink);
            fragments.add(getFragment(tagBean));
        } else {
            int size = tagBeanList.size();
            for (int i = 0; i < size; i++) {
                TagBean tag = tagBeanList.get(i);
                // Example: after a sort swaps two tags, both ids hit the cache and the existing
                // fragments are reused in the new order.
                Fragment fragment = fragments_map.get(tag.getId());
                if (fragment == null) {
                    fragment = getFragment(tag);
                    fragments_map.put(tag.getId(), fragment);
                }
                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
        }
        setViewPagerAdapter(fragments, tagBeanList, isChange, fm);
        if (openColumn == 1) {
            // The pager is pushed below the column bar only when openColumn is 1 and there is more
            // than one tab.
            if (tagBeanList.size() > 1) {
                mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
            }
        }
        // Applies the tracked index, last set by onPageSelected, setIndex or
        // setDynamicChangeTabIndex.
        setCurrentIndex(index);
        if (!isKeepSort) {
            initColumnSort();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        index = position;
    }

    @Override
    public void enableTabBar(boolean enable) {
        // Showing the bar also offsets the pager by the bar's height; hiding it removes the
        // offset.
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    private Fragment getFragment(TagBean tagBean) {
        String linkUrl = tagBean.getLinkUrl();
        // A missing link defaults to "news" and is written back into the tag, so later calls see
        // it too.
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = "news";
            tagBean.setLinkUrl("news");
        }
        Bundle bundle = getBundle(tagBean);
        Fragment fragment = ConfigureUtils.getFragment(bundle);
        // On success, the target module's native_ui is stored in module_ui for later fallbacks.
        if (fragment != null) {
            String sign = bundle.getString("sign");
            module_ui = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "native_ui", "");
            ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/moduleIsLevel2", "0");
        }
        // Second try with the container's default link; the bundle is replaced, so any
        // SecondColumnParams is dropped.
        if (fragment == null && !Util.isEmpty(columnDefaultLink)) {
            bundle = getBundle(columnDefaultLink);
            fragment = ConfigureUtils.getFragment(bundle);
        }
        // The class name is GENERAL_PACKAGE_NAME plus module_ui plus "Fragment", or
        // ModMixListStyle1SubFragment when module_ui is empty or equals ModMixListStyle1; a null
        // result leaves the page out.
        if (null == fragment) {
            bundle.putString("HIDE_ACTIONBAR", "1");
            // Web links are marked as outside links and routed to the "web" sign.
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("http") || linkUrl.startsWith("https://")) {
                bundle.putString("mxu_params", "mxu_outlink");
                bundle.putString("sign", "web");
            }
            if (!Util.isEmpty(module_ui) && !TextUtils.equals("ModMixListStyle1", module_ui)) {
                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment");
            } else {
                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "ModMixListStyle1SubFragment");
            }
            if (fragment != null) {
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    public void onPause() {
        // Forwards only when index is inside the list and the fragment there is not null.
        if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).onPause();
        }
    }

    private Bundle getBundle(String link) {
        // An empty link returns null instead of a bundle, so callers must pass a non-empty link.
        if (Util.isEmpty(link)) {
            return null;
        }
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(link)) {
            link = columnDefaultLink;
        }
        if (link.startsWith("mxuinner://")) {
            link = link.replace("mxuinner://", "");
        } else if (link.endsWith("#")) {
            link = link.replace("#", "");
        }
        if (!TextUtils.isEmpty(link) && link.contains("?")) {
            String[] params = link.split("\\?");
            if (params.length > 1 && !TextUtils.isEmpty(params[1])) {

                String param = params[1];
                if (!param.startsWith("&")) {
                    param = "&" + param;
                }
                if (param.contains("search=")) {
                    // Lazy match up to the next "&"; the "&" appended to the input lets a search
                    // value at the very end match too.
                    Pattern patten = Pattern.compile("search=(.*?)&");
                    Matcher m = patten.matcher(param + "&");
                    if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                        bundle.putString("searchSign", m.group(1));
                        param = param.replace("search=" + m.group(1), "");
                    }
                }


                bundle.putString("mxu_params", param);
            }
            link = params[0];
            // The module/ui split happens only for links that contain "?"; otherwise the whole
            // link becomes the sign.
            if (!TextUtils.isEmpty(link) && link.contains("/")) {
                String[] sign_ui = link.split("/");
                if (sign_ui != null && sign_ui.length > 0) {
                    link = sign_ui[0];
                    bundle.putString("module_id", link);
                    if (sign_ui.length > 1) {
                        bundle.putString("native_ui", sign_ui[1]);
                    }
                }
            }
        }

        bundle.putString("sign", link);
        bundle.putString("sign_of_listcontainer", containerSign);
        bundle.putString("HIDE_ACTIONBAR", "1");
        bundle.putInt("BottomHeight", Util.toDip(menuHight));
        bundle.putInt("isFromListContainer", 1);
        return bundle;
    }

    private Bundle getBundle(TagBean tagBean) {
        Bundle bundle = getBundle(tagBean.getLinkUrl());
        // Pass the parameters for the second-level column
        if ("1".equals(tagBean.getHaveSecondColumn())) {
            // Example: a tag with id 12 and name "A" yields "fid=12&name=A"; the name is not
            // URL-encoded.
            bundle.putString("SecondColumnParams", "fid=" + tagBean.getId() + "&name=" + tagBean.getName());
        }
        return bundle;
    }

    public void setNetList(List<TagBean> net_list) {
        this.net_list = net_list;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public void initColumnSort() {
        // Read from the module data on every call; 0 leaves the column bar without sort parameters
        // or a callback.
        int openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        if(openColumnSort == 0){
            return;
        }
        super.initColumnSort();
        mCompColumnBarBase.setColumnSortParams(tagBeanList, net_list, index, fdb);
        mCompColumnBarBase.setTabSortListener(listener);
    }

}
