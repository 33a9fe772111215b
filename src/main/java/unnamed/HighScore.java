/*
 * Holds one score (moves, seconds, name and a version int) and keeps a ranked table of scores in a
 * record store. The class is also its own RecordComparator, ordering records by getRank with the
 * highest first. insert loads the sorted table through loadAll, places the new score without ever
 * growing the table past six entries, and then calls saveAll. saveAll deletes every stored record
 * and writes the list back. Each record is the byte form produced by writeTo and read back by
 * readFrom.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class HighScore implements StreamPersistable, RecordComparator 
{
    public int moves;
    public int seconds;
    public String name;
    /**
     * Name of the record store shared by loadAll and saveAll, set in the static block.
     */
    private static final String RECORD_STORE_NAME;
    /**
     * Set to 1 on construction and written as the last field of each record.
     */
    private int version;

    public HighScore() {
        this.version = 1;
        this.name = "";
    }

    /**
     * Decodes a stored record. On an IOException the trace is printed, and fields keep whatever
     * was read before the failure, or their defaults.
     */
    public HighScore(final byte[] array) {
        this.version = 1;
        this.name = "";
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
        final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            this.readFrom(dataInputStream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Record layout: moves and seconds as ints, the name as modified UTF-8, then version. readFrom
     * mirrors this order.
     */
    public final void writeTo(final DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(this.moves);
        dataOutputStream.writeInt(this.seconds);
        dataOutputStream.writeUTF(this.name);
        dataOutputStream.writeInt(this.version);
    }

    public final void readFrom(final DataInputStream dataInputStream) throws IOException {
        this.moves = dataInputStream.readInt();
        this.seconds = dataInputStream.readInt();
        this.name = dataInputStream.readUTF();
        this.version = dataInputStream.readInt();
    }

    public static final void insert(final HighScore highScore) {
        // When 6 entries are already stored, the last (lowest ranked) one makes room for a
        // higher ranked score; otherwise the new score is not added and the list is just rewritten.
        final Vector all = loadAll();
        boolean inserted = false;
        // Example: with six scores stored and the last ranked 500, a new score ranked 800 removes
        // that entry. One ranked 400 leaves the six in place and is not added, though the table is
        // still rewritten.
        if (all.size() >= 6 && highScore.getRank() > ((HighScore)all.lastElement()).getRank()) {
            all.removeElementAt(all.size() - 1);
        }
        if (all.size() < 6) {
            for (int i = all.size() - 1; i >= 0; --i) {
                if (highScore.getRank() > ((HighScore)all.elementAt(i)).getRank()) {
                    all.insertElementAt(highScore, i);
                    inserted = true;
                    break;
                }
            }
            // A score that ranks above no stored entry, or any score given to an empty table, goes
            // to the end.
            if (!inserted) {
                all.addElement(highScore);
            }
        }
        saveAll(all);
    }

    /**
     * The rank is 10,000,000 divided by moves*seconds, so a smaller product ranks higher. For
     * example, 50*200 gives 1000. A product of zero gives the maximum. The product can overflow
     * for large values.
     */
    public final int getRank() {
        final int product = this.moves * this.seconds;
        if (product == 0) {
            return 10000000;
        }
        return 10000000 / product;
    }

    /**
     * Decodes both records and returns -1, RecordComparator's PRECEDES, when the first ranks
     * higher. An enumeration using this comparator therefore lists the best score first; equal
     * ranks give 0.
     */
    public final int compare(final byte[] array, final byte[] array2) {
        final HighScore highScore = new HighScore(array);
        final HighScore highScore2 = new HighScore(array2);
        final int rank = highScore.getRank();
        final int rank2 = highScore2.getRank();
        int n;
        if (rank > rank2) {
            n = -1;
        }
        else if (rank == rank2) {
            n = 0;
        }
        else {
            n = 1;
        }
        return n;
    }

    /**
     * Opens the store, creating it if missing, and reads every record in comparator order, so the
     * vector is sorted highest rank first. Record store errors are printed, and the scores read so
     * far are returned.
     */
    public static final Vector loadAll() {
        RecordStore openRecordStore = null;
        final Vector<HighScore> vector = new Vector<HighScore>();
        try {
            openRecordStore = RecordStore.openRecordStore(HighScore.RECORD_STORE_NAME, true);
            if (openRecordStore != null) {
                final RecordEnumeration enumerateRecords = openRecordStore.enumerateRecords(null, new HighScore(), true);
                for (int numRecords = openRecordStore.getNumRecords(), i = 0; i < numRecords; ++i) {
                    vector.addElement(new HighScore(enumerateRecords.nextRecord()));
                }
                enumerateRecords.destroy();
            }
            openRecordStore.closeRecordStore();
        }
        catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return vector;
    }

    // replaces all stored records with the given list
    private static void saveAll(final Vector vector) {
        RecordStore openRecordStore = null;
        try {
            openRecordStore = RecordStore.openRecordStore(HighScore.RECORD_STORE_NAME, true);
            if (openRecordStore != null) {
                // Walks the enumeration's record ids to delete every existing record first. Then
                // each score in the vector is serialised and added as a new record.
                final RecordEnumeration enumerateRecords = openRecordStore.enumerateRecords(null, new HighScore(), false);
                for (int numRecords = openRecordStore.getNumRecords(), i = 0; i < numRecords; ++i) {
                    openRecordStore.deleteRecord(enumerateRecords.nextRecordId());
                }
                enumerateRecords.destroy();
            }
            for (int j = 0; j < vector.size(); ++j) {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                try {
                    ((HighScore)vector.elementAt(j)).writeTo(dataOutputStream);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                final byte[] byteArray = byteArrayOutputStream.toByteArray();
                openRecordStore.addRecord(byteArray, 0, byteArray.length);
            }
            openRecordStore.closeRecordStore();
        }
        catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        }
        catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    static {
        RECORD_STORE_NAME = GameUtils.transformString("w3g%zs.g%x");
    }
}
