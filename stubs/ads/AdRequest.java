// Stands for an ad-source entry of the app's ad SDK (no registry serves it): the key of a network and its value.
package ads;

public class AdRequest {
    public String key;
    public String value;
}
