/*
 * Holds two byte arrays by reference, so later changes to those arrays show through.
 */
package app.matrix;

public final class BytePair {

  public final byte[] first;
  public final byte[] second;

  public BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
}
