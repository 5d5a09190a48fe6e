/*
 * Static component mappers for the transform and dimensions components, shared by the systems and
 * scripts so each lookup reuses one mapper.
 */
package com.brabelor.merge.blockpuzzle.ecs;

import com.badlogic.ashley.core.ComponentMapper;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;

public class Mappers {
    public static ComponentMapper<TransformComponent> tCM = ComponentMapper.getFor(TransformComponent.class);
    public static ComponentMapper<DimensionsComponent> dCM = ComponentMapper.getFor(DimensionsComponent.class);
}
