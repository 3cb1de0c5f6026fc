/*
 * Shows one native ad inside a caller-supplied RelativeLayout, trying Facebook first, then AdMob
 * when Facebook reports an error, then StartApp when AdMob fails to load. Each static build call
 * creates a loader whose constructor starts the Facebook request. The object is never returned and
 * is reachable afterwards only through the SDK callbacks it registers. The container's child at
 * index 0 acts as a placeholder: it is made visible while loading or after a failure, and made
 * invisible when an ad view is added after it. Every stage calls getChildAt(0), so the container
 * must already hold at least one child or a NullPointerException follows.
 */
package com.telbezo.naturephotoeditortool.adhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.telbezo.naturephotoeditortool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
*  Loads a native ad into a container, falling back from Facebook to AdMob to StartApp.
* */

public class NatureEditortoolNativeAdLoaderCombined {

    private static final String TAG = NatureEditortoolNativeAdLoaderCombined.class.getSimpleName();
    /**
     * Application context, passed to every ad SDK constructor and loader.
     */
    Context context;
    /**
     * Target layout; index 0 holds the placeholder and ad views are appended after it.
     */
    RelativeLayout nativeAdLayoutContainer;
    /**
     * Shared by every addView call, so each ad view fills the width, wraps its height and is
     * centred.
     */
    RelativeLayout.LayoutParams layoutParams;
    LayoutInflater layoutInflater;
    /**
     * Appended to several log lines; the three-argument build passes an empty string.
     */
    String extraMessage;

    /**
     * All fields must be set before loadFbNativeAd runs at the end, because its listeners and the
     * later stages read the inflater, container, params and message.
     */
    private NatureEditortoolNativeAdLoaderCombined(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer, String extraMessage) {
        this.context = context.getApplicationContext();
        this.layoutInflater = layoutInflater;
        this.nativeAdLayoutContainer = nativeAdLayoutContainer;
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every ad view added with these params is centred.
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.extraMessage = extraMessage;
        Log.e(TAG, "NativeAdLoaderCombined extraMessage :: " + extraMessage);
        loadFbNativeAd();
    }

    /**
     * Fire-and-forget entry point: nothing is returned, so a caller cannot cancel the load or
     * reach the loader afterwards.
     */
    public static void build(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer, String extraMessage) {
        new NatureEditortoolNativeAdLoaderCombined(context, layoutInflater, nativeAdLayoutContainer, extraMessage);
    }

    /**
     * Same as the four-argument form with an empty log suffix.
     */
    public static void build(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer) {
        new NatureEditortoolNativeAdLoaderCombined(context, layoutInflater, nativeAdLayoutContainer, "");
    }

