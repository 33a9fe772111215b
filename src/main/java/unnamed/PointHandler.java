/*
 * Marker interface that adds nothing to PointListener.
 */
package unnamed;

public abstract interface PointHandler extends PointListener
{
}
