/*
 * Starts the app through Phone and checks the launch path. The Activity shows the banner container
 * and opens on SplashScreen, and frames then carry it to MainScreen with the atlas and sounds
 * loaded and the banner loaded once. The menu's labels must show the stored best score and coins,
 * or zeros on a first start. The labels helper walks the stage's actor tree and menuLabels applies
 * it to the current screen; PauseAdsTest reuses menuLabels after a restart.
 */
package com.brabelor.merge.blockpuzzle;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brabelor.merge.blockpuzzle.view.screen.MainScreen;
import com.brabelor.merge.blockpuzzle.view.screen.SplashScreen;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start (Activity, banner, splash to menu) and the menu's best score and coins. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The texts of the labels the current screen's stage shows. */
    static List<String> labels(Actor actor, List<String> into) {
        // Only visible labels count, so text that is hidden on screen is left out.
        if (actor instanceof Label && actor.isVisible()) into.add(((Label) actor).getText().toString());
        if (actor instanceof Group) {
            // Recurses into every group, so labels nested in tables are found. The list fills in
            // tree order.
            for (Actor child : ((Group) actor).getChildren()) labels(child, into);
        }
        return into;
    }

    static List<String> menuLabels() {
        // Treats the input processor itself as the stage, which holds on the menu; on the game
        // screen it is an InputMultiplexer, and this cast would throw.
        return labels(((Stage) Gdx.input.getInputProcessor()).getRoot(), new ArrayList<>());
    }

    @Test
    public void startsThroughTheSplashToTheMenuWithTheStoredScoreAndCoins() {
        // Written before launch so that Pref reads them when the game starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.brabelor.merge.blockpuzzlepref", Context.MODE_PRIVATE)
                .edit().putInt("SCORE", 1234).putInt("COIN", 560).commit();
        Phone phone = Phone.launch();
        assertEquals("https://play.google.com/store/apps/details?id=com.brabelor.merge.blockpuzzle", AppInfo.RATE_URL);
        assertTrue(phone.activity.findViewById(R.id.bannerContainer).isShown());
        assertTrue(phone.game().getScreen() instanceof SplashScreen);

        SplashScreen splash = (SplashScreen) phone.game().getScreen();
        phone.until(() -> phone.game().getScreen() instanceof MainScreen, 20);
        assertTrue(splash.counter > 100);
        assertTrue(Assets.manager.isLoaded(Resource.TEXTURE_ATLAS));
        assertTrue(Assets.manager.isLoaded(Resource.Sounds.UPDATE.value));
        assertEquals(1, ((AdView) phone.activity.findViewById(R.id.adView)).loadedCount);

        List<String> labels = menuLabels();
        assertTrue(labels.toString(), labels.contains("1234"));
        assertTrue(labels.toString(), labels.contains("560"));
    }

    @Test
    public void menuShowsZeroScoreAndCoinsOnAFirstStart() {
        Phone.start();
        List<String> labels = menuLabels();
        // Exactly two "0" labels, for the best score and the coins. This also fails if any other
        // visible label reads 0.
        assertEquals(labels.toString(), 2, labels.stream().filter("0"::equals).count());
    }

    @Test
    public void aGameCreatedAgainAfterItsAssetsWereDisposedLoadsThemAnew() {
        Phone phone = Phone.start();
        // Disposes the assets through a new Assets instance, then runs create() again on the same
        // Main. The atlas must be loaded again afterwards.
        new Assets().dispose();
        phone.game().create();
        phone.until(() -> phone.game().getScreen() instanceof MainScreen, 20);
        assertTrue(Assets.manager.isLoaded(Resource.TEXTURE_ATLAS));
    }
}
