// Stand-in for the StartApp SDK (not served here): an interstitial that is never filled; loadAd
// answers through onFailedToReceiveAd on the main thread.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
        super(context);
    }

    public void loadAd(AdEventListener listener) {
        noFill(listener);
    }

    /** Nothing was loaded, so nothing is shown. */
    public boolean showAd(AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
        return false;
    }
}
