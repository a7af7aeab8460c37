/*
 * Adds a collect action whose id is fixed when the item is constructed. Sending posts a collect
 * event carrying that id under the Bundle's "sign" and closes the menu.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ShareCollection extends IShare {
    /**
     * Posted as the event payload; send does not read the id from params.
     */
    private String id;

    public ShareCollection(Activity activity, String id) {
        super(activity);
        this.id = id;
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.share_function_collect);
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        return map.get(SharePlatform.SHARE_COLLECTION);
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {

    }

    @Override
    public void send(Bundle params) {
        EventUtil.getInstance().post(params.getString("sign"), "share_action_collect", id);
        finishActivity();
    }

}
