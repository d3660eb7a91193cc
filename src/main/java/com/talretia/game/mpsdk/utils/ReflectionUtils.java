/*
 * Reads a named field or calls a named no-argument method through reflection. It makes the member
 * accessible first, so private members work too.
 */
package com.talretia.game.mpsdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 读取对象声明的（包括私有的）字段、调用声明的方法
 */
public class ReflectionUtils {
    public static Object getPrivateField(Object obj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // Looks only in obj's runtime class, so a field declared in a superclass throws
        // NoSuchFieldException; use the Class overload to name the declaring class instead.
        return getPrivateField(obj, obj.getClass(), fieldName);
    }

    public static Object getPrivateField(Object obj, Class<?> clazz, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object invokePrivateMethod(Object obj, String methodName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Only parameterless methods that the runtime class itself declares are found; inherited
        // ones throw NoSuchMethodException.
        Method method = obj.getClass().getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(obj);
    }
}
