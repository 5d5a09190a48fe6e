/*
 * Runs one game of a 5x5 merge puzzle on an Ashley engine: it lays out the grid, spawns a single
 * die or a pair of different-level dice on a pad below the board, and lets the player tap the pad
 * to turn a pair or drag the piece onto empty cells. Touches flow through touchDown, touchDragged
 * and touchUp, which share the unprojected press point and a set of boolean flags; touchUp calls
 * isFitToBoard, which snaps the dice into cells through setToPanel. When a die arrives,
 * checkMatrix flood-fills same-level groups of three or more, and upgradeBoard slides a group into
 * one cell and replaces it with a die one level higher, or at the top level explodes a 3x3 block,
 * then checks again for chains. The score exists only as the score label's text and the reroll
 * price only as the delete label's text, so both are parsed back whenever they are needed. A full
 * board with no match ends the game and pays coins for the merges made.
 */
package com.brabelor.merge.blockpuzzle.ecs.manager;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.components.label.LabelComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;
import com.uwsoft.editor.renderer.utils.ItemWrapper;
import com.brabelor.merge.blockpuzzle.Assets;
import com.brabelor.merge.blockpuzzle.Constants;
import com.brabelor.merge.blockpuzzle.GameManager;
import com.brabelor.merge.blockpuzzle.Main;
import com.brabelor.merge.blockpuzzle.Pref;
import com.brabelor.merge.blockpuzzle.SoundEffects;
import com.brabelor.merge.blockpuzzle.ecs.GenericEntityBuilder;
import com.brabelor.merge.blockpuzzle.ecs.ResourceLoader;
import com.brabelor.merge.blockpuzzle.ecs.component.BasicProperties;
import com.brabelor.merge.blockpuzzle.ecs.component.Bounds;
import com.brabelor.merge.blockpuzzle.ecs.component.CircularMotion;
import com.brabelor.merge.blockpuzzle.ecs.component.ExpireComponent;
import com.brabelor.merge.blockpuzzle.ecs.component.PanelComponent;
import com.brabelor.merge.blockpuzzle.ecs.script.RotationScript;
import com.brabelor.merge.blockpuzzle.view.screen.GameScreen;

import static com.uwsoft.editor.renderer.systems.action.Actions.delay;
import static com.uwsoft.editor.renderer.systems.action.Actions.moveTo;
import static com.uwsoft.editor.renderer.systems.action.Actions.scaleTo;
import static com.uwsoft.editor.renderer.systems.action.Actions.sequence;

public class GameSceneManager extends BaseSceneManager {

    /**
     * The 25 grid cells in row-major order: the cell in row i, column j is at index DEPTH * i + j,
     * because createEntity appends them in the nested loop's order. The row index grows with y.
     */
    public Array<Entity> panelEntities;
    /**
     * Groups of three or more same-level cells found by checkMatrix; upgradeBoard reads one entry
     * from it.
     */
    public Array<Array<Entity>> allMatchList = new Array<>();
    /**
     * Scratch list that getMatchList fills during the flood fill; checkMatrix clears it after each
     * cell, so groups are copied into matchGroup before they are stored.
     */
    public Array<Entity> matchList = new Array<>();
    public Array<Entity> matchGroup = new Array<>();
    /**
     * Cells of the current group whose dice have finished sliding; upgradeBoard's callback acts
     * once its size reaches the group size.
     */
    public Array<Entity> entities = new Array<>();
    /**
     * Cells one die passes through on its way to the upgrade cell, rebuilt by getPath for each
     * group member.
     */
    public Array<Entity> pathLists = new Array<>();
    /**
     * Totals of the last finished game, set by gameOverAction: merges counted and coins earned.
     */
    public static int merged, coins;
    private Entity score, pad, deleteButton, deleteLabel;
    Entity leaderImage, savedScore, savedCoins, coinsImage;
    /**
     * The cells the first and second die landed on in the last drop, found by isFitToBoard and
     * read later to choose where an upgrade appears.
     */
    private Entity firstDice, secondDice, firstPanel, secondPanel;
    /**
     * isSingle tells whether the current piece is one die or a pair; isDragged marks that the
     * current press has turned into a drag; isSinglePlaced is isSingle as it was when the piece
     * was set down, read by the arrival callback; isGameOver is raised by isGameOver() once the
     * board is full.
     */
    private boolean isSingle, isDragged, isSinglePlaced, isGameOver;
    /**
     * isSet is raised once a piece starts moving into cells and blocks dragging until the next
     * press on the pad; isPressed marks a press in progress; isMoveDiceOnRightAngle lets the drag
     * move the piece and the release snap it back.
     */
    boolean isSet, isPressed, isMoveDiceOnRightAngle;
    /**
     * Raised when a press starts on the pad; dragging, placing and the next spawn all need it, and
     * addTargetObject and placement clear it.
     */
    private boolean isCreateTarget;
    /**
     * isCreateAction lets the delayed callback in setToPanel spawn the next piece.
     */
    boolean isCreateAction, isCreateAfterUpdate;
    /**
     * Highest dice level that can spawn. It starts at 1, rises as upgrades create higher levels,
     * and is recomputed from the board after an explosion.
     */
    private int onBoardDice = 1;
    /**
     * Merge counts per level: index n counts groups of level-n dice turned into level n + 1, which
     * gameOverAction converts into coins.
     */
    private int[] colorMerge = new int[7];
    /**
     * Grid geometry from setStructure: left margin, y of row 0, and cell side.
     */
    private static float cellSide, startX, startY;
    /**
     * Cells per grid side; the grid holds DEPTH * DEPTH cells.
     */
    private static int DEPTH = 5;
    /**
     * firstX/Y and secondX/Y keep the dice's rest positions to return to when a drag ends off the
     * board; gapX/Y is the first die's offset from the second, kept fixed while a pair is dragged.
     */
    private float firstX, firstY, secondX, secondY, gapX, gapY;
    /**
     * The starting reroll price and the step it rises by; after the start the delete label holds
     * the current price.
     */
    int coinsMultiple = 250;
    private final static boolean IS_CENTRIC = true;

