// Stand-in for the Youzan shop SDK (com.youzan.sdk.Utils): tells whether a host belongs to the Youzan shop.
package com.youzan.sdk;

public class Utils {
    private static final String[] HOSTS = {"youzan.com", "koudaitong.com", "kdt.im"};

    public static boolean isYouzanHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase();
        for (String base : HOSTS) {
            if (h.equals(base) || h.endsWith("." + base)) {
                return true;
            }
        }
        return false;
    }
}
