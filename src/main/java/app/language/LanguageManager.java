package app.language;

import androidx.annotation.NonNull;

import com.onesignal.z_2;

public class LanguageManager {
    private LanguageProvider provider ;
    private static LanguageManager instance;
    public LanguageManager(z_2 preferences) {
        instance=this;
        if (preferences.GxwLz(preferences.gX(), "PREFS_OS_LANGUAGE", null) != null) {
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
