package screen;

import java.util.Random;

/**
 * Everything GameView draws: a new GameState holds the opening layout of a game on the 240x320
 * screen, and mode picks what GameView.render shows (11 draws nothing).
 */
public final class GameState {

    public static int score;
    public static int bonus;
    // From this score on the target shows as hearts instead of markers.
    public static int scoreLimit = 100;
    public static int launchX = 200;
    public static int launchY = 200;
    public static int offsetX;
    public static int offsetY;
    // How much of the right panel shows.
    public static int clipWidth = 40;
    private static final Random rnd = new Random();

    public int mode = 11;
    public int counter;
    public int shots = 5;
    // Points x, y and visible (1), connected while a type-101 unit is drawn.
    public int[][] trail = { { 60, 200, 1 }, { 80, 190, 1 }, { 100, 185, 1 } };
    // x, y and the image of the first sign, 0 or 1.
    public int[] sign = { 10, 40, 0 };
    // x, y and image of each cloud.
    public int[][] clouds = { { 20, 20, 0 }, { 150, 60, 0 } };
    // x, y and kind (0-3) of each tower, and where its top goes.
    public int[][] towers = { { 20, 200, 0 }, { 180, 200, 1 } };
    public int[][] towerTops = { { 20, 180 }, { 180, 180 } };
    // Per stack, the points its pieces are drawn at; the timers say how many pieces show.
    public int[][][] stacks = { { { 60, 280 }, { 60, 270 }, { 60, 260 }, { 60, 250 } },
            { { 130, 280 }, { 130, 270 }, { 130, 260 }, { 130, 250 } } };
    public int[] stackTimers = { 30, 0 };
    public int stackDelay = 50;
    public int stackLimit = 200;
    public final Unit unit = new Unit();
    public final Target target = new Target();
    public final Controller controller = new Controller();

    /**
     * A number from 0 to n-1.
     */
    public static int random(final int n) {
        return rnd.nextInt(n);
    }

    public GameState() {
        score = 0;
        bonus = 0;
        offsetX = 0;
        offsetY = 0;
    }

    public static final class Unit {
        public int type;
        public int frame;
        public int x = 40;
        public int y = 250;
        public int height;
        public int weaponX = 50;
        public int weaponY = 240;
        public int weaponFrame;
        // -1 while stunned.
        public int status;
    }

    public static final class Target {
        public int count = 3;
        public int x = 150;
        public int y = 250;
        public int offset = 1;
        // 1 or 2; kind 2 also shows the label and extra icon of iconIndex.
        public int kind = 1;
        public int iconIndex;
    }

    /**
     * The in-game menu of mode -2: its lines, with the row equal to counter highlighted.
     */
    public static final class Controller {
        public String[] menuItems;

        /**
         * Drops the menu's lines from line n on, so that it shows its first n lines.
         */
        public void release(final int n) {
            if (menuItems != null && menuItems.length > n) {
                final String[] kept = new String[n];
                System.arraycopy(menuItems, 0, kept, 0, n);
                menuItems = kept;
            }
        }
    }
}
