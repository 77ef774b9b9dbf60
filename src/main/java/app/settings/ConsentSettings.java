package app.settings;

import com.common.common.utils.SharedPreferencesUtil;

/** The user's ad consent as the consent flow last settled it. */
public class ConsentSettings {

    private static final String KEY_USER_CONSENT = "user_consent";

    public static void setUserConsent(boolean consent) {
        SharedPreferencesUtil.getInstance().setBoolean(KEY_USER_CONSENT, consent);
    }
}
