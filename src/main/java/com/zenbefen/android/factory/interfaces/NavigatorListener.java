package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.util.navigator.bean.NavBean;

/**
 * Result of loading navigation data: the nav bean with the raw response, or an error.
 */
public interface NavigatorListener {

    void success(NavBean navBean, String response);

    void error();
}
