package game;

import config.GameConfig;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import screen.GameState;
import screen.GameView;

/**
 * The game's Canvas. state picks what paint draws and where keys go: 1 a menu (MenuScreen), 3 a
 * game in play, 12 the saved game is to be continued. Its thread repaints all the time.
 */
public final class GameCore extends Canvas implements Runnable
{
    int state;
    final MenuText menu = new MenuText();
    final MenuView view = new MenuView();
    final Records records = new Records("records", 5);
    final Records saved = new Records("saved", 5);
    final HighScores highScores = new HighScores(this);
    ScoreScreen scores;
    NameEntryScreen nameEntry;
    Image menuBackground;
    int page;
    int pendingCode;
    boolean musicOn = true;
    GameState world = new GameState();
    GameView gameView = new GameView(this.world);
    final MenuScreen menuScreen;

    GameCore() {
        this.setFullScreenMode(true);
        new TextDrawer(0, 0);
        this.menuScreen = new MenuScreen(this, 0);
    }

    /**
     * Puts the lines of a screen, or of one page of it, into menu.items.
     */
    final void showScreen(final int screen, final int page) {
        this.menu.items = this.view.lines("screen " + screen + "." + page);
        this.page = page;
    }

    /**
     * The world under every menu: the menu background, then the game.
     */
    final void drawWorld(final Graphics graphics) {
        graphics.drawImage(this.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.gameView.render(graphics);
    }

    final void drawSoftKeys(final String left, final String right, final Graphics graphics) {
        final int y = GameConfig.height - this.view.bottomY;
        TextDrawer.drawText(graphics, left, 2, y, GameConfig.fontImage);
        TextDrawer.drawTextRightAligned(graphics, right, GameConfig.width - 2, y, GameConfig.fontImage);
    }

    /**
     * A new game: the opening layout and its images, the loading screen, then play.
     */
    final void resetGame() {
        this.world = new GameState();
        this.world.controller.menuItems = this.view.lines("options 99");
        this.gameView = new GameView(this.world);
        this.gameView.loadImages();
        this.world.mode = 1;
        this.state = 3;
    }

    /**
     * Writes the game in play to the saved store.
     */
    final void saveGame() {
        this.saved.values = new int[] { GameState.score, this.world.shots, GameState.bonus, this.world.stackTimers[0], this.world.stackTimers[1] };
        this.saved.save();
    }

    private void continueGame() {
        this.resetGame();
        GameState.score = this.saved.values[0];
        this.world.shots = this.saved.values[1];
        GameState.bonus = this.saved.values[2];
        this.world.stackTimers[0] = this.saved.values[3];
        this.world.stackTimers[1] = this.saved.values[4];
    }

    protected final void paint(final Graphics graphics) {
        switch (this.state) {
            case 1: {
                this.menuScreen.paint(graphics);
                break;
            }
            case 3: {
                this.drawWorld(graphics);
                // The loading screen shows for one frame, then the game is played.
                if (this.world.mode == 1) {
                    this.world.mode = 4;
                }
                break;
            }
        }
    }

    protected final void keyPressed(final int keyCode) {
        switch (this.state) {
            case 1: {
                this.menuScreen.handleKey(keyCode);
                break;
            }
            case 3: {
                // Either soft key pauses the game.
                if (keyCode == this.view.keyStar || keyCode == this.view.keyHash) {
                    this.menuScreen.setState(99);
                }
                break;
            }
        }
        if (this.state == 12) {
            this.continueGame();
        }
    }

    public final void run() {
        while (true) {
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(50);
            }
            catch (final InterruptedException e) {
                return;
            }
        }
    }
}
