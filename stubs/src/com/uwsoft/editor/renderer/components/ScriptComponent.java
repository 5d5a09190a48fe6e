// Stand-in for the scene runtime's script component: the scripts attached to an entity.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scripts.IScript;

public class ScriptComponent implements Component {
    public Array<IScript> scripts = new Array<>();
}
