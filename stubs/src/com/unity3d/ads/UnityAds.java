// Stand-in for the Unity Ads SDK: one ad at a time, ready once its load is reported on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public static int loadedCount;
    public static int shownCount;
    private static boolean ready;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        load();
    }

    public static boolean isReady(String placementId) {
        return ready;
    }

    public static void show(Activity activity, String placementId) {
        if (!ready) return;
        ready = false;
        shownCount++;
        load();
    }

    private static void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                loadedCount++;
            }
        });
    }
}
