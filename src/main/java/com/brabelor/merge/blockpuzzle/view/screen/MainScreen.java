/*
 * Builds the main menu as a scene2d stage each time the screen is shown: a background, logo, saved
 * score and coin labels, and play, share, rate and privacy buttons, each of which plays a scale
 * animation before its effect runs. An exit dialog is built at the same time in its own group and
 * parked one screen width to the left. toggleExitDialog slides the dialog in or out and flips
 * hasDialog, and both the Escape/back keys and the dialog's close button go through it. render,
 * resize and dispose touch the stage only while isScene2dEnabled is set, which addScene2d sets as
 * soon as the stage exists.
 */
package com.brabelor.merge.blockpuzzle.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brabelor.merge.blockpuzzle.Assets;
import com.brabelor.merge.blockpuzzle.Constants;
import com.brabelor.merge.blockpuzzle.GameManager;
import com.brabelor.merge.blockpuzzle.Main;
import com.brabelor.merge.blockpuzzle.Pref;
import com.brabelor.merge.blockpuzzle.ecs.manager.BaseSceneManager;
import com.brabelor.merge.blockpuzzle.model.GroupBuilder;
import com.brabelor.merge.blockpuzzle.model.ImageBuilder;
import com.brabelor.merge.blockpuzzle.model.LabelBuilder;
import com.brabelor.merge.blockpuzzle.model.Position;
import com.brabelor.merge.blockpuzzle.model.Size;
import com.brabelor.merge.blockpuzzle.model.TextureManager;

public class MainScreen extends AbstractScreen {

    /**
     * Owns every menu actor; a new one is created on each show() and is acted and drawn in render.
     */
    private Stage stage;

    /**
     * Holds the exit dialog's panel, labels and buttons; once its animations finish, its x offset
     * is -game.w while hidden and 0 while shown.
     */
    private Group dialogGroup;

    /**
     * True while the dialog is shown or sliding in; it starts false, which matches the hidden
     * start position set at the end of addScene2d.
     */
    private boolean hasDialog;

    /**
     * Loaded from files in addScene2d rather than taken from Assets, so this screen releases them
     * itself in hide().
     */
    private Texture share, privacy;

    public MainScreen(Main g) {
        super(g);
    }

    @Override
    public void show() {
        super.show();
        // Must run before addScene2d, whose images read fields of Assets.imageAsset such as fusion
        // and playBtn.
        Assets.create();
        addScene2d();
    }

