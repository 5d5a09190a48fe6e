// Stand-in for the scene runtime's transform component: position, scale, rotation, origin.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

public class TransformComponent implements Component {
    public float x, y;
    public float scaleX = 1, scaleY = 1;
    public float rotation;
    public float originX, originY;
}
