/*
 * Static helpers that pass text to FontRenderer with the configured text colour and a
 * caller-chosen font image, placing it at x by its left edge, its right edge or its centre.
 * Constructing an instance creates the shared renderer and calls FontRenderer.init.
 */
package game;

import config.GameConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextDrawer
{
    private int style;
    private static FontRenderer fontRenderer;

    /**
     * Each construction replaces the static renderer and calls FontRenderer.init again.
     */
    public TextDrawer(final int style, final int n2) {
        this.style = style;
        TextDrawer.fontRenderer = new FontRenderer();
        FontRenderer.init();
    }

    public static void drawText(final Graphics graphics, final String text, final int x, final int y, final Image image) {
        FontRenderer.draw(graphics, text, x, y, GameConfig.textColor, image);
    }

    public static void drawTextRightAligned(final Graphics graphics, final String text, final int x, final int y, final Image image) {
        // Shifts x left by the measured text width, so the text ends at x.
        FontRenderer.draw(graphics, text, x - FontRenderer.measure(text), y, GameConfig.textColor, image);
    }

    /**
     * Centres the text by shifting x left by half its measured width: text 40 px wide at x 120
     * starts at 100.
     */
    public static void drawTextCentered(final Graphics graphics, final String text, final int x, final int y, final Image image) {
        FontRenderer.draw(graphics, text, x - FontRenderer.measure(text) / 2, y, GameConfig.textColor, image);
    }
}
