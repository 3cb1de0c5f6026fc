/*
 * Holds the ad unit ids and a link as constant strings behind one lazily created instance. Callers
 * reach them only through the getters, and nothing changes them at run time.
 */
package com.telbezo.naturephotoeditortool.adhelper;

/**
 * The ad unit ids of each network and the Qureka link, in one place. The ids are the networks'
 * published test ids.
 */
public class NatureEditortoolMyAdsIds {

    private static NatureEditortoolMyAdsIds instance;

    private final String adMobBanner = "ca-app-pub-3940256099942544/6300978111";
    private final String adMobInter = "ca-app-pub-3940256099942544/1033173712";
    private final String adMobNative = "ca-app-pub-3940256099942544/2247696110";
    private final String fbInter = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    private final String fbNative = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";
    private final String qurekaUrl = "https://www.qureka.com/";

    private NatureEditortoolMyAdsIds() {
    }

    /**
     * Synchronized so that two threads calling it at once cannot each create an instance; every
     * later call returns the same one.
     */
    public static synchronized NatureEditortoolMyAdsIds getInstance() {
        if (instance == null) {
            instance = new NatureEditortoolMyAdsIds();
        }
        return instance;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getQurekaUrl() {
        return qurekaUrl;
    }
}
