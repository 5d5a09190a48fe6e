// Stand-in for the scene runtime's polygon component: an item's outline vertices.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;

public class PolygonComponent implements Component {
    public Vector2[] vertices;

    public void makeRectangle(float width, float height) {
        vertices = new Vector2[]{new Vector2(0, 0), new Vector2(width, 0),
                new Vector2(width, height), new Vector2(0, height)};
    }
}
