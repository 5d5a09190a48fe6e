// Stand-in for the Google Mobile Ads SDK: initialization only remembers that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context, String appId) {
        initialized = true;
    }
}
