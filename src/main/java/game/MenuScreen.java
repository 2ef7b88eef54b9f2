/*
 * Runs the game's menu sub-screens. setState switches the shared GameCore into top-level state 1,
 * records a numbered sub-screen and asks game.view and game.showScreen to lay it out. paint draws
 * that sub-screen over the world, and handleKey turns key codes into cursor moves, page turns and
 * transitions. The three methods share state through the game object: page selects which slice of
 * game.menu.items paint draws, and cursor selects the highlighted entry of game.view.options.
 * setState resets cursor to 0 on every call. From the option list of sub-screen 0, the menu
 * reaches sub-screens 10, 21, 3, 4 and 5.
 */
package game;

import config.GameConfig;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class MenuScreen
{
    private final GameCore game;
    /**
     * Index of the highlighted entry in game.view.options, used by states 0 and 99. setState
     * resets it to 0, and Up and Down wrap it around the option count.
     */
    private int cursor;
    /**
     * Current sub-screen number. It is package-visible, and handleKey writes -200 into it directly
     * without calling setState, so no layout step runs for that state.
     */
    int state;
    private int flag;

    /**
     * Delegates to setState, so building the screen also switches the game into menu state and
     * lays out the first sub-screen at once.
     */
    MenuScreen(final GameCore game, final int state) {
        this.game = game;
        this.setState(state);
    }

    /**
     * Entering from another top-level state drops the menu title and, if the previous sub-screen
     * was 0, requests collection. The game is then forced to top-level state 1, the items are
     * cleared and the matching case sets the layout, screen text and page. States with no case,
     * such as 3 or -20, only get the cleared items and the cursor reset.
     */
    final void setState(final int state) {
        // Reads game.state before it is overwritten below, so this branch runs only when arriving
        // from outside the menu.
        if (this.game.state != 1) {
            this.game.menu.title = null;
            // this.state still holds the previous sub-screen here, because the new value is
            // assigned only after this block.
            if (this.state == 0) {
                System.out.println("create menu_bnt");
                System.gc();
            }
        }
        this.game.state = 1;
        this.state = state;
        // Items are cleared before the switch, and the cases that call showScreen run after this;
        // states without such a call are left with null items.
        this.game.menu.items = null;
        switch (state) {
            case 99: {
                // State 99 shares the option-list drawing and cursor movement of state 0 in paint
                // and handleKey, but its choices act on the running game.
                this.game.view.setMode(99);
                this.game.view.setLayout(10, 25, 25);
                break;
            }
            case 0: {
                // Entering state 0 drops any score and name-entry screens, so the state 7 handling
                // in handleKey creates them again when it next needs them.
                if (this.game.scores != null) {
                    this.game.scores = null;
                }
                if (this.game.nameEntry != null) {
                    this.game.nameEntry = null;
                }
                this.game.view.setMode(state);
                // Unlike the other cases, the third layout value scales with the screen here: a
                // width of 240 gives 120.
                this.game.view.setLayout(10, 25, GameConfig.width / 2);
                break;
            }
            case 5: {
                this.game.view.setLayout(10, 25, 13);
                this.game.showScreen(5, 0);
                // Paged states start on page 1, because paint computes the first item index as
                // (page - 1) * linesPerPage.
                this.game.page = 1;
                break;
            }
            case 10: {
                this.game.view.setLayout(10, 25, 12);
                this.game.showScreen(10, 0);
                this.game.page = 1;
                break;
            }
            case 7: {
                this.game.showScreen(7, 0);
                this.game.view.setLayout(10, 22, 12);
                // paint subtracts bottomY from the screen height, so 11 puts the YES and NO labels
                // 11 px above the bottom edge.
                this.game.view.bottomY = 11;
                this.flag = 1;
                break;
            }
            case 1: {
                // States 1 and 2 leave page as it was. In these states paint passes page to
                // drawTriangle as the arrow direction, and handleKey flips between page 0 and page
                // 1.
                this.game.showScreen(1, 0);
                this.game.view.setLayout(90, 50, 12);
                break;
            }
            case 2: {
                this.game.showScreen(2, 0);
                this.game.view.setLayout(90, 50, 12);
                break;
            }
            case 4: {
                this.game.showScreen(4, 0);
                this.game.view.setLayout(10, 22, 15);
                this.game.view.bottomY = 11;
                this.game.page = 1;
                break;
            }
            case 21: {
                this.game.view.setLayout(10, 25, 13);
                this.game.showScreen(21, 0);
                this.game.page = 1;
                break;
            }
            case 211: {
                this.game.view.setLayout(114, 25, 13);
                this.game.showScreen(211, 0);
                break;
            }
            case 212: {
                this.game.view.setLayout(114, 25, 13);
                this.game.showScreen(212, 0);
                break;
            }
            case 30: {
                // In state 30, handleKey's Up sets page to 1 and Down sets it to 2.
                this.game.page = 1;
                break;
            }
        }
        // The cursor resets on every transition, so returning to state 0 always highlights the
        // first option.
        this.cursor = 0;
        // The background image is loaded once and then kept on the game object across all later
        // transitions.
        if (this.game.menuBackground == null) {
            this.game.menuBackground = GameConfig.loadImage("/mbg");
        }
        // Collection is requested after the previous screen data and items have been released
        // above.
        System.gc();
    }

    /**
     * Clears to black and draws the world behind the menu, then draws the sub-screen's own
     * content. Each branch returns or ends the switch, so nothing is drawn after the branch.
     */
    final void paint(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, GameConfig.width, GameConfig.height);
        this.game.drawWorld(graphics);
        switch (this.state) {
            case 99:
            case 0: {
                // Options are drawn 15 px apart, and the cursor's row uses the selected-font
                // image; for example, option 2 sits at posY + 30.
                final String[] options = this.game.view.options;
                for (int i = 0; i < options.length; ++i) {
                    if (i == this.cursor) {
                        TextDrawer.drawText(graphics, options[i], this.game.view.posX, this.game.view.posY + i * 15, GameConfig.selectedImage);
                    }
                    else {
                        TextDrawer.drawText(graphics, options[i], this.game.view.posX, this.game.view.posY + i * 15, GameConfig.fontImage);
                    }
                }
                return;
            }
            default: {
                break;
            }
            case 1:
            case 2:
            case 6:
            case 7:
            case 30: {
                // Dispatches again on state within the group of states 1, 2, 6, 7 and 30. States 6
                // and 30 reach the default branch, where neither title matches, so they show only
                // the world.
                switch (this.state) {
                    case 1:
                    case 2: {
                        // page is passed as the arrow direction, so page 0 draws a down arrow at y
                        // 190 and page 1 an up arrow; any other value draws none.
                        this.drawTriangle(graphics, this.game.page, GameConfig.width / 2, 190);
                        return;
                    }
                    case 5: {
                        return;
                    }
                    case 7: {
                        graphics.setColor(0);
                        // A black strip 15 px high along the bottom covers the world behind the
                        // answer labels.
                        graphics.fillRect(0, GameConfig.height - 15, GameConfig.width, 15);
                        // NO ends 2 px from the right edge and YES starts 2 px from the left,
                        // matching the # and * answers that handleKey takes in state 7.
                        TextDrawer.drawTextRightAligned(graphics, "NO(#)", GameConfig.width - 2, GameConfig.height - this.game.view.bottomY, GameConfig.fontImage);
                        TextDrawer.drawText(graphics, "YES(*)", 2, GameConfig.height - this.game.view.bottomY, GameConfig.fontImage);
                        return;
                    }
                    default: {
                        if (this.state == 211) {
                            TextDrawer.drawText(graphics, "Time Mode", GameConfig.width / 2, this.game.view.posY - 20, GameConfig.fontImage);
                        }
                        else if (this.state == 212) {
                            TextDrawer.drawText(graphics, "Build Mode", GameConfig.width / 2, this.game.view.posY - 20, GameConfig.fontImage);
                        }
                        return;
                    }
                }
            }
            case 4:
            case 5:
            case 10:
            case 21: {
                int offset = 0;
                // Index of the first item on this page: page 3 with 5 lines per page starts at
                // item 10.
                int index = (this.game.page - 1) * this.game.view.linesPerPage;
                int line = 0;
                // draw the lines of the current page; every line but the first gets extra spacing, except on screen 10
                for (; line < this.game.view.linesPerPage && index < this.game.menu.items.length; ++index, ++line) {
                    if (line == 0) {
                        offset = 0;
                    }
                    else if (this.state == 10) {
                        offset = 0;
                    }
                    else {
                        offset = 8;
                    }
                    TextDrawer.drawText(graphics, this.game.menu.items[index], GameConfig.width / 2, line * 12 + this.game.view.posY + offset, GameConfig.fontImage);
                }
                // The first page shows only a down arrow and the last page only an up arrow. Pages
                // in between show both, with the down arrow 10 px lower. With 10 items and 5 lines
                // per page, the last page is page 2 ((10 + 5 - 1) / 5 - 1 = 1), and so it is with 6
                // items, whose second page holds one.
                if (this.game.page - 1 == 0) {
                    // line and offset keep their last values after the loop, so each arrow is
                    // placed just below the last drawn line.
                    this.drawTriangle(graphics, 0, GameConfig.width / 2, line * 12 + this.game.view.posY + offset);
                }
                else if (this.game.page - 1 == (this.game.menu.items.length + this.game.view.linesPerPage - 1) / this.game.view.linesPerPage - 1) {
                    this.drawTriangle(graphics, 1, GameConfig.width / 2, line * 12 + this.game.view.posY + offset);
                }
                else {
                    this.drawTriangle(graphics, 1, GameConfig.width / 2, line * 12 + this.game.view.posY + offset);
                    this.drawTriangle(graphics, 0, GameConfig.width / 2, line * 12 + this.game.view.posY + offset + 10);
                }
                // Each paged state then draws its own soft-key labels, and each label matches the
                // * or # handling for that state in handleKey.
                if (this.state == 4) {
                    this.game.drawSoftKeys("CONTINUE(*)", "BACK(#)", graphics);
                    return;
                }
                if (this.state == 7) {
                    this.game.drawSoftKeys("YES(*)", "NO(#)", graphics);
                    return;
                }
                if (this.state == 21) {
                    this.game.drawSoftKeys("", "BACK(#)", graphics);
                    return;
                }
                if (this.state == 10) {
                    this.game.drawSoftKeys("BACK(*)", "START(#)", graphics);
                    return;
                }
                if (this.state == 5) {
                    this.game.drawSoftKeys("", "BACK(#)", graphics);
                    return;
                }
                break;
            }
            case 3: {
                // vertical offset of the score table for each device profile
                int top = 0;
                // A profile that is not listed keeps top at 0, the same value the explicit zero
                // branches set.
                if (GameConfig.deviceName.equals("N60") || GameConfig.deviceName.equals("M2") || GameConfig.deviceName.equals("S4")) {
                    top = 77;
                }
                else if (GameConfig.deviceName.equals("N240_320") || GameConfig.deviceName.equals("M3") || GameConfig.deviceName.equals("S3")) {
                    top = 122;
                }
                else if (GameConfig.deviceName.equals("N40") || GameConfig.deviceName.equals("S1") || GameConfig.deviceName.equals("S2") || GameConfig.deviceName.equals("SE1")) {
                    top = 0;
                }
                else if (GameConfig.deviceName.equals("N40_128_160")) {
                    top = 45;
                }
                else if (GameConfig.deviceName.equals("BB_320_240") || GameConfig.deviceName.equals("N320_240") || GameConfig.deviceName.equals("M320_240") || GameConfig.deviceName.equals("S320_240")) {
                    top = 0;
                }
                else if (GameConfig.deviceName.equals("BB_240_260")) {
                    top = 0;
                }
                // With width 240, columnWidth is 66, so the table is 198 px wide and starts at x 21.
                // Rank is centred in the first column and score sits at the start of the second
                // third.
                final int columnWidth = (GameConfig.width - 40) / 3;
                // Six bands are drawn 17 px apart but 20 px tall, so each overlaps the next by 3
                // px. Band 0 is black and the rest alternate between two greys.
                for (int i = 0; i <= 5; ++i) {
                    if (i == 0) {
                        graphics.setColor(0);
                    }
                    else if (i % 2 == 1) {
                        graphics.setColor(62, 62, 62);
                    }
                    else {
                        graphics.setColor(42, 42, 42);
                    }
                    graphics.fillRect((GameConfig.width - columnWidth * 3) / 2, top + i * 17, columnWidth * 3, 20);
                }
                graphics.setColor(16777215);
                // A white rule 1 px wide and 102 px tall (six steps of 17) separates the rank
                // column from the score column.
                graphics.fillRect((GameConfig.width - columnWidth * 3) / 2 + columnWidth, top, 1, 102);
                TextDrawer.drawText(graphics, "TOP SCORE", GameConfig.width / 2, top - 9, GameConfig.fontImage);
                TextDrawer.drawText(graphics, "RANK", (GameConfig.width - columnWidth * 3) / 2 + columnWidth / 2, top + 5, GameConfig.fontImage);
                TextDrawer.drawText(graphics, "SCORE", (GameConfig.width - columnWidth * 3) / 2 + columnWidth * 2, top + 5, GameConfig.fontImage);
                graphics.setColor(16777215);
                // Rows 1 to 5 are drawn 20 px below the top of each band, one per entry of
                // records.values, so values must hold at least five entries.
                for (int j = 0; j < 5; ++j) {
                    TextDrawer.drawText(graphics, j + 1 + "", (GameConfig.width - columnWidth * 3) / 2 + columnWidth / 2, top + j * 17 + 20, GameConfig.fontImage);
                    TextDrawer.drawText(graphics, this.game.records.values[j] + "", (GameConfig.width - columnWidth * 3) / 2 + columnWidth * 2, top + j * 17 + 20, GameConfig.fontImage);
                }
                this.game.drawSoftKeys("", "BACK(#)", graphics);
            }
        }
    }

    /**
     * Draws a triangle 9 px wide and 5 px tall centred on x, starting at y. Each y row is drawn
     * twice because the row is halved. Direction 0 narrows from 9 px to a point, so it points down.
     * Direction 1 widens from a point, so it points up. Any other direction draws nothing.
     */
    private static void drawTriangle(final Graphics graphics, final int direction, final int x, final int y) {
        graphics.setColor(16777215);
        switch (direction) {
            case 0: {
                int i = 8;
                int row = 0;
                while (i >= 0) {
                    // row / 2 draws each y twice. At i = 8 and row 0 the line spans x - 4 to x + 4
                    // at y, and at i = 0 and row 8 it is a single pixel at y + 4.
                    graphics.drawLine(x - i / 2, y + row / 2, x + i / 2, y + row / 2);
                    --i;
                    ++row;
                }
                break;
            }
            case 1: {
                int j = 0;
                int row = 0;
                while (j < 9) {
                    graphics.drawLine(x - j / 2, y + row / 2, x + j / 2, y + row / 2);
                    ++j;
                    ++row;
                }
                break;
            }
        }
    }

    /**
     * Each key matches its Canvas constant and either of the view's two codes for it. KEY_POUND and
     * KEY_STAR are the '#' and '*' of the "(#)" and "(*)" labels.
     */
    final void handleKey(final int key) {
        // Dispatches first on the sub-screen. States -200, 1, 2, 3 and 6 have their own cases, and
        // all others share the default branch, which tests fire, then down, up and pound, and
        // finally star on its own.
        switch (this.state) {
            case -200: {
                if (key != Canvas.FIRE && key != this.game.view.keyFire && key != this.game.view.keyFireAlt) {
                    break;
                }
                // Fire in state -200 moves to state -20, which has no layout case in setState, so
                // only items and cursor are reset.
                this.setState(-20);
                return;
            }
            case 2: {
                if (key == Canvas.FIRE || key == this.game.view.keyFire || key == this.game.view.keyFireAlt) {
                    this.setState(0);
                    return;
                }
                if (key == Canvas.DOWN || key == this.game.view.keyDown || key == this.game.view.keyDownAlt) {
                    // Down acts only on page 0 and Up only on page 1, so the two keys toggle
                    // between the two pages.
                    if (this.game.page == 0) {
                        this.game.showScreen(2, 1);
                        return;
                    }
                }
                else if ((key == Canvas.UP || key == this.game.view.keyUp || key == this.game.view.keyUpAlt) && this.game.page == 1) {
                    this.game.showScreen(2, 0);
                    return;
                }
                break;
            }
            case 1: {
                if (key == Canvas.FIRE || key == this.game.view.keyFire || key == this.game.view.keyFireAlt) {
                    this.setState(10);
                    return;
                }
                if (key == Canvas.DOWN || key == this.game.view.keyDown || key == this.game.view.keyDownAlt) {
                    if (this.game.page == 0) {
                        this.game.showScreen(1, 1);
                        return;
                    }
                }
                else if ((key == Canvas.UP || key == this.game.view.keyUp || key == this.game.view.keyUpAlt) && this.game.page == 1) {
                    this.game.showScreen(1, 0);
                    return;
                }
                break;
            }
            case 3: {
                if (key == Canvas.KEY_POUND || key == this.game.view.keyHash || key == this.game.view.keyHashAlt) {
                    this.setState(0);
                    return;
                }
                if (key == Canvas.FIRE || key == this.game.view.keyFire || key == this.game.view.keyFireAlt) {
                    this.setState(0);
                    return;
                }
                break;
            }
            case 6: {
                // Any key leaves state 6. setState(66) sets game.state to 1, and the next line
                // then replaces that value with 6.
                this.setState(66);
                this.game.state = 6;
                return;
            }
            default: {
                // State 7 also takes its (*) and (#) answers here.
                if (key == Canvas.FIRE || key == this.game.view.keyFire || key == this.game.view.keyFireAlt || (this.state == 7 && (key == Canvas.KEY_STAR || key == this.game.view.keyStar || key == this.game.view.keyStarAlt || key == Canvas.KEY_POUND || key == this.game.view.keyHash || key == this.game.view.keyHashAlt))) {
                    switch (this.state) {
                        case 99: {
                            switch (this.cursor) {
                                case 0: {
                                    // Option 0 of state 99 sets game.state to 3 and clears
                                    // musicOn; the menu's own state stays 99.
                                    this.game.state = 3;
                                    this.game.musicOn = false;
                                    break;
                                }
                                case 1: {
                                    this.game.resetGame();
                                    break;
                                }
                                case 2: {
                                    this.game.saveGame();
                                    this.game.menu.reset();
                                    this.game.highScores.show(0);
                                    // game.state is assigned after highScores.show, so this value
                                    // is the one that remains set.
                                    this.game.state = 1;
                                    break;
                                }
                                case 3: {
                                    this.game.records.save();
                                    break;
                                }
                            }
                            break;
                        }
                        case 0: {
                            // Cursor positions lead to sub-screens: 0 to 10, 1 to 21, 2 to 3, 3 to
                            // 4 and 4 to 5. Position 5 reloads the view and saves records without
                            // changing state.
                            switch (this.cursor) {
                                case 0: {
                                    this.setState(10);
                                    break;
                                }
                                case 3: {
                                    this.setState(4);
                                    break;
                                }
                                case 4: {
                                    this.setState(5);
                                    break;
                                }
                                case 1: {
                                    this.setState(21);
                                    break;
                                }
                                case 2: {
                                    this.setState(3);
                                    break;
                                }
                                case 5: {
                                    this.game.view.reload();
                                    this.game.records.save();
                                    break;
                                }
                            }
                            break;
                        }
                        case 10: {
                            // Fire in state 10 starts play: page 0, menu reset, game reset and
                            // options cleared. The # key in state 10 runs the same sequence
                            // further down.
                            this.game.page = 0;
                            this.game.menu.reset();
                            this.game.resetGame();
                            this.game.view.options = null;
                            System.out.println("game start...");
                            break;
                        }
                        case 30: {
                            this.game.state = 3;
                            this.game.page = 0;
                            break;
                        }
                        case 21:
                        case 5: {
                            this.setState(0);
                            break;
                        }
                        case 211:
                        case 212: {
                            this.setState(21);
                            break;
                        }
                        case -20: {
                            switch (this.cursor) {
                                case 0: {
                                    this.setState(0);
                                    break;
                                }
                                default: {
                                    // Any cursor other than 0 writes -200 straight into state,
                                    // bypassing setState, so the cursor and items keep their
                                    // values.
                                    this.game.pendingCode = 0;
                                    this.game.page = 1;
                                    this.state = -200;
                                    break;
                                }
                            }
                            break;
                        }
                        case 7: {
                            // * accepts. The name-entry and score screens are created if absent,
                            // page takes the saved index, the scores load with true for that page,
                            // and game.state becomes 10.
                            if (key == Canvas.KEY_STAR || key == this.game.view.keyStar || key == this.game.view.keyStarAlt) {
                                if (this.game.nameEntry == null) {
                                    this.game.nameEntry = new NameEntryScreen(this.game);
                                }
                                if (this.game.scores == null) {
                                    this.game.scores = new ScoreScreen(this.game.records);
                                }
                                this.game.page = this.game.saved.index;
                                this.game.scores.load(true, this.game.page);
                                this.game.state = 10;
                                // Returns at once, so the star check at the end of the method does
                                // not send the menu back to state 0.
                                return;
                            }
                            if (key == Canvas.KEY_POUND || key == this.game.view.keyHash || key == this.game.view.keyHashAlt) {
                                if (this.game.scores == null) {
                                    this.game.scores = new ScoreScreen(this.game.records);
                                }
                                this.game.page = this.game.saved.index;
                                this.game.scores.load(false, this.game.page);
                                this.game.scores.open();
                                // # declines. The scores load with false, the score screen opens
                                // and the menu returns to state 0 before game.state is set to 1.
                                this.setState(0);
                                this.game.state = 1;
                                break;
                            }
                            break;
                        }
                    }
                }
                else if (key == Canvas.DOWN || key == this.game.view.keyDown || key == this.game.view.keyDownAlt) {
                    switch (this.state) {
                        case 99:
                        case 0: {
                            // Down wraps around: with 6 options, Down from cursor 5 goes to 0.
                            this.cursor = (this.cursor + 1) % this.game.view.options.length;
                            break;
                        }
                        case 30: {
                            this.game.page = 2;
                            break;
                        }
                        case 5:
                        case 7:
                        case 10:
                        case 4:
                        case 21: {
                            // The right-hand side is the last page minus 1. With 10 items and 5
                            // lines it is (10 + 4) / 5 - 1 = 1, so page 1 advances to 2 and page
                            // 2, the last, stays.
                            if (this.game.page <= (this.game.menu.items.length + this.game.view.linesPerPage - 1) / this.game.view.linesPerPage - 1) {
                                ++this.game.page;
                            }
                            System.out.println("55----55");
                            break;
                        }
                    }
                }
                else if (key == Canvas.UP || key == this.game.view.keyUp || key == this.game.view.keyUpAlt) {
                    switch (this.state) {
                        case 99:
                        case 0: {
                            // Up from cursor 0 wraps to the last option: -1 plus 6 options gives
                            // 5.
                            if (--this.cursor < 0) {
                                this.cursor += this.game.view.options.length;
                                break;
                            }
                            break;
                        }
                        case 30: {
                            this.game.page = 1;
                            break;
                        }
                        case 5:
                        case 7:
                        case 10:
                        case 4:
                        case 21: {
                            // page stops at 1, the first page, matching the paging that paint
                            // uses.
                            if (this.game.page > 1) {
                                --this.game.page;
                            }
                            System.out.println("5555");
                            break;
                        }
                    }
                }
                else if (key == Canvas.KEY_POUND || key == this.game.view.keyHash || key == this.game.view.keyHashAlt) {
                    // # in states 3, 4, 5 and 21 returns to state 0, which also drops the score
                    // and name-entry screens.
                    if (this.state == 5 || this.state == 21 || this.state == 3 || this.state == 4) {
                        this.setState(0);
                    }
                    else if (this.state == 10) {
                        this.game.page = 0;
                        this.game.menu.reset();
                        this.game.resetGame();
                        this.game.view.options = null;
                        System.out.println("game start...");
                    }
                }
                // This check is not part of the else chain, so it runs after the checks above. In
                // state 4 it leaves the menu with game.state 12, and every other state but 7 returns
                // to the main menu.
                if (key == Canvas.KEY_STAR || key == this.game.view.keyStar || key == this.game.view.keyStarAlt) {
                    if (this.state == 4) {
                        this.game.state = 12;
                        return;
                    }
                    this.setState(0);
                }
                break;
            }
        }
    }
}
