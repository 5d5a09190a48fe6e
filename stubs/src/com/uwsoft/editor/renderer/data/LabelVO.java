// Stand-in for the scene runtime's label item description.
package com.uwsoft.editor.renderer.data;

public class LabelVO extends MainItemVO {
    public String text;
    public String style;
    public int size;
}
