/*
 * Adds an onPoint callback taking integer x and y to Drawable3.
 */
package unnamed;

public abstract interface PointListener extends Drawable3
{
    public void onPoint(int x, int y);
}
