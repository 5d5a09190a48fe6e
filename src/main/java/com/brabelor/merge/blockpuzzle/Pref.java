/*
 * Caches the sound setting, score and coins in static fields backed by a libGDX Preferences store.
 * init loads the cache from storage. Before it runs, the getters return the Java defaults false
 * and 0, not the enum defaults. Each setter updates the cache and then writes through with flush,
 * so every change reaches storage at once.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Pref {
    private static boolean hasSound;
    private static int score;
    private static int coins;
    /**
     * Resolved in the static initializer, so Gdx.app must already exist when this class is first
     * touched.
     */
    private static Preferences prefs = Gdx.app.getPreferences("com.brabelor.merge.blockpuzzlepref");

    public static void init() {
        hasSound = getBoolean(BooleanValue.SOUND_ENABLED);
        score = getInteger(IntegerValue.SCORE);
        coins = getInteger(IntegerValue.COIN);

    }

    public static void setHasSound(boolean hasSound) {
        Pref.hasSound = hasSound;
        putBoolean(Pref.BooleanValue.SOUND_ENABLED, hasSound);
    }

    public static boolean getHasSound() {
        return hasSound;
    }

    public static void setScore(int score) {
        Pref.score = score;
        Pref.putInteger(IntegerValue.SCORE, score);
    }

    public static int getScore() {
        return score;
    }

    public static void setCoins(int coins) {
        Pref.coins = coins;
        Pref.putInteger(IntegerValue.COIN, coins);
    }

    public static int getCoins() {
        return coins;
    }

    /**
     * Each constant's name, via toString, is its storage key. defaultValue is returned when that
     * key has never been written.
     */
    public enum IntegerValue {
        COIN(0),
        SCORE(0);

        public int defaultValue;

        IntegerValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

    }

    public enum BooleanValue {
        SOUND_ENABLED(true);

        private boolean defaultValue;

        BooleanValue(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

    }

    private static void putInteger(IntegerValue key, int value) {
        prefs.putInteger(key.toString(), value);
        prefs.flush();
    }

    /**
     * Returns a boxed Integer, which init unboxes into the int cache.
     */
    public static Integer getInteger(IntegerValue key) {
        return prefs.getInteger(key.toString(), key.defaultValue);
    }

    public static void putBoolean(BooleanValue key, boolean value) {
        prefs.putBoolean(key.toString(), value);
        prefs.flush();
    }

    public static boolean getBoolean(BooleanValue key) {
        return prefs.getBoolean(key.toString(), key.defaultValue);
    }

}
