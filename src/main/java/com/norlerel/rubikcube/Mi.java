/*
 * Starts the cube game and runs its menu loop. startApp builds the shared bitmap font, then reads
 * the stored code record. If that record is valid it goes straight into runGameLoop; otherwise it
 * shows a code entry form. runGameLoop creates the canvas, shows the splash screens and then
 * repeats: show the menu, run the chosen action, and play any scene that was created, until the
 * exit entry is chosen. The font and the canvas are static fields, and other classes read them
 * through the getters, so neither can be used before startApp and initCanvas have set it.
 */
package com.norlerel.rubikcube;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import unnamed.Assets;
import unnamed.BitmapFont;
import unnamed.CanvasHolder;
import unnamed.ElapsedTimer;
import unnamed.GameScene;
import unnamed.GameUtils;
import unnamed.GameView;
import unnamed.HighScore;
import unnamed.KeyTimer;
import unnamed.MenuScreen;
import unnamed.MoveFactory;
import unnamed.CodeEntryForm;
import unnamed.ResourceKeys;
import unnamed.SaveData;
import unnamed.ScreenPainter;
import unnamed.SoundPlayer;

public final class Mi extends MIDlet {
    /**
     * Built once in the static initializer, so it exists before any instance does.
     */
    public static final SoundPlayer soundPlayer;
    private static BitmapFont textRenderer;
    private static GameView gameCanvas;
    /**
     * Set by the constructor, so getInstance returns the MIDlet the platform created.
     */
    private static Mi instance;

    static {
        soundPlayer = new SoundPlayer();
    }

    public Mi() {
        instance = this;
    }

    /**
     * Returns null until initCanvas has run.
     */
    public static final GameView getCanvas() {
        return gameCanvas;
    }

    public static final Mi getInstance() {
        return instance;
    }

    public final void destroyApp(boolean unconditional) {
        super.notifyDestroyed();
    }

    /**
     * Paints nothing when CanvasHolder holds no scene, which is the case after each round's
     * CanvasHolder.clear.
     */
    public final void renderFrame(Graphics graphics) {
        GameScene scene;
        if ((scene = CanvasHolder.get()) != null) {
            scene.overlay.paint(graphics);
        }
    }

    public final void pauseApp() {
    }

    public final void startApp() {
        // Must be set first, because showSplash, showScores and TextLabel.paint all draw with this
        // renderer.
        textRenderer = new MoveFactory((byte) 96).createFont();
        SaveData saveData;
        // The SaveData constructor opens and rewrites its record store and sets valid. The same
        // object is handed to the form when it is not valid.
        if ((saveData = new SaveData()).valid) {
            runGameLoop();
            return;
        }
        Display.getDisplay(this).setCurrent(new CodeEntryForm(saveData));
    }

    public final void runGameLoop() {
        initCanvas();
        showSplash();
        // Loop flag: options 0 to 5 set it to 1 and option 6 sets it to 0. The default case leaves
        // the previous value, so an unknown index on the first round (item still 0) ends the loop.
        int item = 0;
        // Kept across rounds, so the level picker starts from the last level chosen.
        int level = 1;
        do {
            MenuScreen menu;
            (menu = MenuScreen.create((byte) 2)).update();
            GameScene scene = null;
            switch (menu.getSelectedIndex()) {
                case 0:
                    menu.release();
                    level = selectLevel(level);
                    (scene = CanvasHolder.create(false)).cube.scramble(System.currentTimeMillis(), level);
                    item = 1;
                    break;
                case 1:
                    menu.release();
                    // With no stored record, only a message is shown and scene stays null, so no
                    // game runs this round.
                    if (SaveData.hasSave()) {
                        SaveData.load((scene = CanvasHolder.create(false)).cube);
                    } else {
                        showMessage(new String[]{"", GameUtils.transformString("")});
                    }
                    item = 1;
                    break;
                case 2:
                    menu.release();
                    scene = CanvasHolder.create(true);
                    // Scrambles at 25, the highest level selectLevel allows, then calls undoAll on
                    // the same cube; this scene is built with create(true) rather than
                    // create(false).
                    scene.cube.scramble(System.currentTimeMillis(), 25);
                    scene.cube.undoAll();
                    item = 1;
                    break;
                case 3:
                    showScores();
                    item = 1;
                    break;
                case 4:
                    showMessage(new String[]{GameUtils.transformString(""), GameUtils.transformString(""), GameUtils.transformString("")});
                    item = 1;
                    break;
                case 5:
                    showMessage(new String[]{GameUtils.transformString(""), GameUtils.transformString(""), GameUtils.transformString(""), GameUtils.transformString(""), GameUtils.transformString("")});
                    item = 1;
                    break;
                case 6:
                    item = 0;
                    break;
                default:
                    break;
            }
            gameCanvas.repaint();
            // scene.update plays the round, then clear removes the scene so renderFrame stops
            // drawing it.
            if (scene != null) {
                scene.update();
                CanvasHolder.clear();
            }
        } while (item != 0);
        quit();
    }

