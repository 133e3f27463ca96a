/*
 * Keeps the key assignments, bookmarks and activation code in static fields that the rest of the
 * program reads directly, and copies them to and from a single record. load fills the fields from
 * the record at start-up, and every change goes through save, which rewrites the whole record from
 * the current fields. Both methods handle the same fourteen ints in the same order, so a field
 * added to one must be added to the other at the same place.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * What the program keeps between runs, in one record of the record store "settings": the keys
 * assigned to digits 0-9 on the Keypad screen, the bookmarks A, B and C, and the activation code.
 */
public final class Settings {

    private static final String STORE = "settings";

    /**
     * Each is 0 until assigned; KeyMapper.map returns a key code of 0 unchanged, so an unassigned
     * field maps no key.
     */
    public static int savedKey0, savedKey1, savedKey2, savedKey3, savedKey4,
                      savedKey5, savedKey6, savedKey7, savedKey8, savedKey9;
    /** Bookmarks A, B and C as surah * 1000 + ayah; 0 when unset. */
    public static int[] marks = new int[3];
    public static int activationCode;

    public static void load() {
        try {
            // Passing true creates the store when it is missing; a new store has no records, and
            // the fields keep their zero defaults.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                // The record is 56 bytes: ten key ints, three bookmarks, then the activation code.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                savedKey0 = in.readInt();
                savedKey1 = in.readInt();
                savedKey2 = in.readInt();
                savedKey3 = in.readInt();
                savedKey4 = in.readInt();
                savedKey5 = in.readInt();
                savedKey6 = in.readInt();
                savedKey7 = in.readInt();
                savedKey8 = in.readInt();
                savedKey9 = in.readInt();
                for (int i = 0; i < marks.length; i++) marks[i] = in.readInt();
                activationCode = in.readInt();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(savedKey0);
            out.writeInt(savedKey1);
            out.writeInt(savedKey2);
            out.writeInt(savedKey3);
            out.writeInt(savedKey4);
            out.writeInt(savedKey5);
            out.writeInt(savedKey6);
            out.writeInt(savedKey7);
            out.writeInt(savedKey8);
            out.writeInt(savedKey9);
            for (int i = 0; i < marks.length; i++) out.writeInt(marks[i]);
            out.writeInt(activationCode);
            byte[] data = bytes.toByteArray();
            // The first record added gets ID 1, which load and the setRecord below rely on.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSavedKey0(int key) { savedKey0 = key; save(); }
    public static void setSavedKey1(int key) { savedKey1 = key; save(); }
    public static void setSavedKey2(int key) { savedKey2 = key; save(); }
    public static void setSavedKey3(int key) { savedKey3 = key; save(); }
    public static void setSavedKey4(int key) { savedKey4 = key; save(); }
    public static void setSavedKey5(int key) { savedKey5 = key; save(); }
    public static void setSavedKey6(int key) { savedKey6 = key; save(); }
    public static void setSavedKey7(int key) { savedKey7 = key; save(); }
    public static void setSavedKey8(int key) { savedKey8 = key; save(); }
    public static void setSavedKey9(int key) { savedKey9 = key; save(); }
}
