/*
 * Supplies the language stored in OneSignal's shared preferences, reading it again on each call
 * instead of caching it.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.OSSharedPreferences;

public class PrefsLanguageProvider implements LanguageProvider {

    private final OSSharedPreferences settings;

    public PrefsLanguageProvider(OSSharedPreferences preferences) {
        settings = preferences;
    }

    @Override
    @NonNull
    public String getLanguage() {
        // Returns an empty string when the key has no stored value.
        return settings.getString(settings.getPreferencesName(), "PREFS_OS_LANGUAGE", "");
    }
}
