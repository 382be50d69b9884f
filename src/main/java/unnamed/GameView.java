/*
 * Runs the game's canvas: the thread repaints and services the repaint every 20 ms, and each paint
 * hands the graphics to the scene manager, until GameEngine.screenState is 3. Device key codes
 * become the scene key codes 16 to 22 before they reach the manager, and keys with no mapping are
 * dropped. showNotify and hideNotify resume and pause the scenes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The canvas that the MIDlet shows: its thread repaints the scenes until the game ends.
public abstract class GameView extends Canvas implements Runnable {
   public static final int KEY_UP = 16;
   public static final int KEY_DOWN = 17;
   public static final int KEY_LEFT = 18;
   public static final int KEY_RIGHT = 19;
   public static final int KEY_FIRE = 20;
   public static final int KEY_SOFT_LEFT = 21;
   public static final int KEY_SOFT_RIGHT = 22;
   public SceneManager scenes = new SceneManager();
   public TextTable texts;
   public Thread thread;

   public void run() {
      while(GameEngine.screenState != 3) {
         this.repaint();
         this.serviceRepaints();
         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
         }
      }
   }

   protected void paint(Graphics g) {
      this.scenes.paint(g);
   }

   protected void keyPressed(int keyCode) {
      int key = this.sceneKey(keyCode);
      if(key != -1) {
         this.scenes.onKeyPressed(key);
      }
   }

   protected void keyReleased(int keyCode) {
      int key = this.sceneKey(keyCode);
      if(key != -1) {
         this.scenes.onKeyReleased(key);
      }
   }

   /**
    * Soft keys are matched by their raw codes -6 and -7 before getGameAction is asked, and
    * anything else with no matching action, such as a plain number key, gives -1.
    */
   private int sceneKey(int keyCode) {
      if(keyCode == -6) {
         return KEY_SOFT_LEFT;
      } else if(keyCode == -7) {
         return KEY_SOFT_RIGHT;
      }
      switch(this.getGameAction(keyCode)) {
      case UP:
         return KEY_UP;
      case DOWN:
         return KEY_DOWN;
      case LEFT:
         return KEY_LEFT;
      case RIGHT:
         return KEY_RIGHT;
      case FIRE:
         return KEY_FIRE;
      default:
         return -1;
      }
   }

   public void showNotify() {
      this.scenes.resume();
   }

   public void hideNotify() {
      this.scenes.pause();
   }

   /**
    * Keeps the state being left in previousState; setting 3 ends the run loop.
    */
   public void changeState(int state) {
      GameEngine.previousState = GameEngine.screenState;
      GameEngine.screenState = (byte)state;
   }

   public void initTexts(int id) {
      this.texts = ResourceLoader.loadTextTable(id);
   }
}
