package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A 4-component vector (homogeneous coordinates): [x, y, z, w].
 * 
 * This is a pure data-holder class that stores:
 * - components[0] = x
 * - components[1] = y
 * - components[2] = z
 * - components[3] = w (homogeneous coordinate, typically 1.0 for points)
 * 
 * Implements {@link RotationTarget}.
 */
public final class Vec4 implements RotationTarget {
    /** Underlying component storage [x, y, z, w] */
    private float[] components;

    /**
     * Constructs a new Vec4 at the origin with w=1.
     * 
     * The w=1 indicates this is a position in homogeneous coordinates.
     */
    public Vec4() {
        this(0.0F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Private constructor with explicit component values.
     * 
     * @param x X coordinate
     * @param y Y coordinate
     * @param z Z coordinate
     * @param w W coordinate (1.0 for positions, 0.0 for directions)
     */
    private Vec4(float x, float y, float z, float w) {
        this.components = new float[4];
        this.components[0] = x;
        this.components[1] = y;
        this.components[2] = z;
        this.components[3] = w;
    }

    /**
     * Gets the X component.
     * 
     * @return x value
     */
    public final float getX() {
        return this.components[0];
    }

    /**
     * Gets the Y component.
     * 
     * @return y value
     */
    public final float getY() {
        return this.components[1];
    }

    /**
     * Gets the Z component.
     * 
     * @return z value
     */
    public final float getZ() {
        return this.components[2];
    }

    /**
     * Sets the coordinates (X, Y, Z) of this vector.
     * 
     * Note: The W component remains unchanged.
     * 
     * @param x new X coordinate
     * @param y new Y coordinate
     * @param z new Z coordinate
     */
    public final void translate(float x, float y, float z) {
        this.components[0] = x;
        this.components[1] = y;
        this.components[2] = z;
    }

    /**
     * Serializes this vector to a DataOutputStream.
     * 
     * Note: Only the first three components (X, Y, Z) are serialized.
     * The W component is not persisted.
     * 
     * @param out the output stream to write to
     * @throws IOException if an I/O error occurs
     */
    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeFloat(this.components[0]);
        out.writeFloat(this.components[1]);
        out.writeFloat(this.components[2]);
    }

    /**
     * Deserializes this vector from a DataInputStream.
     * 
     * Note: Only the first three components (X, Y, Z) are read.
     * The W component is not persisted.
     * 
     * @param in the input stream to read from
     * @throws IOException if an I/O error occurs
     */
    public final void readFrom(DataInputStream in) throws IOException {
        this.components[0] = in.readFloat();
        this.components[1] = in.readFloat();
        this.components[2] = in.readFloat();
    }

    /**
     * Does nothing for this class.
     * 
     * @param pivot the rotation axis
     * @param angle the rotation angle in degrees
     */
    public final void rotate(Pivot pivot, float angle) {
    }
}
