/*
 * Builds a filled RGBA8888 pixmap of one colour; the caller owns it and should dispose it.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapBuilder {
    public static Pixmap getPixmapRectangle(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        return pixmap;
    }
}
