package com.telbezo.naturephotoeditortool;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.MoreAppsServer;

/**
 * What the tests and the start runner share: the device set-up and waiting for the main looper.
 */
public final class TestSupport {

    private static MoreAppsServer server;

    private TestSupport() {
    }

    /** GPUImage refuses to construct unless the device reports OpenGL ES 2. */
    public static void declareOpenGlEs2() {
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the high 16 bits and the minor in the low 16, so 0x20000 reads
        // as 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf(activityManager).setDeviceConfigurationInfo(info);
    }

    /** Starts the more-apps stand-in once for the whole run. */
    public static synchronized void startMoreAppsServer() throws Exception {
        // Repeated calls reuse the one running server; after stopMoreAppsServer a later call
        // starts a fresh one.
        if (server == null) {
            server = MoreAppsServer.fromSettings().start();
        }
    }

    public static synchronized void stopMoreAppsServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Idles the main looper until the condition holds (Glide and Volley work on their own threads). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // At most 500 rounds with 10 ms sleeps, so the wait gives up after roughly five seconds
        // and returns false.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The check follows the idle, so even a condition true on entry costs one idle pass.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the wait reports false as if
                // it had timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
