/*
 * Adds no members to PointListener and exists only as a separate type.
 */
package unnamed;

public abstract interface TimedDrawable extends PointListener
{
}
