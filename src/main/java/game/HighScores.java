package game;

/**
 * Takes the player from a game back to the menus: the game's images are released, the world under
 * the menus draws nothing, and the menu state given opens.
 */
final class HighScores
{
    private final GameCore game;

    HighScores(final GameCore game) {
        this.game = game;
    }

    final void show(final int state) {
        this.game.gameView.releaseImages();
        this.game.world.mode = 11;
        this.game.menuScreen.setState(state);
    }
}
