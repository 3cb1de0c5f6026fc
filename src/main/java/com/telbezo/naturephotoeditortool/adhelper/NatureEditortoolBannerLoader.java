/*
 * Builds a standard-size AdView with the AdMob banner id, replaces the container's contents with
 * it centred horizontally, and starts a load. A failed load is only logged, and the empty AdView
 * stays in the container.
 */
package com.telbezo.naturephotoeditortool.adhelper;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads an AdMob banner into a container; NatureEditortoolBannerLifeCycle finds it there again.
 */
public class NatureEditortoolBannerLoader {

    private static final String TAG = NatureEditortoolBannerLoader.class.getSimpleName();

    public static void build(Activity activity, RelativeLayout container) {
        // With no banner id the container is left as it was.
        if (NatureEditortoolMyAdsIds.getInstance().getAdMobBanner() == null) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(NatureEditortoolMyAdsIds.getInstance().getAdMobBanner());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Banner failed to load: " + loadAdError.getMessage());
            }
        });
        // Clearing first makes the new AdView child 0, which is where the lifecycle helper looks
        // for it.
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(adView, params);
        // The request is made only after the view is attached to the container.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
