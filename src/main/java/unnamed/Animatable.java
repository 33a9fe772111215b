/*
 * Adds no members, so implementing it means implementing Lifecycle alone.
 */
package unnamed;

public abstract interface Animatable extends Lifecycle
{
}
