// Stand-in for the scene runtime's action factory: builds actions and attaches them to entities.
package com.uwsoft.editor.renderer.systems.action;

import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.ActionComponent;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;
import com.uwsoft.editor.renderer.systems.action.data.DelayData;
import com.uwsoft.editor.renderer.systems.action.data.MoveToData;
import com.uwsoft.editor.renderer.systems.action.data.RunnableData;
import com.uwsoft.editor.renderer.systems.action.data.ScaleToData;
import com.uwsoft.editor.renderer.systems.action.data.SequenceData;

/**
 * Builds action objects; addAction appends one to the entity's ActionComponent, creating and
 * adding that component first if the entity has none.
 */
public class Actions {

    public static void addAction(Entity entity, ActionData data) {
        ActionComponent actionComponent = entity.getComponent(ActionComponent.class);
        if (actionComponent == null) {
            actionComponent = new ActionComponent();
            entity.add(actionComponent);
        }
        actionComponent.dataArray.add(data);
    }

    public static MoveToData moveTo(float x, float y, float duration) {
        return new MoveToData(x, y, duration);
    }

    public static ScaleToData scaleTo(float scaleX, float scaleY, float duration) {
        return new ScaleToData(scaleX, scaleY, duration);
    }

    public static DelayData delay(float duration) {
        return new DelayData(duration);
    }

    public static SequenceData sequence(ActionData... actions) {
        return new SequenceData(actions);
    }

    public static RunnableData run(Runnable runnable) {
        return new RunnableData(runnable);
    }
}
