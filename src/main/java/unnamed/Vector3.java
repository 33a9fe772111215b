/*
 * A mutable float vector with in-place set, scale and normalize that can serve as a rotation
 * Pivot. normalize throws ArithmeticException when the length is below 1e-5, so a zero vector
 * never yields NaN components. equalsVector treats two vectors as equal when each pair of
 * components gives the same GameUtils.roundToInt result.
 */
package unnamed;

public final class Vector3 implements Pivot
{
    public float x;
    public float y;
    public float z;



    public Vector3() {
    }

    public final void normalize() {
        final float length = this.length();
        if (Math.abs(length) < 1.0E-5f) {
            throw new ArithmeticException();
        }
        // Example: (3, 4, 0) has length 5 and becomes (0.6, 0.8, 0).
        this.scale(1.0f / length);
    }

    public final float length() {
        return (float)Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    public final void set(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void scale(final float n) {
        this.x *= n;
        this.y *= n;
        this.z *= n;
    }
    
    public final float getX() {
        return this.x;
    }
    
    public final float getY() {
        return this.y;
    }
    
    public final float getZ() {
        return this.z;
    }

    public final boolean equalsVector(final Vector3 vector3) {
        return GameUtils.roundToInt(this.x) == GameUtils.roundToInt(vector3.x) && GameUtils.roundToInt(this.y) == GameUtils.roundToInt(vector3.y) && GameUtils.roundToInt(this.z) == GameUtils.roundToInt(vector3.z);
    }
}
