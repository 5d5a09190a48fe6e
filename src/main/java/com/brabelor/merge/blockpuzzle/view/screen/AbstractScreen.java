/*
 * Base libGDX Screen for the game: render clears each frame to opaque black, turns on standard
 * alpha blending and, once a subclass sets isSceneEnabled, advances the ECS engine; pause and
 * resume are passed on to GameManager.
 */
package com.brabelor.merge.blockpuzzle.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.brabelor.merge.blockpuzzle.GameManager;
import com.brabelor.merge.blockpuzzle.Main;

public abstract class AbstractScreen implements Screen {

    protected Main game;

    /**
     * Feature flags cleared in show() and switched on by subclasses as they build the ECS scene,
     * tweens or a scene2d stage.
     */
    protected boolean isSceneEnabled;
    protected boolean isTweenEnabled;
    protected boolean isScene2dEnabled;

    public AbstractScreen(Main game) {
        this.game = game;
    }

    @Override
    public void show() {
        isSceneEnabled = false;
        isTweenEnabled = false;
        isScene2dEnabled = false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if(isSceneEnabled) {
            // The engine is stepped with Gdx.graphics.getDeltaTime() rather than the delta
            // argument.
            game.sceneManager.sceneLoader.getEngine().update(Gdx.graphics.getDeltaTime());
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        GameManager.pause(true);
    }

    @Override
    public void resume() {
        GameManager.resume();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
}
