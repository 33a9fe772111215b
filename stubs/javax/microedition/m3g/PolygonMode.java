/*
 * Stand-in for JSR-184 (M3G) PolygonMode, written for this game: keeps its culling mode.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
    public static final int CULL_BACK = 160;
    int culling = CULL_BACK;

    public void setCulling(int mode) {
        // M3G throws IllegalArgumentException for an unknown mode, but any value is kept here.
        culling = mode;
    }
}
