/*
 * Shows a background and a loading image while assets load, then hands over to MainScreen. show()
 * builds the stage and starts loading with Assets.load. Each render then draws the stage, counts
 * the frame, initialises game.sceneManager on the first frame only, and advances loading through
 * Assets.getManager().update(). Once loading is done, Assets.create runs and, after more than 100
 * rendered frames, the main menu becomes the screen.
 */
package com.brabelor.merge.blockpuzzle.view.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brabelor.merge.blockpuzzle.Assets;
import com.brabelor.merge.blockpuzzle.Constants;
import com.brabelor.merge.blockpuzzle.GameManager;
import com.brabelor.merge.blockpuzzle.Main;
import com.brabelor.merge.blockpuzzle.model.GroupBuilder;
import com.brabelor.merge.blockpuzzle.model.ImageBuilder;
import com.brabelor.merge.blockpuzzle.model.Position;
import com.brabelor.merge.blockpuzzle.model.Size;
import com.brabelor.merge.blockpuzzle.model.TextureManager;

public class SplashScreen extends AbstractScreen {

    private Stage stage;
    /**
     * Makes sure game.sceneManager.init runs on the first render only and not again on later
     * frames.
     */
    private boolean loadRequest;
    private Texture loadingText;

    /**
     * Number of render calls so far; at 60 frames per second, the 100-frame minimum keeps the
     * splash up for about 1.7 s even if loading finishes sooner.
     */
    public int counter;

    public SplashScreen(Main g) {
        super(g);
    }

    @Override
    public void show() {
        super.show();
        addScene2d();
    }

    private void addScene2d() {
        isScene2dEnabled = true;
        stage = new Stage();

        float sw = stage.getWidth();
        float sh = stage.getHeight();

        Group group = GroupBuilder.makeGroup(stage, 0, 0, 1, 1);
        ImageBuilder.makeImage(group,
                new TextureRegion(TextureManager.getPixmapTexture(Constants.gameColor)),
                Size.makeSize(sw, sh),
                Position.makePosition(sw / 2, sh / 2)
        );

        loadingText = new Texture("loadingtext.png");
        loadingText.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageBuilder.makeImage(group,
                loadingText,
                Size.makeSize(game.w * 0.6f, game.w * 0.1f),
                Position.makePosition(game.w * 0.5f, game.h * 0.5f)
        );

        // Loading starts only after the stage is built, so the loading image is ready to draw on
        // the first frame while render moves the loading forward.
        Assets.load();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        if (isScene2dEnabled) {
            stage.draw();
            stage.act();
        }
        counter++;

        if (!loadRequest) {
            game.sceneManager.init(game);
            loadRequest = true;
        }

            // Advances loading on every frame and reports whether it has finished.
            boolean isLoaded = Assets.getManager().update();

            // Move on once assets are loaded and the splash has shown for more than 100 frames.
            if (isLoaded) {
                // Runs on each frame from the point loading finishes until counter passes 100 and
                // the screen changes.
                Assets.create();
                if (counter > 100)
                    GameManager.setScreen(new MainScreen(game));
            }

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (isScene2dEnabled){
            stage.getViewport().update(width, height);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (isScene2dEnabled) {
            stage.dispose();
            // loadingText was created from a file in addScene2d and is released together with the
            // stage.
            loadingText.dispose();
        }
    }
}
