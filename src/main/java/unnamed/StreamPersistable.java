/*
 * Pairs writeTo and readFrom on data streams; the shown implementers read fields back in the order
 * they write them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract interface StreamPersistable 
{
    public void writeTo(DataOutputStream dataOutputStream) throws IOException;
    
    public void readFrom(DataInputStream dataInputStream) throws IOException;
}
