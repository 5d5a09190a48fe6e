// Stand-in for the scene runtime's label component: a text and the font it is drawn with.
package com.uwsoft.editor.renderer.components.label;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class LabelComponent implements Component {
    public final StringBuilder text = new StringBuilder();
    public BitmapFont font;

    public StringBuilder getText() {
        return text;
    }

    public void setText(CharSequence newText) {
        text.setLength(0);
        text.append(newText);
    }
}
