/*
 * Base for the scenes that a SceneManager switches between, with empty hooks for keys, showing,
 * hiding, updating and destroying.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// A scene that the SceneManager holds in one of its slots.
public abstract class SceneItem {
   /**
    * Shared by every scene; scenes call it to ask for another slot.
    */
   public static SceneManager manager;
   public static Object context;
   public int slotIndex;
   public int previousIndex;
   public int keyState;
   public boolean firstFrame;
   public Transition config = new Transition();

   public void keyPressed(int key) {
   }

   public void keyReleased(int key) {
   }

   public void onShow(boolean resumed) {
   }

   public void onHide(boolean paused) {
   }

   public abstract void draw(Graphics g);

   public void update(Graphics g) {
   }

   public void onFirstFrame() {
      this.firstFrame = false;
   }

   public void destroy() {
   }
}
