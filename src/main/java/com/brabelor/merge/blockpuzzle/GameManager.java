/*
 * Static access point to the running Main instance, with a pause flag, screen switching and
 * best-score saving through Pref. setScreen and gameExit read GameManager.game, so init() must run
 * before them.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brabelor.merge.blockpuzzle.view.screen.AbstractScreen;

public class GameManager {

    //tag
    private static final String TAG = "[" + GameManager.class.getSimpleName() + "]";
    public static Main game;
    private static boolean isPaused = false;

    public static void init(Main game) {
        GameManager.game = game;
        Gdx.app.setLogLevel(Application.LOG_INFO);
        Pref.init();
    }

    public static boolean isPaused() {
        return isPaused;
    }


    public static void pause(boolean paused) {
        isPaused = paused;

    }

    public static void resume() {
        isPaused = false;
    }

    /**
     * libGDX's Game.setScreen only hides the old screen, so it is disposed here before the switch.
     */
    public static void setScreen(AbstractScreen screen) {
        if (GameManager.game.getScreen() != null) {
            GameManager.game.getScreen().dispose();
        }
        GameManager.game.setScreen(screen);
    }

    public static void getData() {
    }

    public static void saveData(int score) {
        // Only a strictly higher score is stored: with 120 saved, a score of 120 writes nothing.
        if (score > Pref.getScore()) {
            Pref.setScore(score);
        }
    }

    public static void gameExit() {
        Gdx.app.exit();
        game.sceneManager.dispose();
        game.getScreen().dispose();
        Assets.manager.dispose();
        System.exit(0);
    }


}
