/*
 * Defines exactly three fixed unit axes and a helper that draws a random axis different from a
 * given one. Each axis is a Pivot that returns its integer components as floats and carries a
 * public byte code. The static block creates the three instances once, and the constructor is
 * private, so no other instances exist. Because of this, comparing axes with == is enough to tell
 * them apart.
 */
package unnamed;

public final class Axis implements Pivot
{
    public static final Axis X;
    public static final Axis Y;
    public static final Axis Z;
    private final int x;
    private final int y;
    private final int z;
    public final byte code;
    
    static {
        X = new Axis(1, 0, 0, (byte)0);
        Y = new Axis(0, 1, 0, (byte)64);
        Z = new Axis(0, 0, 1, (byte)-128);
    }
    
    private Axis(final int x, final int y, final int z, final byte code) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.code = code;
    }
    
    public final float getX() {
        return this.x;
    }
    
    public final float getY() {
        return this.y;
    }
    
    public final float getZ() {
        return this.z;
    }
    
    // picks a random axis different from the given one
    public static final Axis pickOther(final Axis axis) {
        Axis axis2;
        do {
            // Each continue jumps to the while test, so the draw repeats until it differs from the
            // argument. For example, given Y, a draw of Y loops again, and X or Z is returned.
            // Given null, the first draw is returned.
            switch (GameUtils.random.nextInt(3)) {
                case 0: {
                    axis2 = Axis.X;
                    continue;
                }
                case 1: {
                    axis2 = Axis.Y;
                    continue;
                }
                case 2: {
                    axis2 = Axis.Z;
                    continue;
                }
                default: {
                    throw new IllegalStateException();
                }
            }
        } while (axis2 == axis);
        return axis2;
    }
}
