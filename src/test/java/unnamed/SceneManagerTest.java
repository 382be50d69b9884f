/*
 * Checks SceneManager with a scene that logs each callback. Switching happens on paint, key codes
 * set and clear bits in the current scene's keyState, and a scene updates when its interval has
 * passed, either repeatedly or once. Managers are built with no canvas, and paint gets a null
 * Graphics because the recorder draws nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class SceneManagerTest {
   static class Recorder extends SceneItem {
      StringBuffer calls = new StringBuffer();

      public void keyPressed(int key) {
         this.calls.append("key" + key + " ");
      }

      public void onShow(boolean resumed) {
         this.calls.append("show" + resumed + " ");
      }

      public void onHide(boolean paused) {
         this.calls.append("hide" + paused + " ");
      }

      public void draw(Graphics g) {
         this.calls.append("draw ");
      }

      public void update(Graphics g) {
         this.calls.append("update ");
      }

      public void onFirstFrame() {
         super.onFirstFrame();
         this.calls.append("first ");
      }
   }

   /**
    * A 1 ms interval, so each 5 ms sleep lets the timer run out.
    */
   private static Transition transition(boolean repeating) {
      Transition t = new Transition();
      t.repeating = repeating;
      t.resetInput = true;
      t.notifyOnSwitch = true;
      t.interval = 1;
      return t;
   }

   @Test
   public void switchesToThePendingSlotOnPaint() {
      SceneManager manager = new SceneManager();
      Recorder menu = new Recorder();
      Recorder game = new Recorder();
      manager.allocate(2, null);
      manager.setSlot(0, menu, transition(true));
      manager.setSlot(1, game, transition(true));
      manager.setPendingIndex(0, true);
      // Sent before any scene is current, so no scene logs it.
      manager.onKeyPressed(20);
      assertEquals(-1, manager.getCurrentIndex());
      manager.paint(null);
      assertEquals(0, manager.getCurrentIndex());
      // The switching paint hides the menu and shows the game without drawing it, and records the
      // slot it came from.
      manager.setPendingIndex(1, false);
      manager.paint(null);
      assertEquals("showfalse draw hidefalse ", menu.calls.toString());
      assertEquals("showfalse ", game.calls.toString());
      assertEquals(0, game.previousIndex);
   }

   @Test
   public void keysSetAndClearTheirStateBits() {
      SceneManager manager = new SceneManager();
      Recorder scene = new Recorder();
      manager.allocate(1, null);
      manager.setSlot(0, scene, transition(true));
      manager.setPendingIndex(0, false);
      manager.paint(null);
      manager.onKeyPressed(17);
      manager.onKeyPressed(20);
      // Each key sets bit key - 16: 17 gives 0x02 and 20 gives 0x10, together 0x12.
      assertEquals(0x12, scene.keyState);
      manager.onKeyReleased(17);
      assertEquals(0x10, scene.keyState);
      // lastAction keeps the last key pressed; the release of 17 leaves it alone.
      assertEquals(20, manager.lastAction);
   }

   @Test
   public void updatesAndDrawsWhenTheTimerRunsOut() throws InterruptedException {
      SceneManager manager = new SceneManager();
      Recorder repeating = new Recorder();
      Recorder once = new Recorder();
      manager.allocate(2, null);
      manager.setSlot(0, repeating, transition(true));
      manager.setSlot(1, once, transition(false));
      manager.setPendingIndex(0, true);
      manager.paint(null);
      Thread.sleep(5L);
      manager.paint(null);
      Thread.sleep(5L);
      manager.paint(null);
      // The first paint shows and draws; each later paint updates and draws, and onFirstFrame
      // comes just before the second update.
      assertEquals("showfalse draw update draw first update draw ", repeating.calls.toString());
      manager.setPendingIndex(1, true);
      manager.paint(null);
      Thread.sleep(5L);
      manager.paint(null);
      Thread.sleep(5L);
      manager.paint(null);
      // The non-repeating scene updates once and gets its first frame, after which its paints log
      // nothing, not even a draw.
      assertEquals("showfalse draw update first ", once.calls.toString());
   }
}
