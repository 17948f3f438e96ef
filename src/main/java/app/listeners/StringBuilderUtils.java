/*
 * Helpers that append one char to a string, and that start a new builder holding str.
 */
package app.listeners;

public final class StringBuilderUtils {

  public static String appendChar(String str, char c) {
    return str + c;
  }

  public static StringBuilder newBuilder(String str) {
    return new StringBuilder().append(str);
  }

}
