// Stand-in for the StartApp SDK (not served here): only the members that the app calls.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {
    private String errorMessage;

    protected Ad(Context context) {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The stand-in serves no ads: the failure reaches the listener on the main thread, after the call returns. */
    protected void noFill(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            errorMessage = "No fill";
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
