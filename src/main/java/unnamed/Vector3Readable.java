/*
 * Read-only access to x, y and z as floats.
 */
package unnamed;

public abstract interface Vector3Readable 
{
    public float getX();
    
    public float getY();
    
    public float getZ();
}
