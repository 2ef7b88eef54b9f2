/*
 * Tests GameView drawing against a 240x320 off-screen image. Each test starts from the setup
 * method, which builds a fresh GameState with four menu items and a view with its images and
 * result image 1 loaded. Drawn results are then checked by reading single pixels back.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import game.Phone;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class GameViewTest
{
    private GameState state;
    private GameView view;
    /**
     * Off-screen render target whose pixels the assertions read.
     */
    private Image screen;

    @Before
    public void loaded() throws Exception {
        Phone.start();
        this.screen = Image.createImage(240, 320);
        this.state = new GameState();
        this.state.controller.menuItems = new String[] { "RESUME", "RESTART", "SAVE", "SCORES" };
        this.view = new GameView(this.state);
        this.view.loadImages();
        this.view.loadResultImage(1);
    }

    private int pixel(final int x, final int y) {
        final int[] rgb = new int[1];
        this.screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha so expected values can be written as plain RGB.
        return rgb[0] & 0xFFFFFF;
    }

    private void render(final int mode) {
        this.state.mode = mode;
        final Graphics graphics = this.screen.getGraphics();
        graphics.setColor(0x123456);
        // Filling with 0x123456 first lets a test tell which pixels the view left unpainted.
        graphics.fillRect(0, 0, 240, 320);
        this.view.render(graphics);
    }

    @Test
    public void everyModeDraws() {
        for (final int mode : new int[] { -3, -2, -1, 1, 2, 3, 4, 5, 11, 33, 100 }) {
            render(mode);
        }
        // Mode 100 ends with the result image, /go_win, in the middle.
        assertEquals(0x008C00, pixel(120, 160));
        // Mode 11 is expected to leave the centre pixel at the fill colour.
        render(11);
        assertEquals(0x123456, pixel(120, 160));
        render(-3);
        assertEquals(0, pixel(5, 150));
        render(33);
        assertEquals(0xB42828, pixel(120, 150));
        // The playfield with every kind of unit, stunned, and the target as hearts.
        this.state.target.kind = 2;
        this.state.unit.status = -1;
        for (final int type : new int[] { 0, 2, 4, 6, 101 }) {
            this.state.unit.type = type;
            // Each unit type is drawn once with score 0 and once at scoreLimit, so both ends of
            // the score range get rendered.
            GameState.score = 0;
            render(4);
            GameState.score = GameState.scoreLimit;
            render(4);
        }
    }

    @Test
    public void drawNumberPlacesDigitsAsItsCommentSays() {
        // Digit d is one pixel whose red is (d + 1) * 16.
        final Image[] digits = new Image[10];
        for (int d = 0; d < 10; ++d) {
            digits[d] = Image.createImage(1, 1);
            final Graphics graphics = digits[d].getGraphics();
            // Shifting by 20 puts (d + 1) * 16 in the red byte, e.g. d = 2 gives 0x300000, so >>
            // 20 in the check below yields 3.
            graphics.setColor((d + 1) << 20);
            graphics.fillRect(0, 0, 1, 1);
        }
        final int[][] cases = { // number, align, then each digit's x for xPos 50 and spacing 4
                { 123, 0, 54, 62, 70 }, { 123, 1, 42, 50, 58 }, { 0, 0, 58 }, { 7, -1, 66 }, { 7, 1, 50 } };
        for (final int[] c : cases) {
            final Graphics graphics = this.screen.getGraphics();
            graphics.setColor(0xFFFFFF);
            // Clearing to white removes the previous case's digits; white >> 20 is 15, which
            // matches no digit value from 1 to 10.
            graphics.fillRect(0, 0, 240, 10);
            GameView.drawNumber(graphics, digits, 50, 0, c[0], 4, c[1]);
            final String number = String.valueOf(c[0]);
            for (int i = 0; i < number.length(); ++i) {
                assertEquals(number.charAt(i) - '0' + 1, pixel(c[2 + i], 0) >> 20);
            }
        }
    }

    @Test
    public void imagesLoadAndDropAsTheirMethodsSay() {
        for (int i = 0; i < 5; ++i) {
            this.view.loadResultImage(i);
            assertNotNull(this.view.resultImage);
        }
        this.view.loadResultImage(5);
        assertNull(this.view.resultImage);
        this.view.loadResultImage(0);
        // Level 0 is expected to drop the result image and cut the menu to three items.
        this.view.unloadLevelImages(0);
        assertNull(this.view.resultImage);
        assertEquals(3, this.state.controller.menuItems.length);
        // Level 1 is expected to drop the menu entirely.
        this.view.unloadLevelImages(1);
        assertNull(this.state.controller.menuItems);
        this.view.releaseImages();
        assertNull(this.view.backgroundImage);
        assertNull(this.view.scoreDigits);
    }
}
