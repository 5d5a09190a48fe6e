// Stand-in for the scene runtime's sprite animation item description.
package com.uwsoft.editor.renderer.data;

public class SpriteAnimationVO extends MainItemVO {
    public String animationName;
    public int fps;
    // 0 NORMAL, 1 REVERSED, 2 LOOP, 3 LOOP_REVERSED, 4 LOOP_PINGPONG, 5 LOOP_RANDOM
    public int playMode;
}
