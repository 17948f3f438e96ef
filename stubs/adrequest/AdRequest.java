/*
 * The request is itself the ordered list of configs. The constructor adds none to it.
 */
package adrequest;

import java.util.ArrayList;

import app.adcallback.AdListener;

/** Stands for the ad library's native mediation request (not served): the configs to try in order and its listener. */
public class AdRequest extends ArrayList<mediation.AdRequest> {
    public final AdListener callback;

    public AdRequest(AdListener callback) {
        this.callback = callback;
    }
}
