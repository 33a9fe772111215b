/*
 * Stand-in for JSR-184 (M3G) Camera, written for this game: keeps its perspective settings.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    float[] perspective = new float[4];

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        perspective = new float[] { fovy, aspectRatio, near, far };
    }
}
