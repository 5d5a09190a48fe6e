// Stand-in for the scene runtime's sequence action: runs its actions one after another.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.Entity;

public class SequenceData extends ActionData {
    private final ActionData[] actions;
    private int index;

    public SequenceData(ActionData... actions) {
        this.actions = actions;
    }

    @Override
    public float act(float delta, Entity entity) {
        while (index < actions.length) {
            // A callback may have removed the entity: its actions stop there.
            if (entity.isScheduledForRemoval()) return -1;
            float left = actions[index].act(delta, entity);
            if (left < 0) return -1;
            delta = left;
            index++;
        }
        return delta;
    }
}
