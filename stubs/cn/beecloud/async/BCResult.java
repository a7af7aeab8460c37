// Stand-in for the BeeCloud SDK (cn.beecloud.async.BCResult): any result of a BeeCloud request.
package cn.beecloud.async;

public interface BCResult {
}
