package app.language;

import androidx.annotation.NonNull;

import com.onesignal.z_2;

public class PrefsLanguageProvider implements LanguageProvider {

    private final z_2 settings;

    public PrefsLanguageProvider(z_2 preferences) {
        settings = preferences;
    }

    @Override
    @NonNull
    public String getLanguage() {
        return settings.GxwLz(settings.gX(), "PREFS_OS_LANGUAGE", "");
    }
}
