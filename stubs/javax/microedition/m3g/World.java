/*
 * Stand-in for JSR-184 (M3G) World, written for this game: the root group with its active camera
 * and background.
 */
package javax.microedition.m3g;

public class World extends Group {
    Camera activeCamera;
    Background background;

    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    Object3D[] references() {
        Object3D[] children = super.references();
        Object3D[] references = new Object3D[children.length + 2];
        System.arraycopy(children, 0, references, 0, children.length);
        references[children.length] = activeCamera;
        references[children.length + 1] = background;
        return references;
    }
}
