package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google UMP's consent information. No consent form is ever required: an update
 * answers on the main looper, as the consent server that {@link UserMessagingPlatform} describes
 * answers.
 */
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        final FormError error = UserMessagingPlatform.serverError;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (error == null) {
                success.onConsentInfoUpdateSuccess();
            } else {
                failure.onConsentInfoUpdateFailure(error);
            }
        }, UserMessagingPlatform.serverLatencyMs);
    }

    public boolean isConsentFormAvailable() {
        return false;
    }
}
