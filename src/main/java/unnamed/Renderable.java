/*
 * Declares nothing of its own; it only gives PointListener another type name.
 */
package unnamed;

public abstract interface Renderable extends PointListener
{
}
