/*
 * Static helpers that append an int and then text to a builder, and fill a map with four key–value
 * pairs.
 */
package app.listeners2;

import java.util.HashMap;

public final class TextUtils2 {
  public static String buildString(StringBuilder builder, int value, String text) {
    builder.append(value);
    builder.append(text);
    return builder.toString();
  }
  /**
   * Each key is paired with the int just before it; repeated keys overwrite, so the later pair
   * wins.
   */
  public static void putEntries(int value0, HashMap map, String key0, int value1,String key1, int value2,String key2, int value3,String key3) {
    map.put(key0, value0);
    map.put(key1, value1);
    map.put(key2, value2);
    map.put(key3, value3);
  }
}
