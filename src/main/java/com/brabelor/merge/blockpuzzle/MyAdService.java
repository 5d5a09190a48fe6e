/*
 * Wraps three ad SDKs behind the MyAds interface for one Activity: an AdMob bottom banner, an
 * AdMob interstitial and an Audience Network interstitial that take turns, a Unity Ads placement
 * used when neither interstitial has flagged itself loaded, and an AdMob rewarded ad. The
 * constructor initializes every SDK, starts the banner, and loads the AdMob interstitial. The
 * Audience Network interstitial is only created there. It is loaded later, from the AdMob close
 * callback or from the fallback branch of showInterstitial. Both interstitial listeners share one
 * loaded flag, and interstitialCounter decides whose turn it is.
 */
package com.brabelor.merge.blockpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.UnityAds;

public class MyAdService implements MyAds {
    private InterstitialAd fbInterstitial;
    private RewardedAd rewardedAd;
    private Activity activityObj;
     /**
      * Filled from string resources in the constructor and reused for every AdMob request and for
      * the rewarded ad unit.
      */
     private String app_test_device,app_interstitial_id,app_reward_id;
     /**
      * The same placement id is used for both the readiness check and the show call.
      */
     private String unity_placementId = "Interstitial";
    private com.google.android.gms.ads.InterstitialAd interstitialAdObj;
    private AdView adViewBottom;
    private RelativeLayout layout;
    /**
     * Either interstitial's onAdLoaded sets this, so it does not say which network is ready.
     * showInterstitial clears it after every attempt.
     */
    private boolean isInterStitialLoaded;
    /**
     * Only ever set to true, in isRewardVideoLoaded. Once true it stays true.
     */
    boolean isReward = false;
    /**
     * Cycles 0 → 1 → 2 → 0. It is bumped on each show request, and 1 means AdMob's turn while 2
     * means Audience Network's.
     */
    private int interstitialCounter;

    public MyAdService(final Activity activity, RelativeLayout layout) {
        this.activityObj = activity;
        this.layout = layout;
        interstitialCounter = 0;
        app_interstitial_id = activity.getString(R.string.app_interstitial_id);
        app_reward_id = activity.getString(R.string.app_reward_id);
        app_test_device  = activity.getString(R.string.testdevice_id);
        AudienceNetworkAds.initialize(activityObj);
        MobileAds.initialize(activity, activity.getString(R.string.app_admob_id));
        UnityAds.initialize(this.activityObj, activity.getString(R.string.unity_game_id), false);
        loadBanner();
        // The AdMob listener's onAdClosed calls fbInterstitial.loadAd, so createFbInterstitial has
        // to assign that field before any AdMob ad can close. It does so on the next line.
        createInterstitial();
        createFbInterstitial();
    }

    public void loadBanner() {
        // Both adView and bannerContainer must exist in the layout passed in; findViewById returns
        // null otherwise.
        adViewBottom = layout.findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(app_test_device);
        adViewBottom.loadAd(adRequest.build());
        LinearLayout bannerContainer = layout.findViewById(R.id.bannerContainer);
        // The container is raised first and then the ad view, so the banner draws above its
        // siblings in the RelativeLayout.
        bannerContainer.bringToFront();
        adViewBottom.bringToFront();
    }

