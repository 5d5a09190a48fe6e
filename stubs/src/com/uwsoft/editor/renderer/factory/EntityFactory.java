// Stand-in for the scene runtime's entity factory: builds entities (images, animations,
// labels) from item descriptions; the caller adds them to the engine.
package com.uwsoft.editor.renderer.factory;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.SpriteAnimationComponent;
import com.uwsoft.editor.renderer.components.TextureRegionComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.components.label.LabelComponent;
import com.uwsoft.editor.renderer.data.LabelVO;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.data.SpriteAnimationVO;
import com.uwsoft.editor.renderer.resources.ResourceManager;

public class EntityFactory {
    // Indexed by the play mode code of SpriteAnimationVO.
    private static final Animation.PlayMode[] PLAY_MODES = {Animation.PlayMode.NORMAL, Animation.PlayMode.REVERSED,
            Animation.PlayMode.LOOP, Animation.PlayMode.LOOP_REVERSED, Animation.PlayMode.LOOP_PINGPONG,
            Animation.PlayMode.LOOP_RANDOM};
    private final ResourceManager rm;

    public EntityFactory(ResourceManager rm) {
        this.rm = rm;
    }

    /**
     * parent is ignored here; the real factory records it as the new entity's parent node.
     */
    public Entity createEntity(Entity parent, MainItemVO vo) {
        Entity entity = new Entity();
        TransformComponent transform = new TransformComponent();
        transform.x = vo.x;
        transform.y = vo.y;
        // Only position, rotation and layer are set; the real factory also takes scale, origin,
        // tint and z-index from the item description.
        transform.rotation = vo.rotation;
        entity.add(transform);
        DimensionsComponent dimensions = new DimensionsComponent();
        entity.add(dimensions);
        TintComponent tint = new TintComponent();
        tint.color = new Color(1, 1, 1, 1);
        entity.add(tint);
        ZIndexComponent zIndex = new ZIndexComponent();
        zIndex.layerName = vo.layerName;
        entity.add(zIndex);

        if (vo instanceof SimpleImageVO) {
            TextureRegionComponent regionComponent = new TextureRegionComponent();
            regionComponent.region = rm.mainPack.findRegion(((SimpleImageVO) vo).imageName);
            dimensions.width = regionComponent.region.getRegionWidth();
            dimensions.height = regionComponent.region.getRegionHeight();
            entity.add(regionComponent);
        } else if (vo instanceof SpriteAnimationVO) {
            SpriteAnimationVO animationVO = (SpriteAnimationVO) vo;
            SpriteAnimationComponent animation = new SpriteAnimationComponent();
            Array<TextureRegion> frames = new Array<TextureRegion>(rm.spriteAnimations.get(animationVO.animationName).getRegions());
            animation.animation = new Animation<>(1f / animationVO.fps, frames, PLAY_MODES[animationVO.playMode]);
            dimensions.width = frames.first().getRegionWidth();
            dimensions.height = frames.first().getRegionHeight();
            entity.add(animation);
        } else if (vo instanceof LabelVO) {
            LabelVO labelVO = (LabelVO) vo;
            LabelComponent label = new LabelComponent();
            label.setText(labelVO.text);
            label.font = rm.getBitmapFont(labelVO.style, labelVO.size);
            entity.add(label);
        }
        return entity;
    }
}
