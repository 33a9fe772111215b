/*
 * Tests the game's core rules in plain JUnit. It covers the one-byte move encoding, the growable
 * move buffer and its stream layout, save encryption, the time and index helpers, and the cube
 * model with turning, scrambling, undo, redo, saving and grid snapping. Cube tests build a
 * CubeGame through NodeWrapperFactory on a fresh World and drive it with playOut in place of a
 * game loop.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

import org.junit.Test;

/**
 * The rules the jobs rest on that need no emulator.
 */
public class RulesTest {
    @Test
    public void rotationStateEncodesIntoOneByte() {
        // Bits 0 to 2 hold the layer, 2 here. By the masks below, bits 3 and 4 hold a turn field
        // that is refused when 0, and bits 6 and 7 hold an axis field that is refused when both
        // bits are set.
        RotationState move = new RotationState(Axis.Y, Direction.BACKWARD, Rotation.Deg180, (byte) 2);
        assertEquals(114, move.encode());
        // Every byte must either decode and re-encode to itself or be refused. Any refused byte
        // must show one of three faults: a layer above 4, both axis bits set, or a zero turn
        // field.
        for (int b = -128; b < 128; b++) {
            try {
                assertEquals(b, new RotationState((byte) b).encode());
            } catch (IllegalArgumentException refused) {
                int layer = b & 7;
                assertTrue(layer > 4 || (b & 0xC0) == 0xC0 || (b & 24) == 0);
            }
        }
        // Reversing keeps the axis and flips BACKWARD to FORWARD.
        RotationState reverse = move.reversed();
        assertSame(Direction.FORWARD, reverse.sense);
        assertSame(Axis.Y, reverse.axis);
    }

