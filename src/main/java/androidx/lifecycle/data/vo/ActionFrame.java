/*
 * A serializable pair of one image's url and its rate, both public fields with read-only getters
 * and no checks on either.
 */
package androidx.lifecycle.data.vo;

import java.io.Serializable;

/** One image of an exercise's animation: where it is and how long it shows (ms). */
public class ActionFrame implements Serializable {
    public String url;
    public int rate;

    public ActionFrame(String url, int rate) {
        this.url = url;
        this.rate = rate;
    }

    public String getUrl() {
        return url;
    }

    public int getRate() {
        return rate;
    }
}
