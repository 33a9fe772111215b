package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.m3g.Node;

/**
 * A node translation holder that syncs with an M3G {@link Node}.
 * 
 * This class maintains a local cache of translation coordinates (X, Y, Z)
 * and synchronizes changes to the M3G Node when set.
 * 
 * It implements {@link AnimTarget} to support rotations and
 * serialization of the position.
 */
public final class NodeTranslation implements AnimTarget {
    
    /** Cached X coordinate */
    private float x;
    
    /** Cached Y coordinate */
    private float y;
    
    /** Cached Z coordinate */
    private float z;
    
    /** Reference to the M3G Node being translated */
    public Node node;

    /**
     * Constructs a NodeTranslation wrapping the given M3G Node.
     * 
     * The cached coordinates start at zero; changes via
     * {@link #translate(float, float, float)} update both the cache and the node.
     * 
     * @param node the M3G Node to control
     */
    public NodeTranslation(Node node) {
        this.node = node;
    }

    /**
     * Gets the X coordinate.
     * 
     * @return the cached X value
     */
    public final float getX() {
        return this.x;
    }

    /**
     * Gets the Y coordinate.
     * 
     * @return the cached Y value
     */
    public final float getY() {
        return this.y;
    }

    /**
     * Gets the Z coordinate.
     * 
     * @return the cached Z value
     */
    public final float getZ() {
        return this.z;
    }

    /**
     * Sets the translation and syncs to the underlying M3G Node.
     * 
     * This method updates both the internal cache and calls
     * {@code Transformable.setTranslation()} on the wrapped node
     * if it's not null.
     * 
     * @param x new X coordinate
     * @param y new Y coordinate
     * @param z new Z coordinate
     */
    public final void translate(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        if (this.node != null) {
            this.node.setTranslation(x, y, z);
        }
    }

    /**
     * Serializes the translation coordinates to a DataOutputStream.
     * 
     * @param out the output stream to write to
     * @throws IOException if an I/O error occurs
     */
    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeFloat(this.x);
        out.writeFloat(this.y);
        out.writeFloat(this.z);
    }

    /**
     * Deserializes translation coordinates from a DataInputStream.
     * 
     * Note: this does not sync to the M3G Node; call {@link #translate(float, float, float)}
     * after reading to update the node.
     * 
     * @param in the input stream to read from
     * @throws IOException if an I/O error occurs
     */
    public final void readFrom(DataInputStream in) throws IOException {
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.z = in.readFloat();
    }

    /**
     * Rotates the translation around an axis and syncs to the Node.
     * 
     * This method uses a shared scratch array and transformation matrix
     * to apply the rotation, then updates both the cache and the M3G Node.
     * 
     * @param pivot the rotation axis
     * @param angle rotation angle in degrees
     */
    public final void rotate(Pivot pivot, float angle) {
        float[] scratch = MathConstants.scratchArray;
        scratch[0] = this.x;
        scratch[1] = this.y;
        scratch[2] = this.z;
        scratch[3] = 1.0F;
        MathConstants.scratchTransform.setIdentity();
        MathConstants.scratchTransform.postRotate(angle, pivot.getX(), pivot.getY(), pivot.getZ());
        MathConstants.scratchTransform.transform(scratch);
        this.x = scratch[0];
        this.y = scratch[1];
        this.z = scratch[2];
        if (this.node != null) {
            this.node.setTranslation(this.x, this.y, this.z);
        }
    }
}
