/*
 * Each static method looks up the banner as the container's first child and forwards one lifecycle
 * call to it. When the container is null or empty, or its first child is not an AdView, the call
 * does nothing.
 */
package com.telbezo.naturephotoeditortool.adhelper;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * Passes the activity's lifecycle on to the banner that NatureEditortoolBannerLoader put in the
 * container.
 */
public class NatureEditortoolBannerLifeCycle {

    public static void onResume(RelativeLayout container) {
        AdView adView = banner(container);
        if (adView != null) {
            adView.resume();
        }
    }

    public static void onPause(RelativeLayout container) {
        AdView adView = banner(container);
        if (adView != null) {
            adView.pause();
        }
    }

    public static void onDestroy(RelativeLayout container) {
        AdView adView = banner(container);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Only child 0 is checked, which matches the loader clearing the container before adding its
     * AdView.
     */
    private static AdView banner(RelativeLayout container) {
        if (container != null && container.getChildCount() > 0 && container.getChildAt(0) instanceof AdView) {
            return (AdView) container.getChildAt(0);
        }
        return null;
    }
}
