package unnamed;

/**
 * Marker type without members.
 */
public abstract interface Marker
{
}
