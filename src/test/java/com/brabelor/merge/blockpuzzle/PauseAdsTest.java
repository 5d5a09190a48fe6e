/*
 * Drives the whole app through Phone under Robolectric and checks the pause dialog, the Back key,
 * the sound setting, the values kept in preferences, and which ad networks were asked to show or
 * load. Each test seeds the app's preferences file through prefs and starts a fresh Phone, then
 * acts by tapping at fractions of the game's width and height (y up) and pressing keys. After each
 * tap, key or drag, the test runs frames in real time, so that button delays and dialog slides
 * finish before the assertions run. The at helper reads what the top stage would hit at a point,
 * which is how the tests tell whether the dialog and its buttons are up. Ad counts come from the
 * shownCount and loadedCount fields of the objects MyAds holds, which are read by reflection.
 */
package com.brabelor.merge.blockpuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brabelor.merge.blockpuzzle.ecs.component.BasicProperties;
import com.brabelor.merge.blockpuzzle.ecs.component.PanelComponent;
import com.brabelor.merge.blockpuzzle.ecs.manager.GameSceneManager;
import com.brabelor.merge.blockpuzzle.view.screen.GameScreen;
import com.brabelor.merge.blockpuzzle.view.screen.MainScreen;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.ads.UnityAds;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.label.LabelComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * The pause dialog and Back/Escape, home and reload, the music setting and sounds, interstitials
 * (AdMob, Facebook, Unity), rewarded video, the banner, and best score, coins and sound across a
 * restart.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseAdsTest {
    /**
     * Both are replaced by each start(), so after a restart they point at the new launcher and its
     * Main.
     */
    private Phone phone;
    private Main game;

    @Test
    public void pauseButtonStopsTheBoardAndCloseResumesWithAnInterstitial() {
        // 1000 coins pays for a reroll, which costs 250 here (1000 − 250 = 750 below). The best of
        // 5 must survive the Back press at the end.
        play(1000, 5);
        // The pause button, near the top right, since y runs upward.
        tap(.85f, .85f);
        assertTrue(GameManager.isPaused());
        // Something is hit near the bottom centre only while the dialog's overlay covers the
        // board.
        assertNotNull("overlay", at(.5f, .1f));
        assertSame(Assets.imageAsset.homeBtn, at(.25f, .4f));
        tap(.1f, .15f); // the bin: the paused board ignores it
        assertEquals(1000, Pref.getCoins());

        // Summed over all three networks, so the check holds whichever network's turn comes next.
        int ads = shown();
        // The dialog's close button.
        tap(.8f, .7f);
        assertFalse(GameManager.isPaused());
        assertNull(at(.5f, .1f));
        assertNotSame(Assets.imageAsset.homeBtn, at(.25f, .4f));
        assertEquals(ads + 1, shown());
        tap(.1f, .15f);
        // The reroll now goes through: 1000 − 250 = 750.
        assertEquals(750, Pref.getCoins());

        // Back pauses too, and a score of 0 does not replace the best of 5.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameManager.isPaused());
        assertEquals(5, prefs().getInt("SCORE", -1));
    }

    @Test
    public void backAndEscapeToggleThePauseDialogButNotAfterGameOver() {
        play(0, 0);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameManager.isPaused());
        assertSame(Assets.imageAsset.homeBtn, at(.25f, .4f));
        key(131);
        assertFalse(GameManager.isPaused());
        assertNull(at(.25f, .4f));

        // The dialog as the board's game over opens it; then the keys leave it up.
        ((GameScreen) game.getScreen()).showDialogAction(true);
        // 0.6 s lets the dialog finish its 0.5 s slide before the key is sent.
        phone.run(.6f);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameManager.isPaused());
        assertSame(Assets.imageAsset.homeBtn, at(.25f, .4f));
    }

    @Test
    public void reloadStartsAFreshGameAndHomeGoesToTheMenuEachWithAnInterstitial() {
        // The same seed is set again before the reload, so the fresh game starts from the same
        // random state, and the entity counts compared below can match.
        MathUtils.random.setSeed(7);
        play(0, 0);
        Engine engine = engine();
        // Counted on the first board. If the reload left the old board's entities or systems
        // alongside the new ones, these counts would grow.
        int entities = engine.getEntities().size(), systems = engine.getSystems().size();
        // Places one piece so that the board being replaced differs from a fresh one.
        drop();
        Object screen = game.getScreen();
        GameSceneManager old = manager();

        tap(.85f, .85f);
        int ads = shown();
        MathUtils.random.setSeed(7);
        // The reload button, at the dialog's centre.
        tap(.5f, .4f);
        assertNotSame(screen, game.getScreen());
        assertFalse(GameManager.isPaused());
        assertEquals(ads + 1, shown());
        assertEquals(entities, engine.getEntities().size());
        assertEquals(systems, engine.getSystems().size());
        assertNotSame(old, manager());
        // The new manager must be the multiplexer's first processor, or touches would still reach
        // the old board.
        assertSame(manager(), ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first());

        tap(.85f, .85f);
        // The home button.
        tap(.25f, .4f);
        assertTrue(game.getScreen() instanceof MainScreen);
        assertEquals(ads + 2, shown());
    }

    @Test
    public void musicButtonFlipsTheKeptSoundSettingAndSoundsPlayOnlyWhileOn() {
        play(1000, 0);
        int plays = plays();
        tap(.1f, .15f); // a reroll plays the tap sound
        assertTrue(plays() > plays);

        tap(.85f, .85f);
        assertSame(Assets.imageAsset.musicBtn, at(.75f, .4f));
        tap(.75f, .4f);
        assertFalse(Pref.getHasSound());
        // Checked in the preferences file as well as through Pref, so the choice is known to be
        // written, not just held in memory.
        assertFalse(prefs().getBoolean("SOUND_ENABLED", true));
        assertSame(Assets.imageAsset.noMusicBtn, at(.75f, .4f));
        tap(.8f, .7f);
        plays = plays();
        tap(.1f, .15f);
        // The second reroll costs 500: 1000 − 250 = 750, then 750 − 500 = 250. This shows the
        // reroll ran while the sound count stayed the same.
        assertEquals(250, Pref.getCoins());
        assertEquals(plays, plays());

        tap(.85f, .85f);
        tap(.75f, .4f);
        // The default of false makes this fail unless true was actually stored.
        assertTrue(prefs().getBoolean("SOUND_ENABLED", false));
        assertSame(Assets.imageAsset.musicBtn, at(.75f, .4f));
    }

    @Test
    public void bestScoreCoinsAndSoundSurviveARestart() {
        // The seed fixes the pieces drawn, so the drops below reach a scoring merge within the 12
        // allowed.
        MathUtils.random.setSeed(7);
        play(1000, 0);
        // Drops pieces until the score label leaves 0. More than 12 drops fails the test instead
        // of looping forever.
        for (int i = 0; score() == 0; i++) {
            assertTrue(i < 12);
            drop();
        }
        tap(.1f, .15f); // a reroll; merges have settled after it
        int score = score();
        key(KeyEvent.KEYCODE_BACK); // saves the best score
        // The music button, so sound is off when the app restarts.
        tap(.75f, .4f);

        start(); // a new process: Pref reads the app's preferences again
        List<String> labels = StartTest.menuLabels();
        // 750 is the 1000 coins less the one 250 reroll.
        assertTrue(labels.toString(), labels.contains(String.valueOf(score)) && labels.contains("750"));
        play();
        tap(.85f, .85f);
        // The noMusic image shows that sound stayed off across the restart.
        assertSame(Assets.imageAsset.noMusicBtn, at(.75f, .4f));
    }

    @Test
    public void interstitialsAsTheScreensAskThemTakeTurnsAdMobThenFacebook() {
        // start() builds new ad objects, so these counts can be compared as absolute numbers.
        // Close, close, home gives AdMob, Facebook, AdMob.
        play(0, 0);
        tap(.85f, .85f);
        tap(.8f, .7f);
        assertEquals(1, admob().shownCount);
        tap(.85f, .85f);
        tap(.8f, .7f);
        assertEquals(1, fb().shownCount);
        tap(.85f, .85f);
        tap(.25f, .4f);
        assertEquals(2, admob().shownCount);
        assertEquals(1, fb().shownCount);
    }

    @Test
    public void withNoInterstitialLoadedUnityShowsAndTheNextTurnsNetworkLoads() {
        start();
        MyAds ads = game.myAds;
        // UnityAds.shownCount is static and is not reset by start(), so it is taken as a starting
        // value. AdMob's load count is taken the same way because start() already loaded once.
        int unity = UnityAds.shownCount, admobLoads = admob().loadedCount;
        ads.showInterstitial();
        ads.showInterstitial(); // AdMob's ad has not closed yet: nothing is loaded
        // One frame runs the main looper's posted work, including the ad callbacks.
        phone.frame();
        assertEquals(1, admob().shownCount);
        assertEquals(unity + 1, UnityAds.shownCount);
        assertEquals(admobLoads + 1, admob().loadedCount);
        ads.showInterstitial();
        phone.frame();
        assertEquals(2, admob().shownCount);
        ads.showInterstitial();
        ads.showInterstitial(); // Facebook's has not closed: Unity again, Facebook reloads
        phone.frame();
        assertEquals(unity + 2, UnityAds.shownCount);
        ads.showInterstitial();
        assertEquals(2, fb().shownCount);
    }

    @Test
    public void aFacebookTurnWithOnlyAnAdMobAdLoadedHandsTheNextTurnToAdMob() {
        start();
        MyAds ads = game.myAds;
        ads.showInterstitial();
        // AdMob's next ad comes before Facebook's first one, and the game asks in between.
        ads.loadInterstitial();
        // Posted to the main looper, so it runs during the next frame's idle, after the AdMob load
        // above has been requested.
        new Handler(Looper.getMainLooper()).post(ads::showInterstitial);
        phone.frame();
        assertEquals(0, fb().shownCount);
        ads.showInterstitial();
        // The turn that Facebook could not use goes to AdMob, so its second showing comes from
        // this call.
        assertEquals(2, admob().shownCount);
    }

    @Test
    public void bannerLoadsAtStartAndARewardedVideoLoadsAndShows() {
        start();
        MyAds ads = game.myAds;
        // Exactly one banner load since launch.
        assertEquals(1, ((AdView) phone.activity.findViewById(R.id.adView)).loadedCount);
        ads.loadRewardedVideoAd();
        // One frame lets the load's callback run before isRewardVideoLoaded is read.
        phone.frame();
        assertTrue(ads.isRewardVideoLoaded());
        ads.showRewardVideo();
        assertEquals(1, ((RewardedAd) getField(ads, "rewardedAd")).shownCount);
    }

    /**
     * Uses the same file name that Phone points Pref at. A test can seed values here before
     * start() and can read what the game wrote without going through Pref.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.brabelor.merge.blockpuzzlepref", Context.MODE_PRIVATE);
    }

    private void play(int coins, int best) {
        // commit() writes synchronously, so the values are in place before start() makes Pref read
        // the file.
        prefs().edit().putInt("COIN", coins).putInt("SCORE", best).commit();
        start();
        play();
    }

    private void start() {
        phone = Phone.start();
        game = phone.game();
    }

    /** The menu's play button. */
    private void play() {
        tap(.5f, .45f);
        // Waits up to 3 s for the game screen, then 0.3 s more so it is ready for input.
        phone.until(() -> game.getScreen() instanceof GameScreen, 3);
        phone.run(.3f);
    }

    private void tap(float fx, float fy) {
        // Scales the fractions to the game's world size; Phone then flips y for the touch event.
        phone.tap(game.w * fx, game.h * fy);
        phone.run(.9f); // buttons act after their 0.3 s press, dialogs slide for 0.5 s
    }

    private void key(int code) {
        phone.key(code);
        phone.run(.6f);
    }

    /** The region of the image the stage would hit at this point, or null. */
    private TextureRegion at(float fx, float fy) {
        // The multiplexer's last processor is taken to be the stage drawn on top.
        Stage stage = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().peek();
        Actor actor = stage.hit(game.w * fx, game.h * fy, true);
        // Any actor other than an Image, or no actor at all, gives null.
        return actor instanceof Image ? ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() : null;
    }

    private InterstitialAd admob() {
        return getField(game.myAds, "interstitialAdObj");
    }

    private com.facebook.ads.InterstitialAd fb() {
        return getField(game.myAds, "fbInterstitial");
    }

    private int shown() {
        return admob().shownCount + fb().shownCount + UnityAds.shownCount;
    }

    private int plays() {
        SoundPool pool = getField(Assets.soundAsset.tap, "soundPool");
        // Counts the sounds played through the SoundPool behind the tap sound, using the
        // Robolectric shadow's record; the tests compare counts taken before and after an action.
        return ((List<?>) getField(Shadow.extract(pool), "playedSounds")).size();
    }

    private Engine engine() {
        return game.sceneManager.sceneLoader.getEngine();
    }

    private GameSceneManager manager() {
        return engine().getSystem(GameSceneManager.class);
    }

    private int score() {
        Entity label = getField(manager(), "score");
        // Parses the score label's text, so a label that is not a plain number makes this throw.
        return Integer.parseInt(label.getComponent(LabelComponent.class).getText().toString());
    }

    /** Drags the piece from the pad onto the first free cell (and the one right of it, for a pair). */
    private void drop() {
        Array<Entity> cells = manager().panelEntities;
        int free = 0;
        for (Entity cell : cells) if (!cell.getComponent(PanelComponent.class).isFilled) free++;
        // Every BasicProperties entity beyond the 25 − free filled cells is taken as a block on
        // the pad. With 3 cells filled (free 22) and 5 such entities, 5 − 3 = 2, which means a
        // pair.
        boolean pair = engine().getEntitiesFor(Family.all(BasicProperties.class).get()).size() - (25 - free) == 2;
        for (int k = 0; k < 25; k++) {
            // A pair skips the last column (k % 5 == 4) and any cell whose right neighbour is
            // filled. The column test comes first, so filled(cells, k + 1) never reaches index 25.
            if (filled(cells, k) || pair && (k % 5 == 4 || filled(cells, k + 1))) continue;
            TransformComponent t = cells.get(k).getComponent(TransformComponent.class);
            DimensionsComponent d = cells.get(k).getComponent(DimensionsComponent.class);
            // The cell is taken as 90% of a grid step: a width of 45 gives a step of 50.
            float side = d.width / .9f;
            // The drag starts 0.8 steps below the pad's centre and ends 1.5 steps below the target
            // cell's centre, or half a step further right for a pair. With a step of 50, that is
            // 40 and 75 units down.
            phone.drag(game.w * .495f, game.h * .125f - side * .8f,
                    t.x + d.width / 2 + (pair ? side / 2 : 0), t.y + d.height / 2 - side * 1.5f);
            phone.run(.8f);
            // Only one piece is dropped per call. If no cell fits, nothing is dragged.
            return;
        }
    }

    private static boolean filled(Array<Entity> cells, int k) {
        return cells.get(k).getComponent(PanelComponent.class).isFilled;
    }
}
