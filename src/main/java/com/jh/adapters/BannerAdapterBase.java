package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import r1.AdListener;
import r1.BannerAdConfig;
import u1.BannerStatsListener;

/** A banner adapter: its ad view goes into the root view that the core hands in. */
public abstract class BannerAdapterBase extends AdapterBase {

    protected ViewGroup rootView;

    public BannerAdapterBase(ViewGroup rootView, Context ctx, BannerAdConfig config, AdListener adListener, BannerStatsListener statsListener) {
        super(ctx, config, adListener, statsListener);
        this.rootView = rootView;
    }

    public void addAdView(View view) {
        rootView.addView(view);
    }
}
