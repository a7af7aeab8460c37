/*
 * Result callback for loading user info: success with a UserBean, or error.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

public interface LoadUserInfoListener {

    void success(UserBean user_bean);

    void error();
}
