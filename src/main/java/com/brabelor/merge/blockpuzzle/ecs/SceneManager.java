package com.brabelor.merge.blockpuzzle.ecs;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brabelor.merge.blockpuzzle.Main;
import com.brabelor.merge.blockpuzzle.ecs.manager.BaseSceneManager;
import com.brabelor.merge.blockpuzzle.ecs.manager.GameSceneManager;
import com.brabelor.merge.blockpuzzle.ecs.system.BoundsSystem;
import com.brabelor.merge.blockpuzzle.ecs.system.CircularMotionSystem;
import com.brabelor.merge.blockpuzzle.ecs.system.ExpireSystem;
import com.uwsoft.editor.renderer.SceneLoader;

/**
 * Owns the scene loader and the viewport the ECS scene is drawn and touched through.
 */
public class SceneManager {
    public SceneLoader sceneLoader;
    public Viewport viewport;
    private Main game;
    private GameSceneManager gameSceneManager;

    public void init(Main game) {
        this.game = game;
        sceneLoader = new SceneLoader(new ResourceLoader(game.w, game.h));
        viewport = new FitViewport(game.w, game.h);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    /**
     * Starts the game scene afresh: the previous board, its manager system and its input go.
     */
    public void loadGameScene() {
        Engine engine = sceneLoader.getEngine();
        if (gameSceneManager != null)
            engine.removeSystem(gameSceneManager);
        sceneLoader.loadScene(SceneConstant.SceneName.GAME.value, viewport);
        // Added before the board is built, so BoundsSystem sets each Bounds as it joins.
        // addSystem replaces a system of the same class, so a reload adds no duplicates.
        engine.addSystem(new CircularMotionSystem());
        engine.addSystem(new ExpireSystem());
        engine.addSystem(new BoundsSystem());
        gameSceneManager = new GameSceneManager(sceneLoader, game);
        engine.addSystem(gameSceneManager);
        BaseSceneManager.sceneInput = gameSceneManager;
    }

    public void dispose() {
        sceneLoader.dispose();
    }
}
