/*
 * Reports a BDLocation on success, or a failure with no argument.
 */
package com.zenbefen.android.factory.listeners;

import com.baidu.location.BDLocation;

public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation loc);

    void onReceiveLocationFail();
}
