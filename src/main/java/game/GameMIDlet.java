package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows a GameCore and sets its thread going.
 */
public final class GameMIDlet extends MIDlet
{
    private GameCore game;

    protected void startApp() {
        if (this.game == null) {
            this.game = new GameCore();
            new Thread(this.game).start();
        }
        Display.getDisplay(this).setCurrent(this.game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }
}
