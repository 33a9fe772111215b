package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Persistent save data management with encryption and state validation.
 * 
 * This class handles:
 * <ul>
 * <li>Loading/saving the CubeGame state to RMS (Record Management System)</li>
 * <li>Simple XOR encryption for storage (obfuscation, not security)</li>
 * <li>Play count tracking and code validation</li>
 * </ul>
 * 
 * Storage structure:
 * - Main store: stores the serialized CubeGame
 * - Recovery store: stores SaveData fields (play count, token, code, version)
 * 
 * The encryption uses a lightweight LCG-based XOR stream cipher with the seed
 * prepended to the ciphertext for decryption.
 */
public final class SaveData implements StreamPersistable {
    /** RMS record store name for main save data */
    private static final String storeName;
    
    /** RMS record store name for the SaveData fields */
    private final String recoveryName;
    
    /** Play counter, incremented when the code parses as a number */
    private int playCount;
    
    /** Random token generated when the record is first created */
    private int token;
    
    /** Code string, parsed as an integer during validation */
    public String code;
    
    /** Validation flag: true if game should not be blocked */
    public boolean valid;
    
    /** Stored integer value, initially 2351 */
    private int version;

    static {
        storeName = GameUtils.transformString("cubes");
    }

    public SaveData() {
        this.recoveryName = GameUtils.transformString("keyrec");
        this.playCount = 0;
        this.code = GameUtils.transformString("");
        this.version = 2351;
        init();
    }

