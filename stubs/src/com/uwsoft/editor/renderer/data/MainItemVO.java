// Stand-in for the scene runtime's item description: where and on which layer an item goes.
package com.uwsoft.editor.renderer.data;

public class MainItemVO {
    public float x, y, rotation;
    public String layerName = "";
}
