/*
 * Makes a fresh one-color 1x1 Texture per call; the caller owns and disposes it.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class TextureManager {
    public static Texture getPixmapTexture(Color color) {
        return new Texture(PixmapBuilder.getPixmapRectangle(1, 1, color));
    }
}
