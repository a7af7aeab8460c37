/*
 * Reads the configured app language from the bundled android/main.json asset. On Android 7.0 and
 * later it returns a Context whose configuration uses the matching locale. "Chinese", which is
 * also the default when the key is absent, leaves the context unchanged.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zenbefen.android.util.file.FileHelper;

import java.util.Locale;
import java.util.Map;

/**
 * 7.0及以上版本按配置的应用语言更新Context的语言
 */
public class AppLanguageUtils {

    /**
     * Both fields are static and every getLanguage call overwrites them, so they hold the values
     * from the most recent call.
     */
    public static Map<String, String> config_map;
    public static String APP_LANGUAGE;

    public static Context attachBaseContext(Context context) {
        getLanguage(context);

        // setLocales and LocaleList need API 24, and this version check also guards them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.equals("Chinese", APP_LANGUAGE)) {
            return updateResources(context);
        }

        return context;
    }

    //更新语言
    private static Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = Locale.getDefault();

        // Any value other than Tibetan, English or Traditional keeps the device default locale.
        if (TextUtils.equals("Tibetan", APP_LANGUAGE)) {
            locale = new Locale("bo", "ZH");
        } else if (TextUtils.equals("English", APP_LANGUAGE)) {
            locale = Locale.ENGLISH;
        } else if (TextUtils.equals("Traditional", APP_LANGUAGE)) {
            locale = new Locale("zh", "TW");
        }

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        context = context.createConfigurationContext(configuration);

        return context;
    }

    private static String getConfigString(Context context, String json_name) {
        return FileHelper.readAssetFile(context, "android/" + json_name);
    }

    public static void getLanguage(Context context) {
        config_map = ConfigureUtils.toMap(getConfigString(context, "main.json"));
        APP_LANGUAGE = ConfigureUtils.getMultiValue(config_map, "attrs/appLanguage", "Chinese");
    }

}
