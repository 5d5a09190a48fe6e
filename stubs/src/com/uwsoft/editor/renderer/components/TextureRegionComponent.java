// Stand-in for the scene runtime's texture region component: the image an item shows.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionComponent implements Component {
    public TextureRegion region;
}
