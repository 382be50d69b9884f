/*
 * Plays one word-hunt level. onShow builds a board from the level and solution resources, restores
 * the words saved for it and sets the status line. keyPressed moves a cursor and marks a word with
 * two fire presses. Solutions are quadruples of 1-based start and end column and row, with one
 * found flag per quadruple; each find is saved through updateStatus. Once every word is found,
 * fire opens the next level, or the menu after the last one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// The word hunt: one level's grid, its cursor, the word being marked and the words found.
public class PuzzleScene extends SceneItem {
   public static final int LEVELS_FILE = 12288;
   public static final int SOLUTIONS_FILE = 12289;
   public static final int LEVEL_COUNT = 6;
   public PuzzleBoard board;
   public boolean[] found;
   public boolean marking;
   public int startCol;
   public int startRow;

   public void onShow(boolean resumed) {
      // A resume keeps the level as it was; only a fresh switch builds a new board.
      if(resumed) {
         return;
      }
      GameScreen screen = GameScreen.instance;
      int level = GameEngine.level;
      this.board = new PuzzleBoard();
      this.board.fillGrid(level, LEVELS_FILE);
      this.board.solution = this.board.readIntArrayAt(SOLUTIONS_FILE, level);
      // Maps the level back to its difficulty through the offsets: with 0, 2 and 4, level 3 gives
      // 1.
      int difficulty = level >= screen.expertOffset ? 2 : level >= screen.intermediateOffset ? 1 : 0;
      this.board.storeLevelData(level, screen.texts.getText(3 + difficulty));
      // Four ints per word, so a 16-int solution gives 4 flags.
      this.found = new boolean[this.board.solution.length / 4];
      this.marking = false;
      int[] saved = this.board.savedSolution;
      // Each saved quadruple is matched by its letters, and findWord skips words already found, so
      // a saved duplicate can set a second flag only if the solution holds that word twice.
      for(int i = 0; i < saved.length; i += 4) {
         int word = this.findWord(saved[i], saved[i + 1], saved[i + 2], saved[i + 3]);
         if(word != -1) {
            this.found[word] = true;
         }
      }
      this.updateStatus(false);
   }

   // the hidden word not found yet whose letters run from x1,y1 to x2,y2 (1-based), or -1
   private int findWord(int x1, int y1, int x2, int y2) {
      // Lines are compared by their letters, not their coordinates, so any straight run that
      // spells an unfound word counts for it, and the first such word in solution order wins.
      String text = this.board.collectLine(x1, y1, x2, y2);
      int[] words = this.board.solution;
      for(int w = 0; w < this.found.length; ++w) {
         if(!this.found[w] && text.equals(this.board.collectLine(words[4 * w], words[4 * w + 1], words[4 * w + 2], words[4 * w + 3]))) {
            return w;
         }
      }
      return -1;
   }

   // counts the found words, saves them when asked, and sets the status line
   private void updateStatus(boolean save) {
      int[] words = this.board.solution;
      int[] values = new int[words.length];
      int count = 0;
      for(int w = 0; w < this.found.length; ++w) {
         if(this.found[w]) {
            // Packs the found quadruples at the front, so only the first 4 * count values are
            // saved.
            System.arraycopy(words, 4 * w, values, 4 * count++, 4);
         }
      }
      TextTable texts = GameScreen.instance.texts;
      this.board.solved = count == this.found.length;
      // Reads as text 6, count, text 7, total, for example "Found 3 of 4", or text 9 once every
      // flag is set.
      this.board.statusText = this.board.solved ? texts.getText(9) : texts.getText(6) + " " + count + " " + texts.getText(7) + " " + this.found.length;
      if(save) {
         try {
            // A failed save is printed and play goes on; the find still counts in memory.
            GameEngine.textStore.saveSolution(values, 4 * count);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public void keyPressed(int key) {
      PuzzleBoard b = this.board;
      if(key == GameView.KEY_SOFT_RIGHT) {
         manager.setPendingIndex(0, true);
      } else if(key == GameView.KEY_UP && b.cursorRow > 0) {
         --b.cursorRow;
      } else if(key == GameView.KEY_DOWN && b.cursorRow < b.boardRows - 1) {
         ++b.cursorRow;
      } else if(key == GameView.KEY_LEFT && b.cursorCol > 0) {
         --b.cursorCol;
      } else if(key == GameView.KEY_RIGHT && b.cursorCol < b.boardCols - 1) {
         ++b.cursorCol;
      } else if(key == GameView.KEY_FIRE || key == GameView.KEY_SOFT_LEFT) {
         if(b.solved) {
            // With 6 levels, level 5 is the last: 5 + 1 is not below 6, so the menu is shown
            // instead.
            if(GameEngine.level + 1 < LEVEL_COUNT) {
               ++GameEngine.level;
               manager.setPendingIndex(1, true);
            } else {
               manager.setPendingIndex(0, true);
            }
         } else if(!this.marking) {
            this.marking = true;
            this.startCol = b.cursorCol;
            this.startRow = b.cursorRow;
            // Rewrites the status line, so an earlier "Not a word" is cleared when a new mark
            // starts.
            this.updateStatus(false);
         } else {
            this.marking = false;
            int dx = b.cursorCol - this.startCol;
            int dy = b.cursorRow - this.startRow;
            // Only horizontal, vertical or 45-degree lines are looked up, with the cells made
            // 1-based. From (0,1) to (3,4), dx = dy = 3 is a diagonal, while dx 4 and dy 1 is
            // rejected and counts as a mistake.
            int word = dx == 0 || dy == 0 || dx == dy || dx == -dy ? this.findWord(this.startCol + 1, this.startRow + 1, b.cursorCol + 1, b.cursorRow + 1) : -1;
            if(word == -1) {
               ++b.mistakes;
               b.statusText = GameScreen.instance.texts.getText(8);
            } else {
               this.found[word] = true;
               this.updateStatus(true);
            }
         }
      }
   }

   public void draw(Graphics g) {
      GameScreen screen = GameScreen.instance;
      PuzzleBoard b = this.board;
      int w = b.cellWidth;
      int h = b.cellHeight;
      g.drawImage(GameEngine.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.setColor(0x3C78B4);
      int[] words = b.solution;
      for(int i = 0; i < this.found.length; ++i) {
         if(this.found[i]) {
            int x = words[4 * i] - 1;
            int y = words[4 * i + 1] - 1;
            int endX = words[4 * i + 2] - 1;
            int endY = words[4 * i + 3] - 1;
            // Steps one cell at a time toward the end on each axis, which walks any straight or
            // diagonal word and stops after painting its end cell.
            while(true) {
               g.fillRect(b.boardX + x * w + 1, b.boardY + y * h + 1, w - 2, h - 2);
               if(x == endX && y == endY) {
                  break;
               }
               x += endX > x ? 1 : endX < x ? -1 : 0;
               y += endY > y ? 1 : endY < y ? -1 : 0;
            }
         }
      }
      screen.font.selectStyle(GameScreen.boardFontStyle);
      int letterY = h - screen.font.getHeight() >> 1;
      for(int row = 0; row < b.boardRows; ++row) {
         for(int col = 0; col < b.boardCols; ++col) {
            // Cells may hold a leading space, as in " D", so they are trimmed before being
            // centred.
            screen.font.drawString(g, b.grid[row][col].trim(), b.boardX + col * w + (w >> 1), b.boardY + row * h + letterY, Graphics.TOP | Graphics.HCENTER);
         }
      }
      if(this.marking) {
         g.setColor(0x00FF00);
         g.drawRect(b.boardX + this.startCol * w, b.boardY + this.startRow * h, w - 1, h - 1);
      }
      g.setColor(0xFFCC00);
      g.drawRect(b.boardX + b.cursorCol * w + 1, b.boardY + b.cursorRow * h + 1, w - 3, h - 3);
      screen.font.selectStyle(GameScreen.softkeyFontStyle);
      screen.font.drawString(g, b.statusText, GameScreen.screenWidth >> 1, b.boardY - 30, Graphics.TOP | Graphics.HCENTER);
      GameEngine.instance.drawBottomLabels(0, 2, g);
   }
}
