/*
 * Adds no members, so a Screen is just a Lifecycle under another name.
 */
package unnamed;

public abstract interface Screen extends Lifecycle
{
}
