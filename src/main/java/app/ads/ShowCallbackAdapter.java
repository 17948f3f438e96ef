package app.ads;

import app.adformat.FullScreenContentAd;
import app.callback.BooleanCallback;

public final class ShowCallbackAdapter implements FullScreenContentAd.ShowCallback {
    public final BooleanCallback callback;
    public final ChallengeFragment session;

    public ShowCallbackAdapter(BooleanCallback callback, ChallengeFragment session) {
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void onResult(boolean success) {
        BooleanCallback callback = this.callback;
        ChallengeFragment session = this.session;

        if (callback != null) callback.invoke(success);
        session.adLoadTime = 0L;

        if (success) {
            session.adShown = true;
        }
    }
}
