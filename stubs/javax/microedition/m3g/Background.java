/*
 * Stand-in for JSR-184 (M3G) Background, written for this game: a clear colour, 0xAARRGGBB.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    int color;

    public void setColor(int argb) {
        color = argb;
    }
}
