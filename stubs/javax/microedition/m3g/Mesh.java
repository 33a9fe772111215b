/*
 * Stand-in for JSR-184 (M3G) Mesh, written for this game: the placeholder models hold no meshes,
 * so only the appearance look-up the game makes is here.
 */
package javax.microedition.m3g;

public class Mesh extends Node {
    Appearance[] appearances = { new Appearance() };

    public Appearance getAppearance(int index) {
        // There is always one appearance here, though M3G meshes may hold null ones.
        return appearances[index];
    }
}
