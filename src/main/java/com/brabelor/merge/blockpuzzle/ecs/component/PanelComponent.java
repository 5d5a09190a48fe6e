package com.brabelor.merge.blockpuzzle.ecs.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;

/**
 * A board cell; entity is the dice in it, meaningful only while isFilled.
 */
public class PanelComponent implements Component {
    public int row, column;
    public boolean isFilled;
    public Entity entity;

    public PanelComponent(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