    /**
     * First stage of the chain; its listener either inflates the Facebook ad after the media
     * download or hands off to loadAdMobNativeAd on error.
     */
    private void loadFbNativeAd() {
        // With no Facebook placement id the method returns before any request, so neither AdMob
        // nor StartApp is tried either.
        if (NatureEditortoolMyAdsIds.getInstance().getFbNative() == null) {
            return;
        }
        // Clears views left by an earlier load, walking from the last index down to 1 so each
        // removal leaves the lower indices valid; with three children it removes index 2, then
        // index 1, and keeps the placeholder.
        if (nativeAdLayoutContainer.getChildCount() > 1) {
            for (int i = nativeAdLayoutContainer.getChildCount() - 1; i >= 1; i--) {
                nativeAdLayoutContainer.removeViewAt(i);
            }
        }
        // The placeholder stays visible until an ad is actually inflated.
        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);
        NativeAd fbNativeAd = new NativeAd(context, NatureEditortoolMyAdsIds.getInstance().getFbNative());
        NativeAdBase.NativeAdLoadConfigBuilder fbNativeLoadAdConfigBuilder =
                fbNativeAd.buildLoadAdConfig();
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        Log.e(TAG, "Native ad finished downloading all assets." + extraMessage);
                        // Inflation waits for this callback rather than onAdLoaded because the
                        // media is only fetched by the downloadMedia call made there.
                        inflateFbNativeAd(fbNativeAd);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                        // The placeholder remains shown while the AdMob request runs.
                        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);
                        loadAdMobNativeAd();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        Log.e(TAG, "Native ad is loaded and ready to be displayed! extraMessage :: " + extraMessage);
                        // Ignores callbacks for any ad object other than the one this loader
                        // requested.
                        if (fbNativeAd != ad) {
                            return;
                        }
                        // The media download is started explicitly since the request below
                        // disables media caching; completion arrives in onMediaDownloaded.
                        fbNativeAd.downloadMedia();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                        Log.e(TAG, "Native ad impression logged! extraMessage :: " + extraMessage);
                    }
                };

        // Initiate a request to load an ad.
        Log.e(TAG, "Makking FB Native Ad Request " + extraMessage);
        // The cache flag must be set on the builder before build(), which combines it with the
        // listener into the load config.
        fbNativeLoadAdConfigBuilder.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE);
        fbNativeAd.loadAd(fbNativeLoadAdConfigBuilder.withAdListener(nativeAdListener).build());
    }

    /**
     * Second stage: requests an AdMob native ad whose video starts muted, and on failure hands off
     * to loadStartAppNativeAd.
     */
    private void loadAdMobNativeAd() {
        Log.e(TAG, "loadAdMobNativeAd:");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader adLoader = new AdLoader.Builder(context, NatureEditortoolMyAdsIds.getInstance().getAdMobNative())
                .forNativeAd(unifiedNativeAd -> {
                    Log.e(TAG, "loadAdMobNativeAd: Add Loaded");
                    // Inflated with no parent, so the view gets its layout params only from the
                    // shared layoutParams passed to addView.
                    View adLayout = layoutInflater.inflate(R.layout.natureeditortoolitem_google_native_ad, null);
                    populateUnifiedNativeAdView(unifiedNativeAd, adLayout);
                    // Removes at most the single view at index 1 before adding the new one.
                    if (nativeAdLayoutContainer.getChildCount() > 1) {
                        nativeAdLayoutContainer.removeViewAt(1);
                    }
                    // INVISIBLE rather than GONE keeps the placeholder taking part in layout while
                    // it is hidden.
                    nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                    nativeAdLayoutContainer.addView(adLayout, layoutParams);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAdFailedToLoad: errorCode :: " + loadAdError);
                        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);
                        // Last fallback in the chain.
                        loadStartAppNativeAd();
                    }
                }).withNativeAdOptions(adOptions).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Final stage: asks StartApp for native ads with bitmaps downloaded automatically and shows
     * the first one; on failure only the placeholder is left visible.
     */
    private void loadStartAppNativeAd() {
        Log.e(TAG, "loadStartAppNativeAd: ");
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                Log.e(TAG, "onReceiveAd: ");
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
                NativeAdDetails nativeAd = null;
                // An empty list leaves nativeAd null, which is only logged, so nothing is added
                // and the placeholder, made visible by the AdMob failure handler, stays shown.
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }
                if (nativeAd == null) {
                    Log.e(TAG, "onReceiveAd: nativeAd is Null");
                } else {
                    // assign the views of our Native Ad
                    View view = layoutInflater.inflate(R.layout.natureeditortoolitem_startapp_native_ad, null);

                    ImageView iconImage = view.findViewById(R.id.startAppNativeAdIcon);
                    ImageView adImage = view.findViewById(R.id.startAppAdMedia);
                    TextView title = view.findViewById(R.id.startAppNativeAdTitle);
                    TextView description = view.findViewById(R.id.startAppAdBody);
                    Button callToAction = view.findViewById(R.id.startAppCallToAction);

                    // set assets data
                    Bitmap icon = nativeAd.getSecondaryImageBitmap(); // cached secondaryImage
                    Bitmap primaryImage = nativeAd.getImageBitmap(); // cached primaryImage

                    // The bitmaps come from the automatic download requested in the preferences,
                    // so they are set directly without further loading.
                    iconImage.setImageBitmap(icon);
                    adImage.setImageBitmap(primaryImage);
                    title.setText(nativeAd.getTitle());
                    description.setText(nativeAd.getDescription());
                    // App ads get the label "Install" and all others "Go".
                    if (nativeAd.isApp()) {
                        callToAction.setText("Install");
                    } else {
                        callToAction.setText("Go");
                    }
                    // Only the button is registered, so taps elsewhere in the ad view are not
                    // passed to the ad.
                    nativeAd.registerViewForInteraction(callToAction); // register clicks on some view (Button)
                    nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                    nativeAdLayoutContainer.addView(view, layoutParams);
                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                Log.e(TAG, "onFailedToReceiveAd: StartApp :: " + ad.getErrorMessage());
                // No further network is tried; the placeholder is the final state.
                nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);
            }
        };

        // Automatic bitmap download is what lets getImageBitmap and getSecondaryImageBitmap return
        // images in onReceiveAd; the image size values are passed to the SDK as given.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setSecondaryImageSize(2)
                .setPrimaryImageSize(4), adEventListener);
    }

    /**
     * Binds the AdMob ad's assets to the NativeAdView in the inflated layout and attaches the ad
     * with setNativeAd after all views are filled. Objects.requireNonNull throws if the layout
     * lacks any of the registered views.
     */
    private void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, View nativeAdView) {
        // You need to populate and register the views. Objects May Be Null
        NativeAdView adView = nativeAdView.findViewById(R.id.unavGoogle);
        MediaView mediaView = adView.findViewById(R.id.mvGoogleNativeAdMediaView);
        // Each asset view is registered on the NativeAdView before setNativeAd so the SDK can
        // track clicks and impressions on it.
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.tvGoogleNativeAdHeadline));
        adView.setBodyView(adView.findViewById(R.id.tvGoogleNativeAdBody));
        adView.setCallToActionView(adView.findViewById(R.id.btnGoogleNativeAdCallToAction));
        adView.setIconView(adView.findViewById(R.id.ivGoogleNativeAdIcon));
        // Headline always present, call to action/body/icon may be null
        Objects.requireNonNull(adView.getHeadlineView());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action hides its view with INVISIBLE, keeping its space,
        // whereas a missing icon below uses GONE and frees that space.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        Log.e(TAG, "populateUnifiedNativeAdView: advertiser  :: " + nativeAd.getAdvertiser());

        // Register the native ad with its populated NativeAdView.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Called from onMediaDownloaded; hides the placeholder, appends the Facebook layout and
     * registers the ad's views for interaction.
     */
    private void inflateFbNativeAd(NativeAd nativeAd) {
        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
        // Unregister last ad
        nativeAd.unregisterView();

        // Inflating with the container as parent but attachToRoot false resolves the layout's
        // attributes against it without adding it; the addView on the next line attaches it with
        // the shared params.
        RelativeLayout adLayout = (RelativeLayout) layoutInflater.inflate(R.layout.natureeditortoolitem_facebook_native_layout, nativeAdLayoutContainer, false);
        nativeAdLayoutContainer.addView(adLayout, layoutParams);

        // Add the AdOptionsView
        final NativeAdLayout nativeAdLayout = adLayout.findViewById(R.id.fbNativeAdContainer);
        final LinearLayout adChoicesContainer = adLayout.findViewById(R.id.llAdChoiceContainer);
        // The AdOptionsView is built against the NativeAdLayout inside the inflated layout and
        // placed first in the emptied choices container.
        final AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = adLayout.findViewById(R.id.adIcon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.tvNativeAdTitle);
        com.facebook.ads.MediaView nativeAdMedia = adLayout.findViewById(R.id.mvNativeAdMediaView);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.tvSocialContext);
        TextView nativeAdBody = adLayout.findViewById(R.id.tvNativeAdBody);
        TextView sponsoredLabel = adLayout.findViewById(R.id.tvSponsored);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.btnNativeAdAction);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button is hidden with INVISIBLE, so it keeps its space; its
        // text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the title, CTA button and media view to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);

        // Registers the whole layout together with the media and icon views the SDK fills, while
        // only the title, button and media react to clicks; this runs after all text is set.
        nativeAd.registerViewForInteraction(
                adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
