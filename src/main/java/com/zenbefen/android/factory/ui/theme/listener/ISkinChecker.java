/*
 * Checks a skin file path against a context and answers with a boolean.
 */
package com.zenbefen.android.factory.ui.theme.listener;

import android.content.Context;

/**
 * 检测皮肤包合法性
 *
 */
public interface ISkinChecker {

    boolean isSkinPackageLegality(Context context, String skinFilePath);
}
