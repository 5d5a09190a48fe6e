/*
 * Maps scene identifiers to their scene names. GAME uses "game".
 */
package com.brabelor.merge.blockpuzzle.ecs;

public class SceneConstant {
    public enum SceneName {
        GAME("game");
        public String value;
        SceneName(String val){
            value = val;
        }
    }

}
