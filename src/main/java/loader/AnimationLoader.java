/*
 * show builds a fresh WebView, replaces the container's children with it and loads the URL. pause,
 * stop and release act on that view and do nothing before show or after release. The callback
 * hears onLoaded when the page finishes without a main-frame error, and onFailed for an empty URL,
 * a null container or a main-frame error.
 */
package loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An exercise's video page: plays the exercise's video (its videoUrl) in a web view put into the container given
 * to show(). No video player library is in the build, so the platform's WebView plays it. An exercise with no
 * video fails at once, and the caller goes back to the animation.
 */
public class AnimationLoader {

    public interface LoaderCallback {
        void onLoaded();

        void onFailed();
    }

    public final Activity activity;
    public final int exerciseId;
    public final String videoUrl;
    public final String source;
    public WebView webView;

    public AnimationLoader(Activity activity, int exerciseId, String videoUrl, String source) {
        this.activity = activity;
        this.exerciseId = exerciseId;
        this.videoUrl = videoUrl;
        this.source = source;
    }

    public void show(ViewGroup container, int width, LoaderCallback callback) {
        // Fails without creating a view, so webView keeps its earlier value.
        if (TextUtils.isEmpty(videoUrl) || container == null) {
            callback.onFailed();
            return;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Set on a main-frame error, so an onPageFinished that can still follow does not also
            // report onLoaded.
            private boolean failed;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in sub-resources such as images or scripts are ignored; only the page
                // itself counts.
                if (request.isForMainFrame()) {
                    failed = true;
                    callback.onFailed();
                }
            }
        });
        // Clearing the container first means a second show replaces the earlier view rather than
        // stacking on it.
        container.removeAllViews();
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(videoUrl);
    }

    /** Back to the animation: the video pauses. */
    public void showAnimation() {
        pause();
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** Another version's info page's name of stop (its preview tab chosen again). */
    public void cancel() {
        stop();
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
            // Loading about:blank after stopLoading clears the page, which ends playback, and the
            // view is kept for the next load.
            webView.loadUrl("about:blank");
        }
    }

    public void release() {
        if (webView != null) {
            // The view is detached from its parent before destroy, and the field is nulled so
            // later calls skip it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
