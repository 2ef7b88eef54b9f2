package game;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator once for all tests, and works its GameCore on the phone's event
 * thread, as the phone does.
 */
public final class Phone
{
    private static GameCore game;
    private static Display display;

    /**
     * The running game, back on the main menu with the world drawing nothing.
     */
    public static synchronized GameCore start() throws Exception {
        if (game == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName() });
            display = Display.getDisplay((MIDlet) MIDletBridge.getCurrentMIDlet());
            for (int i = 0; i < 100 && !(display.getCurrent() instanceof GameCore); ++i) {
                Thread.sleep(50);
            }
            game = (GameCore) display.getCurrent();
        }
        run(() -> game.highScores.show(0));
        return game;
    }

    /**
     * Runs the task on the phone's event thread and waits for it; what it throws is thrown here.
     */
    static void run(final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException[] thrown = new RuntimeException[1];
        display.callSerially(() -> {
            try {
                task.run();
            }
            catch (final RuntimeException e) {
                thrown[0] = e;
            }
            done.countDown();
        });
        if (!done.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the phone did not run the task");
        }
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    static void press(final int... keys) throws InterruptedException {
        for (final int key : keys) {
            run(() -> game.keyPressed(key));
        }
    }

    /**
     * What the game's paint draws, as 0xRRGGBB pixels of the 240x320 screen.
     */
    static int[] paint(final GameCore game) throws InterruptedException {
        final Image image = Image.createImage(240, 320);
        run(() -> game.paint(image.getGraphics()));
        final int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] &= 0xFFFFFF;
        }
        return pixels;
    }

    static int pixel(final int[] pixels, final int x, final int y) {
        return pixels[y * 240 + x];
    }
}
