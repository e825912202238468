package com.solvino.qichebaojia.lib.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ModelUtil {
    /**
     * Copies the bean properties of source into target through their public getters and setters;
     * with ignoreNull a null value leaves the target's property as it is.
     */
    public static void copy(Object source, Object target, boolean ignoreNull) throws IllegalAccessException, InvocationTargetException {
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            if (getter.getParameterTypes().length != 0 || getter.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (name.startsWith("get")) {
                property = name.substring(3);
            } else if (name.startsWith("is")) {
                property = name.substring(2);
            } else {
                continue;
            }
            Object value = getter.invoke(source);
            if (value == null && ignoreNull) {
                continue;
            }
            try {
                target.getClass().getMethod("set" + property, getter.getReturnType()).invoke(target, value);
            } catch (NoSuchMethodException e) {
                // A read-only property has nothing to copy into.
            }
        }
    }
}
