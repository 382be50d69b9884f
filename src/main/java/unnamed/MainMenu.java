/*
 * Shows the title and the three difficulty names and moves the focus among them. Up and down step
 * through 0 to 2 with wrap-around. Fire or the left soft key starts the chosen difficulty's first
 * level in the puzzle slot, and the right soft key ends the MIDlet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.RealSteelMIDlet;

// The title menu: the three difficulties, the focused one between two arrows.
public class MainMenu extends SceneItem {
   public void keyPressed(int key) {
      if(key == GameView.KEY_UP) {
         // Adding 2 modulo 3 steps back without going negative, so 0 becomes 2.
         GameEngine.menuIndex = (byte)((GameEngine.menuIndex + 2) % 3);
      } else if(key == GameView.KEY_DOWN) {
         GameEngine.menuIndex = (byte)((GameEngine.menuIndex + 1) % 3);
      } else if(key == GameView.KEY_FIRE || key == GameView.KEY_SOFT_LEFT) {
         GameScreen screen = GameScreen.instance;
         GameEngine.difficultyLevel = GameEngine.menuIndex;
         // Indices 0, 1 and 2 take the elementary, intermediate and expert offsets, so
         // intermediate starts at level 2.
         GameEngine.level = GameEngine.menuIndex == 0 ? screen.elementaryOffset : GameEngine.menuIndex == 1 ? screen.intermediateOffset : screen.expertOffset;
         manager.setPendingIndex(1, true);
      } else if(key == GameView.KEY_SOFT_RIGHT) {
         RealSteelMIDlet.instance.destroyApp(true);
         RealSteelMIDlet.instance.notifyDestroyed();
      }
   }

   public void draw(Graphics g) {
      GameScreen screen = GameScreen.instance;
      int centerX = GameScreen.screenWidth >> 1;
      g.drawImage(GameEngine.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      screen.font.selectStyle(GameScreen.softkeyFontStyle);
      screen.font.drawString(g, RealSteelMIDlet.midletName, centerX, 50, Graphics.TOP | Graphics.HCENTER);
      // Subtraction binds before the shift, so this is (font height - arrow size) / 2, which
      // centres the arrow on a text line.
      int arrowY = screen.font.getHeight() - GameEngine.arrowSize >> 1;
      for(int i = 0; i < 3; ++i) {
         String name = screen.texts.getText(3 + i);
         int y = 120 + i * 40;
         screen.font.drawString(g, name, centerX, y, Graphics.TOP | Graphics.HCENTER);
         if(i == GameEngine.menuIndex) {
            // Half the name's width plus a gap: the left arrow ends that far left of centre, and
            // the right arrow starts that far right of it.
            int half = (screen.font.stringWidth(name) >> 1) + GameEngine.gapSmall;
            GameEngine.instance.drawArrow(g, centerX - half - GameEngine.arrowSize, y + arrowY, 0xFFCC00, GameEngine.arrowSize, 1, true, 0x000000);
            GameEngine.instance.drawArrow(g, centerX + half, y + arrowY, 0xFFCC00, GameEngine.arrowSize, 0, true, 0x000000);
         }
      }
      GameEngine.instance.drawBottomLabels(0, 1, g);
   }
}
