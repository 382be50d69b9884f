/*
 * Starts the MIDlet once for the class and checks several things: the start-up state read from the
 * JAD and the texts, menu focus wrap-around, held keys cleared by a pause and restart, the side
 * the left soft-key label is drawn on, and exit. The methods run in name order, and the z keeps
 * the exit test last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import main.RealSteelMIDlet;

// the exit test ends the MIDlet, so it runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameStartTest {
   private static GameScreen screen;

   @BeforeClass
   public static void startMidlet() throws InterruptedException {
      screen = GameRunner.start();
      GameRunner.waitForScene(0);
   }

   @Test
   public void startReadsTheJadAndShowsTheMenu() {
      assertEquals("Real Steel Word Hunt", RealSteelMIDlet.midletName);
      assertTrue(RealSteelMIDlet.wordHuntEnabled);
      assertFalse(RealSteelMIDlet.showMoreGames);
      assertFalse(GameEngine.motoKeys);
      assertSame(screen, Display.getDisplay(RealSteelMIDlet.instance).getCurrent());
      assertEquals(0, screen.scenes.getCurrentIndex());
      assertEquals("Intermediate", screen.texts.getText(4));
   }

   @Test
   public void upAndDownMoveTheMenuFocus() throws InterruptedException {
      // Focus starts at 0, so two downs reach 2, a third wraps to 0, and an up wraps back to 2.
      GameEngine.menuIndex = 0;
      GameRunner.press(Canvas.DOWN);
      GameRunner.press(Canvas.DOWN);
      assertEquals(2, GameEngine.menuIndex);
      GameRunner.press(Canvas.DOWN);
      assertEquals(0, GameEngine.menuIndex);
      GameRunner.press(Canvas.UP);
      assertEquals(2, GameEngine.menuIndex);
   }

   @Test
   public void pauseAndStartAgainReachTheScene() {
      // The press goes straight to the canvas and skips the event queue, so the key is still held
      // when the MIDlet is paused.
      screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
      assertNotEquals(0, GameEngine.mainMenu.keyState);
      RealSteelMIDlet.instance.pauseApp();
      RealSteelMIDlet.instance.startApp();
      // Starting again must clear the held key and mark the scene's first frame again.
      assertEquals(0, GameEngine.mainMenu.keyState);
      assertTrue(GameEngine.mainMenu.firstFrame);
      // Releases the key so later tests start with no key held.
      screen.keyReleased(screen.getKeyCode(Canvas.LEFT));
   }

   @Test
   public void softKeyLabelsChangeSidesUnderMotokeys() {
      assertTrue(labelPixels(false) > 0);
      assertEquals(0, labelPixels(true));
      // With motoKeys set, the same left label must move to the right half.
      GameEngine.motoKeys = true;
      assertEquals(0, labelPixels(false));
      assertTrue(labelPixels(true) > 0);
      GameEngine.motoKeys = false;
   }

   // the font's white pixels in the left or right half of the bottom bar, with only the left label set
   private static int labelPixels(boolean rightHalf) {
      Image image = Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
      Graphics g = image.getGraphics();
      // A black background, so the pure white counted is the label text in GameFont's default
      // colour.
      g.setColor(0);
      g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
      GameEngine.instance.drawBottomLabels(0, -1, g);
      int half = GameScreen.screenWidth / 2;
      int[] rgb = new int[half * 20];
      // Reads a half-width strip of the bottom 20 rows, with the scan length equal to that half.
      image.getRGB(rgb, 0, half, rightHalf ? half : 0, GameScreen.screenHeight - 20, half, 20);
      int count = 0;
      for(int i = 0; i < rgb.length; ++i) {
         if((rgb[i] & 0xFFFFFF) == 0xFFFFFF) {
            ++count;
         }
      }
      return count;
   }

   @Test
   public void zExitClosesTheLevelStoreAndEndsTheThread() throws Exception {
      String[] letters = new String[100];
      for(int i = 0; i < 100; ++i) {
         letters[i] = " A";
      }
      // Opens store level0_0 as the active one, so exit has a store to close.
      GameEngine.instance.session.saveWords(0, 0, letters);
      GameRunner.press(GameRunner.SOFT_RIGHT);
      assertNull(GameEngine.instance.session.activeRecord);
      // State 3 is what the run loop waits for, so the thread must end within the 2 s join.
      assertEquals(3, GameEngine.screenState);
      screen.thread.join(2000L);
      assertFalse(screen.thread.isAlive());
   }
}
