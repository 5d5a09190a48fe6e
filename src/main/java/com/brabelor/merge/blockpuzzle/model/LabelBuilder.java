/*
 * Builds a UI-font label of one color and alignment inside a transformable Container, places the
 * container, adds it to the parent and returns the inner label.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brabelor.merge.blockpuzzle.Assets;

public class LabelBuilder {

    public static Label makeLabel(Group parent, String text, Color color,
                                  int alignment, float width, float height,
                                  float posX, float posY) {
        //label style
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.bitmapFontAsset.uiFont,color);

        //label inside a transformable container
        Label body = new Label(text, labelStyle);
        body.setAlignment(alignment);
        // Only the container goes into the parent, so moving or scaling the label afterwards means
        // working on label.getParent().
        Container<Label> collisionBox = new Container<>(body);
        // Transform on so the container's scale and rotation also apply to the label when drawn.
        collisionBox.setTransform(true);
        collisionBox.size(width, height);
        collisionBox.setOrigin(collisionBox.getWidth() / 2, collisionBox.getHeight() / 2);
        collisionBox.setPosition(posX, posY);

        // Touches are not delivered to the label itself.
        body.setTouchable(Touchable.disabled);

        parent.addActor(collisionBox);
        return body;
    }
}
