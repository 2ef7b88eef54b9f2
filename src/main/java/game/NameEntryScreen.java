package game;

/**
 * Where the player of a game enters a name for the score table.
 */
final class NameEntryScreen
{
    final GameCore game;
    String name = "";

    NameEntryScreen(final GameCore game) {
        this.game = game;
    }
}
