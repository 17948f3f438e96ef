package mediation;

/** Stands for one config of the ad library's mediation (not served): the loader class of the network to ask. */
public class AdRequest {
    public final String className;

    public AdRequest(String className) {
        this.className = className;
    }
}
