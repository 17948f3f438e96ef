/*
 * Wraps a single char in a new StringBuilder.
 */
package app.listeners2;

public final class StringBuilderFactory {
  public static StringBuilder charToBuilder(char c) {
    return new StringBuilder().append(c);
  }
}
