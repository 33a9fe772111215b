package unnamed;

/**
 * Marker type for the holder of the key screens.
 */
public abstract interface ScreenHost
{
}
