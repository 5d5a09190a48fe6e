/*
 * Extends the scene runtime's ResourceManager with fonts sized from screen width, colour and
 * dice-name tables, a white texture region and a sprite animation atlas. The constructor stores
 * width and height, and these must be set before initAllResources runs, since font sizes come from
 * w. Results go into static fields, so other code reads them without an instance. A later
 * initialization replaces earlier values.
 */
package com.brabelor.merge.blockpuzzle.ecs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.ResourceManager;
import com.brabelor.merge.blockpuzzle.Resource;
import com.brabelor.merge.blockpuzzle.SoundEffects;
import com.brabelor.merge.blockpuzzle.model.TextureManager;

import java.io.File;

public class ResourceLoader extends ResourceManager {
    public static String[] dice ;
    public static final String BASE = "baseobject";
    public static final String MATRIX = "matrix";
    public static final String WHITE_TEXTURE = "white";
    public static Color[] colors;
    public static FontSizePair largeFontSizePair,mediumFontSizePair,smallFontSizePair;
    public float w,h;

    @Override
    public void initAllResources() {
        super.initAllResources();

        // Casting to int truncates. Worked example: w=720 gives 72, 60 and 28, since 720/25 is
        // 28.8.
        int scoreFont = (int) (w /10.0f);
        int defaultFont = (int) (w /12.0f);
        int smallFont = (int) (w /25.0f);

        largeFontSizePair = new FontSizePair(Resource.Fonts.GAME_FONT.value, scoreFont);
        mediumFontSizePair = new FontSizePair(Resource.Fonts.GAME_FONT.value, defaultFont);
        smallFontSizePair = new FontSizePair(Resource.Fonts.GAME_FONT.value, smallFont);
        loadFont(largeFontSizePair);
        loadFont(mediumFontSizePair);
        loadFont(smallFontSizePair);

        SoundEffects.loadMusic();
        // Both colors and dice hold seven entries.
        colors = new Color[]{Color.YELLOW, Color.GREEN, Color.PINK, Color.ORANGE,  Color.BLUE, Color.VIOLET,Color.RED};
        dice = new String[]{"purple", "orange", "red", "blue", "green", "yellow", "fusion"};
        // The white texture is added to mainPack under WHITE_TEXTURE after the base resources are
        // initialized.
        mainPack.addRegion(WHITE_TEXTURE, new TextureRegion(TextureManager.getPixmapTexture(Color.WHITE)));

        loadSpriteAnimation();
    }

    public ResourceLoader(float width, float height) {
       w = width;
       h = height;
    }


    public void loadSpriteAnimation() {
        // Builds the path packResolutionName/spriteAnimationsPath/sprite/sprite.atlas with
        // File.separator and stores the atlas under the key "sprite".
        TextureAtlas spriteTextureAtlas = new TextureAtlas(Gdx.files.internal(packResolutionName + File.separator + spriteAnimationsPath + File.separator + "sprite" + File.separator + "sprite" + ".atlas"));
        spriteAnimations.put("sprite", spriteTextureAtlas);
    }
}
