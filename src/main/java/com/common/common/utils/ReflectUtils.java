package com.common.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import sun.misc.Unsafe;

/** Reaches a class's static fields by name, final ones included, as the Android runtime allows. */
public class ReflectUtils {

    private final Class<?> type;
    private final Object value;

    private ReflectUtils(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static ReflectUtils forName(String className) throws ClassNotFoundException {
        Class<?> type = Class.forName(className);
        return new ReflectUtils(type, type);
    }

    /** The named static field's value, wrapped. */
    public ReflectUtils field(String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object fieldValue = field.get(null);
        return new ReflectUtils(fieldValue == null ? Object.class : fieldValue.getClass(), fieldValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) value;
    }

    public ReflectUtils set(String name, Object newValue) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        try {
            field.set(null, newValue);
            return this;
        } catch (IllegalAccessException e) {
            if (!Modifier.isFinal(field.getModifiers())) {
                throw e;
            }
        }
        // The JVM refuses to set a static final field through reflection; write it directly.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        unsafe.putObjectVolatile(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), newValue);
        return this;
    }
}
