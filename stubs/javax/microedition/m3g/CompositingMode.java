/*
 * Stand-in for JSR-184 (M3G) CompositingMode, written for this game: keeps its blending mode.
 */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;
    int blending = 68;

    public void setBlending(int mode) {
        blending = mode;
    }
}
