/*
 * Handles a tap on a push notification: it dismisses that notification by its notifyId extra, or
 * all of the app's notifications when the extra is missing, then passes module_id, id and outlink
 * to Go2Util.goToForPush.
 */
package com.zenbefen.android.factory.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.util.Go2Util;

public class ClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            String moduleId = intent.getStringExtra("module_id");
            String id = intent.getStringExtra("id");
            String outLink = intent.getStringExtra("outlink");
            int notifyId = intent.getIntExtra("notifyId", -1);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(nm != null){
                // -1 is the default when notifyId is absent.
                if(notifyId != -1){
                    nm.cancel(notifyId);
                }else{
                    nm.cancelAll();
                }
            }
            Go2Util.goToForPush(context, moduleId, id, outLink);
        }
    }
}
