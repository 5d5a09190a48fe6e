/*
 * Builds Image actors from a texture or texture region, sized and centred on a given point, and
 * adds them to a parent group.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageBuilder {

    /**
     * Changes the filter on the passed texture itself, so every other Image using that texture is
     * drawn with linear filtering too.
     */
    public static Image makeImage(Group parent, Texture t, Size size, Position position) {
        //smooth filtering when the texture is scaled
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image actor = new Image(t);
        actor.setSize(size.x, size.y);
        // position is the centre: size 100x60 at (300,400) puts the bottom-left corner at
        // (250,370).
        actor.setPosition(position.x - size.x/2, position.y - size.y/2);
        actor.setOrigin(size.x/2,size.y/2);
        parent.addActor(actor);
        return actor;
    }

    /**
     * Unlike the Texture overload, leaves the region's texture filter as it is.
     */
    public static Image makeImage(Group parent, TextureRegion textureRegion, Size size, Position position) {
        Image actor = new Image(textureRegion);
        actor.setSize(size.x, size.y);
        actor.setPosition(position.x - size.x/2, position.y - size.y/2);
        actor.setOrigin(size.x/2,size.y/2);
        parent.addActor(actor);
        return actor;
    }
}
