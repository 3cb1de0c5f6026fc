// Stand-in for the StartApp SDK (not served here): only the members that the app calls.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    Bitmap getImageBitmap();

    Bitmap getSecondaryImageBitmap();

    boolean isApp();

    void registerViewForInteraction(View view);
}
