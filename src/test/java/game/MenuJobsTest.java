/*
 * Checks the menus through the emulated phone. Each test returns the shared game to the main menu,
 * presses keys on the event thread, and asserts MenuScreen's state, the lines shown, the page and
 * painted pixels. Rows are 15 px apart, so the highlight of option n is checked at y 26 + 15 n.
 */
package game;

import static game.Phone.paint;
import static game.Phone.pixel;
import static game.Phone.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuJobsTest
{
    /**
     * The same codes MenuView uses for keyFire, keyUp, keyDown, keyStar and keyHash.
     */
    static final int SELECT = -5, UP = -1, DOWN = -2, STAR = -6, HASH = -7;
    /**
     * Expected 0xRRGGBB colours: the menu background, GameConfig.textColor and the highlighted
     * option.
     */
    static final int BACKGROUND = 0x141E46, TEXT = 0xFFFFFF, HIGHLIGHT = 0xFFC800;
    private GameCore game;

    @Before
    public void mainMenu() throws Exception {
        this.game = Phone.start();
    }

    @Test
    public void theMidletShowsTheMainMenuOnItsBackground() throws Exception {
        assertSame(this.game, Display.getDisplay((MIDlet) MIDletBridge.getCurrentMIDlet()).getCurrent());
        final GameCore[] started = new GameCore[1];
        // A fresh GameCore starts in state 1 on main menu 0, with the first option highlighted at
        // y 26 and the second in plain text at y 41.
        Phone.run(() -> started[0] = new GameCore());
        assertEquals(1, started[0].state);
        assertEquals(0, started[0].menuScreen.state);
        final int[] screen = paint(started[0]);
        assertEquals(BACKGROUND, pixel(screen, 200, 200));
        assertEquals(HIGHLIGHT, pixel(screen, 11, 26));
        assertEquals(TEXT, pixel(screen, 11, 41));
    }

    @Test
    public void downAndUpMoveTheHighlightOverSixOptions() throws Exception {
        assertEquals(6, this.game.view.options.length);
        press(DOWN);
        int[] screen = paint(this.game);
        assertEquals(TEXT, pixel(screen, 11, 26));
        assertEquals(HIGHLIGHT, pixel(screen, 11, 41));
        press(UP);
        screen = paint(this.game);
        assertEquals(HIGHLIGHT, pixel(screen, 11, 26));
    }

    @Test
    public void theCursorWrapsAroundInBothMenus() throws Exception {
        // UP from the first of six options wraps to the sixth, at y 25 + 5 * 15 + 1 = 101, and
        // DOWN wraps back to y 26.
        press(UP);
        assertEquals(HIGHLIGHT, pixel(paint(this.game), 11, 25 + 5 * 15 + 1));
        press(DOWN);
        assertEquals(HIGHLIGHT, pixel(paint(this.game), 11, 26));
        // The pause menu has four options, so its last row is at y 71.
        Phone.run(() -> this.game.menuScreen.setState(99));
        press(UP);
        assertEquals(HIGHLIGHT, pixel(paint(this.game), 11, 25 + 3 * 15 + 1));
        press(DOWN);
        assertEquals(HIGHLIGHT, pixel(paint(this.game), 11, 26));
    }

    @Test
    public void startShowsScreenTenThenBackOrAGame() throws Exception {
        // SELECT on the first option opens screen 10 with 24 lines. STAR goes back, and HASH
        // starts a game.
        press(SELECT);
        assertEquals(10, this.game.menuScreen.state);
        assertEquals(24, this.game.menu.items.length);
        press(STAR);
        assertEquals(0, this.game.menuScreen.state);
        press(SELECT, HASH);
        assertEquals(3, this.game.state);
        // Back on the main menu, a second SELECT on screen 10 starts a game as well.
        this.game = Phone.start();
        press(SELECT, SELECT);
        assertEquals(3, this.game.state);
    }

    @Test
    public void helpIsPagedAndSelectOrBackReturns() throws Exception {
        // The second option opens help, state 21 with 26 lines, and SELECT or HASH returns to menu
        // 0.
        press(DOWN, SELECT);
        assertEquals(21, this.game.menuScreen.state);
        assertEquals(26, this.game.menu.items.length);
        press(SELECT);
        assertEquals(0, this.game.menuScreen.state);
        press(DOWN, SELECT, HASH);
        assertEquals(0, this.game.menuScreen.state);
    }

    @Test
    public void topScoreShowsTheStoredScores() throws Exception {
        // The values are set without saving, so the screen shows these values rather than stored
        // ones.
        this.game.records.values = new int[] { 12345, 1234, 123, 12, 0 };
        press(DOWN, DOWN, SELECT);
        assertEquals(3, this.game.menuScreen.state);
        // Score j's text starts at x 153 on row y 142 + 17 j, one 6 px cell a digit.
        final int[] screen = paint(this.game);
        for (int j = 0; j < 5; ++j) {
            final int digits = 5 - j;
            // Score j has 5 - j digits. For j 0, 12345 spans 30 px from x 153: x 180, mid last
            // digit, is text, and x 186, past the end, is not.
            assertEquals(TEXT, pixel(screen, 153 + 6 * digits - 3, 146 + 17 * j));
            assertTrue(pixel(screen, 153 + 6 * digits + 3, 146 + 17 * j) != TEXT);
        }
        press(SELECT);
        assertEquals(0, this.game.menuScreen.state);
        press(DOWN, DOWN, SELECT, HASH);
        assertEquals(0, this.game.menuScreen.state);
    }

    @Test
    public void continueScreenContinuesOrGoesBack() throws Exception {
        // UP three times goes from option 0 to 5, 4, 3, and option 3 opens the continue screen,
        // state 4.
        press(UP, UP, UP, SELECT);
        assertEquals(4, this.game.menuScreen.state);
        press(HASH);
        assertEquals(0, this.game.menuScreen.state);
        press(UP, UP, UP, SELECT, STAR);
        assertEquals(3, this.game.state);
    }

    @Test
    public void aboutIsPagedAndSelectOrBackReturns() throws Exception {
        // UP twice reaches option 4, which opens state 5 with 13 lines.
        press(UP, UP, SELECT);
        assertEquals(5, this.game.menuScreen.state);
        assertEquals(13, this.game.menu.items.length);
        press(SELECT);
        assertEquals(0, this.game.menuScreen.state);
        press(UP, UP, SELECT, HASH);
        assertEquals(0, this.game.menuScreen.state);
    }

    @Test
    public void reloadWritesTheScoresToTheirStore() throws Exception {
        this.game.records.values = new int[] { 900, 800, 700, 600, 500 };
        // UP wraps to the last option, which writes the records and stays on menu 0. The texts
        // still give six main options afterwards.
        press(UP, SELECT);
        assertEquals(0, this.game.menuScreen.state);
        assertArrayEquals(this.game.records.values, new Records("records", 5).values);
        assertEquals(6, this.game.view.lines("options 0").length);
    }

    @Test
    public void pagesStopAtTheFirstAndLastAndTheArrowsPointToMore() throws Exception {
        press(SELECT);
        assertEquals(1, this.game.page);
        // Below the twelve lines of a page at y 169: a down arrow on page 1, an up arrow on page 2.
        int[] screen = paint(this.game);
        assertEquals(TEXT, pixel(screen, 116, 169));
        // At twelve lines a page, 24 lines make two pages. DOWN twice ends on page 2 and UP twice
        // on page 1, the page stopping at each end.
        press(DOWN, DOWN);
        assertEquals(2, this.game.page);
        screen = paint(this.game);
        assertEquals(TEXT, pixel(screen, 116, 173));
        assertTrue(pixel(screen, 116, 169) != TEXT);
        press(UP, UP);
        assertEquals(1, this.game.page);
        // A last page that is not full is reached too: one line, then only the up arrow.
        Phone.run(() -> this.game.menu.items = Arrays.copyOf(this.game.menu.items, 13));
        press(DOWN, DOWN);
        assertEquals(2, this.game.page);
        screen = paint(this.game);
        assertEquals(TEXT, pixel(screen, 116, 41));
        assertTrue(pixel(screen, 116, 47) != TEXT);
    }

    @Test
    public void theConfirmScreenTakesYesAndNo() throws Exception {
        Phone.run(() -> this.game.menuScreen.setState(7));
        // YES(*) starts 2 px from the left edge, and NO(#), five 6 px cells, ends 2 px from the right.
        final int[] screen = paint(this.game);
        assertEquals(TEXT, pixel(screen, 2, 312));
        assertEquals(TEXT, pixel(screen, 208, 312));
        assertTrue(pixel(screen, 238, 312) != TEXT);
        press(HASH);
        assertEquals(0, this.game.menuScreen.state);
        Phone.run(() -> this.game.menuScreen.setState(7));
        // STAR answers yes: GameCore goes to state 10 with a score screen set for entering a name.
        press(STAR);
        assertEquals(10, this.game.state);
        assertTrue(this.game.scores.naming);
    }

    @Test
    public void recordsAreReadBackAfterSaveAndAreZeroWhenNeverSaved() {
        // A store named test leaves the game's own stores untouched.
        final Records saved = new Records("test", 3);
        saved.index = 2;
        saved.values = new int[] { 7, 8, 9 };
        saved.save();
        final Records read = new Records("test", 3);
        assertEquals(2, read.index);
        assertArrayEquals(new int[] { 7, 8, 9 }, read.values);
        // A store that was never saved is created empty by the constructor, so its two values stay
        // zero.
        assertArrayEquals(new int[] { 0, 0 }, new Records("never saved", 2).values);
    }
}
