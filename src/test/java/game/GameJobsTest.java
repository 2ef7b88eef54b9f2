/*
 * Plays games through the emulated phone. Each test starts from the main menu and presses SELECT
 * then HASH to begin play. The tests check the loading frame, the pause menu's options, and saving
 * then continuing, including in a new GameCore that reads the saved store. Pixels come from
 * painting into an off-screen image, and GameState's static score is shared by every game.
 */
package game;

import static game.MenuJobsTest.DOWN;
import static game.MenuJobsTest.HASH;
import static game.MenuJobsTest.HIGHLIGHT;
import static game.MenuJobsTest.SELECT;
import static game.MenuJobsTest.STAR;
import static game.MenuJobsTest.TEXT;
import static game.MenuJobsTest.UP;
import static game.Phone.paint;
import static game.Phone.pixel;
import static game.Phone.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import screen.GameState;

public class GameJobsTest
{
    /**
     * Colours of the playfield at the pixels checked below.
     */
    static final int SKY = 0x5AA0DC, SCORE_ICON = 0xFFD700;
    private GameCore game;

    @Before
    public void newGame() throws Exception {
        this.game = Phone.start();
        press(SELECT, HASH);
    }

    @Test
    public void aGameShowsTheLoadingScreenThenThePlayfield() throws Exception {
        // A game of its own, which the shown game's thread does not repaint between the frames.
        Phone.run(() -> {
            this.game = new GameCore();
            this.game.keyPressed(SELECT);
            this.game.keyPressed(HASH);
        });
        assertEquals(3, this.game.state);
        assertEquals(1, this.game.world.mode);
        int[] screen = paint(this.game);
        // LOADING, centred on x 202 at the bottom, on black.
        assertEquals(TEXT, pixel(screen, 190, 312));
        assertEquals(0, pixel(screen, 100, 100));
        // The first paint in state 3 turns loading mode 1 into 4, so the next paint shows the
        // playfield.
        assertEquals(4, this.game.world.mode);
        screen = paint(this.game);
        assertEquals(SKY, pixel(screen, 220, 120));
        assertEquals(SCORE_ICON, pixel(screen, 5, 310));
        // The score 0 and the 5 shots in the score bar.
        assertEquals(TEXT, pixel(screen, 24, 312));
        assertEquals(TEXT, pixel(screen, 236, 312));
    }

    @Test
    public void aSoftKeyPausesAndThePauseMenuDoesItsFourOptions() throws Exception {
        paint(this.game);
        // STAR during play calls setState(99), and the assertions show this gives menu state 1
        // with four pause options.
        press(STAR);
        assertEquals(1, this.game.state);
        assertEquals(99, this.game.menuScreen.state);
        assertEquals(4, this.game.view.options.length);
        final int[] screen = paint(this.game);
        assertEquals(SKY, pixel(screen, 220, 120));
        assertEquals(HIGHLIGHT, pixel(screen, 11, 26));
        // The first pause option turns music off and goes back to play.
        press(SELECT);
        assertEquals(3, this.game.state);
        assertFalse(this.game.musicOn);
        GameState.score = 50;
        // This option starts a new game: the score of 50 reads 0 again because the GameState
        // constructor clears the statics.
        press(HASH, DOWN, SELECT);
        assertEquals(3, this.game.state);
        assertEquals(0, GameState.score);
        this.game.records.values = new int[] { 5, 4, 3, 2, 1 };
        // This option writes the scores, which a new Records of the same name reads back.
        press(HASH, UP, SELECT);
        assertArrayEquals(this.game.records.values, new Records("records", 5).values);
        // This option quits to main menu 0, releasing the game's images and setting mode 11 so the
        // world draws nothing.
        press(UP, SELECT);
        assertEquals(1, this.game.state);
        assertEquals(0, this.game.menuScreen.state);
        assertEquals(11, this.game.world.mode);
        assertNull(this.game.gameView.backgroundImage);
    }

    @Test
    public void aSavedGameContinuesNowAndAfterARestart() throws Exception {
        GameState.score = 4321;
        this.game.world.shots = 2;
        this.game.world.stackTimers[0] = 45;
        // STAR pauses and DOWN, DOWN, SELECT saves the game. UP three times, SELECT and STAR then
        // go through the main menu's continue screen, which loads the saved values.
        press(STAR, DOWN, DOWN, SELECT);
        press(UP, UP, UP, SELECT, STAR);
        assertEquals(3, this.game.state);
        assertEquals(4321, GameState.score);
        assertEquals(2, this.game.world.shots);
        assertEquals(45, this.game.world.stackTimers[0]);
        // A second GameCore reads the saved store in its constructor, so the same keys continue
        // the game as after a restart.
        final GameCore[] restarted = new GameCore[1];
        Phone.run(() -> {
            restarted[0] = new GameCore();
            for (final int key : new int[] { UP, UP, UP, SELECT, STAR }) {
                restarted[0].keyPressed(key);
            }
        });
        assertEquals(3, restarted[0].state);
        assertEquals(4321, GameState.score);
        assertEquals(2, restarted[0].world.shots);
        assertTrue(restarted[0].gameView.backgroundImage != null);
    }
}
