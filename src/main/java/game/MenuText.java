package game;

/**
 * The title and lines of the screen MenuScreen shows; GameCore.showScreen fills the lines.
 */
final class MenuText
{
    String title;
    String[] items;

    void reset() {
        this.title = null;
        this.items = null;
    }
}