    @Test
    public void rotationStateRefusesBadTurnsAxisAndLayer() {
        // 0x08|5 has a valid turn field but layer 5, 0xC0|0x08 has both axis bits set, and 0x40
        // has a zero turn field.
        int[] refused = { 0x08 | 5, 0xC0 | 0x08, 0x40 };
        for (int i = 0; i < refused.length; i++) {
            try {
                new RotationState((byte) refused[i]);
                fail("accepted " + refused[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void growableBufferGrowsAndCountsChanges() throws Exception {
        // Both buffers start with room for 2 and take six bytes. The doubling one grows 2, 4, 8
        // and the one stepping by 3 grows 2, 5, 8, so each writes a capacity of 8.
        GrowableByteBuffer doubling = new GrowableByteBuffer(2);
        GrowableByteBuffer stepping = new GrowableByteBuffer(2, 3);
        byte[] bytes = { 1, 1, 2, 2, 2, 1 };
        for (int i = 0; i < bytes.length; i++) {
            doubling.writeByte(bytes[i]);
            stepping.writeByte(bytes[i]);
        }
        assertEquals(6, doubling.size);
        // 1,1 then 2,2,2 then 1 make three runs of equal bytes, so three changes are counted.
        assertEquals(3, doubling.changeCount);
        assertEquals("3", doubling.changeCountText);
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(bytes[i], doubling.byteAt(i));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doubling.writeTo(new DataOutputStream(out));
        DataInputStream layout = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        // The layout is the capacity as an int, then the whole backing array of that many bytes,
        // then the size.
        assertEquals(8, layout.readInt());
        layout.skipBytes(8);
        assertEquals(6, layout.readInt());
        out.reset();
        stepping.writeTo(new DataOutputStream(out));
        assertEquals(8, new DataInputStream(new ByteArrayInputStream(out.toByteArray())).readInt());

        doubling.skipByte();
        GrowableByteBuffer copy = new GrowableByteBuffer(0);
        out.reset();
        doubling.writeTo(new DataOutputStream(out));
        // A copy made with capacity 0 takes the stream and gets back the size and the change
        // count.
        copy.readFrom(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(6, copy.size);
        assertEquals("3", copy.changeCountText);
        assertEquals(bytes[1], copy.readByte());
        // clear resets both the size and the change count to 0.
        copy.clear();
        assertEquals(0, copy.size);
        assertEquals(0, copy.changeCount);
        try {
            // A negative capacity is refused, while the 0 used above is accepted.
            new GrowableByteBuffer(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void saveDataEncryptionRoundTrips() {
        byte[] plain = { 0, 1, 2, 127, -128, -1, 42 };
        byte[] sealed = SaveData.encrypt(plain);
        // Sealing adds exactly one byte, and decrypt inverts it for every sample, including 0,
        // -128 and -1.
        assertEquals(plain.length + 1, sealed.length);
        assertArrayEquals(plain, SaveData.decrypt(sealed));
    }

    @Test
    public void formatTimePadsSeconds() {
        // Minutes are not padded but seconds are: 125 s is 2 min 5 s, giving 2:05, and 600 s gives
        // 10:00.
        assertEquals("2:05", ElapsedTimer.formatTime(125));
        assertEquals("0:59", ElapsedTimer.formatTime(59));
        assertEquals("10:00", ElapsedTimer.formatTime(600));
    }

    @Test
    public void roundToIntAndIndexWrapping() {
        assertEquals(3, GameUtils.roundToInt(2.7f));
        assertEquals(-3, GameUtils.roundToInt(-2.7f));
        // A tie at 2.5 goes down to 2, while -2.7 rounds to -3 just as 2.7 rounds to 3.
        assertEquals(2, GameUtils.roundToInt(2.5f));
        assertEquals(-1000, GameUtils.roundToInt(-999.99f));
        // Indices wrap modulo the count: after 3 of 4 comes 0, and before 0 comes 3.
        assertEquals(0, GameUtils.nextIndex(3, 4));
        assertEquals(3, GameUtils.previousIndex(0, 4));
        assertEquals(2, GameUtils.nextIndex(1, 4));
    }

    private static CubeGame newCube() {
        return NodeWrapperFactory.newWrapper(Depth.DEFAULT, new World());
    }

    private static void playOut(CubeGame cube) {
        // The 10000 cap makes a cube that never settles fail instead of hanging the test. The
        // final update runs even when nothing was animating or queued.
        for (int i = 0; i < 10000 && (cube.isAnimating() || cube.moveQueue.hasMore()); i++) {
            cube.update();
        }
        cube.update();
    }

    @Test
    public void cubeLoadsSolvedAndUndoAllSolvesAScramble() throws Exception {
        CubeGame cube = newCube();
        // grid is private and is read by reflection. Each filled slot must hold the piece whose
        // own position maps back to it, compared as the single index x*9+y*3+z.
        CubePiece[][][] grid = (CubePiece[][][]) Phone.field(cube, "grid");
        int pieces = 0;
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                for (int z = 0; z < 3; z++) {
                    if (grid[x][y][z] != null) {
                        GridIndex slot = grid[x][y][z].computeGridIndex();
                        assertEquals(x * 9 + y * 3 + z, slot.x * 9 + slot.y * 3 + slot.z);
                        pieces++;
                    }
                }
            }
        }
        // All of the 27 slots but one hold a piece.
        assertEquals(26, pieces);
        assertTrue(cube.isSolved());
        // A 25-turn scramble seeded with 7 unsolves the cube, and undoAll, once played out, solves
        // it again.
        cube.scramble(7L, 25);
        assertFalse(cube.isSolved());
        cube.undoAll();
        playOut(cube);
        assertTrue(cube.isSolved());
    }

    @Test
    public void cubeTurnsRedoAndSolvedCheck() {
        CubeGame cube = newCube();
        // The first turn unsolves the cube and three more restore it, so four FORWARD turns of one
        // layer come full circle.
        cube.queueRotation(Direction.FORWARD);
        playOut(cube);
        assertFalse(cube.isSolved());
        for (int i = 0; i < 3; i++) {
            cube.queueRotation(Direction.FORWARD);
        }
        playOut(cube);
        assertTrue(cube.isSolved());

        cube.scramble(3L, 10);
        cube.stepLayerDown();
        cube.queueRotation(Direction.BACKWARD);
        cube.stepAxis();
        cube.queueRotation(Direction.FORWARD);
        // undoAll is refused with IllegalStateException while the two turns queued after the
        // scramble are still pending.
        try {
            cube.undoAll();
            fail("undo with moves queued");
        } catch (IllegalStateException expected) {
        }
        playOut(cube);
        // After playing out, redoAll must leave moveQueue empty. undoAll then returns the cube to
        // solved, undoing the scramble and both turns.
        cube.redoAll();
        assertEquals(0, cube.moveQueue.size);
        cube.undoAll();
        playOut(cube);
        assertTrue(cube.isSolved());

        // Turning each of the three layers of the axis once in the same direction moves the whole
        // cube, so it still counts as solved.
        for (int layer = 0; layer < 3; layer++) {
            cube.queueRotation(Direction.FORWARD);
            playOut(cube);
            cube.stepLayerDown();
        }
        assertTrue(cube.isSolved());
    }

    @Test
    public void cubeSavesAndLoadsItsMoves() throws Exception {
        CubeGame cube = newCube();
        cube.scramble(5L, 8);
        cube.queueRotation(Direction.FORWARD);
        playOut(cube);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // After an 8-turn scramble and one turn, the copy loads a change count of 1, since
        // scramble turns are not counted, and stays unsolved.
        cube.writeTo(new DataOutputStream(out));
        CubeGame copy = newCube();
        copy.readFrom(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(1, copy.moveQueue.changeCount);
        assertFalse(copy.isSolved());
        // undoAll after redoAll solves the copy, which shows the scramble history was saved as
        // well.
        copy.redoAll();
        copy.undoAll();
        playOut(copy);
        assertTrue(copy.isSolved());
    }

    @Test
    public void cubePieceSnapsToTheGridAndRefusesOffGridPositions() {
        Group pivot = (Group) Assets.loadModel(ResourceKeys.cubeModel, 975);
        CubePiece corner = new CubePiece(new World(), pivot, 58, 57);
        // The piece built from the loaded pivot starts in slot 0,0,0.
        GridIndex slot = corner.computeGridIndex();
        assertEquals(0, slot.x);
        assertEquals(0, slot.y);
        assertEquals(0, slot.z);
        // 90.0003 degrees about Z still snaps to slot 2,0,0, so slight drift off a right angle is
        // tolerated. A further 45 degrees about X leaves the piece between slots.
        corner.rotate(Axis.Z, 90.0003f);
        slot = corner.computeGridIndex();
        assertEquals(2, slot.x);
        assertEquals(0, slot.y);
        assertEquals(0, slot.z);
        corner.rotate(Axis.X, 45);
        try {
            corner.computeGridIndex();
            fail("off the grid");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cubeWorldMovesTheSidesToTheChosenAxis() {
        Group parent = new Group();
        // The constructor adds the axis groups to parent, X first and then Y, and places the sides
        // group under X.
        CubeWorld sides = new CubeWorld(parent);
        Node x = parent.getChild(0);
        Node y = parent.getChild(1);
        Node sidesGroup = ((Group) x).getChild(0);
        // showAxis moves the sides group under Y and empties X. Repeating the call keeps it there,
        // and null is refused without moving it.
        sides.showAxis(Axis.Y);
        assertEquals(0, ((Group) x).getChildCount());
        assertSame(y, sidesGroup.getParent());
        sides.showAxis(Axis.Y);
        assertSame(y, sidesGroup.getParent());
        try {
            sides.showAxis(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(y, sidesGroup.getParent());
        assertNotSame(x, sidesGroup.getParent());
    }
}
