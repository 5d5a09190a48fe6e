/*
 * Contract for interstitial, rewarded and banner ads plus privacy, rating and sharing links.
 * MyAdService implements it.
 */
package com.brabelor.merge.blockpuzzle;

public interface MyAds {
    void loadInterstitial();
    boolean isInterstitialLoaded();
    void showInterstitial();

    boolean isRewardVideoLoaded();
    void loadRewardedVideoAd();
    void showRewardVideo();

    void showhideBanner(boolean isBottom);
    String getPrivacyURL();
    String rateMe();
    void shareMe();

}
