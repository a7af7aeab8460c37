// Stand-in for the BeeCloud SDK (cn.beecloud.async.BCCallback): called when a BeeCloud request ends.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
