/*
 * Vector2 subclass with width in x and height in y, plus a static factory.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.math.Vector2;

public class Size extends Vector2 {

    public Size(float x, float y) {
        super(x, y);
    }

    public static Size makeSize(float x, float y) {
        return new Size(x, y);
    }
}