    private void loadFrom(byte[] encrypted) {
        // Decrypt the loaded data
        try {
            byte[] decrypted = decrypt(encrypted);
            xorInPlace(decrypted, new byte[]{(byte) 0x5A});
            ByteArrayInputStream bais = new ByteArrayInputStream(decrypted);
            DataInputStream dis = new DataInputStream(bais);
            this.playCount = dis.readInt();
            this.token = dis.readInt();
            this.code = dis.readUTF();
            this.version = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void validate() {
        int codeValue = 0;
        try {
            codeValue = Integer.parseInt(this.code);
            this.playCount++;
        } catch (NumberFormatException e) {
            // Invalid code, codeValue stays 0
        }

        // Valid while fewer than four plays are counted, or when the low 15 bits of the code match the value derived from its upper bits
        this.valid = (this.playCount >> 2) == 0 ||
                     (((new LcgRandom(codeValue >>> 15).nextInt() ^ 0xc322a) & 32767) ^
                      (codeValue & 32767)) == 0;
    }

    /**
     * Encrypts data using a simple XOR-based LCG stream cipher.
     * 
     * The algorithm:
     * 1. Generate a random seed
     * 2. XOR each byte with LCG output
     * 3. Return: [seed_byte, encrypted_data...]
     * 
     * This is obfuscation, not secure encryption.
     * 
     * @param data plaintext data
     * @return encrypted byte array with seed prepended
     */
    public static final byte[] encrypt(byte[] data) {
        byte[] encrypted = new byte[data.length + 1];
        LcgRandom rand = new LcgRandom();
        byte seed = (byte) rand.nextInt();
        rand.setSeed(seed);
        encrypted[0] = seed;
        
        for (int i = 0; i < data.length; i++) {
            encrypted[i + 1] = (byte) (data[i] ^ rand.nextInt());
        }
        return encrypted;
    }

    /**
     * Decrypts data using the companion {@link #encrypt(byte[])} method.
     * 
     * Expects the first byte to be the seed, followed by encrypted data.
     * 
     * @param encrypted encrypted byte array
     * @return decrypted plaintext data
     */
    public static final byte[] decrypt(byte[] encrypted) {
        byte[] original = new byte[encrypted.length - 1];
        LcgRandom rand = new LcgRandom(encrypted[0]);
        
        for (int i = 1; i < encrypted.length; i++) {
            original[i - 1] = (byte) (encrypted[i] ^ rand.nextInt());
        }
        return original;
    }

    /**
     * Serializes this SaveData object to a byte array.
     * 
     * The serialization:
     * 1. Writes playCount, token, code, and version to DataOutputStream
     * 2. Applies XOR encryption
     * 3. Returns the encrypted byte array
     * 
     * @return serialized and encrypted byte array
     */
    private byte[] serialize() {
        byte[] result = null;
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(this.playCount);
            dos.writeInt(this.token);
            dos.writeUTF(this.code);
            dos.writeInt(this.version);
            dos.flush();
            
            result = baos.toByteArray();
            xorInPlace(result, new byte[]{(byte) 0x5A});
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encrypt(result);
    }

    /**
     * XOR-encrypts data in place using the key byte array.
     * 
     * Every byte in data is XORed with the first byte of key.
     * 
     * @param data byte array to encrypt in-place
     * @param key key bytes (only key[0] is used)
     */
    private static void xorInPlace(byte[] data, byte[] key) {
        int len = data.length;
        for (int index = 0; index < len; ++index) {
            data[index] = (byte) (data[index] ^ key[0]);
        }
    }

    /**
     * Saves the current CubeGame state to RMS storage (main store).
     * 
     * Only the first record is used; if no records exist, a new one is added.
     * If records exist, the first record is overwritten.
     * 
     * @param game the CubeGame to save
     */
    public static final void save(CubeGame game) {
        RecordStore store = null;
        try {
            if ((store = RecordStore.openRecordStore(storeName, true)) != null) {
                // Serialize game to byte array
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                try {
                    game.writeTo(dos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
                byte[] data = baos.toByteArray();
                
                if (store.getNumRecords() == 0) {
                    // No records: add new one
                    store.addRecord(data, 0, data.length);
                } else {
                    // Records exist: update the first one
                    int recordCount = store.getNumRecords();
                    RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
                    if (recordCount > 0) {
                        int recordId = enumeration.nextRecordId();
                        store.setRecord(recordId, data, 0, data.length);
                    }
                }
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads CubeGame state from RMS storage (main store).
     * 
     * Reads the first record and deserializes it into the provided CubeGame.
     * Does nothing if no records exist.
     * 
     * @param game the CubeGame to populate with loaded data
     */
    public static final void load(CubeGame game) {
        RecordStore store = null;
        try {
            if ((store = RecordStore.openRecordStore(storeName, true, 0, false)) != null) {
                int count = store.getNumRecords();
                if (count > 0) {
                    RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
                    byte[] data = enumeration.nextRecord();
                    
                    // Deserialize from byte array
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    try {
                        game.readFrom(dis);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if a save record exists in the main store.
     * 
     * @return true if at least one record exists, false otherwise
     */
    public static final boolean hasSave() {
        RecordStore store = null;
        int recordCount = 0;
        try {
            if ((store = RecordStore.openRecordStore(storeName, true, 0, false)) != null) {
                recordCount = store.getNumRecords();
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return recordCount > 0;
    }

    /**
     * Initializes this SaveData object from the recovery record store.
     * 
     * Process:
     * 1. Open recovery store
     * 2. If records exist, load the first one
     * 3. If no records, generate a new token and serialize/save it
     * 4. Validate the play count and code
     * 5. Persist the current state back
     */
    public final void init() {
        RecordStore store = null;
        try {
            if ((store = RecordStore.openRecordStore(this.recoveryName, true, 0, false)) != null) {
                int count = store.getNumRecords();
                if (count > 0) {
                    loadFirstRecord(store);
                } else {
                    // Create new record with random token
                    this.token = LcgRandom.rotateLeftMasked(new Random().nextInt() & 134217727, 22);
                    byte[] data = serialize();
                    store.addRecord(data, 0, data.length);
                }
            }
            store.closeRecordStore();
            validate();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }

        persist();
    }

    /**
     * Persists the current SaveData state to the recovery record store.
     * 
     * Overwrites the first record with the current serialized state;
     * throws IllegalStateException if the store has no records.
     */
    public final void persist() {
        RecordStore store = null;
        try {
            if ((store = RecordStore.openRecordStore(this.recoveryName, true, 0, false)) != null) {
                int count = store.getNumRecords();
                if (count <= 0) {
                    throw new IllegalStateException();
                }
                RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
                if (enumeration.hasNextElement()) {
                    int recordId = enumeration.nextRecordId();
                    byte[] data = serialize();
                    store.setRecord(recordId, data, 0, data.length);
                }
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    private void loadFirstRecord(RecordStore store) throws RecordStoreException {
        RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
        if (enumeration.hasNextElement()) {
            byte[] data = enumeration.nextRecord();
            loadFrom(data);
        }
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(this.playCount);
        out.writeInt(this.token);
        out.writeUTF(this.code);
        out.writeInt(this.version);
    }

    public final void readFrom(DataInputStream in) throws IOException {
        this.playCount = in.readInt();
        this.token = in.readInt();
        this.code = in.readUTF();
        this.version = in.readInt();
    }
}
