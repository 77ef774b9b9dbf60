/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class.
 * Its get and getInt methods are resolved once into static fields, and getInt resolves them on
 * each call before invoking.
 */
package app.device;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static Class<?> systemPropertiesClass;
    private static Method getMethod;
    private static Method getIntMethod;

    public static int getInt(String key, int def) {
        initReflection();
        int result = def;
        try {
            // The static method is invoked with the class as receiver. Any failure, including a
            // null getIntMethod after a failed lookup, is caught and def is returned.
            result = (int) getIntMethod.invoke(systemPropertiesClass, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static void initReflection() {
        try {
            // If Class.forName throws, the class field stays null and the next call tries the
            // lookup again.
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
