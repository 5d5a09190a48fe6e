/*
 * Queues the game's texture atlas, five sound effects and one generated FreeType font in a single
 * shared static AssetManager, then wraps the loaded objects in three holder classes kept in static
 * fields. Callers run load() to queue everything, let the manager finish loading, and only then
 * call create(), because each holder constructor fetches its assets with AssetManager.get, which
 * throws for assets not yet loaded. The font size is taken from GameManager.game.w, so the game
 * must be initialised and its width set before load(). dispose() ends the cycle by releasing the
 * manager and everything it holds.
 */
package com.brabelor.merge.blockpuzzle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {

    /**
     * Shared by every method here; created lazily by getManager() and set back to null by
     * dispose().
     */
    public static AssetManager manager;
    public static BitmapFontAsset bitmapFontAsset;
    /**
     * Asset key of the generated font rather than a file on disk; its ".TTF" ending is what routes
     * it to the FreetypeFontLoader registered in loadBitmapFonts, and BitmapFontAsset reads the
     * font back by this same key.
     */
    private static String  bitmapName="font05.TTF";
    public static SoundAsset soundAsset;
    public static ImageAsset imageAsset;


    /**
     * Repeated calls return the same instance until dispose() clears the field.
     */
    public static AssetManager getManager() {
        if (manager == null) {
            manager = new AssetManager();
        }
        return manager;
    }

    /**
     * Only queues loads; nothing can be fetched until the manager has been updated to completion.
     * The resolver reads from the app's internal files.
     */
    public static void load() {
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // Called for its side effect of making sure the static field is set, because the calls
        // below pass the field rather than a return value.
        getManager();
        loadAssets(manager, resolver);
        loadSounds(manager);
        loadBitmapFonts(manager, resolver);

    }

    private static void loadAssets(AssetManager manager, FileHandleResolver resolver) {
        try {
            manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
            manager.load(Resource.TEXTURE_ATLAS, TextureAtlas.class);
        } catch (Exception e){
            System.out.println("Exception in  loadAssets");
        }
    }

    private static void loadSounds(AssetManager manager) {
        manager.load(Resource.Sounds.COMBO.value, Sound.class);
        manager.load(Resource.Sounds.SPECIAL.value, Sound.class);
        manager.load(Resource.Sounds.SWAP.value, Sound.class);
        manager.load(Resource.Sounds.TAP.value, Sound.class);
        manager.load(Resource.Sounds.UPDATE.value, Sound.class);
    }
    private static void loadBitmapFonts(AssetManager manager, FileHandleResolver resolver) {
        manager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Names ending in ".TTF" use this suffix-specific loader while other BitmapFont names keep
        // the loader set two lines up; the generator loader is registered because the FreeType
        // font loader depends on it.
        manager.setLoader(BitmapFont.class, ".TTF", new FreetypeFontLoader(resolver));

        // Load bitmap fonts
        FreetypeFontLoader.FreeTypeFontLoaderParameter parameter= new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName="freetypefonts/ram.ttf";
        // Size is 5% of the screen width in pixels, truncated: a 1080-pixel-wide screen gives
        // (int)54.0 = 54.
        parameter.fontParameters.size=(int)(GameManager.game.w *0.05f);
        manager.load(bitmapName, BitmapFont.class,parameter );
    }


    /**
     * Must run only after loading completes, since get throws for assets still pending.
     */
    public static void create() {
        // Create asset container
        TextureAtlas atlas=manager.get(Resource.TEXTURE_ATLAS);
        imageAsset = new ImageAsset(atlas);
        bitmapFontAsset = new BitmapFontAsset(manager);
        soundAsset = new SoundAsset(manager);
    }



    @Override
    public void dispose() {
        // Disposes the shared static manager, which invalidates every asset held by the static
        // containers, and drops it so the next getManager() creates a new one.
        manager. dispose();
        manager = null;
    }
    /**
     * findRegion returns null for an unknown name, so a missing region fails at its setFilter
     * call. Regions from the same atlas page share one texture, so repeated setFilter calls act on
     * that shared texture.
     */
    public static class ImageAsset {

        public TextureRegion fusion;
        public TextureRegion playBtn;
        public TextureRegion leaderBoardBtn;
        public TextureRegion moreGameBtn;
        public TextureRegion thumbsBtn;
        public TextureRegion panel;
        public TextureRegion closeBtn;
        public TextureRegion okBtn;
        public TextureRegion homeBtn;
        public TextureRegion musicBtn;
        public TextureRegion noMusicBtn;
        public TextureRegion pauseBtn;
        public TextureRegion reloadBtn;

        public ImageAsset(TextureAtlas atlas) {
         fusion= atlas.findRegion(Resource.Images.FUSION.value);
         fusion.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         playBtn= atlas.findRegion(Resource.Images.PLAY_BUTTON.value);
         playBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         leaderBoardBtn= atlas.findRegion(Resource.Images.LEADER_BOARD.value);
         leaderBoardBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         moreGameBtn= atlas.findRegion(Resource.Images.MORE_GAMES.value);
         moreGameBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         thumbsBtn= atlas.findRegion(Resource.Images.RATE.value);
         thumbsBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         panel= atlas.findRegion(Resource.Images.PANEL.value);
         panel.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         closeBtn= atlas.findRegion(Resource.Images.CLOSE_BUTTON.value);
         closeBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         okBtn= atlas.findRegion(Resource.Images.OK_BUTTON.value);
         okBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         homeBtn= atlas.findRegion(Resource.Images.HOME_BUTTON.value);
         homeBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         musicBtn= atlas.findRegion(Resource.Images.MUSIC_BUTTON.value);
         musicBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         noMusicBtn= atlas.findRegion(Resource.Images.NO_MUSIC_BUTTON.value);
         noMusicBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         pauseBtn= atlas.findRegion(Resource.Images.PAUSE_BUTTON.value);
         pauseBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

         reloadBtn= atlas.findRegion(Resource.Images.RELOAD_BUTTON.value);
         reloadBtn.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        }
    }

    public static class BitmapFontAsset {
        public  BitmapFont uiFont;

        public BitmapFontAsset(AssetManager manager) {
            uiFont = manager.get(bitmapName, BitmapFont.class);

        }
    }

    public static class SoundAsset {

        public Sound combo;
        public Sound special;
        public Sound swap;
        public Sound tap;
        public Sound update;
        /**
         * Each get infers Sound from the field type and uses the same path string the sound was
         * queued with in loadSounds.
         */
        public SoundAsset(AssetManager manager) {
            combo = manager.get(Resource.Sounds.COMBO.value);

            special = manager.get(Resource.Sounds.SPECIAL.value);

            swap = manager.get(Resource.Sounds.SWAP.value);

            tap = manager.get(Resource.Sounds.TAP.value);

            update = manager.get(Resource.Sounds.UPDATE.value);

        }
    }

}
