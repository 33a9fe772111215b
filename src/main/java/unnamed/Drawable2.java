/*
 * Marker interface that adds nothing to Lifecycle's update and release hooks.
 */
package unnamed;

public abstract interface Drawable2 extends Lifecycle
{
}
