/*
 * Builds the game's canvas. The constructor publishes itself as the shared instance and records
 * the full-screen size. It loads the soft-key frame and bottom bar images and fills two scene
 * slots under one repeating 50 ms transition: slot 0 gets the main menu and slot 1 a new puzzle
 * scene. It marks slot 0 pending and starts the paint thread last, so the first paint already
 * finds a scene to switch to.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import main.RealSteelMIDlet;

// The game's canvas: builds the engine and the scenes and starts the view's thread.
public class GameScreen extends GameView {
   public static GameScreen instance;
   public static int screenWidth;
   public static int screenHeight;
   public static TextTable softkeyLabels;
   public static SoftkeyFrame[] softkeyFrames;
   public static int softkeyFontStyle = Font.STYLE_BOLD;
   public static int boardFontStyle = Font.STYLE_PLAIN;
   public static Image bottomBarImage;
   public GameFont font = new GameFont();
   /**
    * First level of each difficulty, 0, 2 and 4, which gives two levels each within
    * PuzzleScene.LEVEL_COUNT of 6.
    */
   public int elementaryOffset = 0;
   public int intermediateOffset = 2;
   public int expertOffset = 4;
   public PuzzleScene puzzle;

   public GameScreen(RealSteelMIDlet midlet) {
      instance = this;
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      softkeyFrames = new SoftkeyFrame[] {new SoftkeyFrame(ResourceLoader.getImage(30723))};
      bottomBarImage = ResourceLoader.getImage(30724);
      new GameEngine().initGame();
      Transition transition = new Transition();
      transition.repeating = true;
      transition.resetInput = true;
      transition.notifyOnSwitch = true;
      transition.repaintOnResume = true;
      transition.interval = 50;
      this.scenes.allocate(2, this);
      this.scenes.setSlot(0, GameEngine.mainMenu, transition);
      this.scenes.setSlot(1, this.puzzle = new PuzzleScene(), transition);
      this.scenes.setPendingIndex(0, true);
      this.thread = new Thread(this);
      this.thread.start();
   }
}
