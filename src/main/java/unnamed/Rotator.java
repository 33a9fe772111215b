/*
 * Marker interface that adds nothing to Lifecycle's update and release hooks.
 */
package unnamed;

public abstract interface Rotator extends Lifecycle
{
}
