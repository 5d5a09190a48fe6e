// Stand-in for the scene runtime's action base class: something an entity does over time.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.Entity;

public abstract class ActionData {
    /**
     * Advances the action by delta seconds. Returns -1 while it is still running, otherwise the
     * part of delta it did not use (so a sequence can go on with the next action at once).
     */
    public abstract float act(float delta, Entity entity);
}
