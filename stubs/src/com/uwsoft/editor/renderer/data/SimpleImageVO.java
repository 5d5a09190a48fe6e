// Stand-in for the scene runtime's image item description.
package com.uwsoft.editor.renderer.data;

public class SimpleImageVO extends MainItemVO {
    public String imageName;
}
