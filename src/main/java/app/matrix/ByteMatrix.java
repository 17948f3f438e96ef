/*
 * Grid of bytes stored row by row as cells[y][x], with coordinates given as x then y.
 */
package app.matrix;

import java.lang.reflect.Array;

public final class ByteMatrix {

  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Creates height rows of width bytes, all zero.
    this.cells = (byte[][]) Array.newInstance(Byte.TYPE, height, width);
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return this.cells[y][x];
  }

  public void set(int x, int y, int value) {
    // The int is narrowed to a byte, so 257 is stored as 1 and 255 as -1.
    this.cells[y][x] = (byte) value;
  }

  public void setBit(int x, int y, boolean value) {
    this.cells[y][x] = (byte) (value ? 1 : 0);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(((this.width * 2) * this.height) + 2);
    for (int y = 0; y < this.height; y++) {
      byte[] row = this.cells[y];
      for (int x = 0; x < this.width; x++) {
        byte cell = row[x];
        // Each cell prints as two characters: " 0", " 1", or two spaces for any other value; a 2
        // by 1 matrix holding 0 and 1 prints " 0 1" plus a newline.
        if (cell == 0) {
          sb.append(" 0");
        } else if (cell != 1) {
          sb.append("  ");
        } else {
          sb.append(" 1");
        }
      }
      sb.append('\n');
    }
    return sb.toString();
  }
}
