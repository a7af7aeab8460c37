package com.zenbefen.android.factory;

/**
 * Web page of an outside link (e.g. a shop host): the X5 bridge page without a pull-to-refresh
 * container.
 */
public class OutLinkFragment extends X5BridgeOutLInkFragment {
}
