/*
 * Stand-in for JSR-184 (M3G) Appearance, written for this game: holds its rendering modes.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
    PolygonMode polygonMode;
    CompositingMode compositingMode;

    public PolygonMode getPolygonMode() {
        return polygonMode;
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }
}