    public void createInterstitial(){
        interstitialAdObj = new com.google.android.gms.ads.InterstitialAd(activityObj);
        interstitialAdObj.setAdUnitId(app_interstitial_id);
        interstitialAdObj.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               isInterStitialLoaded = true;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdClosed() {
                // After an AdMob interstitial closes, the Audience Network one starts loading,
                // ready for its turn at counter 2.
                fbInterstitial.loadAd();
            }
        });
        interstitialAdObj.loadAd(getRequest());
    }

    @Override
    public void loadInterstitial() {
        interstitialAdObj.loadAd(getRequest());
    }

    @Override
    public boolean isInterstitialLoaded() {
        return isInterStitialLoaded;
    }

    @Override
    public void showInterstitial() {
        System.out.println("show called");
        // The counter is incremented on the calling thread, before the UI runnable reads it.
        interstitialCounter++;
        activityObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trace with the flag set: the first call gives counter 1 and shows AdMob if it is
                // loaded, and the second gives counter 2 and shows Audience Network. With the flag
                // clear, Unity is tried instead. Counter 1 then starts the Audience Network load,
                // and counter 2 resets to 0 and reloads AdMob.
                if (isInterStitialLoaded) {
                    if (interstitialCounter == 1 && interstitialAdObj.isLoaded()) {
                        interstitialAdObj.show();
                    } else if (interstitialCounter == 2 && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    }
                    // After Facebook's turn, shown or not, the counter resets so the next call
                    // goes back to AdMob.
                    if (interstitialCounter == 2) {
                        interstitialCounter = 0;
                    }
                    // The flag is cleared even when this turn's network had nothing loaded. For
                    // example, an Audience Network load could set it on AdMob's turn.
                    isInterStitialLoaded = false;
                } else {
                    if (UnityAds.isReady(unity_placementId)) {
                        UnityAds.show(activityObj, unity_placementId);
                    }
                    if(interstitialCounter == 2){
                        interstitialCounter = 0;
                        interstitialAdObj.loadAd(getRequest());
                    }
                    else if(interstitialCounter == 1){
                        fbInterstitial.loadAd();
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new RewardedAd and replaces the field. The instance is returned before
     * loading finishes, and the load is posted to the UI thread. Both load callbacks are empty, so
     * readiness can only be seen through rewardedAd.isLoaded().
     */
    public RewardedAd createAndLoadRewardedAd() {
        rewardedAd = new RewardedAd(activityObj, app_reward_id);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        activityObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        });
        return rewardedAd;
    }

    @Override
    public void loadRewardedVideoAd() {
        createAndLoadRewardedAd();
    }

    @Override
    public void showRewardVideo() {
        // rewardedAd is assigned only in createAndLoadRewardedAd, so that has to have run first.
        // The show callbacks are all empty, which means nothing here grants the reward.
        activityObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                        }

                        @Override
                        public void onRewardedAdClosed() {
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                        }
                    };
                    rewardedAd.show(activityObj, adCallback);
                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }
            }
        });
    }

    @Override
    public boolean isRewardVideoLoaded() {

        // runOnUiThread runs the check at once when called on the UI thread. From any other thread
        // the check runs later, and the lines below see isReward as it was before.
        activityObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd.isLoaded()) {
                    isReward = true;
                }
            }
        });
        if (!isReward){
            // While no ad has been seen as loaded, each call starts a fresh load that replaces
            // rewardedAd.
            createAndLoadRewardedAd();
        }

        return isReward;
    }

    @Override
    public void showhideBanner(boolean isBottom) {
    }

    @Override
    public String getPrivacyURL() {
        return AppInfo.PRIVACYURL;
    }

    @Override
    public String rateMe() {
        return AppInfo.RATE_URL;
    }

    @Override
    public void shareMe() {
        // Shares the rate URL as plain text through ACTION_SEND, with no chooser wrapped around
        // it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppInfo.RATE_URL);
        activityObj.startActivity(intent);
    }

    private AdRequest getRequest() {
        // A new request is built for every load, and each one is tagged with the test device id
        // read from resources.
        return new AdRequest.Builder().addTestDevice(app_test_device).build();
    }

    private void createFbInterstitial() {
        // Creates the instance and attaches its listener but does not load it. Loading happens in
        // the AdMob close callback or in showInterstitial.
        fbInterstitial = new InterstitialAd(activityObj, activityObj.getString(R.string.fb_interstitial_id));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // When an Audience Network ad is dismissed, the next AdMob interstitial starts
                // loading, so the two networks reload each other in turn.
                interstitialAdObj.loadAd(getRequest());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isInterStitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbInterstitial.setAdListener(listener);
    }

    public void destroyFb() {
        // Releases the Audience Network interstitial created in the constructor.
        if (fbInterstitial != null)
            fbInterstitial.destroy();
    }


}
