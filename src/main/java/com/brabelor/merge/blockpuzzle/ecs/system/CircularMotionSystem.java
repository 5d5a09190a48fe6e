/*
 * Each frame, every moving circular motion steps its angle toward its target, and the entity is
 * placed on the circle from that angle. Reaching the target ends the turn, and the angles are
 * wrapped so later turns start from a small value. Entities not being turned are skipped and keep
 * their position.
 */
package com.brabelor.merge.blockpuzzle.ecs.system;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.brabelor.merge.blockpuzzle.ecs.Mappers;
import com.brabelor.merge.blockpuzzle.ecs.component.CircularMotion;
import com.uwsoft.editor.renderer.components.TransformComponent;

/**
 * Turns moving CircularMotions toward their target and places the entity on the circle. At rest
 * the angles are wrapped into [0, 360).
 */
public class CircularMotionSystem extends IteratingSystem {
    private ComponentMapper<CircularMotion> circularCm = ComponentMapper.getFor(CircularMotion.class);

    public CircularMotionSystem() {
        super(Family.all(CircularMotion.class, TransformComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        CircularMotion cm = circularCm.get(entity);
        if (!cm.isUpdate)
            return;
        // Speed is in degrees per 1/60 s: at speed 9, a 1/60 s frame steps 9 degrees and a 1/30 s
        // frame steps 18.
        float step = cm.speed * deltaTime * 60;
        float diff = cm.target - cm.angle;
        // Snapping when the gap is within one step prevents overshoot, e.g. angle 85, target 90,
        // step 9 lands exactly on 90, so the equality test below fires.
        if (Math.abs(diff) <= step) {
            cm.angle = cm.target;
        } else {
            cm.angle += Math.signum(diff) * step;
        }
        TransformComponent tc = Mappers.tCM.get(entity);
        tc.x = cm.centerX + cm.radius * MathUtils.sinDeg(cm.angle);
        tc.y = cm.centerY - cm.radius * MathUtils.cosDeg(cm.angle);
        // The position is set from the unwrapped angle first; wrapping afterwards does not move
        // the entity, since 450 and 90 give the same sine and cosine.
        if (cm.angle == cm.target) {
            cm.isUpdate = false;
            cm.angle = wrap(cm.angle);
            cm.target = cm.angle;
        }
    }

    private static float wrap(float angle) {
        // Java's % keeps the dividend's sign, so -90 % 360 is -90; adding 360 and applying % again
        // gives 270, and 450 gives 90.
        return ((angle % 360) + 360) % 360;
    }
}
