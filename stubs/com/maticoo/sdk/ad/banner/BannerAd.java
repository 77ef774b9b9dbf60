package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Stand-in for zMaticoo's banner, with no network: the banner is its own view, a plain labelled
 * strip. A load with a placement id is ready at once (on the main looper); the banner counts as
 * shown when its view is attached to a window, and a tap on it is a click.
 */
public class BannerAd extends TextView {

    private final BannerAdOptions options;
    private BannerAdListener listener;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        this.options = options;
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerAdClicked(options.placementId);
            }
        });
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(options.placementId)) {
                listener.onBannerAdFailed(options.placementId, new Error(2001, "no placement id"));
            } else {
                listener.onBannerAdReady(options.placementId, this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onBannerAdShow(options.placementId);
        }
    }

    public void destroy() {
        listener = null;
    }
}
