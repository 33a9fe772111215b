/*
 * Plays one emulator session through the menu and the game as a chain of tests, each starting on
 * the screen the last one left. NAME_ASCENDING runs job01 to job12 in number order, so renaming or
 * inserting a job changes the screen it starts on. Progress is checked by which Class.method the
 * game thread is in and by fields of the live cube. job06 records state that job08 compares after
 * Continue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the game, in one emulator session, in the order a player takes them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    /**
     * Written by job06 right before it saves and compared in job08 after Continue. They are static
     * because JUnit builds a new instance for every test method.
     */
    private static int savedMoves;
    private static int savedSeconds;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Runs once for the class, so every job shares this one MIDlet. start returns only when
        // the main menu loop is running.
        Phone.start();
    }

    private static CubeGame cube() {
        return CanvasHolder.get().cube;
    }

    @Test
    public void job01StartShowsTheMenu() {
        assertTrue(Phone.in("MenuScreen.update"));
    }

    @Test
    public void job02MenuMovesBothWaysAndContinueWithoutSave() throws Exception {
        // The same 1200 ms pause that Phone.choose takes before pressing keys on the menu.
        Thread.sleep(1200);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.UP);
        // Down, down, up leaves the selection on item 1, which job08 uses as Continue. With no
        // save yet, it only shows a message.
        Phone.select();
        staysUntilFire("Mi.showMessage");
    }

    /** The screen that the selection opened stays up until a fresh FIRE, which returns to the menu. */
    private static void staysUntilFire(String screen) throws Exception {
        Phone.waitFor(screen, 3000);
        // The screen is still up 1.5 s later with no key pressed, so it does not close by itself;
        // only the FIRE below may return to the menu.
        Thread.sleep(1500);
        assertTrue(Phone.in(screen));
        Phone.press(Canvas.FIRE);
        Phone.waitFor("MenuScreen.update", 3000);
    }

    @Test
    public void job03NewGameScramblesTheChosenLevel() throws Exception {
        Phone.choose(0);
        Phone.waitFor("Mi.selectLevel", 3000);
        // Item 0 leads to the level screen. UP held for 3 s sets the level that FIRE confirms, and
        // that level must scramble with 25 turns.
        Phone.press(Canvas.UP, 3000);
        Phone.press(Canvas.FIRE);
        Phone.waitFor("GameScene.update", 5000);
        // undoQueue is private and is read by reflection. Scrambling fills it but leaves the
        // displayed change count at 0.
        assertEquals(25, ((GrowableByteBuffer) Phone.field(cube(), "undoQueue")).size);
        assertFalse(cube().isSolved());
        assertEquals("0", cube().moveQueue.changeCountText);
        int seconds = cube().timer.seconds;
        // The two samples are 1.1 s apart, so a running timer must have ticked at least one whole
        // second.
        Thread.sleep(1100);
        assertTrue(cube().timer.seconds > seconds);
    }

    @Test
    public void job04ArrowsTurnLayers() throws Exception {
        Thread.sleep(1100);
        // This short FIRE switches mode, as job05 shows. Afterwards UP changes the axis, and RIGHT
        // and LEFT each queue one turn.
        Phone.press(Canvas.FIRE);
        Thread.sleep(300);
        Axis axis = cube().currentAxis();
        Phone.press(Canvas.UP);
        assertTrue(cube().currentAxis() != axis);
        Thread.sleep(600);
        Phone.press(Canvas.RIGHT);
        Thread.sleep(1100);
        Phone.press(Canvas.LEFT);
        Thread.sleep(600);
        // The two arrow turns are the only entries in moveQueue; the 25 scramble turns stay in
        // undoQueue.
        assertEquals(2, cube().moveQueue.size);
        assertEquals("2", cube().moveQueue.changeCountText);
    }

    @Test
    public void job05ShortFireSwitchesToViewModeAndBack() throws Exception {
        Thread.sleep(1100);
        Phone.press(Canvas.FIRE);
        // The rig's X axis is sampled so the LEFT press in view mode can be shown to swing it
        // while adding no move. The swing must exceed 0.5, summed over x and y.
        float x = cube().rootRig.axisX.x;
        float y = cube().rootRig.axisX.y;
        Phone.press(Canvas.LEFT);
        Thread.sleep(600);
        assertTrue(Math.abs(cube().rootRig.axisX.x - x) + Math.abs(cube().rootRig.axisX.y - y) > 0.5f);
        assertEquals(2, cube().moveQueue.size);
        Thread.sleep(1100);
        // FIRE again returns to turn mode, so this LEFT queues the third move.
        Phone.press(Canvas.FIRE);
        Phone.press(Canvas.LEFT);
        Thread.sleep(600);
        assertEquals(3, cube().moveQueue.size);
    }

    /** Holds FIRE in the game until the in-game menu is up, past the lockout of the last trigger. */
    private static void openGameMenu() throws Exception {
        // A long FIRE hold opens the in-game menu, whereas job05's short presses switched mode.
        Thread.sleep(3100);
        Phone.select();
        Phone.waitFor("MainMenu.update", 2000);
        Thread.sleep(1200);
    }

    @Test
    public void job06GameMenuReturnsAndSaves() throws Exception {
        openGameMenu();
        // UP returns to the game without saving: the menu is gone and no save exists yet.
        Phone.press(Canvas.UP);
        Thread.sleep(300);
        assertFalse(Phone.in("MainMenu.show"));
        assertFalse(SaveData.hasSave());
        openGameMenu();
        savedMoves = cube().moveQueue.changeCount;
        savedSeconds = cube().timer.seconds;
        // LEFT with a 0 ms hold must bring the game to KeyTimer.waitForInput. The FIRE that
        // follows is taken there, and the save gets written.
        Phone.press(Canvas.LEFT, 0);
        Phone.waitFor("KeyTimer.waitForInput", 1000);
        Phone.press(Canvas.FIRE);
        Thread.sleep(300);
        assertFalse(Phone.in("MainMenu.show"));
        assertTrue(SaveData.hasSave());
    }

    @Test
    public void job07UndoAllSolvesAndStoresTheScore() throws Exception {
        openGameMenu();
        // RIGHT undoes every move. The cube plays back to solved within 20 s and stores exactly
        // one score, with more than zero moves.
        Phone.press(Canvas.RIGHT);
        Phone.waitFor("GameScene.showSolvedMessage", 20000);
        assertEquals(1, HighScore.loadAll().size());
        assertTrue(((HighScore) HighScore.loadAll().elementAt(0)).moves > 0);
        Phone.press(Canvas.FIRE);
        Phone.waitFor("MenuScreen.update", 3000);
    }

    @Test
    public void job08ContinueRestoresTheSavedGameAndExitSaves() throws Exception {
        Phone.choose(1);
        Phone.waitFor("GameScene.update", 5000);
        // The restored change count matches job06's, and the timer carries on from the saved
        // seconds instead of restarting.
        assertEquals(savedMoves, cube().moveQueue.changeCount);
        assertTrue(cube().timer.seconds >= savedSeconds);
        openGameMenu();
        // DOWN leads to GameScene.finish. The held FIRE there returns to the main menu, and the
        // save is still present afterwards.
        Phone.press(Canvas.DOWN);
        Phone.waitFor("GameScene.finish", 2000);
        Thread.sleep(1200);
        Phone.select();
        Phone.waitFor("MenuScreen.update", 3000);
        assertFalse(Phone.in("GameScene.finish"));
        assertTrue(SaveData.hasSave());
    }

    @Test
    public void job09ViewSolvesItselfWithoutAScore() throws Exception {
        // Item 2 turns the cube back to solved by itself. The score list still holds only job07's
        // entry, so this run stores none.
        Phone.choose(2);
        Phone.waitFor("GameScene.showSolvedMessage", 20000);
        assertEquals(1, HighScore.loadAll().size());
        Phone.press(Canvas.FIRE);
        Phone.waitFor("MenuScreen.update", 3000);
    }

    @Test
    public void job10TopScoresStayUntilFire() throws Exception {
        Phone.choose(3);
        staysUntilFire("Mi.showScores");
    }

    @Test
    public void job11HelpAndAboutStayUntilFire() throws Exception {
        // Items 4 and 5 each show a message screen, which is closed with FIRE before the next
        // choose.
        for (int item = 4; item <= 5; item++) {
            Phone.choose(item);
            staysUntilFire("Mi.showMessage");
        }
    }

    @Test
    public void job12ExitEndsTheMidlet() throws Exception {
        // Item 6 exits, and the thread that ran Headless.main must end within 5 s.
        Phone.choose(6);
        Phone.game.join(5000);
        assertFalse(Phone.game.isAlive());
    }
}