    private int selectLevel(int value) {
        String label = GameUtils.transformString("");
        int level = value;
        String[] lines = {label + level, GameUtils.transformString(""), GameUtils.transformString("")};
        boolean running = true;
        Image image = Assets.loadImage(ResourceKeys.background);
        // Waits for fire to be released first, so the press that picked the menu entry does not
        // end the picker at once.
        KeyTimer.waitForFireRelease();
        while (running) {
            int keys = gameCanvas.getKeyStates();
            // Keys are polled every 80 ms, and each poll that sees the key held moves the level
            // one step. Starting at 24, two polls with up held give 25 and then stay at 25; down
            // stops at 1.
            if ((keys & GameCanvas.UP_PRESSED) != 0 && level < 25) {
                level++;
            }
            if ((keys & GameCanvas.DOWN_PRESSED) != 0 && level > 1) {
                level--;
            }
            if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
                running = false;
            }
            lines[0] = label + level;
            ScreenPainter.drawMessage(lines, image, 0L);
            GameUtils.sleepMillis(80);
        }
        return level;
    }

    private static void showMessage(String[] lines) {
        ScreenPainter.drawMessage(lines, Assets.loadImage(ResourceKeys.background), 0L);
        KeyTimer.waitForFireRelease();
        KeyTimer.waitForFireRelease();
    }

    private static void showScores() {
        Vector scores = HighScore.loadAll();
        Graphics graphics;
        ScreenPainter.fillScreen(graphics = gameCanvas.getGraphics(), 0xFFFFFF);
        ScreenPainter.tileBackground(graphics, Assets.loadImage(ResourceKeys.background));
        int top;
        // Rows are 30 px apart, and the header plus one row per score are centred vertically. For
        // a height of 320 and 4 scores, top = (320 - 150) / 2 = 85 and the first row is at 115.
        int firstRowY = (top = (gameCanvas.getHeight() - 30 * (scores.size() + 1)) / 2) + 30;
        int left;
        // The 174 px table is centred horizontally. For a width of 240, left is 33, so moves sit
        // at 53, time at 103 and points at 143; move values are drawn 15 px further right, at 68.
        int rankX = left = (gameCanvas.getWidth() - 174) / 2;
        int movesX = left + 20;
        int timeX = left + 70;
        int pointsX = left + 110;
        textRenderer.drawString(GameUtils.transformString(""), graphics, movesX, top);
        textRenderer.drawString(GameUtils.transformString(""), graphics, timeX, top);
        textRenderer.drawString(GameUtils.transformString(""), graphics, pointsX, top);
        for (int row = 0; row < scores.size(); row++) {
            HighScore score = (HighScore) scores.elementAt(row);
            int rowY = 30 * row + firstRowY;
            textRenderer.drawString(Integer.toString(row + 1), graphics, rankX, rowY);
            textRenderer.drawString(Integer.toString(score.moves), graphics, movesX + 15, rowY);
            textRenderer.drawString(ElapsedTimer.formatTime(score.seconds), graphics, timeX, rowY);
            textRenderer.drawString(Integer.toString(score.getRank()), graphics, pointsX, rowY);
        }
        gameCanvas.flushGraphics();
        // The table stays up for at least one second, then key timing is reset before waiting for
        // fire.
        GameUtils.sleepOneSecond();
        KeyTimer.resetTimes();
        KeyTimer.waitForFireRelease();
    }

    public final void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    /*
     * Shows the logo with two lines of text, then a second image, each for
     * up to 3000 ms or until a key is pressed.
     */
    private void showSplash() {
        Image logo = Assets.loadImage(ResourceKeys.logo);
        Graphics graphics = gameCanvas.getGraphics();
        int centerX = gameCanvas.getWidth()/2;
        int centerY = gameCanvas.getHeight()/2;
        ScreenPainter.fillScreen(graphics, 0xFFFFFF);
        graphics.drawImage(logo, centerX, centerY - 60, Graphics.VCENTER|Graphics.HCENTER);
        
        textRenderer.drawAligned(GameUtils.transformString(""), graphics, gameCanvas.getWidth()/2, gameCanvas.getHeight()/2 + 10, Graphics.VCENTER|Graphics.HCENTER);
        textRenderer.drawAligned(GameUtils.transformString(""), graphics, gameCanvas.getWidth()/2, gameCanvas.getHeight()/2 + 30, Graphics.VCENTER|Graphics.HCENTER);
        
        gameCanvas.flushGraphics();
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < 3000L && gameCanvas.getKeyStates() == 0) {
            GameUtils.sleepMillis(80);
        }
        ScreenPainter.fillScreen(graphics, 0xFFFFFF);
        ScreenPainter.drawCentered(graphics, Assets.loadImage(ResourceKeys.splash));
        gameCanvas.flushGraphics();
        long startTime2 = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime2 < 3000L && gameCanvas.getKeyStates() == 0) {
            GameUtils.sleepMillis(80);
        }
        // Clears key timing so the key that skipped the splash is not carried into the menu.
        KeyTimer.resetTimes();
    }

    private void initCanvas() {
        // Assigns the shared canvas that showSplash, showScores and selectLevel draw on and poll
        // keys from.
        gameCanvas = new GameView(false);
        Display.getDisplay(this).setCurrent(gameCanvas);
        gameCanvas.setup();
    }

    public static final BitmapFont getTextRenderer() {
        // Null until startApp has run.
        return textRenderer;
    }
}
