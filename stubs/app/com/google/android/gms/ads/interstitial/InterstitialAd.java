// Stand-in for Google Mobile Ads (not served here): an interstitial that is never filled; load
// answers "no fill" through the callback on the main thread, unless a test has handed it an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** Set by a test alone: the next load is filled with this ad. */
    public static InterstitialAd fill;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = fill;
        fill = null;
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
        } else {
            LoadAdError.noFill(callback::onAdFailedToLoad);
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
