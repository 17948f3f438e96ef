/*
 * A Serializable label provider whose getLabel throws NullPointerException for every context.
 */
package explore;

import android.content.Context;

import java.io.Serializable;

public class ContextLabelProvider implements Serializable {

    public String getLabel(Context context) {
        throw null;
    }
}
