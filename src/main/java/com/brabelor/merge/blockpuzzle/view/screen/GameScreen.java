/*
 * Runs the gameplay screen: show loads the ECS game scene, creates the shared assets, then builds
 * a scene2d stage with a pause button, a dimming overlay and a dialog group parked one screen
 * width off to the left. showDialogAction is the one toggle that slides that dialog in, pausing
 * through GameManager, or out, resuming, with hasDialog remembering which way it went last; the
 * pause button, the close button and the Escape/Back keys all call it. Input reaches the ECS
 * scene's processor before the stage. showDialogAction(true) reuses the same dialog for game over,
 * hiding its close button and PAUSE title and adding result labels.
 */
package com.brabelor.merge.blockpuzzle.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brabelor.merge.blockpuzzle.Assets;
import com.brabelor.merge.blockpuzzle.GameManager;
import com.brabelor.merge.blockpuzzle.Main;
import com.brabelor.merge.blockpuzzle.Pref;
import com.brabelor.merge.blockpuzzle.ecs.manager.BaseSceneManager;
import com.brabelor.merge.blockpuzzle.ecs.manager.GameSceneManager;
import com.brabelor.merge.blockpuzzle.model.GroupBuilder;
import com.brabelor.merge.blockpuzzle.model.ImageBuilder;
import com.brabelor.merge.blockpuzzle.model.LabelBuilder;
import com.brabelor.merge.blockpuzzle.model.Position;
import com.brabelor.merge.blockpuzzle.model.Size;
import com.brabelor.merge.blockpuzzle.model.TextureManager;

public class GameScreen extends AbstractScreen {

    /**
     * Created in addScene2d, so resize and dispose touch it only once isScene2dEnabled is true.
     */
    private Stage stage;

    /**
     * Full-screen black at 75% alpha, shown while the dialog is open to dim the scene.
     */
    private Image transparent;
    /**
     * true while the dialog is on screen; showDialogAction flips it after choosing the slide
     * direction.
     */
    private boolean hasDialog;
    private Group dialogGroup;
    private Image closeButton;
    private Image musicButton;
    private Image noMusicButton;
    private Label pauseLabel;

    /**
     * Titles for the game-over dialog; one is picked at random, index 0 to 4 inclusive.
     */
    private String[] win = {"APPRECIABLE","IMPRESSIVE","INNOVATIVE","OUTSTANDING","REMARKABLE"};
    /**
     * Set once the game-over dialog is shown, and from then on blocks the Escape/Back toggle.
     */
    boolean isGameOver;

    public GameScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        //1.load the game scene
        addECSScene();

        //2.create assets
        Assets.create();

