/*
 * Runs the UMP consent flow as a process-wide singleton: requestConsent refreshes consent info,
 * shows the form when required and calls the delegate once, racing an optional 3-second timeout on
 * the main looper. applyConsent is the shared sink for every outcome; it reads the IAB TCF purpose
 * string from default preferences, derives two cached flags, persists them and emits analytics
 * according to a source code (0 for update results, 1 for form dismissal, 2 for privacy options).
 * The getters prefer the cached flags and fall back to persisted values.
 */
package app.consent;

import app.device.SdkLogger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.settings.ConsentSettings;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.SdkConfig;
import analytics.AnalyticsReporter;

public class ConsentManager {
    private static ConsentManager instance;
    /**
     * Invoked from applyConsent only for source 1, and only while no purpose string has been
     * cached and the form was available.
     */
    private UmpResultListener resultListener;
    /**
     * Last purpose string read by applyConsent; while it is empty it gates the launch-time report
     * and the result listener.
     */
    private String consentString;
    /**
     * Form availability from the last non-null applyConsent call; null until then, so
     * getUserConsent falls back to the persisted value.
     */
    private Boolean userConsent = null;
    /**
     * False only when the purpose string is all zeros; null until applyConsent first runs.
     */
    private Boolean umpUserConsent = null;

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance() {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager();
                }
            }
        }

        return instance;
    }

    /**
     * The update needs an Activity context; any other Context completes at once. Every delegate
     * call passes 0, 0, so only the message tells the outcomes apart.
     */
    public void requestConsent(Context activity, NewGDPRDelegate delegate) {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // A fresh handler per call, so removeCallbacksAndMessages(null) below cancels only this
        // request's timeout.
        final Handler handler = new Handler(Looper.getMainLooper());
        final AtomicBoolean timedOut = new AtomicBoolean(false);
        if (!SdkConfig.getInstance().isTimeoutDisabled()) {
            // After 3000 ms the delegate is told Timeout and the flag suppresses the later
            // completion; the UMP request keeps running and still updates the cached consent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    timedOut.set(true);
                    delegate.onComplete(0, 0,
                            "Timeout");
                }
            }, 3000);
        }
        if (activity instanceof Activity) {
            //载入时间
            final long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) activity,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            log("onConsentInfoUpdateSuccess ");
                            // Cancels the timeout; after this the delegate is notified only when
                            // the form is dismissed.
                            handler.removeCallbacksAndMessages(null);
                            double time = System.currentTimeMillis() - startTime;
                            sendRequestDuration(time, true);
                            // Source 0 updates the cache and preferences without reporting, and
                            // sets the consentString that the next check reads.
                            applyConsent(consentInformation.isConsentFormAvailable(), activity, 0);
                            // Launch state 1 is reported only when the freshly read purpose string
                            // is empty, a form is available and the activity is not finishing.
                            if (TextUtils.isEmpty(consentString)) {
                                if (consentInformation.isConsentFormAvailable()) {
                                    if (activity != null && !((Activity) activity).isFinishing()) {
                                        reportStateFor(1);
                                    }
                                }
                            }
                            // The dismiss listener is where completion is delivered on the success
                            // path, whether or not a form is actually shown.
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) activity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            log("onConsentFormDismissed ");
                                            // Source 1 reports the purpose string and may notify
                                            // resultListener, judged against the consentString
                                            // cached by the update step.
                                            applyConsent(consentInformation.isConsentFormAvailable(), activity, 1);
                                            ConsentSettings.setUserConsent(getUserConsent(activity));
                                            if (!timedOut.get()) {
                                                delegate.onComplete(0, 0,
                                                        "onConsentFormDismissed");
                                            }
                                        }
                                    }
                            );

                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            log("onConsentInfoUpdateFailure ");
                            handler.removeCallbacksAndMessages(null);
                            double time = System.currentTimeMillis() - startTime;
                            sendRequestDuration(time, false);
                            applyConsent(consentInformation.isConsentFormAvailable(), activity, 0);
                            // On failure the cached or persisted flag is still pushed to
                            // ConsentSettings before completing.
                            ConsentSettings.setUserConsent(getUserConsent(activity));
                            if (!timedOut.get()) {
                                delegate.onComplete(0, 0,
                                        "onConsentInfoUpdateFailure");
                            }
                        }
                    });
        } else {
            // No timeout can fire for a non-Activity context because completion happens
            // immediately.
            handler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0,
                    "Activity 为空"
            );
        }

    }

    /**
     * value carries form availability, or null to keep the previous flag. source picks the
     * reporting: 1 reports only while no purpose string is cached, 2 always reports, and any other
     * value never reports.
     */
    private void applyConsent(Boolean value, Context activity, int source) {
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String consent = "";
        // If reading fails, for example because a non-string value is stored under this key,
        // consent stays at its default.
        try {
            consent = prefs.getString("IABTCF_PurposeConsents", "");
        } catch (Exception e) {

        }
        // consentString still holds the previous call's value here, because it is overwritten only
        // below.
        if (source == 1 && TextUtils.isEmpty(consentString)) {
            reportConsent(source, consent);
            if (resultListener != null && value) {
                resultListener.onResult();
            }
        } else if (source == 2) {
            reportConsent(source, consent);
        }
        consentString = consent;
        /**
         * ump授权状态
         */
        umpUserConsent = !consent.matches("0+");

        // Only non-null values overwrite, so a privacy-options pass keeps the flag set by the last
        // form step.
        if (value != null) {
            userConsent = value;
        }
        log(userConsent + " mUserConsent: " + umpUserConsent);
        if (userConsent != null) {
            SharedPreferencesUtil.getInstance().setBooleanWithTag("", "", userConsent);
        }
        if (umpUserConsent != null) {
            SharedPreferencesUtil.getInstance().setBooleanWithTag("", "ump_user_consent", umpUserConsent);
        }
    }

    /**
     * Any source other than 1 is labelled game.
     */
    private void reportConsent(int source, String result) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if (source == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", result);
        log("properties: " + properties);
        AnalyticsReporter.reportEvent("", properties, 1);
    }

    /**
     * A null context returns false even if a flag is cached, and the persisted default is also
     * false.
     */
    public boolean getUserConsent(Context activity) {
        if (activity != null) {
            if (userConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("", "", false);
            } else {
                return userConsent;
            }
        }
        return false;
    }

    public void setResultListener(UmpResultListener listener) {
        resultListener = listener;
    }

    /**
     * Non-Activity contexts are ignored without notice.
     */
    public void showPrivacyOptions(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(@Nullable FormError formError) {
                // Only a dismissal without error reports state 2 and re-reads consent; it passes
                // null so the form-availability flag is kept.
                if (formError == null) {
                    reportStateFor(2);
                    applyConsent(null,context, 2);
                }
            }
        });
    }

    private void reportStateFor(int source) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("", source);
        log("properties: " + properties);
        AnalyticsReporter.reportEvent("", properties, 1);
    }

    private void log(String message) {
        SdkLogger.logDebug("UmpHelper", message);
    }

    /**
     * duration is elapsed wall-clock milliseconds, for example 1240.0 for a request that took 1.24
     * s.
     */
    private void sendRequestDuration(double duration, boolean success) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("result", success ? "success" : "fail");
        properties.put("_duration", duration);
        log("properties: " + properties);
        AnalyticsReporter.reportEvent("gdpr_ump_request_duration", properties, 1);
    }

    /**
     * Unlike getUserConsent, a null context or missing data defaults to granted.
     */
    public boolean isUmpConsentGranted(Context activity) {
        if (activity != null) {
            if (umpUserConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("", "ump_user_consent", true);
            } else {
                return umpUserConsent;
            }
        }
        return true;
    }
}
