/*
 * Contract for a source that reports the current language as a non-null string.
 */
package app.language;

import androidx.annotation.NonNull;

public interface LanguageProvider {
    @NonNull
    String getLanguage();
}
