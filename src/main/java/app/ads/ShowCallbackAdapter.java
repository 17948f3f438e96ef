/*
 * Bridges a show result to a Kotlin function and to an InterstitialAdManager2. The function, when
 * present, gets the result first. The session's load time is then reset to 0, and a successful
 * show also marks the session as shown.
 */
package app.ads;

import app.adformat.FullScreenContentAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowCallbackAdapter implements FullScreenContentAd.ShowCallback {
    public final Function1<Boolean, Unit> callback;
    public final InterstitialAdManager2 session;

    public ShowCallbackAdapter(Function1<Boolean, Unit> callback, InterstitialAdManager2 session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void onResult(boolean success) {
        Function1<Boolean, Unit> callback = this.callback;
        InterstitialAdManager2 session = this.session;

        if (callback != null) callback.invoke(success);
        session.setLoadTime(0L);

        if (success) {
            session.setHasShown(true);
        }
    }
}
