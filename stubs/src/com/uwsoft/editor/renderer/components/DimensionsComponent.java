// Stand-in for the scene runtime's dimensions component.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

public class DimensionsComponent implements Component {
    public float width, height;
}
