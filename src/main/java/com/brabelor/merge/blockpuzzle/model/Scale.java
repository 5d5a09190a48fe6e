/*
 * Vector2 subclass holding x and y scale factors.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.math.Vector2;

public class Scale extends Vector2 {

    public Scale(float x, float y) {
        super(x, y);
    }

}
