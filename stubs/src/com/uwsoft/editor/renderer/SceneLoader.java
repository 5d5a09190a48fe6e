// Stand-in for the scene runtime's scene loader: owns the Ashley engine with the action, script
// and render systems, and starts empty scenes that the game fills in code.
package com.uwsoft.editor.renderer;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.factory.EntityFactory;
import com.uwsoft.editor.renderer.resources.ResourceManager;
import com.uwsoft.editor.renderer.systems.ScriptSystem;
import com.uwsoft.editor.renderer.systems.action.ActionSystem;
import com.uwsoft.editor.renderer.systems.render.SceneRenderer;

public class SceneLoader {
    public EntityFactory entityFactory;
    private final ResourceManager rm;
    private final Engine engine;
    private final SceneRenderer renderer;
    private Entity root;

    public SceneLoader(ResourceManager rm) {
        this.rm = rm;
        rm.initAllResources();
        engine = new Engine();
        entityFactory = new EntityFactory(rm);
        engine.addSystem(new ActionSystem());
        engine.addSystem(new ScriptSystem());
        renderer = new SceneRenderer();
        engine.addSystem(renderer);
    }

    public Engine getEngine() {
        return engine;
    }

    /**
     * sceneName is ignored: the real loader builds the scene's items from its saved scene data,
     * while this one only makes an empty root sized to the viewport's world.
     */
    public Entity loadScene(String sceneName, Viewport viewport) {
        engine.removeAllEntities();
        root = new Entity();
        root.add(new TransformComponent());
        DimensionsComponent dimensions = new DimensionsComponent();
        dimensions.width = viewport.getWorldWidth();
        dimensions.height = viewport.getWorldHeight();
        root.add(dimensions);
        engine.addEntity(root);
        renderer.viewport = viewport;
        return root;
    }

    public Entity getRoot() {
        return root;
    }

    public void dispose() {
        renderer.batch.dispose();
        rm.dispose();
    }
}
