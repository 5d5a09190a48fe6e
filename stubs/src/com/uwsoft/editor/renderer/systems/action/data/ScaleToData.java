// Stand-in for the scene runtime's scale-to action: scales linearly to a scale.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.TransformComponent;

/**
 * Records the scale when first run, then sets scaleX and scaleY linearly; going from 1 to 2, half
 * the duration gives 1.5.
 */
public class ScaleToData extends TemporalData {
    private static final ComponentMapper<TransformComponent> transformCm = ComponentMapper.getFor(TransformComponent.class);
    private final float endX, endY;
    private float startX, startY;

    public ScaleToData(float scaleX, float scaleY, float duration) {
        super(duration);
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    protected void begin(Entity entity) {
        TransformComponent t = transformCm.get(entity);
        startX = t.scaleX;
        startY = t.scaleY;
    }

    @Override
    protected void update(Entity entity, float percent) {
        TransformComponent t = transformCm.get(entity);
        t.scaleX = startX + (endX - startX) * percent;
        t.scaleY = startY + (endY - startY) * percent;
    }
}
