package unnamed;

/**
 * Marker type extending Vector3Readable.
 */
public abstract interface Spin extends Vector3Readable
{
}
