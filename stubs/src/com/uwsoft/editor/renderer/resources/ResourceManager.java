// Stand-in for the scene runtime's resource manager: the main atlas, sprite animation atlases
// and FreeType fonts, loaded from the app's assets.
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.HashMap;

public class ResourceManager {
    public TextureAtlas mainPack;
    public String packResolutionName = "orig";
    public String spriteAnimationsPath = "sprite_animations";
    public HashMap<String, TextureAtlas> spriteAnimations = new HashMap<>();
    private final HashMap<FontSizePair, BitmapFont> bitmapFonts = new HashMap<>();

    /**
     * Only the main atlas is loaded; the real manager also loads the project's sprite animations,
     * particle effects and fonts, which here go in through spriteAnimations and loadFont.
     */
    public void initAllResources() {
        mainPack = new TextureAtlas(Gdx.files.internal(packResolutionName + "/pack.atlas"));
    }

    public void loadFont(FontSizePair pair) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("freetypefonts/" + pair.fontName + ".ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = pair.fontSize;
        bitmapFonts.put(pair, generator.generateFont(parameter));
        generator.dispose();
    }

    public BitmapFont getBitmapFont(String name, int size) {
        return bitmapFonts.get(new FontSizePair(name, size));
    }

    public void dispose() {
        mainPack.dispose();
        for (TextureAtlas atlas : spriteAnimations.values()) {
            atlas.dispose();
        }
        for (BitmapFont font : bitmapFonts.values()) {
            font.dispose();
        }
    }
}
