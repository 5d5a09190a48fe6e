/*
 * Scene script that turns its entity each frame by a fixed rate scaled by frame time; init must
 * run before act to fetch the transform.
 */
package com.brabelor.merge.blockpuzzle.ecs.script;

import com.badlogic.ashley.core.Entity;
import com.brabelor.merge.blockpuzzle.ecs.Mappers;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.scripts.IScript;

/**
 * Turns its entity slowly and steadily.
 */
public class RotationScript implements IScript {
    private static final float DEGREES_PER_SECOND = 20f;
    private TransformComponent transform;

    @Override
    public void init(Entity entity) {
        transform = Mappers.tCM.get(entity);
    }

    @Override
    public void act(float delta) {
        // At 20 degrees per second, a 0.05 s frame adds 1 degree; the modulo wraps positive angles
        // back below 360.
        transform.rotation = (transform.rotation + DEGREES_PER_SECOND * delta) % 360;
    }

    @Override
    public void dispose() {
    }
}
