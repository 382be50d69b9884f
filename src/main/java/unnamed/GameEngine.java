/*
 * Holds the game's global state in static fields and provides shared startup, shutdown and drawing
 * helpers. The constructor registers the instance and creates one text store, which both the
 * session field and the static textStore point to. initGame then reads the motokeys application
 * property, builds the two menus, caches the background image and loads the soft-key label table.
 * drawBottomLabels paints the soft-key bar and labels using GameScreen's images and font.
 * drawArrow fills small triangular arrows one pixel column at a time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStoreException;

import main.RealSteelMIDlet;

public class GameEngine {
   /**
    * Set by the constructor, so static callers reach the most recently built GameEngine.
    */
   public static GameEngine instance;
   public TextStore session;
   public GameScreen canvas;
   public static MainMenu mainMenu;
   public static int stateCounter;
   public static byte screenState;
   public static byte previousState;
   public static byte nextState;
   /**
    * After the constructor runs, this is the same object as the instance's session field.
    */
   public static TextStore textStore;
   // left and right soft keys are swapped when set
   public static boolean motoKeys;
   public static boolean repaintRequested;
   public static int pointerX;
   public static int pointerY;
   public static Image backgroundImage;
   public static boolean bottomBarVisible;
   public static byte menuIndex;
   public static byte subMenuIndex;
   public static int tileMargin = 10;
   /**
    * Distance from each screen edge to the center of a soft-key label in drawBottomLabels: the
    * left label is centered at this x and the right label at screenWidth minus it.
    */
   public static int labelCenterX = 36;
   public static int hudRowHeight = 20;
   public static int panelWidth = 50;
   public static int panelHeight = 57;
   public static int iconSize = 18;
   public static int sliderWidth = 50;
   public static int sliderHeight = 20;
   public static int arrowSize = 12;
   public static int gapSmall = 10;
   public static int selectedItem;
   public static int scrollOffset;
   public static int listPadding = 10;
   public static int listItemHeight = 20;
   public static int focusIndex = 0;
   public static int buttonHeight = 20;
   public static boolean soundOn;
   public static MainMenu optionsMenu;
   public static boolean musicOn;
   public static boolean vibrateOn;
   public boolean visible = true;
   public static boolean inGame;
   public static int rowSpacing = 20;
   public static int fontSize = 14;
   public static int columnCount = 2;
   public static int timerLimit = 15;
   public static int hintCount = 10;
   public static int difficultyLevel = 1;
   public static int maxLives = 3;
   public static int gridSize = 9;
   public static int cellPadding = 20;
   public static int scoreStep = 10;
   public static int bonusStep = 10;
   public static int startLives = 3;
   public static int score = 0;
   public static int level = 0;
   public static boolean isDragging;
   public static boolean isPaused;
   public static boolean isGameOver = false;
   public static int cardCount = 6;
   public static int bestScore = 0;

   public GameEngine() {
      instance = this;
      this.session = textStore = new TextStore();
      // GameScreen.instance is read here, so the screen must exist before the engine; otherwise
      // canvas stays null and initGame throws NullPointerException at canvas.initTexts.
      this.canvas = GameScreen.instance;
      this.visible = true;
   }

   public void shutdown() {
      try {
         // If closing throws RecordStoreException, the trace is printed and the reference is still
         // cleared below.
         this.session.activeRecord.closeRecordStore();
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      this.session.activeRecord = null;
   }

   public void initGame() {
      motoKeys = false;
      // motoKeys was reset just above, so only the exact value "1" sets it; a missing, empty or
      // other value leaves the keys unswapped.
      if(RealSteelMIDlet.instance.getAppProperty("motokeys") != null && !RealSteelMIDlet.instance.getAppProperty("motokeys").equals("") && RealSteelMIDlet.instance.getAppProperty("motokeys").equals("1")) {
         motoKeys = true;
      }

      mainMenu = new MainMenu();
      optionsMenu = new MainMenu();
      // The background is held in a static field and loaded only while it is null, so repeated
      // initGame calls reuse the first image.
      if(backgroundImage == null) {
         backgroundImage = ResourceLoader.getImage(30722);
      }

      // drawBottomLabels looks labels up in this table by index, so the table must be loaded
      // before that method runs.
      GameScreen.softkeyLabels = ResourceLoader.loadTextTable(5120);
      this.canvas.initTexts(5120);
   }

   public void drawBottomLabels(int left, int right, Graphics g) {
      g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
      // Swapping the indices here moves each label to the opposite soft key while the drawing code
      // below stays the same.
      if(motoKeys) {
         int tmp = left;
         left = right;
         right = tmp;
      }

      int sideInset = 0;
      // Half the frame height minus half the font height is added to the screen height; a 14 pixel
      // font and a 20 pixel frame give screenHeight - (7 - 10) = screenHeight + 3 for both labels.
      int textY = GameScreen.screenHeight - ((this.canvas.font.getHeight() >> 1) - (GameScreen.softkeyFrames[0].height >> 1));
      this.canvas.font.selectStyle(GameScreen.softkeyFontStyle);
      int tx;
      int i;
      if(GameScreen.bottomBarImage != null) {
         // Counts the tiles needed to cover the width, rounded up: a 240 pixel screen with a 100
         // pixel tile gives 2, then 3 because 200 < 240, and the loop below draws indexes 0 to 3,
         // four tiles.
         tx = GameScreen.screenWidth / GameScreen.bottomBarImage.getWidth();
         if(tx * GameScreen.bottomBarImage.getWidth() < GameScreen.screenWidth) {
            ++tx;
         }

         for(i = 0; i <= tx; ++i) {
            g.drawImage(GameScreen.bottomBarImage, i * GameScreen.bottomBarImage.getWidth(), GameScreen.screenHeight - GameScreen.bottomBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
         }
      }

      // An index of -1 or a missing text means no left label and no left frame.
      if(left != -1 && GameScreen.softkeyLabels.getText(left) != null) {
         if(GameScreen.softkeyFrames != null) {
            GameScreen.softkeyFrames[0].draw(g, 0, GameScreen.screenHeight - GameScreen.softkeyFrames[0].height, Sprite.TRANS_NONE);
         }

         tx = this.canvas.font.stringWidth(GameScreen.softkeyLabels.getText(left).toString());
         i = sideInset + labelCenterX - (tx >> 1);
         this.canvas.font.drawString(g, GameScreen.softkeyLabels.getText(left), i, textY, Graphics.BOTTOM | Graphics.LEFT);
      }

      if(right != -1 && GameScreen.softkeyLabels.getText(right) != null) {
         tx = this.canvas.font.stringWidth(GameScreen.softkeyLabels.getText(right).toString());
         i = labelCenterX - (tx >> 1);
         if(GameScreen.softkeyFrames != null) {
            GameScreen.softkeyFrames[0].draw(g, GameScreen.screenWidth - sideInset, GameScreen.screenHeight - GameScreen.softkeyFrames[0].height, Sprite.TRANS_MIRROR);
         }

         // The right edge is anchored at screenWidth - (labelCenterX - width/2), which centers the
         // label labelCenterX pixels in from the right edge, mirroring the left label.
         this.canvas.font.drawString(g, GameScreen.softkeyLabels.getText(right), GameScreen.screenWidth - sideInset - i, textY, Graphics.BOTTOM | Graphics.RIGHT);
      }

   }

   /**
    * Draws a filled triangle arcSize tall whose top is at centerY. dir 0 points left with its base
    * at x + arcSize/2, dir 1 points right with its base at x, and any other dir draws nothing.
    * With a shadow, a full-size triangle in shadowColorValue is drawn one pixel offset, then a
    * triangle 4 pixels smaller in primaryColor on top.
    */
   public void drawArrow(Graphics g, int x, int centerY, int primaryColor, int arcSize, int dir, boolean shadowEnabled, int shadowColorValue) {
      // Moves centerY from the top to the middle, so each column below, starting at centerY -
      // arcSize/2 + i1 with height arcSize - 2*i1, stays vertically centered.
      centerY += arcSize >> 1;
      int i;
      if(dir == 0) {
         i = x + (arcSize >> 1);
         if(shadowEnabled) {
            --i;
            g.setColor(shadowColorValue);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i + 1 - i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }

            // Shrinking after the shadow keeps the same middle because centerY was already shifted
            // by the full size; with arcSize 12, the shadow columns are 12, 10, ... 2 tall and the
            // colored ones 8, 6, 4, 2.
            arcSize -= 4;
            g.setColor(primaryColor);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i - i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }
         } else {
            g.setColor(primaryColor);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i - i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }
         }
      } else if(dir == 1) {
         i = x;
         if(shadowEnabled) {
            ++i;
            g.setColor(shadowColorValue);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i - 1 + i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }

            arcSize -= 4;
            g.setColor(primaryColor);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i + i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }
         } else {
            g.setColor(primaryColor);

            for(int i1 = 0; i1 < arcSize / 2; ++i1) {
               g.fillRect(i + i1, centerY + i1 - arcSize / 2, 1, arcSize - i1 * 2);
            }
         }
      }

   }
}
