/*
 * Android entry activity: it loads the app data, inflates the main layout, gives that layout to
 * the ad service, and then builds the libGDX game around that service.
 */
package com.brabelor.merge.blockpuzzle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.getAppData(this);
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        MyAdService adService = new MyAdService(this, layout);
        // initializeForView returns the game's view rather than making it the content view, so it
        // can be put into the inflated layout before setContentView.
        View gameView = initializeForView(new Main(adService), new AndroidApplicationConfiguration());
        // The game goes beneath the banner container so the banner stays on top.
        layout.addView(gameView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }
}
