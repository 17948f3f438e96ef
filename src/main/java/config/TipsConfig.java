/*
 * Declares the callbacks a tips card uses for its picture and for its two taps.
 */
package config;

import android.view.View;
import android.widget.ImageView;

/** The tips card's config: who draws its picture and answers its taps. */
public class TipsConfig {
    public interface Listener {
        void bindImage(ImageView cover);

        void onMoreClick();

        /**
         * Called with the view that was tapped.
         */
        void onContentClick(View cover);
    }
}
