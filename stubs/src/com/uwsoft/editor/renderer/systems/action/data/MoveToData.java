// Stand-in for the scene runtime's move-to action: moves linearly to a position.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.TransformComponent;

/**
 * Records the transform's position when first run, then moves x and y linearly toward the target
 * over the duration.
 */
public class MoveToData extends TemporalData {
    private static final ComponentMapper<TransformComponent> transformCm = ComponentMapper.getFor(TransformComponent.class);
    private final float endX, endY;
    private float startX, startY;

    public MoveToData(float x, float y, float duration) {
        super(duration);
        endX = x;
        endY = y;
    }

    @Override
    protected void begin(Entity entity) {
        TransformComponent t = transformCm.get(entity);
        startX = t.x;
        startY = t.y;
    }

    @Override
    protected void update(Entity entity, float percent) {
        TransformComponent t = transformCm.get(entity);
        t.x = startX + (endX - startX) * percent;
        t.y = startY + (endY - startY) * percent;
    }
}
