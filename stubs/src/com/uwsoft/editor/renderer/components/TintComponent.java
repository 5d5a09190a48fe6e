// Stand-in for the scene runtime's tint component: the colour an item is drawn in.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;

public class TintComponent implements Component {
    public Color color = new Color(1, 1, 1, 1);
}
