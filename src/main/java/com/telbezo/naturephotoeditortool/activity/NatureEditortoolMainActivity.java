/*
 * Runs the start screen: it sets up a banner, a native ad, a rotating promotional image and a
 * privacy link, and sends the photo button through a storage permission check and an interstitial
 * ad before the user picks an image. The ad step is a waterfall. An AdMob interstitial loads
 * first, a Facebook interstitial follows if AdMob fails to load, and a StartApp ad follows if
 * Facebook reports an error. Each branch ends by calling _ShowImageSelectionOptions. That dialog
 * starts either the gallery picker or the camera through two activity result launchers, and both
 * results go to NatureEditortoolCropActivity as a "uri" extra. isAdShowed is shared by all ad
 * callbacks and stops later taps from loading ads once one has been displayed or dismissed, while
 * photoURI links a camera launch to its result.
 */
package com.telbezo.naturephotoeditortool.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolBannerLifeCycle;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolBannerLoader;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolMyAdsIds;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolNativeAdLoaderCombined;
import com.telbezo.naturephotoeditortool.adhelper.NatureEditortoolRedirectToChrome;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class NatureEditortoolMainActivity extends NatureEditortoolBaseActivity {

    /**
     * Content URI of the file given to the camera. It is set just before the camera launches, read
     * by cameraLauncher, and stays null until a picture has been requested.
     */
    Uri photoURI;
    InterstitialAd _FacebookInterstitialAd;
    ImageView qureka;
    com.google.android.gms.ads.interstitial.InterstitialAd _GoogleInterstitialAd;
    /**
     * Cleared in onResume and onDestroy of this screen and of NatureEditortoolMoreActivity.
     */
    public static boolean call;
    /**
     * Per-instance gate for the ad waterfall. It stays false until an interstitial is displayed
     * (Facebook, StartApp) or dismissed (AdMob); after that, photo taps go straight to the picker.
     * It is not written to the saved state, so a recreated activity starts at false again.
     */
    boolean isAdShowed = false;
    ImageView ivPrivacy;
    private RelativeLayout rlBannerContainer;

    /**
     * Drawables for the qureka view. onResume picks one at random on each call; for example,
     * nextInt(17) returning 5 selects R.drawable.url_2b.
     */
    int[] qurekaImages = {R.drawable.url_1, R.drawable.url_1a, R.drawable.url_1b
            , R.drawable.url_2, R.drawable.url_2a, R.drawable.url_2b
            , R.drawable.url_3, R.drawable.url_3a, R.drawable.url_3b
            , R.drawable.url_4, R.drawable.url_4a, R.drawable.url_4b, R.drawable.url_5
            , R.drawable.url_6, R.drawable.url_7, R.drawable.url_8, R.drawable.url_13};

    static {
        // Loads the native library when the class is initialised; if the library cannot be found,
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Read back under the same key that onSaveInstanceState writes.
            photoURI = savedInstanceState.getParcelable("photoURI");
        }
        setContentView(R.layout.natureeditortoolactivity_main);
        // Sets rlBannerContainer; this must happen in onCreate because onResume, onPause and
        // onDestroy all pass that field to the banner lifecycle helper.
        initAdMob();
        ivPrivacy = findViewById(R.id.ivPrivacy);
        qureka = findViewById(R.id.qureka);
        qureka.setOnClickListener(v -> {
            // Passes the URL from the ads id singleton to the redirect helper, together with this
            // activity and its package manager.
            NatureEditortoolRedirectToChrome.openChromeCustomTabUrl(
                    NatureEditortoolMainActivity.this,
                    NatureEditortoolMyAdsIds.getInstance().getQurekaUrl(),
                    getPackageManager()
            );
        });
        ivPrivacy.setOnClickListener(v -> {
            startActivity(new Intent(this, NatureEditortoolPrivacyActivity.class));
        });


        // Fills nativeAdContainer through the combined native ad loader; the last string is passed
        // as given.
        NatureEditortoolNativeAdLoaderCombined.build(this, LayoutInflater.from(this), findViewById(R.id.nativeAdContainer), "Start Activity Native Ad\n");

    }

    /**
     * Only the three ids below are handled; a click on any other view does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGallery:
                startActivity(new Intent(this, NatureEditortoolAlbumActivity.class));
                return;
            case R.id.ivMore:
                startActivity(new Intent(this, NatureEditortoolMoreActivity.class));
                return;
            // Only WRITE_EXTERNAL_STORAGE is checked here; when it is missing,
            // READ_EXTERNAL_STORAGE and CAMERA are requested with it under request code 11.
            case R.id.ivPhoto:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Once the system wants a rationale, meaning the user refused before, the
                    // denial dialog explains why and its "Grant Permissions" asks again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The answer arrives in onRequestPermissionsResult with code 11, which
                        // looks only at grantResults[0], the write permission.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 11);
                    } else {
                        // Empty arrays make grantResults.length 0, so the handler takes its denial
                        // branch.
                        onRequestPermissionsResult(11, new String[0], new int[0]);
                    }
                } else {
                    // Ads are skipped when one was already shown in this instance or when no AdMob
                    // unit id is set; in both cases the picker opens at once.
                    if (!isAdShowed && (NatureEditortoolMyAdsIds.getInstance().getAdMobInter() != null)) {
                        // The loading dialog stays up until an ad loads or displays, or the
                        // waterfall ends; every path below hides it.
                        _ShowLoading("Please Wait...");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, NatureEditortoolMyAdsIds.getInstance().getAdMobInter(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                // Kept in a field so the callback and the show call below use the
                                // same instance; a failed load sets it back to null.
                                _GoogleInterstitialAd = interstitialAd;
                                // Dismissal opens the picker, and so does a failure to show the
                                // loaded ad; the loading dialog has already been hidden.
                                _GoogleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Only dismissal marks the AdMob ad as shown, so a failed
                                        // show leaves later taps trying the ads again.
                                        isAdShowed = true;
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }
                                });
                                _HideLoading();
                                // Shown straight after loading; the content callback must already
                                // be attached at this point so that dismissal and show failures
                                // reach it.
                                _GoogleInterstitialAd.show(NatureEditortoolMainActivity.this);
                                Log.d("TAG", "onAdLoaded ::: ");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.d("TAG", adError.getMessage());
                                _GoogleInterstitialAd = null;
                                // Fall back to a Facebook interstitial, then to StartApp
                                if (_FacebookInterstitialAd != null) _FacebookInterstitialAd.destroy();
                                // A new Facebook instance is built for each fallback, which is why
                                // the previous one is destroyed first and why onDestroy destroys
                                // it too.
                                _FacebookInterstitialAd = new InterstitialAd(NatureEditortoolMainActivity.this, NatureEditortoolMyAdsIds.getInstance().getFbInter());
                                InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder = _FacebookInterstitialAd.buildLoadAdConfig();
                                interstitialAdLoadConfigBuilder.withAdListener(new AbstractAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // For this network the flag is set on display, not on
                                        // dismissal; dismissal then opens the picker.
                                        isAdShowed = true;
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                        // The loading dialog is still up at this point; StartApp's
                                        // callbacks hide it.
                                        loadStartAppInter();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        _HideLoading();
                                        if (_FacebookInterstitialAd.isAdLoaded())
                                            _FacebookInterstitialAd.show();

                                    }
                                });

                                // Loading is asynchronous; the listener above receives the load,
                                // display, dismiss and error events.
                                _FacebookInterstitialAd.loadAd(interstitialAdLoadConfigBuilder.build());
                            }
                        });
                    } else {
                        _ShowImageSelectionOptions();
                    }
                    break;
                }
        }
    }

    /**
     * Held in a field because showStartAppAd runs later from the load callback and needs this same
     * instance.
     */
    StartAppAd startAppAd;

    /**
     * Last fallback in the waterfall. If StartApp fails too, the picker opens with no ad, and
     * isAdShowed stays false so the next tap tries the ads again.
     */
    private void loadStartAppInter() {
        // Each attempt creates a new StartAppAd, which replaces any previous one in startAppAd.
        startAppAd = new StartAppAd(this);

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull com.startapp.sdk.adsbase.Ad ad) {
                // The ad is shown as soon as it is received; showStartAppAd reads the field set
                // above.
                showStartAppAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                isAdShowed = false;
                _HideLoading();
                _ShowImageSelectionOptions();
            }
        });
    }

    private void showStartAppAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                // Closing the StartApp ad hides the dialog and opens the picker; adNotDisplayed
                // below takes the same path.
                _HideLoading();
                _ShowImageSelectionOptions();
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                // The flag is set on display, not on closing; the picker waits for adHidden.
                isAdShowed = true;
                _HideLoading();
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                _HideLoading();
                _ShowImageSelectionOptions();
            }
        });
    }

    /**
     * Creates a fresh dialog from natureeditortoolcustomlayout on each call, offering gallery and
     * camera. Every end of the ad flow calls it, including SDK callbacks, and each choice closes
     * the dialog after starting its flow.
     */
    private void _ShowImageSelectionOptions() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because setView attaches it to the dialog; root layout
        // params in the XML therefore do not apply.
        View dialogView = inflater.inflate(R.layout.natureeditortoolcustomlayout, null);

        LinearLayout llCamera = dialogView.findViewById(R.id.llCamera);
        LinearLayout llGallery = dialogView.findViewById(R.id.llGallery);

        alertDialog.setView(dialogView);
        // The dialog is shown before the listeners are attached; the listeners capture alertDialog
        // so each one can dismiss it.
        alertDialog.show();

        llGallery.setOnClickListener(v -> {
            try {
                // The result goes to galleryLauncher, which sends the picked content URI on to
                // the crop screen.
                Intent openGallery = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // launch can throw, for example ActivityNotFoundException when no app handles
                // ACTION_PICK; the catch shows a toast and finally still closes the dialog.
                galleryLauncher.launch(openGallery);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
            } finally {
                alertDialog.dismiss();
            }
        });
        llCamera.setOnClickListener(v -> {
            _TakePictureFromCamera();
            // Runs after _TakePictureFromCamera returns; that method catches its own exceptions,
            // so the dialog closes either way.
            alertDialog.dismiss();
        });
    }

    /**
     * Registered in a field initialiser, which runs during construction; registerForActivityResult
     * requires registration before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    // A cancelled pick or a result with no data does nothing; data.getData() can
                    // still be null and is passed on as it is.
                    if (data != null) {
                        Intent cropIntent = new Intent(this, NatureEditortoolCropActivity.class);
                        cropIntent.putExtra("uri", data.getData());
                        startActivity(cropIntent);

                    }
                }
            });

    /**
     * Launches the camera only if an app resolves ACTION_IMAGE_CAPTURE and the target file can be
     * created; otherwise it returns, at most showing a toast.
     */
    public void _TakePictureFromCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go

                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority is the package name plus ".provider" and must match a declared
                    // FileProvider. A mismatch, or a file outside the provider's configured paths,
                    // makes getUriForFile throw IllegalArgumentException, which the outer catch
                    // turns into a toast.
                    photoURI = FileProvider.getUriForFile(NatureEditortoolMainActivity.this, getPackageName() + ".provider", photoFile);
                    // setFlags replaces all flags on the intent rather than adding to them, so
                    // FLAG_GRANT_READ_URI_PERMISSION is the only one set.
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // photoURI has to be assigned before launching so cameraLauncher can read it
                    // when the result comes back.
                    cameraLauncher.launch(takePictureIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The camera returns no data Intent when EXTRA_OUTPUT is set, so the URI saved in photoURI
     * before launching is used instead. photoURI is kept in the saved state, so it survives the
     * activity being recreated while the camera is open.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled capture returns a code other than RESULT_OK, so the crop screen
                    // does not open; the empty file created beforehand stays where it is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes

                        Intent cropIntent = new Intent(NatureEditortoolMainActivity.this, NatureEditortoolCropActivity.class);
                        // The URI comes from the field, not from the result intent.
                        cropIntent.putExtra("uri", photoURI);
                        startActivity(cropIntent);
                    }
                }
            });


    /**
     * Creates an empty file in the app's external Pictures directory. createTempFile puts a
     * generated number between the prefix and ".png", so two captures in the same second still get
     * different names. If getExternalFilesDir returns null, createTempFile uses the default
     * temporary directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Shown in place of the normal back action. "No Thanks" finishes this activity and the ones
     * below it in the task; "Rate Us" or cancelling the dialog leaves the screen open.
     */
    public void rateDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setIcon(R.mipmap.ic_launcher);
        b.setTitle(getString(R.string.app_name));
        b.setMessage("Thanks for using the application. If You Like " + getString(R.string.app_name) + " App Please Rate Us! Your feedback is important for us!");
        b.setPositiveButton("Rate Us", (dialog, which) -> {
            dialog.dismiss();
            // The market: scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            Uri mUri = Uri.parse("market://details?id=" + getPackageName());
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        b.setNegativeButton("No Thanks", (dialog, which) -> {
            dialog.dismiss();
            finishAffinity();
        });
        b.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared every time this screen comes back to the front.
        call = false;
        // Paired with onPause and onDestroy, which pass the same container to the lifecycle
        // helper.
        NatureEditortoolBannerLifeCycle.onResume(rlBannerContainer);
        Random random = new Random();
        // A new random drawable loads on each resume, so the image can change whenever the user
        // returns.
        Glide.with(NatureEditortoolMainActivity.this).load(qurekaImages[random.nextInt(qurekaImages.length)]).into(qureka);
        File file;
        // From Android 10 the folder sits under the public Pictures directory; before that it sits
        // under the storage root. Both paths end in /Natureeditor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Natureeditor");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/Natureeditor");
        }
        if (!file.exists()) {
            // mkdir creates only the last path level and its result is not checked; if it fails,
            // the isDirectory test below skips the cleanup.
            file.mkdir();
        }
        // Empty the Natureeditor folder
        if (file.isDirectory() && file.list() != null) {
            for (String name : file.list()) {
                new File(file, name).delete();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null photoURI is stored as null, and onCreate then restores null.
        outState.putParcelable("photoURI", photoURI);
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, the reverse of the order used in onResume.
        NatureEditortoolBannerLifeCycle.onPause(rlBannerContainer);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        call = false;
        NatureEditortoolBannerLifeCycle.onDestroy(rlBannerContainer);
        if (_FacebookInterstitialAd != null) _FacebookInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so pressing back always opens the rate dialog instead of closing
        // the screen.
        rateDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11: {
                // Only the first entry decides, which is WRITE_EXTERNAL_STORAGE in the requested
                // order; a denied camera permission still leads into the ad flow and the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This mirrors the waterfall in onClick, except there is no null check on the
                    // AdMob id.
                    if (!isAdShowed) {
                        _ShowLoading("Please Wait...");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, NatureEditortoolMyAdsIds.getInstance().getAdMobInter(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                _GoogleInterstitialAd = interstitialAd;
                                _GoogleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        isAdShowed = true;
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }
                                });
                                _HideLoading();
                                _GoogleInterstitialAd.show(NatureEditortoolMainActivity.this);
                                Log.d("TAG", "onAdLoaded ::: ");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.d("TAG", adError.getMessage());
                                _GoogleInterstitialAd = null;
                                if (_FacebookInterstitialAd != null) _FacebookInterstitialAd.destroy();
                                _FacebookInterstitialAd = new InterstitialAd(NatureEditortoolMainActivity.this, NatureEditortoolMyAdsIds.getInstance().getFbInter());
                                InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder = _FacebookInterstitialAd.buildLoadAdConfig();
                                interstitialAdLoadConfigBuilder.withAdListener(new AbstractAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        isAdShowed = true;
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        _ShowImageSelectionOptions();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                        loadStartAppInter();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        _HideLoading();
                                        if (_FacebookInterstitialAd.isAdLoaded())
                                            _FacebookInterstitialAd.show();

                                    }
                                });

                                _FacebookInterstitialAd.loadAd(interstitialAdLoadConfigBuilder.build());
                            }
                        });
                    } else {
                        _ShowImageSelectionOptions();
                    }
                } else {
                    // Any denial, or an empty result such as a cancelled request, shows this
                    // dialog; "Grant Permissions" repeats the same request, which can lead back
                    // here.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.app_name)).setMessage("Withous this permissioms application cant work..").setPositiveButton("Grant Permissions", (dialog, which) -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 11);
                    }).setNegativeButton("Do it latter", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Stores the container in rlBannerContainer and gives it to the banner loader; the lifecycle
     * callbacks use the stored field.
     */
    private void _showBanner() {
        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        NatureEditortoolBannerLoader.build(this, rlBannerContainer);
    }

    private void initAdMob() {
        _showBanner();
    }
}
