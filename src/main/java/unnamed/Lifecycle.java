package unnamed;

/**
 * Pair of pause and resume hooks.
 */
public abstract interface Lifecycle
{
    public void pause();
    
    public void resume();
}
