/*
 * Stores a growing byte sequence with a separate read cursor. It also counts how many written
 * bytes differ from the byte just before them, keeping that count as both an int and display text.
 * writeByte updates the count before appending and grows the array when it is full. Reading uses
 * readByte and skipByte while hasMore holds, and rewind resets the cursor. writeTo and readFrom
 * save and restore the array, sizes, growth step, cursor and count in one fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GrowableByteBuffer implements StreamPersistable 
{
    public String changeCountText;
    private int readPos;
    /**
     * Bytes added on each growth. Zero or less means the array doubles instead.
     */
    private int growthStep;
    public int size;
    private byte[] data;
    public int changeCount;
    
    public final void appendFrom(RotationState move) {
        this.writeByte(move.encode());
    }
    
    public GrowableByteBuffer(final int n, final int growthStep) {
    	this.changeCountText = "0";
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        this.data = new byte[n];
        this.growthStep = growthStep;
    }
    
    public GrowableByteBuffer(final int n) {
        this(n, 0);
    }
    
    public GrowableByteBuffer() {
        this(10);
    }
    
    /**
     * The new length is double the old one, or the old one plus growthStep, but never below n, and
     * only the first size bytes are copied. For example, length 10 with step 0 grows to 20 on the
     * eleventh write. Length 0 with step 0 computes 0, which is raised to n.
     */
    private void ensureCapacity(final int n) {
        final int length = this.data.length;
        final byte[] data = this.data;
        int n2;
        if (this.growthStep <= 0) {
            n2 = length * 2;
        }
        else {
            n2 = length + this.growthStep;
        }
        if (n2 < n) {
            n2 = n;
        }
        System.arraycopy(data, 0, this.data = new byte[n2], 0, this.size);
    }
    
    public final synchronized byte byteAt(final int n) {
        return this.data[n];
    }
    
    public final boolean hasMore() {
        return this.readPos < this.size;
    }
    
    /**
     * Returns the byte at the cursor without moving it. A reader calls readByte and then skipByte
     * while hasMore is true.
     */
    public final byte readByte() {
        return this.byteAt(this.readPos);
    }
    
    public final void skipByte() {
        ++this.readPos;
    }
    
    public final synchronized void writeByte(final byte b) {
        // The change check runs before the append, so it compares against the previous last byte.
        this.recordIfChanged(b);
        if (this.size + 1 > this.data.length) {
            this.ensureCapacity(this.size + 1);
        }
        this.data[this.size++] = b;
    }
    
    // counts the byte as a change unless it repeats the last stored byte
    public final void recordIfChanged(final byte b) {
        // The first byte after construction or clear always counts. For example, writing 3, 3, 5
        // gives a count of 2.
        if (this.size > 0) {
            if (this.data[this.size - 1] != b) {
                this.bumpChangeCount();
            }
            return;
        }
        this.bumpChangeCount();
    }
    
    private void bumpChangeCount() {
        ++this.changeCount;
        this.changeCountText = Integer.toString(this.changeCount);
    }
    
    /**
     * Zeroes the used bytes and resets size and changeCount. readPos, capacity and changeCountText
     * are left as they were.
     */
    public final synchronized void clear() {
        for (int i = 0; i < this.size; ++i) {
            this.data[i] = 0;
        }
        this.size = 0;
        this.changeCount = 0;
    }
    
    /**
     * Writes the whole backing array, including unused capacity, after its length. Then come size,
     * growthStep, readPos and changeCount, the order readFrom expects.
     */
    public final void writeTo(final DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(this.data.length);
        dataOutputStream.write(this.data);
        dataOutputStream.writeInt(this.size);
        dataOutputStream.writeInt(this.growthStep);
        dataOutputStream.writeInt(this.readPos);
        dataOutputStream.writeInt(this.changeCount);
    }
    
    /**
     * Reads the fields in writeTo's order and rebuilds changeCountText from the restored count.
     */
    public final void readFrom(final DataInputStream dataInputStream) throws IOException {
        this.data = new byte[dataInputStream.readInt()];
        dataInputStream.read(this.data);
        this.size = dataInputStream.readInt();
        this.growthStep = dataInputStream.readInt();
        this.readPos = dataInputStream.readInt();
        this.changeCount = dataInputStream.readInt();
        this.changeCountText = Integer.toString(this.changeCount);
    }
    
    public final void rewind() {
        this.readPos = 0;
    }
}
