/*
 * Robolectric tests that run the real game through the Phone helper: taps, drags and simulated
 * frames go in, and the board is read back from the game manager's panel entities. Each test
 * starts with play, which stores a best score and coins, seeds MathUtils.random and taps into the
 * game, so the pieces repeat from run to run. Helpers convert between board cells and world points
 * with cs, a cell size of 0.17 of the width. settle advances frames until every move has finished
 * before assertions run. Score, best, coins and price labels are found by their height on the
 * screen.
 */
package com.brabelor.merge.blockpuzzle;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.brabelor.merge.blockpuzzle.ecs.GenericEntityBuilder;
import com.brabelor.merge.blockpuzzle.ecs.ResourceLoader;
import com.brabelor.merge.blockpuzzle.ecs.component.BasicProperties;
import com.brabelor.merge.blockpuzzle.ecs.component.Bounds;
import com.brabelor.merge.blockpuzzle.ecs.component.CircularMotion;
import com.brabelor.merge.blockpuzzle.ecs.component.ExpireComponent;
import com.brabelor.merge.blockpuzzle.ecs.component.PanelComponent;
import com.brabelor.merge.blockpuzzle.ecs.manager.BaseSceneManager;
import com.brabelor.merge.blockpuzzle.ecs.manager.GameSceneManager;
import com.brabelor.merge.blockpuzzle.view.screen.GameScreen;
import com.google.android.gms.ads.InterstitialAd;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.components.ActionComponent;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.ScriptComponent;
import com.uwsoft.editor.renderer.components.SpriteAnimationComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.label.LabelComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game board: the game screen, placing a piece and a missed drop, turning a pair, merges and
 * chains, the top-level explosion, the bin's reroll and game over. Then the rules they rest on: matching, a pair's two cells, the 3x3 clear at corners and
 * edges, the spawn limits, and the coin sum and best score at game over.
 * Boards are written as five rows, top row first; a digit is a die of that level.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private static final String EMPTY = "..... ..... ..... ..... .....";
    /**
     * Fractions of the screen height at which the score, best, coins and price labels sit; label
     * matches within one unit of them.
     */
    private static final float SCORE = .85f, BEST = .875f, COINS = .825f, PRICE = .1f;
    private Phone phone;
    private Main game;
    /**
     * Cell size in world units, set by play to 0.17 of the width.
     */
    private float cs;

    @Test
    public void gameScreenShowsAnEmptyBoardTheSavedValuesThePriceAndAFirstPiece() {
        // With seed 1 the first piece is a single die of level 1.
        play(1, 1234, 560);
        assertEquals(EMPTY, board());
        assertEquals(Arrays.asList("0", "1234", "560", "250"), Arrays.asList(label(SCORE), label(BEST), label(COINS), label(PRICE)));
        // The pad is taken as the first entity having both a script and Bounds; the piece must lie
        // inside it.
        Entity pad = engine().getEntitiesFor(Family.all(ScriptComponent.class, Bounds.class).get()).first();
        List<Entity> piece = piece();
        assertEquals(1, piece.size());
        assertEquals(1, level(piece.get(0)));
        assertTrue(pad.getComponent(Bounds.class).contains(x(piece.get(0)), y(piece.get(0))));
        // A cell, taller than wide, turns and scales about its centre.
        Entity cell = ((GameSceneManager) BaseSceneManager.sceneInput).panelEntities.first();
        assertEquals(cell.getComponent(DimensionsComponent.class).height / 2, cell.getComponent(TransformComponent.class).originY, 0);
    }

    @Test
    public void aPieceDraggedOntoEmptyCellsIsPlacedAndAMissedDropSlidesHome() {
        play(1, 0, 0);
        Entity die = piece().get(0);
        float homeX = x(die), homeY = y(die);
        // The drag ends far above the board, so the die follows the finger and then slides back to
        // the pad.
        phone.drag(game.w * .495f, game.h * .125f - cs * .8f, game.w * .5f, game.h * .8f);
        // Checked before settle: while it is held, the die is more than a cell above its home.
        assertTrue(y(die) - homeY > cs);
        settle();
        assertEquals(homeX, x(die), .5f);
        assertEquals(homeY, y(die), .5f);
        assertEquals(EMPTY, board());

        drop(2, 2);
        assertEquals("..... ..... ..1.. ..... .....", board());
        assertEquals(die, cell(2, 2).entity);
        // The placed die no longer counts in piece(), so the two dice are the next piece, a pair.
        assertEquals(2, piece().size());
    }

    @Test
    public void aTapTurnsThePairRoundItsCentreAndADragKeepsTheTurn() throws Exception {
        // With seed 3 the first piece is a pair: a level 1 on the left and a level 0 one cell to
        // its right.
        play(3, 0, 0);
        Entity first = piece().get(0), second = piece().get(1);
        float[] start = places(first, second);
        assertEquals(1, level(first));
        assertEquals(0, level(second));
        assertEquals(cs, start[2] - start[0], 1);
        // A tap on the pad turns the pair and plays the swap sound once.
        turn();
        assertEquals(1, plays(Assets.soundAsset.swap));
        float[] turned = places(first, second);
        // After one turn the dice share a column and the first is a cell above the second.
        assertEquals(turned[0], turned[2], 1);
        assertEquals(cs, turned[1] - turned[3], 1);
        // The sums of the positions, and so the midpoint, stay within a fifth of a cell, so the
        // pair turns about its centre.
        assertEquals(start[0] + start[2], turned[0] + turned[2], cs * .2f);
        assertEquals(start[1] + start[3], turned[1] + turned[3], cs * .2f);
        turn();
        turn();
        turn();
        // Four turns bring both dice back to their start.
        assertArrayEquals(start, places(first, second), cs * .1f);

        turn();
        // The pair is vertical after one turn, so row 2.5 centres it between rows 2 and 3; the
        // level 1 lands in row 3 above the 0.
        drop(2.5f, 2);
        assertEquals("..... ..1.. ..0.. ..... .....", board());
    }

    @Test
    public void threeOfALevelMergeAtThePlacedCellAndTheNewDieMergesAgain() {
        play(1, 0, 0);
        // Adds the four-step chain below and drops the level-1 piece in the centre.
        chainFrom(1);
        assertEquals("..... ..... ..5.. ..... .....", board());
        // The expected score fits each merge adding its dice count times one more than its level:
        // 3×2 + 3×3 + 3×4 + 3×5 = 42.
        assertEquals("42", label(SCORE));
    }

    @Test
    public void aTopLevelGroupExplodesAndEmptiesTheBlockRoundIt() {
        play(1, 0, 250);
        // Leaves a 5 in the centre and a score of 42.
        chainFrom(1);
        set("....2 .1... ..... 66.5. 10.2.");
        // Spends all 250 coins on a reroll to a single 5.
        rerollToASingle5();
        // Same drag as drop, but without settle, so the test can first wait for the explosion's
        // sprite animation to appear.
        phone.drag(game.w * .495f, game.h * .125f - cs * .8f, x(2), y(1) - cs * 1.5f);
        phone.until(() -> animations() == 1, 3);
        settle();
        assertEquals(0, animations());
        // The 3x3 block around row 1 column 2 is emptied, taking the 0 and 2 in the bottom row but
        // not the 1 in the corner or the dice higher up.
        assertEquals("....2 .1... ..... ..... 1....", board());
        assertEquals("90", label(SCORE));
    }

    @Test
    public void theBinGivesADifferentPieceForItsPriceAndRaisesIt() {
        play(1, 0, 600);
        List<Integer> before = levels(piece());
        bin();
        List<Entity> rerolled = piece();
        assertNotEquals(before, levels(rerolled));
        // 600 coins minus the price of 250 leaves 350, and the price rises to 500.
        assertEquals(Arrays.asList("350", "500"), Arrays.asList(label(COINS), label(PRICE)));
        assertEquals(350, prefs().getInt("COIN", -1));

        // With 350 coins against a price of 500, the bin does nothing: same piece, same coins,
        // same stored value.
        bin();
        assertEquals(rerolled, piece());
        assertEquals(Arrays.asList("350", "500"), Arrays.asList(label(COINS), label(PRICE)));
        assertEquals(350, prefs().getInt("COIN", -1));
    }

    @Test
    public void aPlacementThatFillsTheBoardEndsTheGame() throws Exception {
        play(1, 5, 10);
        set("..... ..... .1.1. ..... .....");
        // The dropped 1 joins the two 1s beside it, scoring 3×2 = 6, above the stored best of 5.
        drop(2, 2);
        int shown = adsShown();
        List<String> labels = fillAndEnd();
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Fused : 1", "Coins : 3")) && !labels.contains("PAUSE"));
        // The game-over panel shows one of these words; the test accepts any of them.
        assertTrue(labels.toString(), labels.stream().anyMatch(Arrays.asList("APPRECIABLE", "IMPRESSIVE", "INNOVATIVE", "OUTSTANDING", "REMARKABLE")::contains));
        // Exactly one more interstitial is counted as shown.
        assertEquals(shown + 1, adsShown());
        assertEquals(6, prefs().getInt("SCORE", -1));
        // One merge of level 1 earns 3 coins, added to the stored 10.
        assertEquals(13, prefs().getInt("COIN", -1));
        // No entity with a script is left, the pad included, and no piece is waiting.
        assertEquals(0, engine().getEntitiesFor(Family.all(ScriptComponent.class).get()).size());
        assertTrue(piece().isEmpty());
    }

    @Test
    public void matchingJoinsOnlyOrthogonalDiceOfOneLevel() {
        play(1, 0, 0);
        set("..... 1..1. 11.2. ..0.. ..0..");
        drop(2, 2);
        assertEquals("..... ...1. ..22. ..0.. ..0..", board());
        // Four 1s at 4×2 give 8; the new 2 and the old 2 are only two, so they do not merge.
        assertEquals("8", label(SCORE));
    }

    @Test
    public void aPairNeedsAFreeCellForEachDieAndBothDiceCanMerge() {
        play(3, 0, 0);
        String start = "..... ..... ...00 .1... .1...";
        set(start);
        float[] home = places(piece().get(0), piece().get(1));
        // Column 2.5 would need cells 2 and 3 of row 2, and cell 3 is filled, so the pair is
        // refused and slides home.
        drop(2, 2.5f);
        assertEquals(start, board());
        assertArrayEquals(home, places(piece().get(0), piece().get(1)), .5f);

        // Over columns 1 and 2, the 1 joins the two 1s below it and the 0 joins the 0s on its
        // right: 3×2 + 3×1 = 9.
        drop(2, 1.5f);
        assertEquals("..... ..... .21.. ..... .....", board());
        assertEquals("9", label(SCORE));
    }

    @Test
    public void explosionsAreClippedAtCornersAndEdgesAndLowerTheSpawnLimit() {
        play(1, 0, 20000);
        chainFrom(1);
        set("..... ..... 6.... 633.. .55..");
        explodeAt(0, 0);
        // At corner (0,0) only rows 0-1 and columns 0-1 are cleared, so the 3 at column 2
        // survives.
        assertEquals("..... ..... ..5.. ..3.. .....", board());
        set("..55. ..226 ....6 ..... .....");
        explodeAt(4, 4);
        // At (4,4) only rows 3-4 and columns 3-4 are cleared: the 2 at column 3 goes, the 2 at
        // column 2 stays.
        assertEquals("..... ..2.. ..5.. ..3.. .....", board());
        set("60... 60... .5... 11... .....");
        explodeAt(2, 0);
        // On the left edge, rows 1-3 and columns 0-1 are cleared: both 1s and the lower 0 go,
        // while the 0 in row 4 stays.
        assertEquals(".0... ..2.. ..... ..3.. .....", board());

        MathUtils.random.setSeed(7);
        // With only 0, 2 and 3 left on the board, eight rerolls from seed 7 reach level 3 at most.
        assertEquals(3, (int) Collections.max(rerolls(8)));
    }

    @Test
    public void anExplosionThatEmptiesTheBoardStillLeavesTwoLevelsToSpawn() {
        play(1, 0, 20000);
        chainFrom(1);
        set("..... .6... ...55 .6... .....");
        // Four 5s in row 2 become a 6 at column 1 between the two 6s; the blast over rows 1-3 and
        // columns 0-2 takes the rest.
        explodeAt(2, 1);
        assertEquals(EMPTY, board());
        MathUtils.random.setSeed(7);
        // Even on an empty board, rerolls from seed 7 offer both level 0 and level 1.
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), new HashSet<>(rerolls(6)));
    }

    @Test
    public void piecesStayWithinTheSpawnLimits() {
        play(1, 0, 20000);
        MathUtils.random.setSeed(7);
        // On a fresh board, pieces from seed 7 are only levels 0 and 1.
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), new HashSet<>(rerolls(6)));

        set("3.3.3 .3.3. 3.3.3 .3.3. 3.3.3");
        // Four rerolls give four dice, so each one offered a single die.
        assertEquals(4, rerolls(4).size());
    }

    @Test
    public void gameOverAddsThreeCoinsPerLevelOfEachMergeAndKeepsAHigherStoredBest() {
        play(9, 1000, 7);
        chainFrom(0);
        List<String> labels = fillAndEnd();
        // Merges at levels 0, 1, 2 and 3 make four, and 3×(0+1+2+3) = 18 coins.
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Fused : 4", "Coins : 18")));
        // The score of 3×1 + 3×2 + 3×3 + 3×4 = 30 is below 1000, so the stored best stays.
        assertEquals(1000, prefs().getInt("SCORE", -1));
        // The 7 stored coins plus the 18 earned make 25.
        assertEquals(25, prefs().getInt("COIN", -1));
    }

    /** Stores a best score and coins, seeds the pieces and goes to the game with the menu's play button. */
    private void play(long seed, int best, int coins) {
        // Committed before Phone.start, so the game finds these values when it starts.
        prefs().edit().putInt("SCORE", best).putInt("COIN", coins).commit();
        phone = Phone.start();
        game = phone.game();
        cs = game.w * .17f;
        // Seeded after start and just before the play tap, so the first piece depends only on this
        // seed.
        MathUtils.random.setSeed(seed);
        phone.tap(game.w * .5f, game.h * .45f);
        // The play button acts after its bounce; the second argument bounds how long to wait.
        phone.until(() -> game.getScreen() instanceof GameScreen, 5);
        settle();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.brabelor.merge.blockpuzzlepref", Context.MODE_PRIVATE);
    }

    /** Draws frames until no action, turn or explosion is running. */
    private void settle() {
        phone.until(() -> {
            for (Entity e : engine().getEntities()) {
                ActionComponent actions = e.getComponent(ActionComponent.class);
                CircularMotion turn = e.getComponent(CircularMotion.class);
                // Entities with an ExpireComponent count as busy too, so effects are waited out
                // until ExpireSystem removes them.
                if (actions != null && actions.dataArray.size > 0 || turn != null && turn.isUpdate
                        || e.getComponent(ExpireComponent.class) != null) return false;
            }
            return true;
        }, 10);
    }

    /** Drags the piece up from the pad so that it is centred on a cell (or between two). */
    private void drop(float row, float column) {
        // The end point is 1.5 cells below the target, the offset at which the dragged piece sits
        // centred on that cell.
        phone.drag(game.w * .495f, game.h * .125f - cs * .8f, x(column), y(row) - cs * 1.5f);
        settle();
    }

    private void turn() {
        // A tap on the pad rather than a drag turns the piece.
        phone.tap(game.w * .495f, game.h * .125f);
        settle();
    }

    private void bin() {
        // No settle here: callers read the new piece and the coins at once.
        phone.tap(game.w * .1f, game.h * .15f);
    }

    /** Dice around the placed centre cell: two of `level` to the right, of the next level to the left, then above, then below. */
    private void chainFrom(int level) {
        set(String.format("..%1$d.. ..%1$d.. %2$d%2$d.%3$d%3$d ..%4$d.. ..%4$d..", level + 2, level + 1, level, level + 3));
        drop(2, 2);
    }

    private void rerollToASingle5() {
        // Seed 5 makes the next reroll a lone 5; the assert fails at once if it does not.
        MathUtils.random.setSeed(5);
        bin();
        assertEquals(Collections.singletonList(5), levels(piece()));
    }

    private void explodeAt(int row, int column) {
        rerollToASingle5();
        drop(row, column);
    }

    /** Fills every empty cell but the top two on the right with dice that match nothing, then drops the pair there. */
    private List<String> fillAndEnd() {
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                // Levels 4 and 5 alternate like a checkerboard, so no new die matches a new
                // neighbour; cells 3 and 4 of the top row stay free.
                if (!cell(r, c).isFilled && (r < 4 || c < 3)) put(r, c, 4 + (r + c) % 2);
            }
        }
        assertEquals(2, piece().size());
        // The pair lies across the two free top-row cells, which fills the board.
        drop(4, 3.5f);
        // Gives the game-over panel time to appear before its labels are read.
        phone.run(.6f);
        // The stage is the multiplexer's second processor, after the scene input.
        Stage stage = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
        return shown(stage.getRoot(), new ArrayList<>());
    }

    /** The texts of the visible labels that lie on the screen. */
    private List<String> shown(Group group, List<String> into) {
        for (Actor actor : group.getChildren()) {
            // Only labels whose stage x lies on the screen count, so panels parked beside it are
            // skipped.
            float x = actor.localToStageCoordinates(new Vector2()).x;
            if (actor instanceof Label && actor.isVisible() && x >= 0 && x < game.w) into.add(((Label) actor).getText().toString());
            if (actor instanceof Group && actor.isVisible()) shown((Group) actor, into);
        }
        return into;
    }

    private List<Integer> rerolls(int times) {
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // Each bin is a paid reroll; the levels of every die offered are collected.
            bin();
            levels.addAll(levels(piece()));
        }
        return levels;
    }

    private Engine engine() {
        return game.sceneManager.sceneLoader.getEngine();
    }

    private PanelComponent cell(int row, int column) {
        // Panels are stored row by row, so row 2 column 3 is index 13.
        return ((GameSceneManager) BaseSceneManager.sceneInput).panelEntities.get(row * 5 + column).getComponent(PanelComponent.class);
    }

    /** Puts dice in cells the way the game fills them. */
    private void set(String rows) {
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 5; c++) {
                // Words run top row first, so board row r is word 4 - r: row 0 is the last word.
                char level = rows.split(" ")[4 - r].charAt(c);
                if (level != '.') put(r, c, level - '0');
            }
        }
    }

    private void put(int row, int column, int level) {
        SceneLoader loader = game.sceneManager.sceneLoader;
        Entity die = GenericEntityBuilder.createSprite(loader, loader.getRoot(), ResourceLoader.dice[level],
                x(column), y(row), cs * .925f, cs * .925f, 0, true, "");
        // BasicProperties and Bounds make the sprite a die for piece(), for matching and for the
        // board's bounds.
        die.add(new BasicProperties(level));
        die.add(new Bounds());
        // The cell's entity counts only while it is marked filled.
        cell(row, column).isFilled = true;
        cell(row, column).entity = die;
    }

    private String board() {
        StringBuilder rows = new StringBuilder();
        // Rows are written from 4 down to 0 with single spaces, the same format set reads.
        for (int r = 4; r >= 0; r--) {
            for (int c = 0; c < 5; c++) rows.append(cell(r, c).isFilled ? String.valueOf(level(cell(r, c).entity)) : ".");
            if (r > 0) rows.append(' ');
        }
        return rows.toString();
    }

    /** The dice not in a cell: the piece on the pad. */
    private List<Entity> piece() {
        // Every die carries BasicProperties; removing those held by filled cells leaves only the
        // piece on the pad.
        List<Entity> dice = new ArrayList<>(Arrays.asList(engine().getEntitiesFor(Family.all(BasicProperties.class).get()).toArray(Entity.class)));
        for (Entity cell : ((GameSceneManager) BaseSceneManager.sceneInput).panelEntities) {
            if (cell.getComponent(PanelComponent.class).isFilled) dice.remove(cell.getComponent(PanelComponent.class).entity);
        }
        return dice;
    }

    private static int level(Entity die) {
        return die.getComponent(BasicProperties.class).color;
    }

    private static List<Integer> levels(List<Entity> dice) {
        List<Integer> levels = new ArrayList<>();
        for (Entity die : dice) levels.add(level(die));
        return levels;
    }

    /** Cell centres on the board, as the game lays it out. */
    private float x(float column) {
        // Column 0 is centred at 0.075 of the width plus half a cell; a fraction such as 2.5 gives
        // the point between two cells.
        return game.w * .075f + cs * (column + .5f);
    }

    private float y(float row) {
        // Row 0 sits at 0.3 of the height, and each row is one cell higher.
        return game.h * .3f + cs * row;
    }

    /** An entity's centre. */
    private static float x(Entity e) {
        TransformComponent t = e.getComponent(TransformComponent.class);
        // Position plus origin gives the centre when the origin is at half the size, as the first
        // test checks for a cell.
        return t.x + t.originX;
    }

    private static float y(Entity e) {
        TransformComponent t = e.getComponent(TransformComponent.class);
        return t.y + t.originY;
    }

    private static float[] places(Entity first, Entity second) {
        return new float[]{x(first), y(first), x(second), y(second)};
    }

    private String label(float heightPart) {
        for (Entity e : engine().getEntitiesFor(Family.all(LabelComponent.class).get())) {
            // A label is picked by its y, within one unit of the fraction of the height; null if
            // none matches.
            if (Math.abs(e.getComponent(TransformComponent.class).y - game.h * heightPart) < 1) {
                return e.getComponent(LabelComponent.class).getText().toString();
            }
        }
        return null;
    }

    private int animations() {
        // Counts entities with a sprite animation, used to see an explosion start and finish.
        return engine().getEntitiesFor(Family.all(SpriteAnimationComponent.class).get()).size();
    }

    /** Times a sound was played (the Android sound keeps its recent stream ids). */
    private static int plays(Sound sound) throws ReflectiveOperationException {
        Field streams = sound.getClass().getDeclaredField("streamIds");
        streams.setAccessible(true);
        return ((IntArray) streams.get(sound)).size;
    }

    private int adsShown() throws ReflectiveOperationException {
        Field interstitial = MyAdService.class.getDeclaredField("interstitialAdObj");
        interstitial.setAccessible(true);
        // Reflection reaches the ad service's private interstitial, and its shownCount is read.
        return ((InterstitialAd) interstitial.get(game.myAds)).shownCount;
    }
}
