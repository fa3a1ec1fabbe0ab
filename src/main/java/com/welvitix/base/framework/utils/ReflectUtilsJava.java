/*
 * Walks a screen object's class hierarchy upward to find the ViewBinding subclass it was declared
 * with.
 */
package com.welvitix.base.framework.utils;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view binding class a screen is declared with.
 */
public class ReflectUtilsJava {
    /**
     * The first ViewBinding class among the type arguments of obj's generic superclasses, nearest
     * first; ViewBinding.class itself when there is none.
     */
    public static Class<?> analysisClassInfo(Object obj) {
        Class<?> clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only concrete classes count: for MainActivity extends
                    // BaseActivity<ActivityMainBinding> it returns ActivityMainBinding, while a
                    // type variable such as VB is skipped and the walk moves on to the superclass.
                    if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return ViewBinding.class;
    }
}
