/*
 * Holds the package name and a shared opaque color from 0–255 channels scaled to 0–1.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.graphics.Color;

public class Constants {
    public static final String PACKAGE_NAME = "com.brabelor.merge.blockpuzzle";
     public static Color gameColor= new Color(35/255f, 31/255f, 32/255f, 1f);
}
