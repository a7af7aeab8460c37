package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * 组件工厂: 按配置的样式名通过反射创建组件. A style class lives in the package
 * com.zenbefen.android.factory.comp and is created with its static getInstance(Context).
 */
public class CompUtil {
    private static final String COLUMN_BAR_STYLE_KEY = "attrs/CompColumnBar/compUIStyleUniqueid";
    private static final String DEFAULT_COLUMN_BAR_STYLE = "CompColumnBarStyle1";

    /**
     * Style of the column bar: attrs/CompColumnBar/compUIStyleUniqueid of the module data, or of
     * the app configuration when module_data is null; CompColumnBarStyle1 when not configured.
     */
    private static String getColumnBarStyle(Map<String, String> module_data) {
        Map<String, String> map = module_data != null ? module_data : ConfigureUtils.config_map;
        return ConfigureUtils.getMultiValue(map, COLUMN_BAR_STYLE_KEY, DEFAULT_COLUMN_BAR_STYLE);
    }

    private static Object getCompInstance(Context context, String styleName) {
        return ReflectUtil.invokeByStaticMethod(Variable.GENERAL_PACKAGE_NAME + "comp." + styleName,
                "getInstance", new Class[]{Context.class}, new Object[]{context});
    }

    /**
     * 栏目条. When the configured style class is not in the app, the plain CompColumnBarBase is
     * used.
     */
    public static CompColumnBarBase getColumnBar(Context context, Map<String, String> module_data) {
        Object bar = getCompInstance(context, getColumnBarStyle(module_data));
        if (bar instanceof CompColumnBarBase) {
            return (CompColumnBarBase) bar;
        }
        return new CompColumnBarBase(context);
    }

    /**
     * 与 ViewPager 联动的栏目条: the configured style with the suffix "OfTabLayout" (for example
     * CompColumnBarStyle1OfTabLayout), else CompColumnBarBaseViewOfTabLayout; null when neither
     * is in the app.
     */
    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context context, Map<String, String> module_data) {
        Object bar = getCompInstance(context, getColumnBarStyle(module_data) + "OfTabLayout");
        if (!(bar instanceof CompColumnBarBaseOfTabLayout)) {
            bar = getCompInstance(context, "CompColumnBarBaseViewOfTabLayout");
        }
        return bar instanceof CompColumnBarBaseOfTabLayout ? (CompColumnBarBaseOfTabLayout) bar : null;
    }

    /**
     * 幻灯片: the style named by attrs/CompSlider/compUIStyleUniqueid (class name with the suffix
     * "View", for example CompSliderStyle1View), CompSliderStyle1 when not configured; null when
     * the class is not in the app.
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        Object slider = getCompInstance(context, style + "View");
        return slider instanceof SliderImageViewBase ? (SliderImageViewBase) slider : null;
    }

    /**
     * 订阅组件: the style named by attrs/CompSubscribe/compUIStyleUniqueid, CompSubscribeStyle1 when
     * not configured; null when the class is not in the app.
     */
    public static CompSubscirbeBase getCompSubscribe(Context context, Map<String, String> module_data) {
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/compUIStyleUniqueid", "CompSubscribeStyle1");
        Object comp = getCompInstance(context, style);
        return comp instanceof CompSubscirbeBase ? (CompSubscirbeBase) comp : null;
    }

    /**
     * 推荐模块: the style named by attrs/CompModule/compUIStyleUniqueid; null when none is
     * configured or the class is not in the app.
     */
    public static CompModuleBase getCompModule(Context context, Map<String, String> module_data) {
        String style = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/compUIStyleUniqueid", "");
        if (style == null || style.length() == 0) {
            return null;
        }
        Object comp = getCompInstance(context, style);
        return comp instanceof CompModuleBase ? (CompModuleBase) comp : null;
    }
}
