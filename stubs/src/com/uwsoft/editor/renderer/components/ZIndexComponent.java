// Stand-in for the scene runtime's z-index component: the layer an item is drawn on.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;

public class ZIndexComponent implements Component {
    public String layerName = "";
}
