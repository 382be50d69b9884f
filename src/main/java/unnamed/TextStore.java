/*
 * Keeps a level's letters and found words in a record store named after its difficulty and level.
 * saveWords opens that store as the active one and writes record 1. saveSolution writes record 2
 * into the same active store, so saveWords must come first. readSolution uses the active store
 * when the name matches, and otherwise opens the named store and closes it again.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Each level's state in its own record store: record 1 its letters, record 2 the found words' quadruples.
public class TextStore {
   public RecordStore activeRecord;

   private static String storeName(int difficulty, int level) {
      // For example, difficulty 1 and level 0 give "level1_0".
      return "level" + difficulty + "_" + level;
   }

   public void saveWords(int difficulty, int level, String[] words) throws RecordStoreException {
      if(this.activeRecord != null) {
         GameEngine.instance.shutdown();
      }
      this.activeRecord = RecordStore.openRecordStore(storeName(difficulty, level), true);
      StringBuffer letters = new StringBuffer();
      // Takes exactly the first 100 cells, each trimmed, so words needs at least 100 entries; 100
      // cells of " A" give 100 letters.
      for(int i = 0; i < 100; ++i) {
         letters.append(words[i].trim());
      }
      this.writeRecord(1, letters.toString().getBytes());
   }

   public int[] readSolution(int difficulty, int level) throws RecordStoreException, IOException {
      String name = storeName(difficulty, level);
      RecordStore store = this.activeRecord != null && name.equals(this.activeRecord.getName()) ? this.activeRecord : RecordStore.openRecordStore(name, true);
      int[] values = new int[0];
      if(store.getNumRecords() > 1) {
         byte[] data = store.getRecord(2);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         // The record is a run of 4-byte big-endian ints, as DataOutputStream writes them.
         values = new int[data.length / 4];
         for(int i = 0; i < values.length; ++i) {
            values[i] = in.readInt();
         }
      }
      if(store != this.activeRecord) {
         store.closeRecordStore();
      }
      return values;
   }

   public void saveSolution(int[] values, int count) throws RecordStoreException, IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      for(int i = 0; i < count; ++i) {
         out.writeInt(values[i]);
      }
      this.writeRecord(2, bytes.toByteArray());
   }

   private void writeRecord(int id, byte[] data) throws RecordStoreException {
      // An existing id is overwritten; otherwise the record is appended and takes the next id, so
      // record 2 lands as 2 only when record 1 is already there.
      if(this.activeRecord.getNumRecords() >= id) {
         this.activeRecord.setRecord(id, data, 0, data.length);
      } else {
         this.activeRecord.addRecord(data, 0, data.length);
      }
   }
}
