package unnamed;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator's headless mode, in this JVM, and plays it as the device would.
public class GameRunner {
   public static GameScreen start() {
      if(GameScreen.instance == null) {
         Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "main.RealSteelMIDlet", "--propertiesjad", "RealSteel.jad"});
      }
      return GameScreen.instance;
   }

   // a game action (Canvas.UP ...) or a soft key's code (-6, -7)
   public static void press(int key) throws InterruptedException {
      int code = key < 0 ? key : GameScreen.instance.getKeyCode(key);
      GameScreen.instance.keyPressed(code);
      GameScreen.instance.keyReleased(code);
      Thread.sleep(100L);
   }

   public static void waitForScene(int index) throws InterruptedException {
      for(int i = 0; i < 100 && GameScreen.instance.scenes.getCurrentIndex() != index; ++i) {
         Thread.sleep(20L);
      }
   }

   public static final int FIRE = Canvas.FIRE;
   public static final int SOFT_LEFT = -6;
   public static final int SOFT_RIGHT = -7;
}
