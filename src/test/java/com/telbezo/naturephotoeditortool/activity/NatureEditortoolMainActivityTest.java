/*
 * Exercises the home screen under Robolectric: what it loads on start, the screens and links its
 * buttons open, the permission flow that leads through an interstitial to the gallery/camera
 * chooser and on to the crop screen, and the rate dialog shown on back. Each test calls start for
 * a fresh activity, then reads started intents from its shadow and dialogs from ShadowDialog.
 * Package-manager and permission state is set through Robolectric shadows to steer which branch
 * the code takes, such as whether a browser package is installed or enabled.
 */
package com.telbezo.naturephotoeditortool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.TestSupport;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolMyAdsIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NatureEditortoolMainActivityTest {

    private ActivityController<NatureEditortoolMainActivity> controller;
    private NatureEditortoolMainActivity activity;

    @Before
    public void setUp() {
        TestSupport.declareOpenGlEs2();
    }

    private void start() {
        // The controller is kept so that a test can recreate the activity later.
        controller = Robolectric.buildActivity(NatureEditortoolMainActivity.class).setup();
        activity = controller.get();
    }

    private Intent nextStarted() {
        // Each call removes one started intent, so calls made one after another return starts in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsHomeRunsAdWaterfallsAndEmptiesTempFolder() throws Exception {
        File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Natureeditor");
        temp.mkdirs();
        // A leftover file in the temp folder, which start has to delete.
        assertTrue(new File(temp, "IMG_temp001.jpg").createNewFile());
        start();
        ImageView qureka = activity.findViewById(R.id.qureka);
        // The image loads asynchronously, so this waits until it has a drawable.
        assertTrue(TestSupport.idleUntil(() -> qureka.getDrawable() != null));
        // Waits until the native-ad loader logs the failure message this test matches, and only
        // then checks the containers.
        assertTrue(TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("NatureEditortoolNativeAdLoaderCombined").stream()
                .anyMatch(l -> l.msg.startsWith("onFailedToReceiveAd: StartApp"))));
        RelativeLayout nativeAd = activity.findViewById(R.id.nativeAdContainer);
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(View.VISIBLE, nativeAd.getChildAt(0).getVisibility());
        assertTrue(((RelativeLayout) activity.findViewById(R.id.rlBannerContainer)).getChildAt(0) instanceof AdView);
        // The leftover file is gone once start has run.
        assertEquals(0, temp.list().length);
    }

    @Test
    public void qurekaOpensCustomTabPinnedToChromeOnlyWhenInstalledAndEnabled() {
        start();
        // The URL is read from the shared ads-id singleton, so the test follows whatever value it
        // holds.
        String url = NatureEditortoolMyAdsIds.getInstance().getQurekaUrl();
        activity.findViewById(R.id.qureka).performClick();
        Intent tab = nextStarted();
        assertEquals(Uri.parse(url), tab.getData());
        // The session extra marks a custom-tabs intent; with no browser package installed, the
        // intent is not tied to any package.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertNull(tab.getPackage());

        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        chrome.applicationInfo.enabled = true;
        // Installs an enabled package under that id, after which the tab is tied to it.
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        activity.findViewById(R.id.qureka).performClick();
        assertEquals("com.android.chrome", nextStarted().getPackage());

        chrome.applicationInfo.enabled = false;
        // Installing it again disabled leaves the package unset once more.
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        activity.findViewById(R.id.qureka).performClick();
        assertNull(nextStarted().getPackage());
    }

    @Test
    public void buttonsOpenPrivacyAlbumAndMoreScreens() {
        start();
        activity.findViewById(R.id.ivPrivacy).performClick();
        Intent privacy = nextStarted();
        assertEquals(NatureEditortoolPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NatureEditortoolPrivacyActivity.class, privacy).setup().get();
        // The privacy screen shows the privacy_policy string.
        assertEquals(screen.getString(R.string.privacy_policy), ((android.widget.TextView) screen.findViewById(R.id.tvPrivacy)).getText().toString());

        activity.findViewById(R.id.ivGallery).performClick();
        assertEquals(NatureEditortoolAlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.ivMore).performClick();
        assertEquals(NatureEditortoolMoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The chooser shown after the interstitial waterfall, once every stand-in has failed. */
    private Dialog chooser() {
        // Polls the main looper, within idleUntil's limit, until a showing dialog holds the
        // gallery option.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.llGallery) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photoAsksPermissionThenShowsChooserForGalleryAndCamera() {
        start();
        activity.findViewById(R.id.ivPhoto).performClick();
        // With nothing granted, the first tap asks for permissions with request code 11.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Denying only the first permission brings up the dialog whose two buttons are checked
        // here.
        activity.onRequestPermissionsResult(11, permissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Grant Permissions", denied.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Do it latter", denied.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Refused once: a tap explains, and "Grant Permissions" asks again.
        press(denied, AlertDialog.BUTTON_NEGATIVE);
        // Kept to show that the explain dialog's button makes a new request.
        Object first = shadowOf(activity).getLastRequestedPermission();
        // With rationale on for the write permission, the next tap shows an explanation dialog
        // whose positive button asks again with code 11.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.ivPhoto).performClick();
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        press(explain, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A grant runs the interstitial step and then shows the chooser.
        activity.onRequestPermissionsResult(11, permissions, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0});
        chooser().findViewById(R.id.llGallery).performClick();
        // Gallery starts ACTION_PICK for a result, and the returned URI becomes the crop screen's
        // "uri" extra.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        assertEquals(NatureEditortoolCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra("uri"));

        // With the write permission granted, the next tap leads straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an app for ACTION_IMAGE_CAPTURE, so the camera option has something to start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.ivPhoto).performClick();
        chooser().findViewById(R.id.llCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the package name plus ".provider", and exactly one
        // PNG_….png file is made in the app's external Pictures folder to receive the shot.
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
        String[] created = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list();
        assertEquals(1, created.length);
        assertTrue(created[0].startsWith("PNG_") && created[0].endsWith(".png"));
        // The activity is recreated before the result arrives and the result carries no data, so
        // the crop intent still getting the output URI shows the URI survives recreation.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, nextStarted().getParcelableExtra("uri"));
    }

    @Test
    public void grantWithFilledAdHidesLoadingBeforeTheAdAndOpensChooserAfterIt() {
        start();
        // An array so the anonymous ad can write to it; it starts true so the check fails if show
        // never runs.
        boolean[] loadingAtShow = {true};
        // Sets the static fill to an ad whose show records whether a ProgressDialog is showing,
        // then reports dismissal at once so the flow goes on to the chooser.
        InterstitialAd.fill = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownOn) {
                loadingAtShow[0] = ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
                callback.onAdDismissedFullScreenContent();
            }
        };
        // A grant given directly, with no tap, starts the flow that shows this ad.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        chooser();
        // The loading dialog had closed by the time the ad showed.
        assertFalse(loadingAtShow[0]);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posts, such as closing the dialog or starting an intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsRateDialog() {
        start();
        activity.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button first tries a market URI for the app's own package.
        press(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), nextStarted().getData());

        // From here Robolectric refuses to start intents that no activity resolves, so the market
        // intent fails and only the web URL registered below can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The fallback opens the web URL.
        assertEquals(web.getData(), nextStarted().getData());

        activity.onBackPressed();
        // The negative button closes the home screen.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
