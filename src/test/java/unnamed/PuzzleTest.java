/*
 * Drives real levels through the running MIDlet with key presses. openLevel goes back to the menu,
 * focuses a difficulty and fires; moveTo and select walk the cursor using the same 1-based
 * coordinates as the solutions; next waits for a new board. The tests cover level 2's data and
 * store, words found in each direction, counted mistakes, the menu after the last level, found
 * words kept over a restart and the level file parser. All tests share one MIDlet and its stores,
 * so each opens its level from wherever the last one stopped.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class PuzzleTest {
   @BeforeClass
   public static void startMidlet() throws InterruptedException {
      GameRunner.start();
      GameRunner.waitForScene(0);
   }

   private static PuzzleScene scene() {
      return GameScreen.instance.puzzle;
   }

   // from wherever the game is, back to the menu, then the difficulty's first level
   private static PuzzleBoard openLevel(int difficulty) throws InterruptedException {
      if(GameScreen.instance.scenes.getCurrentIndex() == 1) {
         GameRunner.press(GameRunner.SOFT_RIGHT);
         GameRunner.waitForScene(0);
      }
      while(GameEngine.menuIndex != difficulty) {
         GameRunner.press(Canvas.DOWN);
      }
      return next(Canvas.FIRE);
   }

   // presses the key and waits for the level that it opens
   private static PuzzleBoard next(int key) throws InterruptedException {
      PuzzleBoard old = scene().board;
      GameRunner.press(key);
      // The switch happens on a later paint, so this waits until onShow has replaced the board and
      // set its status; old is null before the first level opens.
      for(int i = 0; i < 100 && (scene().board == old || scene().board.statusText == null); ++i) {
         Thread.sleep(20L);
      }
      GameRunner.waitForScene(1);
      return scene().board;
   }

   private static void moveTo(int col, int row) throws InterruptedException {
      PuzzleBoard b = scene().board;
      // The cursor is 0-based, hence col - 1.
      while(b.cursorCol != col - 1) {
         GameRunner.press(b.cursorCol < col - 1 ? Canvas.RIGHT : Canvas.LEFT);
      }
      while(b.cursorRow != row - 1) {
         GameRunner.press(b.cursorRow < row - 1 ? Canvas.DOWN : Canvas.UP);
      }
   }

   private static void select(int x1, int y1, int x2, int y2) throws InterruptedException {
      moveTo(x1, y1);
      GameRunner.press(Canvas.FIRE);
      moveTo(x2, y2);
      GameRunner.press(Canvas.FIRE);
   }

   private static void solve() throws InterruptedException {
      int[] words = scene().board.solution;
      for(int i = 0; i < words.length; i += 4) {
         select(words[i], words[i + 1], words[i + 2], words[i + 3]);
      }
      assertTrue(scene().board.solved);
   }

   @Test
   public void intermediateOpensLevelTwoFromTheFiles() throws Exception {
      PuzzleBoard board = openLevel(1);
      assertEquals(2, GameEngine.level);
      assertEquals(" D", board.grid[0][0]);
      assertEquals("BOXER", board.collectLine(2, 4, 6, 4));
      // Level 2's solution starts with BOXER from (2,4) to (6,4), followed by three more
      // quadruples, four words in all.
      assertArrayEquals(new int[] {2, 4, 6, 4, 8, 3, 8, 7, 2, 6, 6, 10, 10, 1, 7, 1}, board.readIntArrayAt(PuzzleScene.SOLUTIONS_FILE, 2));
      assertTrue(board.statusText.endsWith(" of 4"));
      RecordStore store = GameEngine.textStore.activeRecord;
      // Intermediate's first level is stored under difficulty 1, level 0.
      assertEquals("level1_0", store.getName());
      String letters = new String(store.getRecord(1));
      assertEquals(100, letters.length());
      assertTrue(letters.startsWith("DASERDNIWT"));
   }

   @Test
   public void wordsAreFoundInEachDirectionAndSolvingMovesOn() throws InterruptedException {
      PuzzleBoard board = openLevel(0);
      // These three are a vertical, a diagonal and a right-to-left word.
      select(2, 6, 2, 9);
      select(1, 2, 4, 5);
      select(7, 7, 3, 7);
      assertEquals("Found 3 of 4", board.statusText);
      // A straight run that spells no word counts as a mistake.
      select(1, 1, 3, 1);
      assertEquals("Not a word", board.statusText);
      // dx 4 and dy 1 make no straight line, so this is the second mistake.
      select(1, 9, 5, 10);
      assertEquals(2, board.mistakes);
      assertFalse(board.solved);
      select(6, 3, 10, 3);
      assertTrue(board.solved);
      assertEquals("Solved", board.statusText);
      next(Canvas.FIRE);
      assertEquals(1, GameEngine.level);
      assertEquals("PUNCH", scene().board.collectLine(1, 2, 5, 2));
   }

   @Test
   public void theLastLevelGoesBackToTheMenu() throws InterruptedException {
      openLevel(2);
      assertEquals(4, GameEngine.level);
      solve();
      next(Canvas.FIRE);
      assertEquals(5, GameEngine.level);
      solve();
      // Fire on solved level 5 goes to the menu, since there is no level 6.
      GameRunner.press(Canvas.FIRE);
      GameRunner.waitForScene(0);
   }

   @Test
   public void foundWordsComeBackAfterARestart() throws InterruptedException {
      openLevel(1);
      // BOXER is level 2's first word, so its flag is found[0].
      select(2, 4, 6, 4);
      GameRunner.restart();
      // After the restart no store is open until a level is opened again.
      assertNull(GameEngine.instance.session.activeRecord);
      openLevel(1);
      assertTrue(scene().found[0]);
   }

   @Test
   public void levelFilesParseByTheirMarkers() throws Exception {
      PuzzleBoard board = new PuzzleBoard();
      String[] cells = board.loadSection(1, 65000);
      assertEquals(" B", cells[1]);
      assertEquals(" C", cells[2]);
      assertArrayEquals(new int[] {5, 6}, board.readIntArrayAt(65000, 3));
      assertArrayEquals(new int[] {1, 2, 0}, board.readIntArrayAt(65000, 4));
      // Whatever follows '$' lands in neither array, and slots left unread stay 0 or null.
      assertArrayEquals(new int[] {7, 0}, board.readIntArray(new ByteArrayInputStream("2,7$8\n".getBytes())));
      String[] strings = board.readStringArray(new ByteArrayInputStream("A,B$C".getBytes()));
      assertEquals("B", strings[1]);
      assertNull(strings[2]);
   }
}
