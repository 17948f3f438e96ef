/*
 * Helpers: newIntArray returns a new zero-filled array of six ints, and appendTranslated appends
 * prefix and then the decoded text for i_key and tag.
 */
package app.listeners;

import app.strings.StringDecoder;

public final class ResourceUtils {

  public static int[] newIntArray() {
    return new int[6];
  }

  public static void appendTranslated(StringBuilder builder, String prefix, String i_key, String tag) {
    builder.append(prefix);
    builder.append(StringDecoder.decode(i_key, tag));
  }

}
