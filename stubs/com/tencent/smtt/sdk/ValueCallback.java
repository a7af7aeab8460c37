/*
 * Stand-in for the Tencent X5 web kernel (TBS SDK, not served by any registry): the X5 kernel is not
 * shipped, so this hands on to the system android.webkit web view.
 */
package com.tencent.smtt.sdk;

/** Receives a value later; the same contract as android.webkit.ValueCallback. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