    /**
     * Mappers are fetched once in the constructor and used for every component lookup below.
     */
    private ComponentMapper<TransformComponent> transformCm;
    private ComponentMapper<DimensionsComponent> dimensionsCm;
    private ComponentMapper<LabelComponent> labelCm;
    private ComponentMapper<TintComponent> tintCm;
    private ComponentMapper<ParticleComponent> particleCm;
    private ComponentMapper<Bounds> boundsCm;
    private ComponentMapper<CircularMotion> circularCm;
    private ComponentMapper<PanelComponent> panelCm;
    private ComponentMapper<ZIndexComponent> zIndexCm;
    private ComponentMapper<BasicProperties> basicCm;

    /**
     * Order matters: setStructure must compute cellSide before the UI and grid use it, and
     * addTargetObject needs the filled panelEntities list to decide whether a pair can fit.
     */
    public GameSceneManager(SceneLoader sceneLoader, Main game) {
        super(game);
        this.sceneLoader = sceneLoader;
        transformCm = ComponentMapper.getFor(TransformComponent.class);
        dimensionsCm = ComponentMapper.getFor(DimensionsComponent.class);
        labelCm = ComponentMapper.getFor(LabelComponent.class);
        tintCm = ComponentMapper.getFor(TintComponent.class);
        particleCm = ComponentMapper.getFor(ParticleComponent.class);
        boundsCm = ComponentMapper.getFor(Bounds.class);
        circularCm = ComponentMapper.getFor(CircularMotion.class);
        panelCm = ComponentMapper.getFor(PanelComponent.class);
        zIndexCm = ComponentMapper.getFor(ZIndexComponent.class);
        basicCm = ComponentMapper.getFor(BasicProperties.class);
        setStructure();
        addBasicEntity();
        createMatrixPanel();
        addTargetObject(false);

    }

    /**
     * Puts the margin at 7.5% of the width and row 0 at 30% of the height, then splits the
     * remaining width into DEPTH equal cells.
     */
    private void setStructure() {
        float width = game.w;
        float height = game.h;
        startX = width * (7.5f / 100f);
        startY = height * (30f / 100f);
        cellSide = (width - startX * 2) / DEPTH;
        int m = 1;
        // shrink the side margins until the grid plus one extra row fits on screen
        while (height < (startY + cellSide * (DEPTH + 1))) {
            // The margin steps through 2.5%, 5%, 7.5%, 10% and so on of the width, so the first
            // pass widens the cells and later passes narrow them; startY never changes. For 1000 x
            // 1200, the start gives cellSide 170 and 360 + 6 * 170 = 1380; the loop ends at m = 6
            // with margin 150, cellSide 140 and 360 + 840 = 1200.
            startX = m * (width * (2.5f / 100f));
            cellSide = (width - startX * 2) / DEPTH;
            m++;
        }
    }

