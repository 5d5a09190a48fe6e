// Stand-in for the scene runtime's sprite animation component: frames played at fps.
package com.uwsoft.editor.renderer.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class SpriteAnimationComponent implements Component {
    public Array<TextureRegion> frames;
    public int fps;
    public Animation.PlayMode playMode;
    public float stateTime;
    // Built from the fields above by the entity factory; the renderer takes frames from it.
    public Animation<TextureRegion> animation;
}
