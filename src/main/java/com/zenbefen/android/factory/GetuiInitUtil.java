package com.zenbefen.android.factory;

import com.igexin.sdk.PushManager;

/**
 * Keeps the push client id handed over by the push service.
 */
public class GetuiInitUtil {

    public static void setPushClientId(String clientId) {
        PushManager.getInstance().setClientid(clientId);
    }
}
