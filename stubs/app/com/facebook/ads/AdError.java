// Stand-in for Meta Audience Network (not served here): the error every load of the stand-in reports.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final String errorMessage;

    /**
     * Unlike the real class, this keeps no error code.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The stand-in serves no ads: "No fill" reaches the listener on the main thread, after the call returns. */
    static void noFill(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError(NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }
}
