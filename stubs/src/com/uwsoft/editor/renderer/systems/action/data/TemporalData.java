// Stand-in for the scene runtime's timed actions: runs for a duration, reporting its progress.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.Entity;

public class TemporalData extends ActionData {
    private final float duration;
    private float time;
    private boolean began;

    public TemporalData(float duration) {
        this.duration = duration;
    }

    @Override
    public float act(float delta, Entity entity) {
        if (!began) {
            begin(entity);
            began = true;
        }
        time += delta;
        if (time < duration) {
            update(entity, time / duration);
            return -1;
        }
        update(entity, 1);
        return time - duration;
    }

    // Called once, when the action starts to run.
    protected void begin(Entity entity) {
    }

    // percent goes from 0 to 1 over the duration.
    protected void update(Entity entity, float percent) {
    }
}
