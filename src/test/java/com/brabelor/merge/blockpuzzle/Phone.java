package com.brabelor.merge.blockpuzzle;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone under Robolectric: starts AndroidLauncher the way the system does, then plays the GL
 * thread's part (surface created, surface changed, a frame at a time) and sends touches and keys
 * to the libGDX view.
 */
public class Phone {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public final View view;
    public final int width, height;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    return (int) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? false : type == int.class ? 0 : null;
            });

    private Phone() {
        // A new process: no assets loaded and Pref reads this application's preferences.
        Assets.manager = null;
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        view = graphics.getView();
        width = view.getWidth() > 0 ? view.getWidth() : 320;
        height = view.getHeight() > 0 ? view.getHeight() : 470;
        try {
            Field prefs = Pref.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, Gdx.app.getPreferences("com.brabelor.merge.blockpuzzlepref"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, width, height);
    }

    /** Starts the app and draws frames until the splash has moved on to the main menu. */
    public static Phone start() {
        Phone phone = new Phone();
        phone.until(() -> phone.game().getScreen() instanceof com.brabelor.merge.blockpuzzle.view.screen.MainScreen, 20);
        return phone;
    }

    /** Starts the app and leaves it at its first frame. */
    public static Phone launch() {
        return new Phone();
    }

    public Main game() {
        return (Main) activity.getApplicationListener();
    }

    public void frame() {
        // The main looper's clock keeps pace with the frames, so posted and delayed work runs.
        SystemClock.sleep(16);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(gl);
    }

    /** Draws frames for this many seconds of real time (actions run on real frame times). */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end);
    }

    /** Draws frames until the condition holds; fails after maxSeconds. */
    public void until(BooleanSupplier condition, float maxSeconds) {
        long end = System.nanoTime() + (long) (maxSeconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            frame();
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A tap at a point in world coordinates (y up), as the game draws. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, height - y);
        touch(MotionEvent.ACTION_UP, x, height - y);
    }

    /** Presses at one point, moves in steps to another and lifts there (world coordinates). */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, height - y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, height - (y1 + (y2 - y1) * i / 10));
        }
        touch(MotionEvent.ACTION_UP, x2, height - y2);
    }

    public void key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }
}
