package game;

import config.GameConfig;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static text helpers that draw through FontRenderer in GameConfig.textColor.
 */
public final class TextDrawer
{
    private int style;
    private static FontRenderer fontRenderer;

    public TextDrawer(final int n, final int n2) {
        this.style = n;
        // Every new instance replaces the shared static renderer.
        TextDrawer.fontRenderer = new FontRenderer();
        FontRenderer.init();
    }

    public static void drawText(final Graphics graphics, final String s, final int n, final int n2, final Image image) {
        FontRenderer.draw(graphics, s, n, n2, GameConfig.textColor, image);
    }

    public static void drawTextRightAligned(final Graphics graphics, final String s, final int n, final int n2, final Image image) {
        // Shifts x left by the measured text width, so the text ends at x.
        FontRenderer.draw(graphics, s, n - FontRenderer.measure(s), n2, GameConfig.textColor, image);
    }

    public static void drawTextCentered(final Graphics graphics, final String s, final int n, final int n2, final Image image) {
        // Shifts x left by half the measured text width before drawing.
        FontRenderer.draw(graphics, s, n - FontRenderer.measure(s) / 2, n2, GameConfig.textColor, image);
    }
}
