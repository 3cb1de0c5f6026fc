// Stand-in for Google Mobile Ads (not served here): the error every load of the stand-in reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-in serves no ads: the "no fill" answer reaches the caller on the main thread, after the call returns. */
    public static void noFill(java.util.function.Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
