package com.brabelor.merge.blockpuzzle.ecs.component;

import com.badlogic.ashley.core.Component;

/**
 * ExpireSystem removes the entity once time (seconds) has run out.
 */
public class ExpireComponent implements Component {
    public enum ExpireType {
        OTHER
    }

    public float time;
    public ExpireType type;

    public ExpireComponent(float time, ExpireType type) {
        this.time = time;
        this.type = type;
    }
}
