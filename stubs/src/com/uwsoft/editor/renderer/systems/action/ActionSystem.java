// Stand-in for the scene runtime's action system: advances every entity's actions each frame.
package com.uwsoft.editor.renderer.systems.action;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.ActionComponent;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

/**
 * Each frame, runs a snapshot of an entity's actions, drops each one that finishes, and stops once
 * the entity is scheduled for removal.
 */
public class ActionSystem extends IteratingSystem {
    private final ComponentMapper<ActionComponent> actionCm = ComponentMapper.getFor(ActionComponent.class);
    private final Array<ActionData> running = new Array<>();

    public ActionSystem() {
        super(Family.all(ActionComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        ActionComponent actionComponent = actionCm.get(entity);
        // Callbacks may add actions to this entity; they start next frame.
        running.clear();
        running.addAll(actionComponent.dataArray);
        for (int i = 0; i < running.size; i++) {
            if (entity.isScheduledForRemoval()) break;
            ActionData data = running.get(i);
            if (data.act(deltaTime, entity) >= 0) {
                actionComponent.dataArray.removeValue(data, true);
            }
        }
        running.clear();
    }
}
