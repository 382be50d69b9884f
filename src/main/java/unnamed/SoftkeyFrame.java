package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The frame behind a soft-key label: TRANS_NONE draws it right of x, TRANS_MIRROR mirrored and left of x.
public class SoftkeyFrame {
   public int height;
   private final Image image;

   public SoftkeyFrame(Image image) {
      this.image = image;
      // Read once; draw uses it as the region height.
      this.height = image.getHeight();
   }

   public void draw(Graphics g, int x, int y, int flags) {
      // Any other flag draws it unmirrored from x; the mirrored copy is anchored by its right edge
      // at x.
      if(flags == Sprite.TRANS_MIRROR) {
         g.drawRegion(this.image, 0, 0, this.image.getWidth(), this.height, Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.RIGHT);
      } else {
         g.drawImage(this.image, x, y, Graphics.TOP | Graphics.LEFT);
      }
   }
}
