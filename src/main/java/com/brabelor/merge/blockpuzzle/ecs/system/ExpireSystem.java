/*
 * Counts each expiring entity's time down by the frame delta and removes the entity from the
 * engine once it is used up.
 */
package com.brabelor.merge.blockpuzzle.ecs.system;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.brabelor.merge.blockpuzzle.ecs.component.ExpireComponent;

/**
 * Removes an entity from the engine once its ExpireComponent time has run out.
 */
public class ExpireSystem extends IteratingSystem {
    private ComponentMapper<ExpireComponent> expireCm = ComponentMapper.getFor(ExpireComponent.class);

    public ExpireSystem() {
        super(Family.all(ExpireComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        ExpireComponent expire = expireCm.get(entity);
        expire.time -= deltaTime;
        // An entity whose time starts at zero or below is removed on its first update.
        if (expire.time <= 0)
            getEngine().removeEntity(entity);
    }
}
