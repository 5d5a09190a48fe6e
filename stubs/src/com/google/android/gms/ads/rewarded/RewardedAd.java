// Stand-in for the Google Mobile Ads SDK: a rewarded video ad; load and show are reported later on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public int loadedCount;
    public int shownCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                loadedCount++;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) return;
        loaded = false;
        shownCount++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No reward is granted: onUserEarnedReward is never called here, while the real
                // SDK calls it when the user earns the reward.
                callback.onRewardedAdOpened();
                callback.onRewardedAdClosed();
            }
        });
    }
}
