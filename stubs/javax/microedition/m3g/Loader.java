/*
 * Stand-in for JSR-184 (M3G) Loader, written for this game: reads M3G files from the class path,
 * with the header, Group and World objects; any other object type is refused with an IOException.
 */
package javax.microedition.m3g;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class Loader {
    private static final byte[] IDENTIFIER = { (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A };

    private final Vector objects = new Vector();
    private final Vector referenced = new Vector();
    private DataInputStream in;

    private Loader() {
        objects.addElement(null);
    }

    public static Object3D[] load(String name) throws IOException {
        InputStream stream = Loader.class.getResourceAsStream(name);
        if (stream == null) {
            throw new IOException(name);
        }
        try {
            return new Loader().read(new DataInputStream(stream));
        } finally {
            stream.close();
        }
    }

    private Object3D[] read(DataInputStream file) throws IOException {
        byte[] identifier = new byte[IDENTIFIER.length];
        file.readFully(identifier);
        for (int i = 0; i < identifier.length; i++) {
            if (identifier[i] != IDENTIFIER[i]) {
                throw new IOException("not an M3G file");
            }
        }
        int compression;
        while ((compression = file.read()) != -1) {
            readSection(file, compression);
        }
        Vector roots = new Vector();
        for (int i = 2; i < objects.size(); i++) {
            if (!referenced.contains(objects.elementAt(i))) {
                roots.addElement(objects.elementAt(i));
            }
        }
        Object3D[] result = new Object3D[roots.size()];
        roots.copyInto(result);
        return result;
    }

    private void readSection(DataInputStream file, int compression) throws IOException {
        int totalLength = readInt(file);
        int uncompressedLength = readInt(file);
        byte[] data = new byte[totalLength - 13];
        file.readFully(data);
        int checksum = readInt(file);
        Adler32 adler = new Adler32();
        adler.update(compression);
        adler.update(new byte[] { (byte) totalLength, (byte) (totalLength >> 8), (byte) (totalLength >> 16), (byte) (totalLength >>> 24) });
        adler.update(new byte[] { (byte) uncompressedLength, (byte) (uncompressedLength >> 8), (byte) (uncompressedLength >> 16), (byte) (uncompressedLength >>> 24) });
        adler.update(data);
        if ((int) adler.getValue() != checksum) {
            throw new IOException("bad section checksum");
        }
        if (compression == 1) {
            data = inflate(data, uncompressedLength);
        } else if (compression != 0) {
            throw new IOException("unknown compression " + compression);
        }
        in = new DataInputStream(new ByteArrayInputStream(data));
        int type;
        while ((type = in.read()) != -1) {
            int length = readInt(in);
            objects.addElement(readObject(type, length));
        }
    }

    private static byte[] inflate(byte[] data, int length) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] result = new byte[length];
        try {
            if (inflater.inflate(result) != length) {
                throw new IOException("short section");
            }
        } catch (DataFormatException e) {
            throw new IOException(e.getMessage());
        } finally {
            inflater.end();
        }
        return result;
    }

    private Object3D readObject(int type, int length) throws IOException {
        switch (type) {
        case 0:
            if (in.read() != 1 || in.read() != 0) {
                throw new IOException("unsupported version");
            }
            in.skipBytes(length - 2);
            return null;
        case 9:
            return readGroup(new Group());
        case 22:
            World world = (World) readGroup(new World());
            world.activeCamera = (Camera) reference();
            world.background = (Background) reference();
            return world;
        default:
            throw new IOException("unsupported object type " + type);
        }
    }

    private Group readGroup(Group group) throws IOException {
        // Animation-track references and user parameters are read past and dropped, so loaded
        // groups carry neither, whereas M3G's Loader attaches them.
        group.userID = readInt(in);
        in.skipBytes(4 * readInt(in));
        for (int count = readInt(in); count > 0; count--) {
            readInt(in);
            in.skipBytes(readInt(in));
        }
        if (in.readBoolean()) {
            group.setTranslation(readFloat(), readFloat(), readFloat());
            group.scale(readFloat(), readFloat(), readFloat());
            group.postRotate(readFloat(), readFloat(), readFloat(), readFloat());
        }
        if (in.readBoolean()) {
            Transform transform = new Transform();
            for (int i = 0; i < 16; i++) {
                transform.m[i] = readFloat();
            }
            group.setTransform(transform);
        }
        // The picking flag, alpha factor and alignment data are read past and dropped here,
        // whereas M3G's Loader sets all three on the node.
        group.setRenderingEnable(in.readBoolean());
        in.readBoolean();
        in.read();
        group.setScope(readInt(in));
        if (in.readBoolean()) {
            in.skipBytes(10);
        }
        for (int count = readInt(in); count > 0; count--) {
            group.addChild((Node) reference());
        }
        return group;
    }

    private Object3D reference() throws IOException {
        int index = readInt(in);
        if (index == 0) {
            return null;
        }
        if (index < 2 || index >= objects.size()) {
            throw new IOException("bad object index " + index);
        }
        Object3D object = (Object3D) objects.elementAt(index);
        referenced.addElement(object);
        return object;
    }

    private float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt(in));
    }

    private static int readInt(DataInputStream stream) throws IOException {
        int b0 = stream.read(), b1 = stream.read(), b2 = stream.read(), b3 = stream.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }
}
