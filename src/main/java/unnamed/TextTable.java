/*
 * Loads the whole stream, decodes it as UTF-8 and keeps each newline-separated line, trimmed, as
 * one text indexed from 0.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// The game's texts, one a line of a UTF-8 resource.
public class TextTable {
   private final Vector texts = new Vector();

   public TextTable(DataInputStream stream) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int b;
      while((b = stream.read()) != -1) {
         bytes.write(b);
      }
      stream.close();
      String all = new String(bytes.toByteArray(), "UTF-8");
      int start = 0;
      int end;
      while((end = all.indexOf('\n', start)) != -1) {
         // Trimming also drops the '\r' of CRLF line ends.
         this.texts.addElement(all.substring(start, end).trim());
         start = end + 1;
      }
      // A last line with no newline is kept, while a trailing newline adds no empty entry.
      if(start < all.length()) {
         this.texts.addElement(all.substring(start).trim());
      }
   }

   public String getText(int index) {
      return index < this.texts.size() ? (String)this.texts.elementAt(index) : null;
   }
}
