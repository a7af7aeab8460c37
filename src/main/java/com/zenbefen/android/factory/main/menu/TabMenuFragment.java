package com.zenbefen.android.factory.main.menu;

/**
 * MainTabActivity 以 main.menu 包名引用的 tab 主界面 Fragment，实现在
 * {@link com.zenbefen.android.factory.main.menu.tab.TabMenuFragment}。
 */
public class TabMenuFragment extends com.zenbefen.android.factory.main.menu.tab.TabMenuFragment {
}
