package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.audio.Sound;

public class SoundEffects {

    /**
     * Plays only when sound is on, read from Pref's cached flag.
     */
    public static void playSound(Sound sound, float volumn) {
        if (Pref.getHasSound()) {
            sound.play(volumn);
        }
    }

    public static void loadMusic () {
    }
}
