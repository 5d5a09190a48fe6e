package com.brabelor.merge.blockpuzzle.ecs.component;

import com.badlogic.ashley.core.Component;

public class BasicProperties implements Component {
    /**
     * The dice level, an index into ResourceLoader.dice.
     */
    public int color;

    public BasicProperties(int color) {
        this.color = color;
    }
}
