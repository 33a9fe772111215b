/*
 * Stand-in for JSR-184 (M3G) Light, written for this game: keeps its mode and intensity.
 */
package javax.microedition.m3g;

public class Light extends Node {
    int mode = 130;
    float intensity = 1.0f;

    public void setMode(int mode) {
        // M3G rejects unknown modes, but any value is kept here.
        this.mode = mode;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
