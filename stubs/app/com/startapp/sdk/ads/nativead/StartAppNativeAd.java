// Stand-in for the StartApp SDK (not served here): a native ad that is never filled; loadAd
// answers through onFailedToReceiveAd on the main thread.
package com.startapp.sdk.ads.nativead;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
        super(context);
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        noFill(listener);
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }
}
