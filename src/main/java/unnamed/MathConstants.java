/*
 * Shares one four-float array and one Transform as rotation scratch space, so their contents last
 * only until the next user overwrites them.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public final class MathConstants 
{
    public static final float[] scratchArray;
    public static final Transform scratchTransform;
    
    static {
        new Vector3();
        new Matrix4();
        scratchArray = new float[4];
        scratchTransform = new Transform();
    }
    
    private MathConstants() {
    }
}
