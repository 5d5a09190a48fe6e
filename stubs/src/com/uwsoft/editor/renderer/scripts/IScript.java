// Stand-in for the scene runtime's script interface: code attached to an entity, run every frame.
package com.uwsoft.editor.renderer.scripts;

import com.badlogic.ashley.core.Entity;

public interface IScript {
    void init(Entity entity);

    void act(float delta);

    void dispose();
}
