package com.brabelor.merge.blockpuzzle.ecs.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;

/**
 * The entity's rectangle in world coordinates; BoundsSystem keeps it in step with the transform.
 */
public class Bounds implements Component {
    public Rectangle bounds = new Rectangle();

    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    public boolean overlaps(Rectangle rectangle) {
        return bounds.overlaps(rectangle);
    }
}
