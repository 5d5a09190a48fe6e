// Stand-in for the scene runtime's sprite animation component: frames played at fps.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteAnimationComponent implements Component {
    // Built by the entity factory from the animation's atlas, fps and play mode.
    public Animation<TextureRegion> animation;
    public float stateTime;
}
