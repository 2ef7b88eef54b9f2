package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font. A style image is a glyph sheet of 16 cells a row, each 6 x 9 px, and the
 * character table set up by init() maps a character to its cell. Lower case is drawn in the
 * upper-case cells, and a character the sheet lacks is drawn by the phone's font in the colour
 * given.
 */
final class FontRenderer
{
    private static final int CELL_WIDTH = 6;
    private static final int CELL_HEIGHT = 9;
    private static final int COLUMNS = 16;
    // The glyph sheet's cells in order.
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,:;!?'\"()#*+-/&%<>=";
    private static int[] cells;

    static void init() {
        cells = new int[128];
        for (int i = 0; i < cells.length; ++i) {
            cells[i] = -1;
        }
        for (int i = 0; i < CHARACTERS.length(); ++i) {
            cells[CHARACTERS.charAt(i)] = i;
        }
    }

    /**
     * Draws text with its top left corner at x, y, one cell width a character; spaces leave a gap.
     */
    static void draw(final Graphics graphics, final String text, final int x, final int y, final int color, final Image style) {
        for (int i = 0; i < text.length(); ++i) {
            final char c = Character.toUpperCase(text.charAt(i));
            final int cell = (c < cells.length) ? cells[c] : -1;
            if (cell >= 0) {
                graphics.drawRegion(style, cell % COLUMNS * CELL_WIDTH, cell / COLUMNS * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT, Sprite.TRANS_NONE, x + i * CELL_WIDTH, y, Graphics.TOP | Graphics.LEFT);
            }
            else if (c != ' ') {
                graphics.setColor(color);
                graphics.drawChar(c, x + i * CELL_WIDTH, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * The width in pixels that draw takes for text.
     */
    static int measure(final String text) {
        return text.length() * CELL_WIDTH;
    }
}
