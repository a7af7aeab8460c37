/*
 * Loads classes by name and creates instances or calls methods on them through reflection;
 * getClass is the common first step, and every public method logs and returns null when the class
 * is missing or the call fails. invokeByConstructor tries a declared constructor and, on any
 * failure, falls back to a declared static factory through invokeStatic.
 */
package com.zenbefen.android.util;

import android.support.v4.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具. 类不存在或调用失败时记录日志并返回 null, 不向调用方抛出异常.
 */
public class ReflectUtil {

    /**
     * 按完整类名加载类, 找不到时返回 null
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            LogUtil.e("ReflectUtil", "class not found: " + className);
            return null;
        }
    }

    /**
     * 用无参构造创建 Fragment, 类不存在、不是 Fragment 或无法创建时返回 null
     */
    public static Fragment getFragment(String className) {
        Class<?> clazz = getClass(className);
        // Checking the type before newInstance turns a wrong class name into null instead of a
        // ClassCastException.
        if (clazz == null || !Fragment.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; without one it throws and
            // null is returned.
            return (Fragment) clazz.newInstance();
        } catch (Exception | LinkageError e) {
            LogUtil.e("ReflectUtil", "cannot create " + className + ": " + e);
            return null;
        }
    }

    /**
     * 创建 className 的实例: 先用参数类型为 parameterTypes 的构造方法,
     * 没有这样的构造方法或创建失败时, 再调用静态方法 methodName(methodTypes) 取得实例.
     */
    public static Object invokeByConstructor(String className, Class[] parameterTypes, Object[] parameterValues,
                                             String methodName, Class[] methodTypes, Object[] methodValues) {
        Class<?> clazz = getClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredConstructor also finds non-public constructors, which setAccessible then
            // opens for the call.
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(parameterValues);
        } catch (Exception | LinkageError e) {
            // Any constructor failure, including an exception thrown inside the constructor, falls
            // through here without being logged; only a failure of the static method is logged.
            return invokeStatic(clazz, methodName, methodTypes, methodValues);
        }
    }

    /**
     * 调用 className 的静态方法, 返回方法的结果
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        Class<?> clazz = getClass(className);
        return clazz == null ? null : invokeStatic(clazz, methodName, parameterTypes, args);
    }

    /**
     * 调用 className 的公开方法; 非静态方法先用无参构造创建实例再调用.
     */
    public static Object invoke(String className, String methodName, Class[] parameterTypes, Object... args) {
        Class<?> clazz = getClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            // getMethod searches public methods, inherited ones included, whereas invokeStatic
            // uses getDeclaredMethod and so also reaches private methods declared on the class
            // itself.
            Method method = clazz.getMethod(methodName, parameterTypes);
            // Instance methods get a fresh object from the no-argument constructor on every call,
            // so nothing carries over between calls.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : clazz.newInstance();
            // An exception from the method arrives as InvocationTargetException and ends in the
            // logged null; a void method also returns null.
            return method.invoke(target, args);
        } catch (Exception | LinkageError e) {
            LogUtil.e("ReflectUtil", "invoke " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    private static Object invokeStatic(Class<?> clazz, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            // setAccessible allows private static methods; the null target works only for static
            // methods, so an instance method here throws and is logged.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception | LinkageError e) {
            LogUtil.e("ReflectUtil", "invoke " + clazz.getName() + "." + methodName + " failed: " + e);
            return null;
        }
    }
}
