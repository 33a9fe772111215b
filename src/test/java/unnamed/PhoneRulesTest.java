/*
 * Checks rules that need the emulator's services, with the MIDlet already gone. startAndExit
 * starts the game and chooses Exit once for the whole class. The tests then call the game's static
 * helpers directly, build scores by hand and fake held keys through the emulator's key-state
 * access.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.norlerel.rubikcube.Mi;

/**
 * The rules that need the emulator's record stores, canvas or images; the MIDlet has exited first,
 * so its loops leave the key timer alone.
 */
public class PhoneRulesTest {
    @BeforeClass
    public static void startAndExit() throws Exception {
        Phone.start();
        // Item 6 is Exit; the join waits up to 5 s for the game thread to end.
        Phone.choose(6);
        Phone.game.join(5000);
    }

    /**
     * Builds a score directly, so rank and ordering can be tested with chosen moves and seconds.
     */
    private static HighScore score(int moves, int seconds) {
        HighScore score = new HighScore();
        score.moves = moves;
        score.seconds = seconds;
        return score;
    }

    @Test
    public void highScoresListBestRankFirstAndKeepSix() {
        // Fixes the rank at two points: 50 moves in 200 s gives 1000, and 0 moves in 200 s gives
        // 10000000.
        assertEquals(1000, score(50, 200).getRank());
        assertEquals(10000000, score(0, 200).getRank());
        // Eight scores with equal time arrive out of order. Only the six with the fewest moves
        // stay, in ascending order, so 60 and 70 drop out.
        int[] moves = { 40, 10, 30, 20, 60, 50, 5, 70 };
        for (int i = 0; i < moves.length; i++) {
            HighScore.insert(score(moves[i], 100));
        }
        Vector scores = HighScore.loadAll();
        assertEquals(6, scores.size());
        int[] expected = { 5, 10, 20, 30, 40, 50 };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((HighScore) scores.elementAt(i)).moves);
        }
    }

    @Test
    public void startsWithoutANumericCodeAreNotCounted() {
        // Six loads in a row are all valid while no numeric code is stored. In RegistrationTest,
        // by contrast, a stored code lets only three through before the form appears.
        for (int start = 0; start < 6; start++) {
            assertTrue(new SaveData().valid);
        }
    }

    /**
     * GameCanvas.getKeyStates also reports keys pressed since its last call. Polling it once here
     * drops any such latched presses and leaves only the state just set.
     */
    private static void hold(int keys) {
        GameCanvas canvas = Mi.getCanvas();
        MIDletBridge.getGameCanvasKeyAccess(canvas).setActualKeyState(canvas, keys);
        canvas.getKeyStates();
    }

    @Test
    public void keyTimerHoldAndReleaseRules() throws Exception {
        KeyTimer.resetTimes();
        hold(GameCanvas.FIRE_PRESSED);
        KeyTimer.recordKeyDown(Canvas.FIRE);
        assertFalse(KeyTimer.checkKeyPress(Canvas.FIRE));
        Thread.sleep(1500);
        // A hold lasting 1.5 s counts as a press, although the same key just pressed did not.
        assertTrue(KeyTimer.checkKeyPress(Canvas.FIRE));
        // After the press has fired, a new down with FIRE still held gives no second press 1.5 s
        // later.
        KeyTimer.recordKeyDown(Canvas.FIRE);
        Thread.sleep(1500);
        assertFalse(KeyTimer.checkKeyPress(Canvas.FIRE));
        hold(0);
        KeyTimer.resetTimes();
        assertFalse(KeyTimer.checkKeyPress(Canvas.FIRE));

        // There is no release without a down. A down followed by an up is withheld while the key
        // state still shows UP, reported once the state clears, and then consumed. A down alone is
        // no release.
        assertFalse(KeyTimer.checkKeyRelease(Canvas.UP));
        KeyTimer.recordKeyDown(Canvas.UP);
        Thread.sleep(5);
        KeyTimer.recordKeyUp(Canvas.UP);
        hold(GameCanvas.UP_PRESSED);
        assertFalse(KeyTimer.checkKeyRelease(Canvas.UP));
        hold(0);
        assertTrue(KeyTimer.checkKeyRelease(Canvas.UP));
        assertFalse(KeyTimer.checkKeyRelease(Canvas.UP));
        KeyTimer.recordKeyDown(Canvas.DOWN);
        assertFalse(KeyTimer.checkKeyRelease(Canvas.DOWN));
    }

    @Test
    public void drawAlignedRefusesConflictingAnchors() {
        BitmapFont font = Mi.getTextRenderer();
        // Two anchors on one axis must raise IllegalArgumentException before the null Graphics is
        // touched.
        int[] refused = { Graphics.RIGHT | Graphics.HCENTER, Graphics.BOTTOM | Graphics.VCENTER };
        for (int i = 0; i < refused.length; i++) {
            try {
                font.drawAligned("x", null, 0, 0, refused[i]);
                fail("accepted " + refused[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
