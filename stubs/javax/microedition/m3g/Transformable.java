/*
 * Stand-in for JSR-184 (M3G) Transformable, written for this game: the composite transform
 * C = T * R * S * M.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    float[] translation = new float[3];
    float[] scale = { 1.0f, 1.0f, 1.0f };
    Transform orientation = new Transform();
    Transform matrix = new Transform();

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void postRotate(float angle, float ax, float ay, float az) {
        orientation.postRotate(angle, ax, ay, az);
    }

    public void scale(float sx, float sy, float sz) {
        scale[0] *= sx;
        scale[1] *= sy;
        scale[2] *= sz;
    }

    public void setTransform(Transform transform) {
        // Any matrix is accepted, unlike M3G, which throws IllegalArgumentException for a Node
        // when the matrix's bottom row is not 0 0 0 1.
        matrix = transform == null ? new Transform() : new Transform(transform);
    }

    Transform composite() {
        Transform c = new Transform();
        c.m[3] = translation[0];
        c.m[7] = translation[1];
        c.m[11] = translation[2];
        c.postMultiply(orientation.m);
        c.postMultiply(new float[] { scale[0], 0, 0, 0, 0, scale[1], 0, 0, 0, 0, scale[2], 0, 0, 0, 0, 1 });
        c.postMultiply(matrix.m);
        return c;
    }

    void copyFields() {
        translation = (float[]) translation.clone();
        scale = (float[]) scale.clone();
        orientation = new Transform(orientation);
        matrix = new Transform(matrix);
    }
}