    /**
     * Adds a full-screen background tinted with Constants.gameColor and the score label. Its text
     * "0" is the score itself: later code parses it, adds points and writes it back, so it must
     * always hold a plain integer.
     */
    private void addBasicEntity() {
        Entity bg = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.WHITE_TEXTURE,
                game.w / 2, game.h / 2, game.w, game.h, 0, IS_CENTRIC, "");
        tintCm.get(bg).color = new Color(Constants.gameColor);
        score = GenericEntityBuilder.createLabel(sceneLoader, root, game.w * (50 / 100f), game.h * (85 / 100f),
                "0", ResourceLoader.largeFontSizePair);
        addUI();
    }

    /**
     * Builds the HUD: icons with the stored score and coins at the top left, the reroll button
     * with its price label at the bottom left, and the half-transparent pad, two cells wide, at
     * the bottom centre where pieces spawn.
     */
    private void addUI() {
        leaderImage = GenericEntityBuilder.createSprite(sceneLoader, root, "leaderbtn",
                game.w * (5 / 100f), game.h * (87.5f / 100f), game.w * (5 / 100f), game.w * (5 / 100f), 0, IS_CENTRIC, "");
        coinsImage = GenericEntityBuilder.createSprite(sceneLoader, root, "coinbtn",
                game.w * (5 / 100f), game.h * (82.5f / 100f), game.w * (5 / 100f), game.w * (5 / 100f), 0, IS_CENTRIC, "");
        // Labels move right by 1.25% of the width per digit, e.g. a five-digit value sits at 10% +
        // 6.25% = 16.25% of the width.
        float scoreOffset = String.valueOf(Pref.getScore()).length() * game.w * (1.25f / 100f);
        savedScore = GenericEntityBuilder.createLabel(sceneLoader, root, game.w * (10 / 100f) + scoreOffset, game.h * (87.5f / 100f), String.valueOf(Pref.getScore()),
                ResourceLoader.smallFontSizePair);
        float coinsOffset = String.valueOf(Pref.getCoins()).length() * game.w * (1.25f / 100f);
        savedCoins = GenericEntityBuilder.createLabel(sceneLoader, root, game.w * (10 / 100f) + coinsOffset, game.h * (82.5f / 100f), String.valueOf(Pref.getCoins()),
                ResourceLoader.smallFontSizePair);
        deleteButton = GenericEntityBuilder.createSprite(sceneLoader, root, "binbtn", game.w * (10 / 100f), game.h * (15 / 100f),
                game.w * (10 / 100f), game.w * (10 / 100f), 0, IS_CENTRIC, "");
        // Bounds makes the button hit-testable in touchDown.
        deleteButton.add(new Bounds());
        deleteLabel = GenericEntityBuilder.createLabel(sceneLoader, root, game.w * (10 / 100f), game.h * (10 / 100f),
                String.valueOf(coinsMultiple), ResourceLoader.smallFontSizePair);
        pad = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.BASE, game.w * (49.5f / 100f), game.h * (12.5f / 100f),
                cellSide * 2, cellSide * 2, 0, IS_CENTRIC, "");
        // touchDown, touchDragged and touchUp test the press and drag points against these bounds.
        pad.add(new Bounds());
        tintCm.get(pad).color.a = 0.5f;
        ItemWrapper itemWrapper = new ItemWrapper(pad);
        itemWrapper.addScript(new RotationScript());
    }

    /**
     * Creates the DEPTH x DEPTH cells: column j sets x and row i sets y, each cell slightly
     * smaller than cellSide so gaps show between them. PanelComponent carries row and column for
     * neighbour lookups and, once filled, the die on the cell.
     */
    private void createMatrixPanel() {
        panelEntities = new Array<>();
        for (int i = 0; i < DEPTH; i++) {
            for (int j = 0; j < DEPTH; j++) {
                Entity entity = createEntity(sceneLoader, ResourceLoader.MATRIX,
                        (startX + cellSide / 2 + j * cellSide),
                        (startY + i * cellSide),
                        cellSide * 0.9f, cellSide * 0.925f, 0, IS_CENTRIC);
                PanelComponent panelComponent = new PanelComponent(i, j);
                entity.add(panelComponent);
                entity.add(new Bounds());
            }
        }
    }

    /**
     * Creates one cell sprite and appends it to panelEntities, so creation order defines the
     * list's index order.
     */
    private Entity createEntity(SceneLoader sceneLoader, String panel, float x, float y, float w, float h, float rotation, boolean isCentric) {
        Entity entity = GenericEntityBuilder.createSprite(sceneLoader, root, panel, x, y, w, h, 0, IS_CENTRIC, " ");
        entity.add(new Bounds());
        panelEntities.add(entity);
        return entity;
    }

    /**
     * Spawns the next piece on the pad: always a single die when no two adjacent empty cells
     * exist, otherwise a single die or a pair with equal chance.
     */
    private void addTargetObject(boolean sound) {

        if (sound)
            SoundEffects.playSound(Assets.soundAsset.tap, 0.25f);
        int dice;
        isSingle = true;
        if (isBoardReadyForTwoDice()) {
            isSingle = MathUtils.randomBoolean();
        }
        if (isSingle) {
            // MathUtils.random(int) is inclusive, so levels 0 to onBoardDice can appear.
            // ResourceLoader.dice needs at least onBoardDice + 1 entries.
            dice = MathUtils.random(onBoardDice);
            firstDice = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.dice[dice], game.w / 2, game.h * (12.5f / 100f),
                    cellSide * 0.925f, cellSide * 0.925f, 0, IS_CENTRIC, "game");
            firstDice.add(new Bounds());
            firstDice.add(new BasicProperties(dice));
            scaleFromZeroAction(firstDice);

        } else {
            dice = MathUtils.random(onBoardDice);
            int dice2;
            // Needs onBoardDice of at least 1; otherwise there is no second value and the loop
            // never ends.
            do {
                dice2 = MathUtils.random(onBoardDice);
            } while (dice == dice2);
            // The pair spawns half a cell left and right of the pad centre. Both motions share one
            // centre and radius, the first starting at angle 270 and the second at 90, so they sit
            // opposite each other, and touchUp lowers both targets by the same 90 degrees.
            firstDice = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.dice[dice], game.w / 2 - cellSide * .5f, game.h * (12.5f / 100f),
                    cellSide * 0.925f, cellSide * 0.925f, 0, IS_CENTRIC, "game");
            scaleFromZeroAction(firstDice);
            firstDice.add(new Bounds());
            firstDice.add(new BasicProperties(dice));
            CircularMotion firstMotion = new CircularMotion(game.w / 2 - cellSide / 2, game.h * (12.5f / 100f) - cellSide * .5f, cellSide * .5f);
            firstMotion.angle = 270f;
            firstMotion.target = 270f;
            firstMotion.speed = 5;
            firstMotion.motionType = CircularMotion.MotionType.ANTICLOCKWISE;
            firstDice.add(firstMotion);

            secondDice = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.dice[dice2], game.w / 2 + cellSide * .5f, game.h * (12.5f / 100f),
                    cellSide * 0.925f, cellSide * 0.925f, 0, IS_CENTRIC, "game");
            scaleFromZeroAction(secondDice);
            secondDice.add(new Bounds());
            secondDice.add(new BasicProperties(dice2));
            CircularMotion secondMotion = new CircularMotion(game.w / 2 - cellSide / 2, game.h * (12.5f / 100f) - cellSide * .5f, cellSide * .5f);
            secondMotion.angle = 90f;
            secondMotion.target = 90f;
            secondMotion.speed = 5;
            secondMotion.motionType = CircularMotion.MotionType.ANTICLOCKWISE;
            secondDice.add(secondMotion);

        }
        // Cleared so that dragging needs a new press on the pad.
        isCreateTarget = false;
    }

    /**
     * Shrinks the entity to nothing and scales it back to full size over 0.25 s, so new pieces pop
     * in.
     */
    private void scaleFromZeroAction(Entity entity) {
        transformCm.get(entity).scaleY = 0;
        transformCm.get(entity).scaleX = 0;
        Actions.addAction(entity, scaleTo(1f, 1f, 0.25f));
    }

    /**
     * Looks for two adjacent empty cells in any row, then in any column; the run counter resets on
     * each filled cell. For a row of empty, filled, empty, empty the counter goes 1, 0, 1, 2 and
     * the method returns true. Without such a pair a pair of dice could never be placed, so
     * addTargetObject spawns a single die.
     */
    private boolean isBoardReadyForTwoDice() {

        for (int i = 0; i < DEPTH; i++) {
            int icount = 0;
            for (int j = 0; j < DEPTH; j++) {
                Entity panelEntity = panelEntities.get(DEPTH * i + j);
                if (!panelCm.get(panelEntity).isFilled) {
                    icount++;
                    if (icount >= 2)
                        return true;
                } else {
                    icount = 0;
                }
            }
        }

        for (int j = 0; j < DEPTH; j++) {
            int jcount = 0;
            for (int i = 0; i < DEPTH; i++) {
                Entity panelEntity = panelEntities.get(DEPTH * i + j);
                if (!panelCm.get(panelEntity).isFilled) {
                    jcount++;
                    if (jcount >= 2)
                        return true;
                } else {
                    jcount = 0;
                }
            }
        }
        return false;
    }

    /**
     * Converts the press to world coordinates in unProjectVec, which touchDragged and touchUp
     * reuse as the press point. A press on the pad arms placement; a press on the reroll button
     * replaces the piece if the player has enough coins.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // isPressed marks a press in progress. Later presses are ignored until touchUp clears it.
        if (!GameManager.isPaused())
            if (!isPressed) {
                camera.unproject(unProjectVec.set(screenX, screenY, 0));
                float x = unProjectVec.x;
                float y = unProjectVec.y;
                // A press on the pad resets the drag state and clears isSet for the new attempt.
                if (boundsCm.get(pad).contains(x, y)) {
                    isDragged = false;


                    isCreateTarget = true;
                    isSet = false;

                }

                // A single die can always be dragged; a pair only while neither die is turning, so
                // the gap recorded here is between settled positions. E.g. the first die at x 100
                // and the second at 160 give gapX -60, and dragging later keeps the second die 60
                // to the right of the first.
                if (isSingle) {
                    isMoveDiceOnRightAngle = true;
                } else {
                    if (!isSingle && isCreateTarget && !isDragged && !circularCm.get(firstDice).isUpdate && !circularCm.get(firstDice).isUpdate && !isMoveDiceOnRightAngle) {
                        gapX = transformCm.get(firstDice).x - transformCm.get(secondDice).x;
                        gapY = transformCm.get(firstDice).y - transformCm.get(secondDice).y;
                        isMoveDiceOnRightAngle = true;
                    }
                }

                // Reroll: the current price is read back from the label text.
                if (boundsCm.get(deleteButton).contains(x, y)) {
                    int rerollPrice = Integer.parseInt(labelCm.get(deleteLabel).getText().toString());
                    if (rerollPrice <= Pref.getCoins()) {
                        boolean currentState = isSingle;
                        int currentColor = basicCm.get(firstDice).color;
                        // Repeats until the new piece differs in kind or in the first die's level,
                        // e.g. a single level-1 die is replaced by anything but another single
                        // level-1 die. It only repeats when the kind stayed the same, so
                        // currentState still says whether a second die exists to remove. Levels 0
                        // and 1 can always spawn, so a different piece can always come up; each
                        // pass plays the tap sound.
                        do {
                            getEngine().removeEntity(firstDice);
                            if (!currentState) {
                                getEngine().removeEntity(secondDice);
                            }
                            addTargetObject(true);
                        } while (currentState == isSingle && currentColor == basicCm.get(firstDice).color);
                        // Coins are charged once, however many rerolls it took. Each use raises
                        // the price by coinsMultiple: 250, 500, 750, and so on.
                        Pref.setCoins(Pref.getCoins() - rerollPrice);
                        labelCm.get(deleteLabel).setText(String.valueOf(rerollPrice + coinsMultiple));
                        labelCm.get(savedCoins).setText(String.valueOf(Pref.getCoins()));
                    }
                }
                // Set even when the press hit neither the pad nor the button, so touchUp still
                // clears the flags.
                isPressed = true;
            }
        return false;
    }

    /**
     * Moves the piece with the pointer, only during a press that started on the pad and before the
     * piece is set. The drag starts once the pointer is inside the pad and has moved vertically
     * more than a tenth of a cell from the press point.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (isPressed && isCreateTarget && !isSet && !GameManager.isPaused()) {
            camera.unproject(unProjectVecDrag.set(screenX, screenY, 0));

            if (boundsCm.get(pad).contains(unProjectVecDrag.x, unProjectVecDrag.y) && Math.abs(unProjectVecDrag.y - unProjectVec.y) > cellSide * 0.1f && !isDragged) {

                // Rest positions are saved at drag start so touchUp can send the dice back if the
                // drop misses the board.
                if (isMoveDiceOnRightAngle) {
                    firstX = transformCm.get(firstDice).x;
                    firstY = transformCm.get(firstDice).y;
                    if (!isSingle) {
                        secondX = transformCm.get(secondDice).x;
                        secondY = transformCm.get(secondDice).y;
                    }
                }
                isDragged = true;
                // Resets the drag point to the press point, so on this first drag event the piece
                // is placed relative to where the press began.
                unProjectVecDrag.x = unProjectVec.x;
                unProjectVecDrag.y = unProjectVec.y;
            }
            if (isDragged) {

                float x = unProjectVecDrag.x;
                // The piece is held one and a half cells above the pointer; subtracting the origin
                // turns the wanted centre into the transform's position.
                float y = unProjectVecDrag.y + cellSide * 1.5f;
                if (isSingle) {
                    transformCm.get(firstDice).x = x - transformCm.get(firstDice).originX;
                    transformCm.get(firstDice).y = y - transformCm.get(firstDice).originY;
                } else {
                    // The first die's extra offset depends on its angle. Angle 0 passes every
                    // modulus test and 180 is also a multiple of 90, so the tests must run from
                    // 360 down to 90. The second die keeps the gap recorded in touchDown.
                    if (!circularCm.get(firstDice).isUpdate && isMoveDiceOnRightAngle) {
                        if (Math.abs(circularCm.get(firstDice).angle) % 360 == 0) {
                            transformCm.get(firstDice).x = x - transformCm.get(firstDice).originX;
                            transformCm.get(firstDice).y = y - transformCm.get(firstDice).originY;
                        } else if (Math.abs(circularCm.get(firstDice).angle) % 270 == 0) {
                            transformCm.get(firstDice).x = x - transformCm.get(firstDice).originX - cellSide / 2;
                            transformCm.get(firstDice).y = y - transformCm.get(firstDice).originY;
                        } else if (Math.abs(circularCm.get(firstDice).angle) % 180 == 0) {
                            transformCm.get(firstDice).x = x - transformCm.get(firstDice).originX;
                            transformCm.get(firstDice).y = y - transformCm.get(firstDice).originY + cellSide / 2;
                        } else if (Math.abs(circularCm.get(firstDice).angle) % 90 == 0) {
                            transformCm.get(firstDice).x = x - transformCm.get(firstDice).originX + cellSide / 2;
                            transformCm.get(firstDice).y = y - transformCm.get(firstDice).originY;
                        }
                        transformCm.get(secondDice).x = transformCm.get(firstDice).x - gapX;
                        transformCm.get(secondDice).y = transformCm.get(firstDice).y - gapY;
                    }
                }
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }


    /**
     * On release, tries to place the piece. If it does not fit, a tap (no drag) that started on
     * the pad turns a settled pair a quarter turn, and a drag sends the dice back to their rest
     * positions over 0.25 s. The press flags are always cleared at the end.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (isPressed) {
            if (isCreateTarget && !GameManager.isPaused()) {
                if (!isFitToBoard()) {

                    if (!isDragged) {
                        if (!isSingle && boundsCm.get(pad).contains(unProjectVec.x, unProjectVec.y) && !circularCm.get(firstDice).isUpdate && !circularCm.get(secondDice).isUpdate && isMoveDiceOnRightAngle) {
                            SoundEffects.playSound(Assets.soundAsset.swap, 0.5f);
                            // Both rotation targets drop by 90 degrees, e.g. from 270 and 90 to
                            // 180 and 0; isUpdate, which the drag and turn checks test, is raised
                            // on both.
                            circularCm.get(firstDice).target = circularCm.get(firstDice).angle - 90f;
                            circularCm.get(secondDice).target = circularCm.get(secondDice).angle - 90f;
                            circularCm.get(firstDice).isUpdate = true;
                            circularCm.get(secondDice).isUpdate = true;
                        }
                    } else {
                        if (isMoveDiceOnRightAngle) {
                            if (isSingle) {
                                Actions.addAction(firstDice, sequence(moveTo(firstX, firstY, 0.25f)));
                            } else {
                                Actions.addAction(firstDice, sequence(moveTo(firstX, firstY, 0.25f)));
                                Actions.addAction(secondDice, moveTo(secondX, secondY, 0.25f));
                            }
                        }
                    }
                }
            }
            isPressed = false;
            isMoveDiceOnRightAngle = false;
        }
        return false;
    }

    /**
     * A die lands on an empty cell when its bounds overlap the cell and its centre lies inside it.
     * A single die needs its cell and a pair needs a cell for each die; otherwise nothing moves
     * and false is returned. Only the first die's setToPanel call passes isCreate true, so only
     * its arrival runs the match check and the next spawn.
     */
    private boolean isFitToBoard() {
        // Cleared on each call; after a successful drop they hold that drop's cells, which
        // getPanelWhereToUpgrade reads.
        firstPanel = null;
        secondPanel = null;
        for (final Entity entity : panelEntities) {
            if (!panelCm.get(entity).isFilled) {
                if (boundsCm.get(firstDice).overlaps(boundsCm.get(entity).bounds)) {
                    TransformComponent diceTransform = transformCm.get(firstDice);
                    if (boundsCm.get(entity).contains(diceTransform.x + diceTransform.originX, diceTransform.y + diceTransform.originY)) {
                        firstPanel = entity;
                    }
                }
                if (!isSingle && boundsCm.get(secondDice).overlaps(boundsCm.get(entity).bounds)) {
                    TransformComponent diceTransform = transformCm.get(secondDice);
                    if (boundsCm.get(entity).contains(diceTransform.x + diceTransform.originX, diceTransform.y + diceTransform.originY)) {
                        secondPanel = entity;
                    }
                }

            }
        }

        if (isSingle) {
            if (firstPanel != null) {
                setToPanel(firstPanel, firstDice, true);
                return true;
            }
        } else {
            if ((firstPanel != null) && (secondPanel != null)) {
                setToPanel(firstPanel, firstDice, true);
                setToPanel(secondPanel, secondDice, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Slides the die into the cell over 0.1 s, then marks the cell filled and links the die to it.
     * isSet is raised at once so the piece cannot be dragged while it slides.
     */
    private void setToPanel(final Entity panelEntity, final Entity objectEntity, final boolean isCreate) {

        isCreateAction = false;
        isCreateAfterUpdate = false;
        isSinglePlaced = isSingle;
        TransformComponent transformComponent = transformCm.get(panelEntity);
        isSet = true;


        Actions.addAction(objectEntity, sequence(moveTo(transformComponent.x, transformComponent.y, 0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Clears the "game" layer name given to the die at creation.
                zIndexCm.get(objectEntity).layerName = "";
                panelCm.get(panelEntity).isFilled = true;
                panelCm.get(panelEntity).entity = objectEntity;
                // Only the first die of a drop runs this. A single die checks the board at once; a
                // pair waits 0.15 s so the second die, sliding in parallel for the same 0.1 s, is
                // already marked filled when the board is scanned. With no match, a full board
                // ends the game.
                if (isCreate && isDragged) {
                    if (isSinglePlaced) {
                        if (checkMatrix()) {
                            upgradeBoard(true);
                            isCreateAfterUpdate = true;
                        } else {
                            if (isGameOver()) {
                                gameOverAction();
                            }
                        }
                    } else {
                        Actions.addAction(panelEntity, sequence(delay(0.15f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (checkMatrix()) {
                                    if (allMatchList.size > 1) {
                                        upgradeBoard(true);
                                    } else {
                                        upgradeBoard(false);
                                    }
                                    isCreateAfterUpdate = true;
                                } else {
                                    if (isGameOver()) {
                                        gameOverAction();
                                    }
                                }
                            }
                        })));
                    }
                }
                // Arms the next spawn once per piece: isCreateTarget is cleared here, so a second
                // arrival cannot arm it again.
                if (isCreate && isCreateTarget && !isGameOver) {
                    isCreateAction = true;
                    isCreateTarget = false;
                    System.out.println("Value");
                }
                // The next piece spawns 0.16 s after arrival, just after the pair's 0.15 s match
                // check, so a game over found there stops the spawn.
                Actions.addAction(panelEntity, sequence(delay(0.16f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (isCreate && isCreateAction) {
                            if (!isGameOver) {
                                addTargetObject(true);
                            }
                        }
                    }
                })));
            }
        })));
    }

    /**
     * True only when every cell is filled; it also sets the isGameOver field, which the spawn
     * callbacks in setToPanel read.
     */
    private boolean isGameOver() {
        for (Entity entity : panelEntities) {
            if (!panelCm.get(entity).isFilled) {
                return false;
            }
        }
        isGameOver = true;
        return true;
    }

    /**
     * Removes the pad, reroll controls and HUD, pays coins for merges, saves the score parsed from
     * the label and opens the dialog on the current screen, which must be a GameScreen for the
     * cast to succeed.
     */
    private void gameOverAction() {
        SoundEffects.playSound(Assets.soundAsset.special, 0.5f);
        getEngine().removeEntity(secondDice);
        getEngine().removeEntity(pad);
        getEngine().removeEntity(deleteButton);
        getEngine().removeEntity(deleteLabel);
        getEngine().removeEntity(leaderImage);
        getEngine().removeEntity(coinsImage);
        getEngine().removeEntity(savedScore);
        getEngine().removeEntity(savedCoins);
        int mergedDice = 0;
        int coinsEarned = 0;
        // Each merge from level i pays 3 * i coins. E.g. counts {4, 2, 1} give 7 merges and 0 + 6
        // + 6 = 12 coins; level-0 merges pay nothing.
        for (int i = 0; i < colorMerge.length; i++) {
            mergedDice = mergedDice + colorMerge[i];
            coinsEarned = coinsEarned + (colorMerge[i] * i * 3);
        }
        merged = mergedDice;
        coins = coinsEarned;

        Pref.setCoins(Pref.getCoins() + coinsEarned);
        GameManager.saveData(Integer.parseInt(labelCm.get(score).getText().toString()));
        ((GameScreen) game.getScreen()).showDialogAction(true);
    }

    /**
     * Flood-fills from every filled cell and keeps groups of three or more. The result is true if
     * any such group exists, even one checkAlreadyAdded rejected. A group is found again from each
     * of its cells.
     */
    private boolean checkMatrix() {
        boolean isUpdated = false;
        allMatchList.clear();
        matchList.clear();
        matchGroup.clear();
        for (int i = 0; i < DEPTH; i++) {
            for (int j = 0; j < DEPTH; j++) {
                Entity panel = panelEntities.get(DEPTH * i + j);
                if (panelCm.get(panel).isFilled) {
                    matchList = getMatchList(panel, matchList);
                    if (matchList.size >= 3) {
                        isUpdated = true;
                        // A new array per group is needed because matchList is cleared and reused
                        // for the next cell.
                        matchGroup = new Array<>();
                        for (Entity entity : matchList) {
                            matchGroup.add(entity);
                        }
                        if (!checkAlreadyAdded(matchGroup)) {
                            allMatchList.add(matchGroup);
                        }
                    }
                    matchList.clear();
                }
            }
        }
        return isUpdated;
    }


    /**
     * Depth-first search from a cell through its right, left, upper and lower neighbours whose
     * dice have the same level, adding each cell once (checked by identity). It fills and returns
     * the list passed in; recursion depth is bounded by the 25 cells.
     */
    private Array<Entity> getMatchList(Entity panelEntity, Array<Entity> matchList) {
        matchList.add(panelEntity);
        PanelComponent panelComponent = panelCm.get(panelEntity);
        if (panelComponent.column < (DEPTH - 1)) {
            Entity nextRightPanel = panelEntities.get((panelComponent.row) * DEPTH + (panelComponent.column + 1));
            PanelComponent nextRightPanelComponent = panelCm.get(nextRightPanel);
            if (nextRightPanelComponent.isFilled && (basicCm.get(panelComponent.entity).color == basicCm.get(nextRightPanelComponent.entity).color) && !matchList.contains(nextRightPanel, true)) {
                getMatchList(nextRightPanel, matchList);
            }
        }
        if (panelComponent.column > 0) {
            Entity nextLeftPanel = panelEntities.get((panelComponent.row) * DEPTH + (panelComponent.column - 1));
            PanelComponent nextLeftPanelComponent = panelCm.get(nextLeftPanel);
            if (nextLeftPanelComponent.isFilled && (basicCm.get(panelComponent.entity).color == basicCm.get(nextLeftPanelComponent.entity).color) && !matchList.contains(nextLeftPanel, true)) {
                getMatchList(nextLeftPanel, matchList);
            }
        }
        if (panelComponent.row < (DEPTH - 1)) {
            Entity nextTopPanel = panelEntities.get((panelComponent.row + 1) * DEPTH + (panelComponent.column));
            PanelComponent nextTopPanelComponent = panelCm.get(nextTopPanel);
            if (nextTopPanelComponent.isFilled && (basicCm.get(panelComponent.entity).color == basicCm.get(nextTopPanelComponent.entity).color) && !matchList.contains(nextTopPanel, true)) {
                getMatchList(nextTopPanel, matchList);
            }
        }
        if (panelComponent.row > 0) {
            Entity nextBottomPanel = panelEntities.get((panelComponent.row - 1) * DEPTH + (panelComponent.column));
            PanelComponent nextBottomPanelComponent = panelCm.get(nextBottomPanel);
            if (nextBottomPanelComponent.isFilled && (basicCm.get(panelComponent.entity).color == basicCm.get(nextBottomPanelComponent.entity).color) && !matchList.contains(nextBottomPanel, true)) {
                getMatchList(nextBottomPanel, matchList);
            }
        }
        return matchList;
    }

    /**
     * Returns true as soon as any stored cell holds a level other than this group's, so only
     * groups of the first level found are stored, each once per member cell. Three level-2 cells
     * in a row therefore give allMatchList three copies of the same group, size 3.
     */
    private boolean checkAlreadyAdded(Array<Entity> matchList) {
        Entity entity = matchList.get(0);
        int color = basicCm.get(panelCm.get(entity).entity).color;
        for (Array<Entity> entities : allMatchList) {
            for (Entity listedEntity : entities) {
                if (basicCm.get(panelCm.get(listedEntity).entity).color != color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Slides every die of the chosen group along its getPath route, an instant move to its own
     * cell and then 0.1 s per step. When the last die arrives, all of the group's dice are removed
     * and either a die one level higher appears on the upgrade cell or, at the top level, an
     * explosion clears the 3x3 block around it. The flag picks entry 0 of allMatchList when true
     * and entry 1 when false.
     */
    private void upgradeBoard(boolean sameColor) {
        entities.clear();
        final Array<Entity> matchList = allMatchList.get(sameColor ? 0 : 1);
        final Entity panelEntity = getPanelWhereToUpgrade(matchList);
        for (final Entity entity : matchList) {
            pathLists.clear();
            // Move targets are read from pathLists while the actions below are built, so clearing
            // and refilling it for the next member leaves them unchanged.
            pathLists = getPath(entity, panelEntity, matchList);
            ActionData[] action = new ActionData[pathLists.size + 1];
            for (int i = 0; i < pathLists.size; i++) {
                final Entity panel = pathLists.get(i);
                if (i == 0) {
                    action[i] = moveTo(transformCm.get(panel).x, transformCm.get(panel).y, 0);
                } else {
                    action[i] = moveTo(transformCm.get(panel).x, transformCm.get(panel).y, 0.1f);
                }
            }
            action[pathLists.size] = Actions.run(new Runnable() {
                @Override
                public void run() {
                    entities.add(entity);
                    // Acts only once every member has arrived; all members share one level, so the
                    // new level is taken from the last arrival's die.
                    if (entities.size == matchList.size) {

                        for (Entity e : entities) {
                            getEngine().removeEntity(panelCm.get(e).entity);
                            panelCm.get(e).isFilled = false;
                        }
                        final int color = basicCm.get(panelCm.get(entity).entity).color;
                        // Levels below the last index of ResourceLoader.colors upgrade; the last
                        // level explodes instead.
                        if (color < ResourceLoader.colors.length - 1) {
                            final Entity upgraded = GenericEntityBuilder.createSprite(sceneLoader, root, ResourceLoader.dice[color + 1],
                                    transformCm.get(panelEntity).x, transformCm.get(panelEntity).y, cellSide * 0.925f, cellSide * 0.925f,
                                    0f, false, "game");

                            SoundEffects.playSound(Assets.soundAsset.update, 0.5f);

                            // After 0.15 s the new die leaves the "game" layer and the board is
                            // checked again, so chains of merges continue.
                            Actions.addAction(upgraded, sequence(delay(0.15f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    zIndexCm.get(upgraded).layerName = "";
                                    if (checkMatrix()) {
                                        upgradeBoard(true);
                                    }
                                }
                            })));
                            matchList.clear();
                            upgraded.add(new BasicProperties(color + 1));
                            upgraded.add(new Bounds());
                            // The score gains the new level times the group size, e.g. three
                            // level-2 dice make a level-3 die and add 3 * 3 = 9.
                            int newScore = Integer.parseInt(labelCm.get(score).getText().toString()) + (color + 1) * entities.size;
                            labelCm.get(score).setText(String.valueOf(newScore));
                            colorMerge[color]++;
                            // A new highest level becomes spawnable, e.g. the first level-2 die
                            // lifts the ceiling from 1 to 2.
                            if (onBoardDice < color + 1)
                                onBoardDice = color + 1;
                            panelCm.get(panelEntity).isFilled = true;
                            panelCm.get(panelEntity).entity = upgraded;
                        } else {
                            // At the top level each die is worth 10 points, e.g. a group of three
                            // adds 30.
                            int newScore = Integer.parseInt(labelCm.get(score).getText().toString()) + entities.size * 10;
                            labelCm.get(score).setText(String.valueOf(newScore));
                            TransformComponent tc = transformCm.get(panelEntity);
                            DimensionsComponent dim = dimensionsCm.get(panelEntity);

                            // Transform x and y are the cell's corner, so half its size is added
                            // to centre the explosion, which is three cells wide.
                            Entity explosionEntity = GenericEntityBuilder.createSpriteAnimation(sceneLoader, root, "sprite",
                                    tc.x + dim.width / 2, tc.y + dim.height / 2, cellSide * 3, cellSide * 3, 0f,
                                    15, Animation.PlayMode.NORMAL, IS_CENTRIC);

                            zIndexCm.get(explosionEntity).layerName = "game";

                            SoundEffects.playSound(Assets.soundAsset.special, 0.5f);
                            explosionEntity.add(new ExpireComponent(0.5f, ExpireComponent.ExpireType.OTHER));

                            // The 3x3 clear happens 0.25 s into the 0.5 s explosion. Afterwards
                            // the spawn ceiling becomes the highest level left on the board, but at
                            // least 1, which a pair's two different levels need.
                            Actions.addAction(explosionEntity, sequence(delay(0.25f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    clearSurrounding(panelEntity);
                                    onBoardDice = Math.max(1, getMaxValueOnBoard());
                                }
                            })));

                        }
                    }
                }
            });
            Actions.addAction(panelCm.get(entity).entity, sequence(action));
        }
    }

    /**
     * Highest level among filled cells, 0 on an empty board.
     */
    private int getMaxValueOnBoard() {
        int maxValueOnBoard = 0;
        for (Entity panel : panelEntities) {
            if (panelCm.get(panel).isFilled) {
                int value = basicCm.get(panelCm.get(panel).entity).color;
                if (value > maxValueOnBoard)
                    maxValueOnBoard = value;
            }
        }
        return maxValueOnBoard;
    }

    /**
     * The upgrade appears on the dropped cell that belongs to the group: firstPanel if it is a
     * member, else secondPanel.
     */
    private Entity getPanelWhereToUpgrade(Array<Entity> matchList) {
        if (matchList.contains(firstPanel, true)) {
            return firstPanel;
        } else {
            return secondPanel;
        }
    }

    /**
     * Walks depth-first from the start cell through filled cells of the same group. It steps right
     * or up only while the neighbour is not past the target's column or row, and left or down only
     * while it is not below it, appending each cell once; the die visits them in list order. For
     * group cells in row 0 at columns 0, 1 and 2 with target column 2, starting at column 0 gives
     * columns 0, 1, 2, while starting at the target gives only the target, since no neighbour
     * passes the tests.
     */
    private Array<Entity> getPath(Entity startEntity, Entity targetEntity, Array<Entity> matchList) {

        PanelComponent panelComponent = panelCm.get(startEntity);
        PanelComponent targetPanelComponent = panelCm.get(targetEntity);

        if (!pathLists.contains(startEntity, true)) {
            pathLists.add(startEntity);
        }

        if (panelComponent.column < (DEPTH - 1)) {
            Entity nextRightPanel = panelEntities.get((panelComponent.row) * DEPTH + (panelComponent.column + 1));
            PanelComponent nextRightPanelComponent = panelCm.get(nextRightPanel);
            if (nextRightPanelComponent.isFilled) {
                if (nextRightPanelComponent.column <= targetPanelComponent.column) {
                    if (matchList.contains(nextRightPanel, true)) {
                        if (!pathLists.contains(nextRightPanel, true)) {
                            pathLists.add(nextRightPanel);
                            getPath(nextRightPanel, targetEntity, matchList);
                        }
                    }
                }
            }
        }

        if (panelComponent.column > 0) {
            Entity nextLeftPanel = panelEntities.get((panelComponent.row) * DEPTH + (panelComponent.column - 1));
            PanelComponent nextLeftPanelComponent = panelCm.get(nextLeftPanel);
            if (nextLeftPanelComponent.isFilled) {
                if (nextLeftPanelComponent.column >= targetPanelComponent.column) {
                    if (matchList.contains(nextLeftPanel, true)) {
                        if (!pathLists.contains(nextLeftPanel, true)) {
                            pathLists.add(nextLeftPanel);
                            getPath(nextLeftPanel, targetEntity, matchList);
                        }
                    }
                }
            }
        }

        if (panelComponent.row < (DEPTH - 1)) {
            Entity nextTopPanel = panelEntities.get((panelComponent.row + 1) * DEPTH + (panelComponent.column));
            PanelComponent nextTopPanelComponent = panelCm.get(nextTopPanel);
            if (nextTopPanelComponent.isFilled) {
                if (nextTopPanelComponent.row <= targetPanelComponent.row) {
                    if (matchList.contains(nextTopPanel, true)) {
                        if (!pathLists.contains(nextTopPanel, true)) {
                            pathLists.add(nextTopPanel);
                            getPath(nextTopPanel, targetEntity, matchList);
                        }
                    }
                }
            }
        }

        if (panelComponent.row > 0) {
            Entity nextBottomPanel = panelEntities.get((panelComponent.row - 1) * DEPTH + (panelComponent.column));
            PanelComponent nextBottomPanelComponent = panelCm.get(nextBottomPanel);
            if (nextBottomPanelComponent.isFilled) {
                if (nextBottomPanelComponent.row >= targetPanelComponent.row) {
                    if (matchList.contains(nextBottomPanel, true)) {
                        if (!pathLists.contains(nextBottomPanel, true)) {
                            pathLists.add(nextBottomPanel);
                            getPath(nextBottomPanel, targetEntity, matchList);
                        }
                    }
                }
            }
        }


        return pathLists;
    }

    /**
     * Empties the 3x3 block centred on the cell: the rows below and above, then the left and right
     * columns, clipped at the grid edges, and finally the centre. Corner cells are visited twice
     * but only cleared while filled. For the cell at row 0, column 0, only rows 0 and 1 in columns
     * 0 and 1 are cleared.
     */
    private void clearSurrounding(Entity entity) {
        PanelComponent panelComponent = panelCm.get(entity);

        if (panelComponent.row > 0) {
            for (int i = panelComponent.column - 1; i <= panelComponent.column + 1; i++) {
                if ((i >= 0) && (i <= DEPTH - 1)) {
                    Entity bottomPanelEnt = panelEntities.get((panelComponent.row - 1) * DEPTH + i);
                    PanelComponent bottomPanelComponent = panelCm.get(bottomPanelEnt);
                    if (bottomPanelComponent.isFilled) {
                        getEngine().removeEntity(bottomPanelComponent.entity);
                        bottomPanelComponent.isFilled = false;
                    }
                }
            }
        }

        if (panelComponent.row < DEPTH - 1) {
            for (int i = panelComponent.column - 1; i <= panelComponent.column + 1; i++) {
                if ((i >= 0) && (i <= DEPTH - 1)) {
                    Entity topPanelEnt = panelEntities.get((panelComponent.row + 1) * DEPTH + i);
                    PanelComponent topPanelComponent = panelCm.get(topPanelEnt);
                    if (topPanelComponent.isFilled) {
                        getEngine().removeEntity(topPanelComponent.entity);
                        topPanelComponent.isFilled = false;
                    }
                }
            }
        }

        if (panelComponent.column > 0) {
            for (int i = panelComponent.row - 1; i <= panelComponent.row + 1; i++) {
                if ((i >= 0) && (i <= DEPTH - 1)) {
                    Entity leftPanelEnt = panelEntities.get((i) * DEPTH + panelComponent.column - 1);
                    PanelComponent leftPanelComponent = panelCm.get(leftPanelEnt);
                    if (leftPanelComponent.isFilled) {
                        getEngine().removeEntity(leftPanelComponent.entity);
                        leftPanelComponent.isFilled = false;
                    }
                }
            }
        }

        if (panelComponent.column < DEPTH - 1) {
            for (int i = panelComponent.row - 1; i <= panelComponent.row + 1; i++) {
                if ((i >= 0) && (i <= DEPTH - 1)) {
                    Entity rightPanelEnt = panelEntities.get((i) * DEPTH + panelComponent.column + 1);
                    PanelComponent rightPanelComponent = panelCm.get(rightPanelEnt);
                    if (rightPanelComponent.isFilled) {
                        getEngine().removeEntity(rightPanelComponent.entity);
                        rightPanelComponent.isFilled = false;
                    }
                }
            }
        }


        getEngine().removeEntity(panelComponent.entity);
        panelComponent.isFilled = false;
    }

    /**
     * Reports processing only while the game is not paused.
     */
    @Override
    public boolean checkProcessing() {
        return !GameManager.isPaused();
    }

    /**
     * Escape or Back saves the score parsed from the label; returning false leaves the key to any
     * other input handlers.
     */
    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
            GameManager.saveData(Integer.parseInt(labelCm.get(score).getText().toString()));
        }
        return false;
    }
}
