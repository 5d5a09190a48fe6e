package com.brabelor.merge.blockpuzzle.ecs.manager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.brabelor.merge.blockpuzzle.Main;
import com.uwsoft.editor.renderer.SceneLoader;

/**
 * A scene's logic as an engine system and its input. The input methods return false by default,
 * so the stage behind sceneInput still gets the events.
 */
public abstract class BaseSceneManager extends EntitySystem implements InputProcessor {

    /**
     * The current scene's input; screens put it first in their InputMultiplexer.
     */
    public static InputProcessor sceneInput;

    protected Main game;
    protected SceneLoader sceneLoader;
    protected Entity root;
    protected Camera camera;
    protected Vector3 unProjectVec = new Vector3();
    protected Vector3 unProjectVecDrag = new Vector3();

    public BaseSceneManager(Main game) {
        this.game = game;
        sceneLoader = game.sceneManager.sceneLoader;
        root = sceneLoader.getRoot();
        camera = game.sceneManager.viewport.getCamera();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
