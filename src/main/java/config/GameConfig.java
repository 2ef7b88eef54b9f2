package config;

import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * The game's configuration for the device profile it is built for: the screen, the profile's
 * name, the text colour and the two text styles, and the loader of image resources.
 */
public final class GameConfig
{
    public static final int width = 240;
    public static final int height = 320;
    public static final String deviceName = "N240_320";
    public static final int textColor = 0xFFFFFF;
    // Glyph sheets of the plain text and of the highlighted option.
    public static final Image fontImage = loadImage("/font");
    public static final Image selectedImage = loadImage("/font_selected");

    /**
     * Loads the image resource of that name with ".png", so "/mbg" is /mbg.png.
     */
    public static Image loadImage(final String name) {
        try {
            return Image.createImage(name + ".png");
        }
        catch (final IOException e) {
            throw new RuntimeException("image " + name + ": " + e);
        }
    }
}
