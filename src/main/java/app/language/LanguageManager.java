/*
 * Picks a language source once, at construction, and answers every language query through it. If
 * the OneSignal preferences hold a value under PREFS_OS_LANGUAGE, the stored value is used;
 * otherwise DefaultLanguageProvider supplies it. The choice is fixed after construction.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.OSSharedPreferences;

public class LanguageManager {
    private LanguageProvider provider ;
    private static LanguageManager instance;
    public LanguageManager(OSSharedPreferences preferences) {
        // Each construction replaces the shared instance, and getInstance returns null until a
        // constructor has run.
        instance=this;
        if (preferences.getString(preferences.getPreferencesName(), "PREFS_OS_LANGUAGE", null) != null) {
            provider = new PrefsLanguageProvider(preferences);
        } else {
            provider =  new DefaultLanguageProvider();
        }
    }
    public static LanguageManager getInstance(){
        return instance;
    }
    @NonNull
    public String getLanguage() {
        return provider.getLanguage();
    }
}
