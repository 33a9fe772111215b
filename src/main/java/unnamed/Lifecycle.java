package unnamed;

/**
 * Pair of update and release hooks.
 */
public abstract interface Lifecycle
{
    public void update();
    
    public void release();
}
