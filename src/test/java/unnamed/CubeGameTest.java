package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.World;

import org.junit.Test;

/**
 * The cube as GameScene builds it: a World, NodeWrapperFactory and Depth.DEFAULT.
 */
public class CubeGameTest {
    private static CubeGame newCube() {
        return NodeWrapperFactory.newWrapper(Depth.DEFAULT, new World());
    }

    /** Runs the game's frame steps until the queue is played out and no turn is running. */
    private static void playOut(CubeGame cube) {
        for (int i = 0; i < 10000 && (cube.isAnimating() || cube.moveQueue.hasMore()); i++) {
            cube.pause();
        }
        cube.pause();
    }

    @Test
    public void scrambleAndUndoAllSolves() {
        CubeGame cube = newCube();
        assertTrue(cube.isSolved());
        cube.scramble(7L, 25);
        assertFalse(cube.isSolved());
        cube.undoAll();
        int solvedEarly = 0;
        for (int i = 0; i < 10000 && (cube.isAnimating() || cube.moveQueue.hasMore()); i++) {
            cube.pause();
            if (cube.isSolved() && (cube.isAnimating() || cube.moveQueue.hasMore())) {
                solvedEarly++;
            }
        }
        cube.pause();
        assertEquals(0, solvedEarly);
        assertTrue(cube.isSolved());
    }
}
