/*
 * Declares a fragment type that adds nothing to BaseSimpleFragment.
 */
package com.zenbefen.android.factory.main.menu;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

public class DrawerLeftMenuFragment extends BaseSimpleFragment{

}
