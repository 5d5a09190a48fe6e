/*
 * Holds each Bounds rectangle at its entity's transform position and dimensions. An entity
 * listener on the same family fills the rectangle as soon as an entity joins, so hit tests made
 * before the first update already see valid bounds. Each update then refreshes every member, so
 * moved entities keep matching rectangles.
 */
package com.brabelor.merge.blockpuzzle.ecs.system;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.brabelor.merge.blockpuzzle.ecs.Mappers;
import com.brabelor.merge.blockpuzzle.ecs.component.Bounds;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;

/**
 * Keeps each Bounds equal to its entity's x, y, width and height: when it joins and every frame.
 */
public class BoundsSystem extends IteratingSystem implements EntityListener {
    private ComponentMapper<Bounds> boundsCm = ComponentMapper.getFor(Bounds.class);

    public BoundsSystem() {
        super(Family.all(Bounds.class, TransformComponent.class, DimensionsComponent.class).get());
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // The listener uses the system's own family, so entityAdded fires only for entities that
        // carry Bounds, transform and dimensions together.
        engine.addEntityListener(getFamily(), this);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        super.removedFromEngine(engine);
        // Removing the listener stops a system taken out of the engine from still handling
        // entities that join later.
        engine.removeEntityListener(this);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TransformComponent tc = Mappers.tCM.get(entity);
        DimensionsComponent dc = Mappers.dCM.get(entity);
        // The rectangle starts at the transform's x and y without adding the origin, and ignores
        // scale and rotation.
        boundsCm.get(entity).bounds.set(tc.x, tc.y, dc.width, dc.height);
    }

    @Override
    public void entityAdded(Entity entity) {
        // processEntity ignores delta, so zero is passed.
        processEntity(entity, 0);
    }

    @Override
    public void entityRemoved(Entity entity) {
    }
}
