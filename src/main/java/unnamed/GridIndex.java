package unnamed;

/**
 * A slot in the cube's grid.
 */
public final class GridIndex
{
    public int x;
    public int y;
    public int z;

    /**
     * Sets all three coordinates at once; nothing here checks their range.
     */
    public final void set(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
