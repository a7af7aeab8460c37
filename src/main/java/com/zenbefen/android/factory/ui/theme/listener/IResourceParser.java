/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.zenbefen.android.factory.ui.theme.listener;

public interface IResourceParser {
}
