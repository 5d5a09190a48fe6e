/*
 * Fills the scene renderer's image, sprite-animation and label value objects from plain arguments,
 * one static factory per type.
 */
package com.brabelor.merge.blockpuzzle.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.uwsoft.editor.renderer.data.LabelVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.data.SpriteAnimationVO;

public class VOManager {
    /**
     * rotation and layer are stored as given, with no unit conversion or check that the layer
     * exists.
     */
    public static SimpleImageVO getSimpleImageVO(String name, float x, float y, float rotation, String layer) {
        SimpleImageVO imageVO = new SimpleImageVO();
        imageVO.imageName = name;
        imageVO.x = x;
        imageVO.y = y;
        imageVO.rotation = rotation;
        imageVO.layerName = layer;
        return imageVO;
    }

    public static SpriteAnimationVO getSpriteAnimationVO(String name, float x, float y, int fps, Animation.PlayMode mode) {
        SpriteAnimationVO spriteAnimationVO = new SpriteAnimationVO();
        spriteAnimationVO.animationName = name;
        spriteAnimationVO.x = x;
        spriteAnimationVO.y = y;
        spriteAnimationVO.fps = fps;
        // Maps libGDX play modes to integer codes: NORMAL 0, REVERSED 1, LOOP 2, LOOP_REVERSED 3,
        // LOOP_PINGPONG 4, LOOP_RANDOM 5. At most one branch matches; a null mode assigns nothing
        // here, leaving playMode as the new object holds it.
        if(mode== Animation.PlayMode.NORMAL){
            spriteAnimationVO.playMode = 0;
        }
        if(mode== Animation.PlayMode.REVERSED){
            spriteAnimationVO.playMode = 1;
        }
        if(mode== Animation.PlayMode.LOOP){
            spriteAnimationVO.playMode = 2;
        }
        if(mode== Animation.PlayMode.LOOP_REVERSED){
            spriteAnimationVO.playMode = 3;
        }
        if(mode== Animation.PlayMode.LOOP_PINGPONG){
            spriteAnimationVO.playMode = 4;
        }
        if(mode== Animation.PlayMode.LOOP_RANDOM){
            spriteAnimationVO.playMode = 5;
        }
        return spriteAnimationVO;
    }

    public static LabelVO getLabelVO(String text, String style, float x, float y, int size) {
        LabelVO labelVO = new LabelVO();
        labelVO.x = x;
        labelVO.y = y;
        labelVO.text = text;
        labelVO.style = style;
        labelVO.size = size;
        // Every label goes to the layer named UI; unlike images, the caller cannot choose the
        // layer.
        labelVO.layerName = "UI";
        return labelVO;
    }
}
