/*
 * Holds one key and value pair for an ad request; both fields are public and mutable.
 */
package ads;

/** One ad request entry: a key and an optional value, as UiUtils.findMatchingEntry matches them. */
public class AdRequest {
    public String key;
    public String value;

    public AdRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
