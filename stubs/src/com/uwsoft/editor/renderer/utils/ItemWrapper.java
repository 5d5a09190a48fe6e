// Stand-in for the scene runtime's item wrapper: attaches scripts to an entity.
package com.uwsoft.editor.renderer.utils;

import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.ScriptComponent;
import com.uwsoft.editor.renderer.scripts.IScript;

/**
 * Creates the entity's ScriptComponent if absent, adds the script, then initialises it.
 */
public class ItemWrapper {
    private final Entity entity;

    public ItemWrapper(Entity entity) {
        this.entity = entity;
    }

    public void addScript(IScript script) {
        ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
        if (scriptComponent == null) {
            scriptComponent = new ScriptComponent();
            entity.add(scriptComponent);
        }
        scriptComponent.scripts.add(script);
        script.init(entity);
    }
}
