/*
 * A mutable 3D point that can be rotated about an axis through the origin, and saved or restored
 * as three floats. rotate loads the point into the shared scratch array with w set to 1, and
 * builds the rotation in the shared scratch Transform. It then applies the rotation and copies the
 * result back. Because the scratch objects are shared, two rotations must not overlap.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.m3g.Transform;

public final class Point3 implements Rotatable
{
    private float x;
    private float y;
    private float z;
    
    public Point3() {
    }
    
    /**
     * Replaces the coordinates with the given values; it does not add to them.
     */
    public final void translate(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    /**
     * The angle n is in degrees, as M3G's postRotate expects. For example, rotating (1, 0, 0) by
     * 90 about Z gives about (0, 1, 0).
     */
    public final void rotate(final Pivot pivot, final float n) {
        final float[] scratchArray = MathConstants.scratchArray;
        scratchArray[0] = this.x;
        scratchArray[1] = this.y;
        scratchArray[2] = this.z;
        scratchArray[3] = 1.0f;
        final Transform transform;
        (transform = MathConstants.scratchTransform).setIdentity();
        transform.postRotate(n, pivot.getX(), pivot.getY(), pivot.getZ());
        transform.transform(scratchArray);
        this.x = scratchArray[0];
        this.y = scratchArray[1];
        this.z = scratchArray[2];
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
    
    /**
     * Three floats in x, y, z order; readFrom reads them back in the same order.
     */
    public final void writeTo(final DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeFloat(this.x);
        dataOutputStream.writeFloat(this.y);
        dataOutputStream.writeFloat(this.z);
    }
    
    public final void readFrom(final DataInputStream dataInputStream) throws IOException {
        this.x = dataInputStream.readFloat();
        this.y = dataInputStream.readFloat();
        this.z = dataInputStream.readFloat();
    }
}
