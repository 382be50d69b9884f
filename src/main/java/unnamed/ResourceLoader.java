/*
 * Opens each resource as the class resource "/" plus its decimal id, and turns it into an image or
 * a text table; a failed load is printed and gives null instead of an exception.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Image;

import main.RealSteelMIDlet;

// Reads the resources, each named by its decimal id.
public class ResourceLoader {
   public static DataInputStream openStream(int id) {
      return new DataInputStream(RealSteelMIDlet.instance.getClass().getResourceAsStream("/" + id));
   }

   public static Image getImage(int id) {
      DataInputStream stream = openStream(id);
      try {
         return Image.createImage(stream);
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } finally {
         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   public static TextTable loadTextTable(int id) {
      try {
         return new TextTable(openStream(id));
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }
}
