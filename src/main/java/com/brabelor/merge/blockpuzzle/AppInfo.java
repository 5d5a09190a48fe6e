/*
 * Holds the privacy link and builds the store rating link from the running app's package name.
 */
package com.brabelor.merge.blockpuzzle;

import android.content.Context;

public class AppInfo {

    public static final String PRIVACYURL = "https://privacy.example/";
    public static String RATE_URL="";

  public static void getAppData(Context context){
      RATE_URL="https://play.google.com/store/apps/details?id="+context.getPackageName();
  }
}