    private void addScene2d() {
        stage = new Stage();
        // Set right after the stage exists, so render, resize and dispose begin using it.
        isScene2dEnabled = true;

        Group group = GroupBuilder.makeGroup(stage, 0, 0, 1, 1);

        // Full-screen fill in Constants.gameColor, game.w by game.h at the screen midpoint; it is
        // added first so every later actor draws over it.
        ImageBuilder.makeImage(group,
                TextureManager.getPixmapTexture(Constants.gameColor),
                Size.makeSize(game.w, game.h),
                Position.makePosition(game.w * 0.5f, game.h * 0.5f)
        );

        // Both sides of the logo are fractions of the width, so it keeps a 4:1 shape on any
        // screen; on a 720-wide screen it is 576 by 144.
        ImageBuilder.makeImage(group,
                Assets.imageAsset.fusion,
                Size.makeSize(game.w * 0.8f, game.w * 0.2f),
                Position.makePosition(game.w * 0.55f, game.h * 0.8f)
        );

        // Thin white bar at mid-width, between the score column at 0.4 and the coins column at 0.6
        // of the stage width.
        ImageBuilder.makeImage(group,
                TextureManager.getPixmapTexture(Color.WHITE),
                Size.makeSize(game.w * 0.01f, game.h * 0.1f),
                Position.makePosition(game.w * 0.5f, game.h * 0.6f)
        );

        LabelBuilder.makeLabel(group,
                "score",
                Color.WHITE,
                Align.center,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.4f,
                stage.getHeight() * 0.625f
        );

        // The value is read from Pref once, when the menu is built, so this label does not change
        // while the screen stays shown; being right-aligned at 0.34 of the width, it grows
        // leftwards, away from the centre bar.
        LabelBuilder.makeLabel(group,
                String.valueOf(Pref.getScore()),
                Color.WHITE,
                Align.right,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.34f,
                stage.getHeight() * 0.575f
        );

        LabelBuilder.makeLabel(group,
                "coins",
                Color.WHITE,
                Align.center,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.6f,
                stage.getHeight() * 0.625f
        );

        // Mirrors the score value: left-aligned at 0.66, so longer coin counts grow rightwards,
        // away from the centre bar.
        LabelBuilder.makeLabel(group,
                String.valueOf(Pref.getCoins()),
                Color.WHITE,
                Align.left,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.66f,
                stage.getHeight() * 0.575f
        );

        final Image playButton = ImageBuilder.makeImage(group,
                Assets.imageAsset.playBtn,
                Size.makeSize(game.w * 0.6f, game.h * 0.09f),
                Position.makePosition(game.w * 0.5f, game.h * 0.45f)
        );

        // Pressing shrinks the button to 80% with a bounce; releasing scales it back, and only
        // after that 0.5 s animation does the screen change. scene2d sends touchUp only to a
        // listener whose touchDown returned true, so the super call's result matters.
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playButton.addAction(Actions.scaleTo(0.8f, 0.8f, 0.5f, Interpolation.bounceOut));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playButton.addAction(
                        Actions.sequence(
                                Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut)
                                , Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new GameScreen is built on every press; this screen
                                        // keeps no reference to it.
                                        game.setScreen(new GameScreen(game));
                                    }
                                })
                        )
                );

                super.touchUp(event, x, y, pointer, button);
            }
        });

        share = new Texture("share.png");
        // Linear filtering keeps the icon smooth when it is scaled to 15% of the width and while
        // the press animation shrinks it.
        share.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        final Image shareButton = ImageBuilder.makeImage(group,
                share,
                Size.makeSize(game.w * 0.15f, game.w * 0.15f),
                Position.makePosition(game.w * 0.35f, game.h * 0.3f)
        );

        // Unlike play, this button acts on press: the shrink and restore take 0.15 + 0.15 = 0.3 s,
        // and the Runnable runs only at the end of the sequence.
        shareButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                shareButton.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.15f),
                                Actions.scaleTo(1, 1, 0.15f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.myAds.shareMe();
                                    }
                                })
                        )
                );

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Same square size as share, placed at 0.65 of the width against share's 0.35, so the pair
        // sits symmetrically about the centre.
        final Image rateButton = ImageBuilder.makeImage(group,
                Assets.imageAsset.thumbsBtn,
                Size.makeSize(game.w * 0.15f, game.w * 0.15f),
                Position.makePosition(game.w * 0.65f, game.h * 0.3f)
        );

        rateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rateButton.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.15f),
                                Actions.scaleTo(1, 1, 0.15f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // rateMe supplies the address that is handed to the
                                        // platform's URI opener once the 0.3 s animation ends.
                                        Gdx.net.openURI(game.myAds.rateMe());
                                    }
                                })
                        )
                );

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        privacy = new Texture("privacy.png");
        privacy.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Sized from the width alone (0.4 by 0.07), so it keeps its shape whatever the screen
        // height.
        final Image privacyPolicy = ImageBuilder.makeImage(group,
                privacy,
                Size.makeSize(game.w * 0.4f, game.w * 0.07f),
                Position.makePosition(game.w * 0.5f, game.h * 0.18f)
        );

        privacyPolicy.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                privacyPolicy.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.15f),
                                Actions.scaleTo(1, 1, 0.15f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Gdx.net.openURI(game.myAds.getPrivacyURL());
                                    }
                                })
                        )
                );

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The dialog's children are placed in screen coordinates inside this group, so moving the
        // group moves the whole dialog as one piece.
        dialogGroup = GroupBuilder.makeGroup(stage, 0, 0, game.w * 0.8f, game.h * 0.5f);

        // Panel of 0.8 by 0.5 of the screen, added first in the group so the labels and buttons
        // draw over it.
        ImageBuilder.makeImage(dialogGroup,
                Assets.imageAsset.panel,
                Size.makeSize(game.w * 0.8f, game.h * 0.5f),
                Position.makePosition(game.w / 2, game.h * 0.4f)
        );

        LabelBuilder.makeLabel(dialogGroup,
                "EXIT",
                Color.WHITE,
                Align.center,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.5f,
                stage.getHeight() * 0.55f
        );

        LabelBuilder.makeLabel(dialogGroup,
                "Do you want to Exit?",
                Color.WHITE,
                Align.center,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.5f,
                stage.getHeight() * 0.45f
        );

        // Closing goes through the same toggle as the back key, so hasDialog stays in step
        // whichever way the dialog is dismissed.
        final Image closeButton = ImageBuilder.makeImage(dialogGroup,
                Assets.imageAsset.closeBtn,
                Size.makeSize(game.w * 0.1f, game.w * 0.1f),
                Position.makePosition(game.w * 0.8f, game.h * 0.6f)
        );

        closeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeButton.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.15f),
                                Actions.scaleTo(1, 1, 0.15f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                       toggleExitDialog();
                                    }
                                })
                        )
                );

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        final Image okButton = ImageBuilder.makeImage(dialogGroup,
                Assets.imageAsset.okBtn,
                Size.makeSize(game.w * 0.4f, game.h * 0.1f),
                Position.makePosition(game.w * 0.5f, game.h * 0.3f)
        );

        okButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                okButton.addAction(
                        Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.15f),
                                Actions.scaleTo(1, 1, 0.15f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs only after the 0.3 s press animation, so a tap
                                        // gives visible feedback before the exit.
                                        GameManager.gameExit();
                                    }
                                })
                        )
                );

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Added after the OK image, at the same 0.3 height, so the text draws on top of the
        // button.
        LabelBuilder.makeLabel(dialogGroup,
                "OK",
                Color.WHITE,
                Align.center,
                stage.getWidth() * 0.25f,
                stage.getHeight() * 0.2f,
                stage.getWidth() * 0.5f,
                stage.getHeight() * 0.3f
        );

        // The exit dialog starts off-screen to the left.
        dialogGroup.moveBy(-game.w, 0);

        // Called once all actors exist, so the stage is ready to take input as soon as it is
        // registered.
        setInputProcessor();
        resume();
    }

    private void setInputProcessor() {
        // Makes the platform deliver the back key as an input event instead of handling it itself,
        // so keyDown below can open the exit dialog.
        Gdx.input.setCatchBackKey(true);

        // InputMultiplexer offers each event to BaseSceneManager.sceneInput first and passes it to
        // the stage only if that processor does not handle it.
        if (isSceneEnabled) {
            InputMultiplexer inputMultiplexer = new InputMultiplexer();
            inputMultiplexer.addProcessor(BaseSceneManager.sceneInput);
            inputMultiplexer.addProcessor(stage);
            Gdx.input.setInputProcessor(inputMultiplexer);
        } else {
            Gdx.input.setInputProcessor(stage);
        }

        // Key events reach this listener because, with no keyboard focus set, the stage sends them
        // to its root.
        stage.addListener(new ClickListener() {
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
                // Escape or the back key toggles the exit dialog.
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    // Each press flips the dialog, so pressing back twice slides it in and then
                    // out again.
                    toggleExitDialog();
                }
                return super.keyDown(event, keycode);
            }
        });
    }

    /**
     * moveBy is relative, so the dialog's place depends on hasDialog matching its offset. A toggle
     * made while the previous 0.5 s move is still running adds to it rather than replacing it, so
     * two quick toggles end back at the hidden -game.w offset.
     */
    private void toggleExitDialog() {
        if (hasDialog) {
            dialogGroup.addAction(Actions.moveBy(-game.w, 0, 0.5f));
        } else {
            // Showing eases in with sineOut; hiding uses a plain linear move.
            dialogGroup.addAction(Actions.moveBy(game.w, 0, 0.5f, Interpolation.sineOut));
        }

        // Flipped at once rather than when the move ends, so a second toggle during the animation
        // is treated as the opposite direction.
        hasDialog = !hasDialog;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (isScene2dEnabled) {
            // act advances every running action, such as the button bounces and the dialog slide,
            // before draw shows the result.
            stage.act();
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Only the viewport's screen size is updated; the camera is not recentred.
        if (isScene2dEnabled)
            stage.getViewport().update(width, height);

    }

    @Override
    public void hide() {
        super.hide();
        // show() makes both textures anew, so they are released each time the menu is left.
        share.dispose();
        // Texture.dispose frees the GPU memory held by these textures.
        privacy.dispose();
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
    public void dispose() {
        super.dispose();
        // Stage.dispose frees the stage's own batch; this is guarded because the stage exists only
        // after show() has run.
        if (isScene2dEnabled)
            stage.dispose();
    }
}
