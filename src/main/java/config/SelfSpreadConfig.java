/*
 * Declares the callback the self-promotion module calls to fill its view.
 */
package config;

import android.view.View;

/** The self-promotion module's config: who fills its view. */
public class SelfSpreadConfig {
    public interface Listener {
        /**
         * Called with the view to fill.
         */
        void onBind(View view);
    }
}
