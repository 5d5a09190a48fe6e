// Stand-in for the scene runtime's run action: calls a Runnable once.
package com.uwsoft.editor.renderer.systems.action.data;

import com.badlogic.ashley.core.Entity;

public class RunnableData extends ActionData {
    private final Runnable runnable;

    public RunnableData(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public float act(float delta, Entity entity) {
        runnable.run();
        return delta;
    }
}
