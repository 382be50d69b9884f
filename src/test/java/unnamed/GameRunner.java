package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import main.RealSteelMIDlet;

// Starts the MIDlet in MicroEmulator's headless mode, in this JVM, and plays it as the device would.
public class GameRunner {
   /**
    * The raw code GameView maps to the right soft key.
    */
   public static final int SOFT_RIGHT = -7;

   public static GameScreen start() {
      // The emulator starts once per JVM; later test classes reuse the running MIDlet and share
      // its state.
      if(GameScreen.instance == null) {
         // The system class loader lets the tests and the MIDlet share one copy of each class and
         // its statics.
         Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "main.RealSteelMIDlet", "--propertiesjad", "RealSteel.jad"});
      }
      return GameScreen.instance;
   }

   // ends the MIDlet and starts a new one in the same emulator, whose record stores stay; statics start as in a new VM
   public static GameScreen restart() throws InterruptedException {
      RealSteelMIDlet.instance.destroyApp(true);
      RealSteelMIDlet.instance.notifyDestroyed();
      // Waits up to 2 s for the old paint thread to see state 3 and stop; resetting the state
      // first would keep it running.
      GameScreen.instance.thread.join(2000L);
      // Reset so the new screen's thread does not stop at once.
      GameEngine.screenState = 0;
      ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
      waitForScene(0);
      return GameScreen.instance;
   }

   // a game action (Canvas.UP ...) or a soft key's code (-6, -7)
   public static void press(int key) throws InterruptedException {
      // Negative values are raw codes; game actions become the device's code so sceneKey maps them
      // back.
      final int code = key < 0 ? key : GameScreen.instance.getKeyCode(key);
      serially(new Runnable() {
         public void run() {
            // Pressed and released in one task, so no paint sees the key held.
            GameScreen.instance.keyPressed(code);
            GameScreen.instance.keyReleased(code);
         }
      });
   }

   // runs the task between two paints, as the device hands in its keys, and waits for it
   public static void serially(final Runnable task) throws InterruptedException {
      final boolean[] done = new boolean[1];
      // Runs on the event thread, after paints already queued.
      Display.getDisplay(RealSteelMIDlet.instance).callSerially(new Runnable() {
         public void run() {
            task.run();
            done[0] = true;
         }
      });
      // Gives up after about 100 × 5 ms without failing.
      for(int i = 0; i < 100 && !done[0]; ++i) {
         Thread.sleep(5L);
      }
   }

   // waits for the scene and for the paint that switched to it to end
   public static void waitForScene(int index) throws InterruptedException {
      // Up to about 2 s for the switch.
      for(int i = 0; i < 100 && GameScreen.instance.scenes.getCurrentIndex() != index; ++i) {
         Thread.sleep(20L);
      }
      // An empty serial task returns only after the paint in progress has ended.
      serially(new Runnable() {
         public void run() {
         }
      });
      assertEquals(index, GameScreen.instance.scenes.getCurrentIndex());
   }
}
