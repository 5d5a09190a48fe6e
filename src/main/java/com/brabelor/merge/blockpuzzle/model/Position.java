/*
 * Vector2 subclass for the point an actor is centred on, with a static factory.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.math.Vector2;

public class Position extends Vector2 {

    public Position(float x, float y) {
        super(x, y);
    }

    public static Position makePosition(float x, float y) {
        return new Position(x, y);
    }
}
