/*
 * Robolectric tests that start the app through Phone, tap menu buttons at fractions of the screen,
 * run frames, and then check started intents, the current screen and the exit dialog's x. Links
 * are checked by registering a browser for the exact URL with the package manager's shadow, so the
 * view intent resolves; with none registered, the rate tap starts nothing. Leaving the app is
 * caught by a security manager that turns System.exit into an exception carrying the status.
 */
package com.brabelor.merge.blockpuzzle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brabelor.merge.blockpuzzle.ecs.manager.BaseSceneManager;
import com.brabelor.merge.blockpuzzle.ecs.manager.GameSceneManager;
import com.brabelor.merge.blockpuzzle.view.screen.GameScreen;
import com.brabelor.merge.blockpuzzle.view.screen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu: play, share, rate, privacy and the exit dialog, with a second Back while the
 * dialog moves and the mistakes the menu shrugs off.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The link the share and rate buttons must produce.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.brabelor.merge.blockpuzzle";
    private Phone phone;
    private float w, h;

    private void start() {
        phone = Phone.start();
        w = phone.game().w;
        h = phone.game().h;
    }

    private Intent started() {
        return shadowOf(phone.activity).getNextStartedActivity();
    }

    private void tapAndWait(float x, float y) {
        phone.tap(w * x, h * y);
        // Half a second of frames lets the button's bounce finish and its action run.
        phone.run(0.5f);
    }

    private void key(int code) {
        phone.key(code);
        // Long enough for the exit dialog to finish sliding.
        phone.run(0.6f);
    }

    /** The exit dialog's x: -w while hidden, 0 while shown. */
    private float dialogX() {
        // On the menu the input processor is the stage itself.
        return find(((Stage) Gdx.input.getInputProcessor()).getRoot()).getX();
    }

    /** The group holding the "EXIT" title (in its label's container). */
    private static Group find(Group group) {
        for (Actor a : group.getChildren()) {
            // The label's parent is its container, and that container's parent is the dialog group
            // returned.
            if (a instanceof Label && ((Label) a).textEquals("EXIT")) return group.getParent();
            Group found = a instanceof Group ? find((Group) a) : null;
            if (found != null) return found;
        }
        return null;
    }

    private void browserFor(String url) {
        // A resolve info for this exact view intent makes the package manager report an app that
        // can open it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(phone.activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private void assertOpened(String url) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void playLeadsToTheBoardAfterItsBounce() {
        start();
        phone.tap(w * 0.5f, h * 0.45f);
        // Right after the tap the menu is still showing; the switch waits for the bounce.
        assertTrue(phone.game().getScreen() instanceof MainScreen);
        phone.until(() -> phone.game().getScreen() instanceof GameScreen, 2);
        // The new board has 5x5 = 25 cells.
        assertEquals(25, ((GameSceneManager) BaseSceneManager.sceneInput).panelEntities.size);
    }

    @Test
    public void shareSendsTheStoreUrl() {
        start();
        tapAndWait(0.35f, 0.3f);
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(STORE, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        start();
        browserFor(STORE);
        tapAndWait(0.65f, 0.3f);
        assertOpened(STORE);
    }

    @Test
    public void privacyOpensThePolicy() {
        start();
        browserFor(AppInfo.PRIVACYURL);
        tapAndWait(0.5f, 0.18f);
        assertOpened(AppInfo.PRIVACYURL);
    }

    @Test
    public void backKey131AndCloseSlideTheExitDialog() {
        start();
        assertEquals(-w, dialogX(), 0.01f);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, dialogX(), 0.01f);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(-w, dialogX(), 0.01f);
        // Key code 131 opens the dialog as Back does.
        key(131);
        assertEquals(0, dialogX(), 0.01f);
        // The close button hides the dialog; the extra half second lets the slide finish.
        tapAndWait(0.8f, 0.6f);
        phone.run(0.5f);
        assertEquals(-w, dialogX(), 0.01f);
    }

    /**
     * Carries the exit status out of checkExit so the test can read it.
     */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    public void okEndsTheApp() {
        start();
        key(KeyEvent.KEYCODE_BACK);
        phone.tap(w * 0.5f, h * 0.3f);
        // Set only after the OK tap, so just the frames that run its action meet it; allowing
        // every permission leaves exit as the one check that throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            // The exit is thrown from the OK button's action, which scene2d wraps.
            Throwable e = assertThrows(RuntimeException.class, () -> phone.run(1));
            // The cause is the Exit thrown by checkExit, with status 0.
            assertEquals(0, ((Exit) e.getCause()).status);
        } finally {
            // Cleared in finally so later tests run without this security manager.
            System.setSecurityManager(null);
        }
        // Idling the main looper runs posted work, so the activity's finishing state is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.activity.isFinishing());
    }

    @Test
    public void secondBackWhileMovingSendsTheDialogBack() {
        start();
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.run(0.2f);
        // After 0.2 s the dialog is partway in.
        assertTrue(dialogX() > -w && dialogX() < 0);
        key(KeyEvent.KEYCODE_BACK);
        // A Back pressed mid-slide sends the dialog fully back out.
        assertEquals(-w, dialogX(), 0.01f);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, dialogX(), 0.01f);
    }

    @Test
    public void otherKeysAndAMissingBrowserAreHarmless() {
        start();
        // Escape does not open the dialog.
        key(KeyEvent.KEYCODE_ESCAPE);
        assertEquals(-w, dialogX(), 0.01f);
        // Rate with no browser registered starts nothing, and the menu stays.
        tapAndWait(0.65f, 0.3f);
        assertNull(started());
        assertTrue(phone.game().getScreen() instanceof MainScreen);
    }
}
