/*
 * Creates sized, positioned empty scene2d groups and attaches them to a parent group or straight
 * to a stage.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GroupBuilder {

    public static Group makeGroup(Group parent,
                                  float x, float y, float w, float h) {
        Group group = new Group();
        group.setPosition(x,y);
        group.setSize(w,h);
        // Centred origin, e.g. (100,50) for a 200x100 group, so scaling or rotating pivots on the
        // middle.
        group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
        parent.addActor(group);
        return group;
    }

    public static Group makeGroup(Stage stage,
                                  float x, float y, float w, float h) {
        Group group = new Group();
        group.setPosition(x,y);
        group.setSize(w,h);
        // This overload sets no origin, so it stays at the actor default of (0,0).
        stage.addActor(group);
        return group;
    }

}
