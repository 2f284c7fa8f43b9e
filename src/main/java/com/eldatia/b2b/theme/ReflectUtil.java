/*
 * Reads private fields and calls private methods by reflection, turning any failure into a null
 * return.
 */
package com.eldatia.b2b.theme;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射读取私有字段、调用私有方法，失败时返回 null 而不抛出异常
 */
public class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * 读取 clazz 中声明的字段 name 在 target 上的值
     */
    public static Object getFieldNoException(Class<?> clazz, Object target, String name) {
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones;
            // target may be null for a static field.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            // A null result can mean either a failure or a field whose value is null.
            return null;
        }
    }

    /**
     * 调用 clazz 中声明的方法 name，parameterTypes 为 null 时调用无参方法
     */
    public static Object invokeNoException(Class<?> clazz, Object target, String name, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            method.setAccessible(true);
            // An exception thrown by the called method also lands in the catch and returns null.
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
