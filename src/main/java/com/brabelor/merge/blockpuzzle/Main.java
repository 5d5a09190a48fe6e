/*
 * Game entry point that wires up GameManager, records the window size in pixels, creates the
 * SceneManager and opens the splash screen.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.brabelor.merge.blockpuzzle.ecs.SceneManager;
import com.brabelor.merge.blockpuzzle.view.screen.SplashScreen;

public class Main extends Game {

	public SceneManager sceneManager;
	public boolean isLogin;
	public MyAds myAds;
	public float w;
	public float h;


	 public Main( MyAds _myAds) {
		myAds=_myAds;
	}

	@Override
	public void create() {
		// Runs first so GameManager.game is set before anything reads it; Assets sizes its font
		// from w.
		GameManager.init(this);
        isLogin=false;
		w= Gdx.graphics.getWidth();
		h= Gdx.graphics.getHeight();
        sceneManager=new SceneManager();
        GameManager.setScreen(new SplashScreen(this));

	}

	@Override
	public void dispose() {
		getScreen().dispose();
	}
}
