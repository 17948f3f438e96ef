/*
 * Carries a fixed Context so that AssetCopier's handler can read preferences.
 */
package app.download;

import android.content.Context;

public class ContextListener implements AssetCopier.CopyListener {
    public final Context context;
    public ContextListener(Context context) {
        this.context = context;
    }
}
