package app.language;

import androidx.annotation.NonNull;

import java.util.Locale;

/** The device's language, where the push SDK has saved none. */
public class DefaultLanguageProvider implements LanguageProvider {

    @Override
    @NonNull
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
