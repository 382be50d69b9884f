package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The device font in the style selected last, drawn in the font's own colour.
public class GameFont {
   public int color = 0xFFFFFF;
   private Font current = Font.getDefaultFont();

   /**
    * Keeps the system face and medium size and changes only the style, which then holds for every
    * later call until the next selectStyle.
    */
   public void selectStyle(int style) {
      this.current = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM);
   }

   public int getHeight() {
      return this.current.getHeight();
   }

   public int stringWidth(String s) {
      return this.current.stringWidth(s);
   }

   public void drawString(Graphics g, String s, int x, int y, int anchor) {
      // Font and colour are set on each call because the Graphics is shared with other drawing.
      g.setFont(this.current);
      g.setColor(this.color);
      g.drawString(s, x, y, anchor);
   }
}
