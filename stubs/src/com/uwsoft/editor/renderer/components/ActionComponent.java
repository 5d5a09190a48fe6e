// Stand-in for the scene runtime's action component: the actions running on an entity.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

public class ActionComponent implements Component {
    public Array<ActionData> dataArray = new Array<>();
}
