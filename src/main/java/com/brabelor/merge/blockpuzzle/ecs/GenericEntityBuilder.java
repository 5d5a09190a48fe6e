/*
 * Builds entities for the scene engine: static images, sprite animations and labels. Each method
 * gets a value object from VOManager and creates the entity under the given parent through the
 * SceneLoader's entity factory. The two sprite methods then set size and origin through the
 * Mappers component lookups. Every method ends by adding the entity to the engine, so the returned
 * entity is already live.
 */
package com.brabelor.merge.blockpuzzle.ecs;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.PolygonComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.brabelor.merge.blockpuzzle.model.VOManager;

public class GenericEntityBuilder {

    /**
     * With centered true, x and y are the centre: x=100, w=40 gives a left edge of 80.
     */
    public static Entity createSprite(SceneLoader sl, Entity parentEntity,
                                      String regionName,
                                      float x, float y, float w, float h, float rotation, boolean centered,
                                      String layerName) {


        Entity entity = sl.entityFactory.createEntity(parentEntity, VOManager.getSimpleImageVO(regionName, x, y, rotation, layerName));


        PolygonComponent polygonComponent = new PolygonComponent();
        polygonComponent.makeRectangle(w, h);

        TransformComponent transformCom = Mappers.tCM.get(entity);
        DimensionsComponent dimen = Mappers.dCM.get(entity);

        // These values overwrite whatever size the value object gave the entity.
        dimen.width = w;
        dimen.height = h;

        if (centered) {
            // The position is computed from the caller's x and y rather than the current
            // transform. Without centering, the transform keeps the position the value object set.
            transformCom.x = x - w / 2;
            transformCom.y = y - h / 2;
        }
        // The origin is placed at the middle so that rotation turns the sprite about its centre.
        transformCom.originX = w / 2;
        transformCom.originY = h / 2;
        sl.getEngine().addEntity(entity);

        return entity;
    }

    public static Entity createSpriteAnimation(SceneLoader sl, Entity parentEntity,
                                      String regionName,
                                      float x, float y, float w, float h, float rotation,int fps,
                                               Animation.PlayMode mode, boolean centered) {


        Entity entity = sl.entityFactory.createEntity(parentEntity, VOManager.getSpriteAnimationVO(regionName, x, y, fps,mode));

        DimensionsComponent dimen = Mappers.dCM.get(entity);
        dimen.width = w;
        dimen.height = h;

        TransformComponent transformCom = Mappers.tCM.get(entity);

        if (centered) {
            // Here the shift is applied to the position the value object produced. With w=40 and
            // an x of 100, the left edge moves to 80.
            transformCom.x -= w / 2;
            transformCom.y -= h / 2;
        }
        transformCom.originX = w / 2;
        transformCom.originY = h / 2;
        // Unlike createSprite, rotation is set on the transform and not passed into the value
        // object.
        transformCom.rotation = rotation;
        sl.getEngine().addEntity(entity);

        return entity;
    }

    public static Entity createLabel(SceneLoader sl, Entity parentEntity, float x, float y, String text, FontSizePair fontSizePair) {

        // Only position, text and font are applied. No size, origin or centering is set.
        Entity entity = sl.entityFactory.createEntity(parentEntity, VOManager.getLabelVO(
                text,fontSizePair.fontName,x,y,fontSizePair.fontSize
        ));
        sl.getEngine().addEntity(entity);
        return entity;
    }






}
