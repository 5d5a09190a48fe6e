// Stand-in for the scene runtime's script system: calls act on every attached script each frame.
package com.uwsoft.editor.renderer.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.ScriptComponent;
import com.uwsoft.editor.renderer.scripts.IScript;

/**
 * Each frame, calls act on every script of each entity that has a ScriptComponent, in list order.
 */
public class ScriptSystem extends IteratingSystem {
    private final ComponentMapper<ScriptComponent> scriptCm = ComponentMapper.getFor(ScriptComponent.class);

    public ScriptSystem() {
        super(Family.all(ScriptComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Array<IScript> scripts = scriptCm.get(entity).scripts;
        for (int i = 0; i < scripts.size; i++) {
            scripts.get(i).act(deltaTime);
        }
    }
}
