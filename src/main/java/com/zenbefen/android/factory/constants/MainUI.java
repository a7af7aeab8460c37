package com.zenbefen.android.factory.constants;

/**
 * Renaming a constant changes the text that name() returns and valueOf() accepts.
 */
public enum MainUI {
    tabbed, // 标签样式 底部导航菜单
    drawer, // 抽屉样式
    drawerList,
    drawerRight
}
