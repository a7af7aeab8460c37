/*
 * Fills View fields by reflection. Each field marked with InjectByName whose type is a View gets
 * the view found under the root by the id resource named like the field. Classes are visited from
 * the target's own class upward to, but not including, Object, so annotated superclass fields are
 * filled too.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按字段名注入控件：target 类（含父类）中标了 {@link InjectByName} 的字段，
 * 取与字段同名的 view id（getIdentifier(fieldName, "id", packageName)）找到控件后赋值。
 * 找不到 id 或控件的字段保持原值。
 */
public class Injection {

    /**
     * 在 Activity 当前内容中查找，须在 setContentView 之后调用
     */
    public static void init(Activity activity) {
        init(activity, activity.getWindow().getDecorView());
    }

    /**
     * 在 root 中查找，赋给 target 的字段
     */
    public static void init(Object target, View root) {
        // A null target or root injects nothing.
        if (target == null || root == null) {
            return;
        }
        Context context = root.getContext();
        String packageName = context.getPackageName();
        Class<?> clazz = target.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectByName.class)
                        || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                // getIdentifier returns 0 for an unknown name, so that field is skipped.
                int id = context.getResources().getIdentifier(field.getName(), "id", packageName);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                // The type check keeps field.set from throwing when, for example, a TextView
                // field's id names an ImageView.
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    // setAccessible is needed so private fields can be set.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
