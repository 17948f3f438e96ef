/*
 * Static helpers: sinScaleOffset returns sin(d2) * d3 + d4 with d2 in radians, logMessage logs str
 * + tag under str1, and statusName names codes 1 to 4.
 */
package app.listeners;

import logging.Logger;

public final class StatusUtils {

  public static double sinScaleOffset(double d2, double d3, double d4) {
    return (Math.sin(d2) * d3) + d4;
  }

  public static String concatWithInt(String str, int i_key, String tag) {
    return str + i_key + tag;
  }

  public static void logMessage(String str, String tag, String str1) {
    Logger.log(str1, str + tag);
  }

  public static String statusName(int i) {
    // Any other code, including 0, returns the four-letter text "null", not a null reference.
    return i == 1 ? "OK" : i == 2 ? "TRANSIENT_ERROR" : i == 3 ? "FATAL_ERROR" : i == 4 ? "INVALID_PAYLOAD" : "null";
  }

}
