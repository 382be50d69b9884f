/*
 * Loads a 10 by 10 grid of letter cells from text resources and reads runs of cells out of it,
 * along with integer arrays stored in the same text format. '$' markers split resource text into
 * sections. loadSection copies the comma- or newline-separated cells of one section into the
 * shared cellValues array, which fillGrid, cellAt, collectLine and storeLevelData all read.
 * collectLine walks a straight or diagonal line between two 1-based cell coordinates and joins the
 * cells into a word. Integer arrays are stored as a count followed by that many values, and the
 * token readers stop early at a '$'.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PuzzleBoard {
   public final int boardRows;
   public final int boardCols;
   public String[][] grid;
   public int boardX;
   public int boardY;
   public int cellWidth;
   public int cellHeight;
   public int cursorCol;
   public int cursorRow;
   public int defaultGap;
   public int hintsUsed;
   public int mistakes;
   public int timeLimit;
   public int[] savedSolution;
   public String[] levelNames;
   public int selectedIndex;
   public String statusText;
   public int animFrame;
   public int animTick;
   public int fadeAlpha;
   public int flashCount;
   public int messageY;
   public int scrollX;
   public int scrollY;
   public int comboCount;
   public int messageDelay;
   public int pulseTick;
   public final int baseCellWidth;
   public final int baseCellHeight;
   public int originX;
   public int originY;
   public int dragIndex;
   /**
    * loadSection fills this from index 0 on each call without clearing it, so slots past the
    * newest section keep older values; cellAt reads it as 10 cells per row.
    */
   public String[] cellValues;
   public int[] solution;
   public int cellCount;
   public boolean solved;
   public Vector history;
   /**
    * Each readToken call sets this: true when the token ended at a '$', false when it ended at the
    * delimiter or a newline; the array readers stop on true.
    */
   public boolean readError;
   public final int baseCellSize;

   public PuzzleBoard() {
      this.boardRows = 10;
      this.boardCols = 10;
      this.cursorCol = 0;
      this.cursorRow = 0;
      this.defaultGap = 2;
      this.timeLimit = 10;
      this.selectedIndex = 0;
      this.animFrame = 0;
      this.animTick = 0;
      this.fadeAlpha = 0;
      this.flashCount = 0;
      this.messageY = 40;
      this.comboCount = 0;
      this.messageDelay = 10;
      this.dragIndex = 0;
      this.cellValues = new String[100];
      this.cellCount = 0;
      this.solved = false;
      this.history = new Vector();
      this.readError = false;
      this.baseCellSize = 30;
      this.grid = new String[10][10];
      GameScreen.instance.font.selectStyle(GameScreen.boardFontStyle);
      this.cellHeight = this.cellWidth = 20;
      this.baseCellWidth = this.cellWidth;
      this.baseCellHeight = this.cellHeight;
      // Centers the 200 pixel board; subtraction binds tighter than >>, so a 240 pixel wide screen
      // gives (240 - 200) >> 1 = 20.
      this.boardX = GameScreen.screenWidth - this.cellWidth * 10 >> 1;
      this.boardY = GameScreen.screenHeight - this.cellHeight * 10 >> 1;
      this.originX = this.boardX;
      this.originY = this.boardY;
   }

   /**
    * Returns the shared cellValues array itself, so callers also see later loads. Any exception
    * while reading is swallowed, and whatever was parsed so far is returned.
    */
   public String[] loadSection(int section, int fileId) {
      DataInputStream f = ResourceLoader.openStream(fileId);
      int count = 0;
      int index = 0;
      String word = " ";

      try {
         char symbol;
         // skip to the '$' marker that starts the requested section
         while(true) {
            symbol = (char)f.read();
            if(symbol == '$') {
               // Section n begins after the (n+1)th '$': for section 0 the first marker breaks at
               // once, and for section 2 the first two markers only raise count.
               if(count == section) {
                  break;
               }
               ++count;
            }
         }

         while(true) {
            symbol = (char)f.read();
            if(symbol == '\n' || symbol == '~' || symbol == ',') {
               this.cellValues[index] = word;
               // Each cell word starts with one space, so a cell read as C is stored as " C";
               // collectLine strips these spaces again.
               word = " ";
               ++index;
               // '~' ends the section and closes the stream; a newline or comma only ends the
               // current cell.
               if(symbol == '~') {
                  f.close();
                  break;
               }
            } else if(symbol != '\r') {
               word += symbol;
            }
         }
      } catch (Exception e) {
      }

      return this.cellValues;
   }

   /**
    * Picks a difficulty index and offset from the type name, saves the current cellValues under
    * the level number relative to that offset, then reads the matching solution back into
    * savedSolution. For example, Intermediate with level 25 and an intermediateOffset of 20 stores
    * under difficulty 1, index 5. An unknown type keeps difficulty 0 and offset 0; an exception is
    * printed and leaves savedSolution unchanged.
    */
   public void storeLevelData(int level, String type) {
      try {
         int difficulty = 0;
         int offset = 0;
         if(type.equals("Elementary")) {
            offset = GameScreen.instance.elementaryOffset;
            difficulty = 0;
         } else if(type.equals("Intermediate")) {
            offset = GameScreen.instance.intermediateOffset;
            difficulty = 1;
         } else if(type.equals("Expert")) {
            offset = GameScreen.instance.expertOffset;
            difficulty = 2;
         }

         GameEngine.textStore.saveWords(difficulty, level - offset, this.cellValues);
         this.savedSolution = GameEngine.textStore.readSolution(difficulty, level - offset);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Copies the first 100 loaded cells row by row, so grid[row][col] holds cellValues[10 * row +
    * col], the same cell that cellAt(col + 1, row + 1) returns.
    */
   public void fillGrid(int sectionIndex, int fileId) {
      String[] cells = this.loadSection(sectionIndex, fileId);

      for(int i = 0; i < 10; ++i) {
         for(int j = 0; j < 10; ++j) {
            this.grid[i][j] = cells[10 * i + j];
         }
      }

   }

   /**
    * Skips lineOffset whole lines, then parses the next count-prefixed integer array. On a parse
    * or I/O error the trace is printed and null is returned; the finally block closes the stream
    * either way.
    */
   public int[] readIntArrayAt(int fileId, int lineOffset) {
      DataInputStream stream = ResourceLoader.openStream(fileId);
      int[] values = null;

      try {
         for(int i = 0; i < lineOffset; ++i) {
            this.readLine(stream);
         }

         values = this.readIntArray(stream);
      } catch (NumberFormatException e) {
          e.printStackTrace();
          return values;
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
          try {
            stream.close();
          } catch (IOException e) {
             e.printStackTrace();
          }
      }

      return values;
   }

   /**
    * Coordinates are 1-based (column, row) as in cellAt. Each branch walks one of eight directions
    * with both ends included; the diagonal branches step by the column span and move the row by
    * one per step. Equal end points match no branch and give an empty result.
    */
   public String collectLine(int x1, int y1, int x2, int y2) {
      String line = "";

      int i;
      int j;
      if(x1 == x2 && y1 < y2) {
         for(j = y1; j <= y2; ++j) {
            line += this.cellAt(x1, j);
         }
      } else if(y1 == y2 && x1 < x2) {
         for(i = x1; i <= x2; ++i) {
            line += this.cellAt(i, y1);
         }
      } else if(x1 == x2 && y1 > y2) {
         for(j = y1; j >= y2; --j) {
            line += this.cellAt(x1, j);
         }
      } else if(y1 == y2 && x1 > x2) {
         for(i = x1; i >= x2; --i) {
            line += this.cellAt(i, y1);
         }
      } else if(x1 < x2 && y1 < y2) {
         // From (2,1) to (4,3) this reads cells (2,1), (3,2) and (4,3).
         j = y1;
         for(i = x1; i <= x2; ++i) {
            line += this.cellAt(i, j);
            ++j;
         }
      } else if(x1 > x2 && y1 > y2) {
         j = y1;
         for(i = x1; i >= x2; --i) {
            line += this.cellAt(i, j);
            --j;
         }
      } else if(x1 > x2 && y1 < y2) {
         j = y1;
         for(i = x1; i >= x2; --i) {
            line += this.cellAt(i, j);
            ++j;
         }
      } else if(x1 < x2 && y1 > y2) {
         j = y1;
         for(i = x1; i <= x2; ++i) {
            line += this.cellAt(i, j);
            --j;
         }
      }

      // drop the spaces between the collected cells
      char[] arr = line.toCharArray();
      char[] outStr = new char[arr.length];
      int count = 0;
      for(i = 0; i < arr.length; ++i) {
         if(arr[i] != ' ') {
            outStr[count] = arr[i];
            ++count;
         }
      }

      // Padding the unused tail with spaces and then trimming leaves only the kept characters:
      // cells " C", " A", " T" join to " C A T" and come out as CAT.
      for(i = count; i < arr.length; ++i) {
         outStr[i] = ' ';
      }

      return new String(outStr).trim();
   }

   /**
    * Row-major 1-based lookup: (3, 2) reads index (2 - 1) * 10 + 3 - 1 = 12.
    */
   public String cellAt(int i, int j) {
      return this.cellValues[(j - 1) * 10 + i - 1];
   }

   /**
    * Reads a count-prefixed integer array from the start of the resource into solution; on any
    * exception a message is printed and solution keeps its previous value.
    */
   public void loadSolution(int fileId) {
      DataInputStream stream = ResourceLoader.openStream(fileId);
      try {
         this.solution = this.readIntArray(stream);
      } catch (Exception e) {
         System.out.println("Error! while reading solution.");
      } finally {
         try {
            stream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Reads up to 100 comma- or newline-separated tokens. Reaching a '$' stores the token read so
    * far and stops, leaving later slots null; the byte index suffices because the loop stops below
    * 100.
    */
   public String[] readStringArray(ByteArrayInputStream stream) throws IOException {
      String[] array = new String[100];

      for(byte i = 0; i < array.length; ++i) {
         array[i] = this.readToken(stream, ',');
         if(this.readError) {
            break;
         }
      }

      return array;
   }

   /**
    * The first token gives the array length and each following token one value, so 3,4,5,6
    * followed by a newline yields {4, 5, 6}. If a '$' ends a token early, that token is still
    * parsed and the loop stops, leaving the remaining entries 0.
    */
   public int[] readIntArray(ByteArrayInputStream stream) throws IOException {
      int count = Integer.parseInt(this.readToken(stream, ','));
      int[] array = new int[count];

      for(int i = 0; i < array.length; ++i) {
         array[i] = Integer.parseInt(this.readToken(stream, ','));
         if(this.readError) {
            break;
         }
      }

      return array;
   }

   /**
    * Same count-then-values format as the ByteArrayInputStream overload, read from a resource
    * stream.
    */
   public int[] readIntArray(DataInputStream stream) throws IOException {
      int count = Integer.parseInt(this.readToken(stream, ','));
      int[] array = new int[count];

      for(int i = 0; i < array.length; ++i) {
         array[i] = Integer.parseInt(this.readToken(stream, ','));
         if(this.readError) {
            break;
         }
      }

      return array;
   }

   /**
    * Collects characters until the delimiter or a newline, which are consumed but not kept, and
    * trims the result; trimming also removes a trailing carriage return. A '$' also ends the token
    * and is reported through readError.
    */
   private String readToken(ByteArrayInputStream stream, char delim) throws IOException {
      StringBuffer sb = new StringBuffer();

      while(true) {
         char c = (char)stream.read();
         if(c == '$') {
            this.readError = true;
            return sb.toString().trim();
         } else {
            if(c == delim || c == '\n') {
               this.readError = false;
               return sb.toString().trim();
            }

            sb.append(c);
         }
      }
   }

   /**
    * Same token rules as the ByteArrayInputStream version.
    */
   private String readToken(DataInputStream stream, char delim) throws IOException {
      StringBuffer sb = new StringBuffer();

      while (true) {
         char ch = (char) stream.read();
         if (ch != '$') {
            if(ch == delim || ch == '\n') {
               this.readError = false;
               return sb.toString().trim();
            }

            sb.append(ch);
         } else {
            this.readError = true;
            return sb.toString().trim();
         }
      }
   }

   /**
    * Consumes one line up to and including its newline and returns it trimmed; readIntArrayAt uses
    * it only to skip lines.
    */
   public String readLine(DataInputStream stream) throws IOException {
      StringBuffer sb = new StringBuffer();

      char ch;
      while((ch = (char)stream.read()) != '\n') {
         sb.append(ch);
      }

      return sb.toString().trim();
   }
}
