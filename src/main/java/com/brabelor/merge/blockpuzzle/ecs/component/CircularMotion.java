package com.brabelor.merge.blockpuzzle.ecs.component;

import com.badlogic.ashley.core.Component;

/**
 * Places the entity on a circle: x = centerX + radius * sin(angle), y = centerY - radius * cos(angle),
 * angles in degrees. While isUpdate, CircularMotionSystem turns angle toward target by speed
 * degrees per 1/60 s.
 */
public class CircularMotion implements Component {
    public enum MotionType {
        CLOCKWISE, ANTICLOCKWISE
    }

    public float centerX, centerY, radius;
    public float angle, target, speed;
    public MotionType motionType;
    public boolean isUpdate;

    public CircularMotion(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
