/*
 * Opens a URL in a Custom Tab with a fixed toolbar colour, pinned to the package
 * com.android.chrome when that app is installed and enabled, otherwise left to whichever handler
 * the system picks; any failure is only printed.
 */
package com.telbezo.naturephotoeditortool.adhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

public class NatureEditortoolRedirectToChrome extends AppCompatActivity {
    /**
     * The context need not be an Activity because the launch intent is given
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openChromeCustomTabUrl(Context context, String url, PackageManager pm) {
        try {
            if (isPackageInstalled("com.android.chrome", pm)) {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(Color.parseColor("#9ed84b"));

                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // Setting the package makes the tab open only in that app instead of any browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // setFlags replaces, rather than adds to, the flags already on the intent.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } else {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(Color.parseColor("#9ed84b"));

                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        } catch (Exception e) {
            // Any exception, such as no activity able to handle the URL, ends here, so the caller
            // sees no error.
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // An installed but disabled app also yields false, so the unpinned branch is used.
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
