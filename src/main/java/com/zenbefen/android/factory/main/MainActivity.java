package com.zenbefen.android.factory.main;

/**
 * 各种主界面（tab、侧滑等）的父类，即 base.MainActivity：同包的 MainTabActivity 以这个名字继承它。
 */
public class MainActivity extends com.zenbefen.android.factory.base.MainActivity {
}
