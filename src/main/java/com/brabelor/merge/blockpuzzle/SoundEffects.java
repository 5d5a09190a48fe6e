/*
 * Plays a sound only while the cached sound setting in Pref is on. loadMusic does nothing.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.audio.Sound;

public class SoundEffects {

    public static void playSound(Sound sound, float volume) {
        if (Pref.getHasSound()) {
            sound.play(volume);
        }
    }

    public static void loadMusic () {
    }
}
