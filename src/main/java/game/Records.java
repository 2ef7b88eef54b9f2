/*
 * Keeps an index and a fixed count of ints in record 1 of a named RMS store. The constructor reads
 * them and save() writes them back, so saved values survive a restart. Any failure is only
 * printed, so callers never see an exception.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * Numbers kept in an RMS record store of their own, in its first record: index, then values. They
 * are read when created and written by save().
 */
final class Records
{
    private final String name;
    int index;
    int[] values;

    /**
     * Values start as count zeros. The true flag creates a missing store, and a store with no
     * record leaves the values zero.
     */
    Records(final String name, final int count) {
        this.name = name;
        this.values = new int[count];
        try {
            final RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                this.index = in.readInt();
                // Reads exactly count ints. A shorter record throws EOFException, which is caught
                // below, and the values read so far are kept.
                for (int i = 0; i < count; ++i) {
                    this.values[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes index and then each value as a 4-byte int, so index 2 with values 7, 8, 9 makes a
     * 16-byte record.
     */
    final void save() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.index);
            for (int i = 0; i < this.values.length; ++i) {
                out.writeInt(this.values[i]);
            }
            final byte[] record = bytes.toByteArray();
            final RecordStore store = RecordStore.openRecordStore(this.name, true);
            // The store holds one record: record 1 is overwritten once it exists, and the first
            // addRecord on an empty store gives it id 1.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            }
            else {
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
