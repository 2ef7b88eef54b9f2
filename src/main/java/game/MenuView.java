package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * MenuScreen's layout, the labels of its menus and the phone's key codes. The labels and every
 * screen's lines come from the resource /texts.txt, where a line "[name]" opens the section of
 * that name and blank lines are skipped.
 */
final class MenuView
{
    String[] options;
    int posX;
    int posY;
    int linesPerPage;
    // How far above the bottom edge the soft key labels go.
    int bottomY = 11;
    // Key codes as the emulator sends them: select, up and down, and the number keys 5, 2 and 8.
    final int keyFire = -5;
    final int keyFireAlt = Canvas.KEY_NUM5;
    final int keyUp = -1;
    final int keyUpAlt = Canvas.KEY_NUM2;
    final int keyDown = -2;
    final int keyDownAlt = Canvas.KEY_NUM8;
    // (*) is the left soft key or the star key, (#) the right soft key or the pound key.
    final int keyStar = -6;
    final int keyStarAlt = Canvas.KEY_STAR;
    final int keyHash = -7;
    final int keyHashAlt = Canvas.KEY_POUND;
    private Hashtable sections;

    MenuView() {
        this.reload();
    }

    /**
     * The labels of menu mode 0 (the main menu) or 99 (the pause menu).
     */
    void setMode(final int mode) {
        this.options = this.lines("options " + mode);
    }

    void setLayout(final int x, final int y, final int linesPerPage) {
        this.posX = x;
        this.posY = y;
        this.linesPerPage = linesPerPage;
    }

    /**
     * The lines of a section, none when the resource has no such section.
     */
    String[] lines(final String section) {
        final Vector lines = (Vector) this.sections.get(section);
        final String[] result = new String[(lines == null) ? 0 : lines.size()];
        if (lines != null) {
            lines.copyInto(result);
        }
        return result;
    }

    /**
     * Reads the texts resource again.
     */
    void reload() {
        final Hashtable sections = new Hashtable();
        Vector lines = null;
        final String text;
        try {
            final InputStream in = this.getClass().getResourceAsStream("/texts.txt");
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            text = new String(bytes.toByteArray(), "UTF-8");
        }
        catch (final IOException e) {
            throw new RuntimeException("texts: " + e);
        }
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            final String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.startsWith("[") && line.endsWith("]")) {
                lines = new Vector();
                sections.put(line.substring(1, line.length() - 1), lines);
            }
            else if (line.length() > 0 && lines != null) {
                lines.addElement(line);
            }
        }
        this.sections = sections;
    }
}
