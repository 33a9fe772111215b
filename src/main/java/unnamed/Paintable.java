/*
 * Marker interface that adds nothing to Drawable.
 */
package unnamed;

public abstract interface Paintable extends Drawable
{
}