        //3.build the UI stage
        addScene2d();
    }

    /**
     * Loads the game scene and enables ECS updates in render; must run before setInputProcessor,
     * which reads isSceneEnabled to choose the multiplexer.
     */
    private void addECSScene(){
        game.sceneManager.loadGameScene();
        isSceneEnabled = true;
    }

    /**
     * Needs Assets.create() to have run first, since every image here comes from
     * Assets.imageAsset.
     */
    private void addScene2d(){
        isScene2dEnabled = true;

        stage = new Stage();

        // Root group of 1x1 at the origin; children are placed in screen units and are still drawn
        // outside its bounds, as groups do not clip by default.
        Group layout = GroupBuilder.makeGroup(stage,0,0,1,1);

        //pause button (top-right of screen)
        // after click pause button
        // => pause dialog is displayed and the game is paused
        Image pauseButton = ImageBuilder.makeImage(layout, Assets.imageAsset.pauseBtn,
                Size.makeSize(game.w * 0.1f, game.w * 0.1f),
                Position.makePosition(game.w * 0.85f, game.h * 0.85f));
        // With game.w 720 and game.h 1280 the button is 72x72 centred at (612,1088). touchDown
        // fires on press, and the callback runs only after the 0.15 s shrink to 0.8 and the 0.15 s
        // grow back, about 0.3 s after the tap.
        pauseButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pauseButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                transparent.setVisible(true);
                                GameManager.pause(true);
                                showDialogAction(false);
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //transparent screen
        Color overlayColor = new Color(Color.BLACK);
        overlayColor.a = 0.75f;
        // Added after the pause button, so while visible it is drawn over it and, as a touchable
        // Image, takes touches on top of it; the 1x1 texture is stretched to game.w by game.h.
        transparent = ImageBuilder.makeImage(layout, TextureManager.getPixmapTexture(overlayColor),
                Size.makeSize(game.w,game.h), Position.makePosition(game.w / 2f, game.h / 2f));
        transparent.setVisible(false);

        // dialog shown when touching pause_btn (at the middle of screen)
        dialogGroup = GroupBuilder.makeGroup(layout,0,0,1,1);
        // Needs stage to exist, because the dialog sizes its labels from stage.getWidth() and
        // getHeight().
        createPauseDialog(dialogGroup);
        // Parks the dialog one screen width to the left, e.g. at x -720 when game.w is 720;
        // showDialogAction slides it by plus or minus game.w.
        dialogGroup.moveBy(-game.w,0);

        setInputProcessor();

        //after add Scene2d resume game
        resume();
    }

    // create dialog in screen middle
    public void createPauseDialog(Group layout){
        // Panel of 0.8 by 0.5 of the screen, centred; added first so the buttons and labels are
        // drawn above it.
        ImageBuilder.makeImage(layout, Assets.imageAsset.panel,
                Size.makeSize(game.w*0.8f, game.h*0.5f), Position.makePosition(game.w/2f,game.h/2f));

        // parent,text,color,alignment,width,height,x,y
        pauseLabel = LabelBuilder.makeLabel(layout, "PAUSE", Color.WHITE, Align.center, stage.getWidth()*0.25f, stage.getHeight()*0.2f,
                stage.getWidth()*0.5f, stage.getHeight()*0.65f);

        //close dialog
        closeButton = ImageBuilder.makeImage(layout, Assets.imageAsset.closeBtn,
                Size.makeSize(game.w*0.1f, game.w*0.1f), Position.makePosition(game.w*0.8f, game.h*0.7f));
        // After the press animation it resumes, shows an interstitial and calls showDialogAction,
        // which with hasDialog true resumes again, hides the overlay and slides the dialog back
        // off screen.
        closeButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                GameManager.resume();
                                game.myAds.showInterstitial();
                                showDialogAction(false);
                                transparent.setVisible(false);
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //home btn
        Image homeButton = ImageBuilder.makeImage(layout, Assets.imageAsset.homeBtn,
                Size.makeSize(game.w * 0.2f, game.w * 0.2f),
                Position.makePosition(game.w * 0.25f, game.h * 0.4f));
        // Replaces this screen with a new MainScreen once the press animation has finished, then
        // shows an interstitial.
        homeButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                homeButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.setScreen(new MainScreen(game));
                                game.myAds.showInterstitial();
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //reload btn
        Image reloadButton = ImageBuilder.makeImage(layout, Assets.imageAsset.reloadBtn,
                Size.makeSize(game.w * 0.2f, game.w * 0.2f),
                Position.makePosition(game.w * 0.5f, game.h * 0.4f));
        // Starts over with a new GameScreen, whose show() loads the scene, runs Assets.create()
        // and builds a fresh stage.
        reloadButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                reloadButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.setScreen(new GameScreen(game));
                                game.myAds.showInterstitial();
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //music button
        musicButton = ImageBuilder.makeImage(layout, Assets.imageAsset.musicBtn,
                Size.makeSize(game.w * 0.2f, game.w * 0.2f), Position.makePosition(game.w * 0.75f, game.h * 0.4f));
        // musicButton and noMusicButton share one spot and only one is visible; invisible actors
        // take no touches, so a tap reaches the visible one, which flips the sound preference and
        // swaps which button shows.
        musicButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                musicButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Pref.setHasSound(!Pref.getHasSound());
                                musicButton.setVisible(Pref.getHasSound());
                                noMusicButton.setVisible(!Pref.getHasSound());
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        noMusicButton = ImageBuilder.makeImage(layout, Assets.imageAsset.noMusicBtn,
                Size.makeSize(game.w * 0.2f, game.w * 0.2f), Position.makePosition(game.w * 0.75f, game.h * 0.4f));
        noMusicButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                noMusicButton.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.15f), Actions.scaleTo(1f,1f,0.15f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Pref.setHasSound(!Pref.getHasSound());
                                noMusicButton.setVisible(!Pref.getHasSound());
                                musicButton.setVisible(Pref.getHasSound());
                            }
                        })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Both buttons start visible, so one is hidden here: with sound on only musicButton shows,
        // with sound off only noMusicButton.
        if(Pref.getHasSound())
            noMusicButton.setVisible(!Pref.getHasSound());
        else
            musicButton.setVisible(Pref.getHasSound());

    }

    // slide the pause / game-over dialog in or out
    public void showDialogAction(boolean gameOver){
        // true turns this into the game-over dialog: the close button and PAUSE title are hidden,
        // an interstitial is shown, and a random title plus the merged and coin counts from
        // GameSceneManager are added as new labels.
        if(gameOver) {
            isGameOver = true;
            //hidden close button and pause label
            closeButton.setVisible(false);
            pauseLabel.setVisible(false);

            //show interstitial
            game.myAds.showInterstitial();

            //win title
            LabelBuilder.makeLabel(dialogGroup, win[MathUtils.random(win.length-1)],
                    Color.WHITE, Align.center, stage.getWidth()*0.25f, stage.getHeight()*0.2f,
                    stage.getWidth()*0.5f, stage.getHeight()*0.7f);

            // statistic
            LabelBuilder.makeLabel(dialogGroup, "Fused : " + GameSceneManager.merged, Color.WHITE, Align.center,
                    stage.getWidth() * 0.25f, stage.getHeight() * 0.2f,
                    stage.getWidth() * 0.5f, stage.getHeight() * 0.6f);

            LabelBuilder.makeLabel(dialogGroup, "Coins : " + GameSceneManager.coins, Color.WHITE, Align.center,
                    stage.getWidth() * 0.25f, stage.getHeight() * 0.2f,
                    stage.getWidth() * 0.5f, stage.getHeight() * 0.55f);

        }

        // Direction depends only on hasDialog, not on gameOver: open means resume, hide the
        // overlay and slide left by game.w over 0.5 s; closed means pause, slide right with
        // sine-out easing and show the overlay.
        if(hasDialog){
            //resume game
            GameManager.resume();
            transparent.setVisible(false);
            dialogGroup.addAction(Actions.moveBy(-game.w,0,0.5f));
        }
        else {
            //pause game
            GameManager.pause(true);
            dialogGroup.addAction(Actions.moveBy(game.w,0,0.5f, Interpolation.sineOut));
            transparent.setVisible(true);
        }
        hasDialog = !hasDialog;
    }

    // ------------------ Controller --------------------
    private void setInputProcessor(){
        //android back button
        Gdx.input.setCatchBackKey(true);
        // isSceneEnabled is already true after addECSScene, so show() takes this branch; the
        // scene's processor is added first and gets each event before the stage, which sees it
        // only when the first returns false.
        if(isSceneEnabled) {
            InputMultiplexer multiplexer = new InputMultiplexer();
            multiplexer.addProcessor(BaseSceneManager.sceneInput);
            multiplexer.addProcessor(stage);

            Gdx.input.setInputProcessor(multiplexer);
        }
        else {
            Gdx.input.setInputProcessor(stage);
        }

        // Listener on the stage root; Stage sends key events to the root when no actor has
        // keyboard focus, which is how keyDown sees Escape and Back here.
        stage.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Escape or Back toggles the pause dialog as the pause button does, but not once
                // the game-over dialog is up.
                if((keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
                        && !isGameOver)
                    showDialogAction(false);
                return super.keyDown(event, keycode);
            }
        });
    }

    @Override
    public void render(float delta) {
        // Clears the screen and steps the ECS engine first, so the stage is drawn over the scene.
        super.render(delta);

        if(isScene2dEnabled) {
            // Drawing comes before act(), so actions advanced this frame show on the next one.
            stage.draw();
            stage.act();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // The stage exists only once isScene2dEnabled is set, so resize and dispose both check the
        // flag first.
        if(isScene2dEnabled) stage.getViewport().update(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
        if(isScene2dEnabled) stage.dispose();
    }

}
