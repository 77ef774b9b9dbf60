/*
 * Gives read access to the Cocos preferences file through a lazily created singleton.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

/** The Cocos game's own preferences, the file that the engine's UserDefault writes. */
public class ContextPrefs {

    private static final String COCOS_PREFS = "Cocos2dxPrefsFile";
    private static ContextPrefs instance;

    private final SharedPreferences prefs;

    private ContextPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(COCOS_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass, and synchronized keeps two threads from building two instances.
     */
    public static synchronized ContextPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ContextPrefs(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
