/*
 * Info screen for the current exercise that toggles between an animated demonstration and an
 * embedded video. restoreState fills the title, alternation text, introduction, video id and
 * frames from workoutData, and onViewCreated pushes them into the views found by bindViews.
 * watchStatus drives the toggle in onClick, is written by t0 under the key restoreState reads
 * back, and chooses which state a recreated screen opens in. loadVideoWebView keeps one
 * WebVideoHelper in videoHelper, and WatchVideoCallback undoes the video state and opens the video
 * outside the app when embedding is skipped or fails; v0 pauses the helper and j0 releases it.
 */
package app.workout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.actionplayview.ActionPlayView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;

import navigation.ExerciseNavigator;

import java.io.File;

import analytics.EventLogger;
import app.events.EventHelper;
import video.VideoWebViewClient;
import video.WebVideoHelper;
import workout.ExerciseInfo;
import dradavia.femalefitness.womenworkout.loseweight.R;

public class InfoFragment extends ViewInflater implements View.OnClickListener {

    public View backButton;
    public TextView actionNameText;
    public TextView alternationTextView;
    public ViewGroup nativeAdLayout;

    public View watchVideoButton;

    public TextView introductionText;
    /**
     * 0 means the animation is shown with a watch-video prompt; any other value is treated as
     * video by onViewCreated and onClick.
     */
    public int watchStatus = 0;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webViewContainer;

    public ActionListVo actionVo;
    public boolean isTimed;
    public String alternationText;
    public String actionTitle;
    public String introduction;
    public String videoId;
    public boolean showProgress;
    /**
     * Non-null while a video helper is live; loadVideoWebView reuses it instead of building a
     * second WebView, and j0 and the fallback callback release it and set it back to null so the
     * next request starts fresh.
     */
    public WebVideoHelper videoHelper;
    public ActionFrames actionFrames;
    public ConstraintLayout mainContainer;

    @Override
    public void bindViews() {
        actionPlayView = (ActionPlayView) findView(R.id.info_action_play_view);
        progressBgLayout = (LinearLayout) findView(R.id.info_progress_bg_layout);
        progressBar = (ProgressBar) findView(R.id.info_progress_bar);
        backButton = findView(R.id.info_btn_back);
        actionNameText = (TextView) findView(R.id.info_tv_action_name);
        alternationTextView = (TextView) findView(R.id.info_tv_alternation);
        introductionText = (TextView) findView(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findView(R.id.info_native_ad_layout);

        watchVideoButton = findView(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findView(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findView(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findView(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findView(R.id.info_main_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public String getScreenName() {
        return "Info";
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // restoreState has to run before the view setup below, because every text, the frames and
        // the video id used there are filled by it.
        restoreState(savedInstanceState);
        initContainer(mainContainer);

        // Frames can be null when workoutData has none for this action id, in which case no player
        // is installed.
        if (actionPlayView != null && actionFrames != null) {
            actionPlayView.setPlayer(createPlayer(actionFrames));
            actionPlayView.a(actionFrames);
        }
        if (backButton != null) backButton.setOnClickListener(this);

        if (actionNameText != null) {
            actionNameText.setText(actionTitle);
        }

        if (alternationTextView != null) {
            // The alternation line is hidden rather than left blank when restoreState set the text
            // to null, as it does for timed or non-alternating exercises.
            if (!TextUtils.isEmpty(alternationText)) {
                alternationTextView.setVisibility(View.VISIBLE);
                alternationTextView.setText(alternationText);
            } else {
                alternationTextView.setVisibility(View.GONE);
            }
        }

        if (introductionText != null) {
            introductionText.setText(introduction);
        }
        if (actionPlayView != null) {
            actionPlayView.setOnClickListener(this);
        }
        if (showProgress) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (progressBgLayout != null) progressBgLayout.setVisibility(View.VISIBLE);
            initProgress(progressBar, progressBgLayout);
        } else {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (progressBgLayout != null) progressBgLayout.setVisibility(View.GONE);
        }
        if (watchVideoButton != null) {
            // Without a video id the button is made invisible, keeping its layout space, and the
            // animation state is forced; the early return stops a restored watchStatus of 1 from
            // trying to load a video.
            if (TextUtils.isEmpty(videoId)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchVideoState();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }
        // A watchStatus of 1 restored from saved state or the incoming bundle reopens the video
        // straight away.
        if (watchStatus == 0) {
            showWatchVideoState();
        } else {
            showAnimationState();
            loadVideoWebView();
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        Bundle intentBundle = p;
        // Saved instance state wins over the incoming bundle, which is read under
        // info_watch_status with a default of 0; with neither present the screen starts on the
        // animation.
        if (savedInstanceState != null) {
            watchStatus = savedInstanceState.getInt("state_watch_status");
        } else if (intentBundle != null) {
            watchStatus = intentBundle.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
        ExerciseInfo action = workoutData.getCurrentExercise();
        actionVo = workoutData.getCurrentAction();
        isTimed = workoutData.isTimeMode();

        // Alternating exercises in count mode show half the count, so a time of 20 gives " x 10"
        // after the label; timed mode never shows this line.
        if (action.alternation && !isTimed) {
            alternationText = T(2131821436) + " x " + actionVo.time / 2;
        } else {
            alternationText = null;
        }
        // The title ends in " x " plus the count, replaced in timed mode by the value with an "s"
        // suffix, so a time of 30 reads "Name 30s".
        actionTitle = action.name + " x " + actionVo.time;
        if (isTimed) {
            actionTitle = action.name + " " + actionVo.time + "s";
        }

        introduction = action.introduce;
        videoId = workoutData.getVideoId(I());
        actionFrames = workoutData.getActionFrames(workoutData.getCurrentAction().actionId);
        showProgress = true;
    }

    @Override
    public void onBackPressed() {
        ExerciseNavigator.goBack();
    }

    @Override
    public Animation onCreateAnimation(boolean transit, int enter) {
        return null;
    }

    @Override
    public void v0() {
        O = true;
        WebVideoHelper helper = videoHelper;
        if (helper != null) {
            helper.pause();
        }
    }

    @Override
    public void t0(Bundle outState) {
        // state_watch_status is the key restoreState reads back; actionStatus and secCounter are
        // saved alongside it.
        outState.putInt("state_action_status", actionStatus);
        outState.putInt("state_sec_counter", secCounter);
        outState.putInt("state_watch_status", watchStatus);
    }

    @Override
    public void j0() {
        // Runs the base teardown first, then releases the helper and clears the field so a later
        // loadVideoWebView builds a new one.
        super.j0();
        if (videoHelper != null) {
            videoHelper.release();
            videoHelper = null;
        }
    }

    @Override
    public void s0() {
        super.s0();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBackPressed();
        } else if (id == R.id.info_btn_watch_video) {
            // Each tap flips watchStatus: from 0 it shows the video container and loads or reuses
            // the WebView, otherwise it returns to the animation and only pauses the video,
            // keeping the helper for a later tap.
            if (watchStatus == 0) {
                watchStatus = 1;
                showAnimationState();
                loadVideoWebView();
            } else {
                watchStatus = 0;
                showWatchVideoState();
                WebVideoHelper helper = videoHelper;
                if (helper != null) {
                    helper.pause();
                }

            }
        }
    }

    public void showWatchVideoState() {
        // Returns early when Y() is false; otherwise the button offers the video while the
        // animation is shown and the web container hidden.
        if (!Y()) {
            return;
        }

        if (watchVideoText != null) {
            watchVideoText.setText(T(2131821456));
        }

        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.VISIBLE);
        }
    }

    public void showAnimationState() {
        // Mirror of showWatchVideoState: the button offers the animation, the play view is hidden
        // and the web container shown.
        if (!Y()) {
            return;
        }
        if (watchVideoText != null) {
            watchVideoText.setText(T(2131821429));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.GONE);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Embeds the exercise video in a WebView inside the container, or hands over
     * to the callback when the WebView cannot be used.
     */
    public void loadVideoWebView() {
        // Needs Y() true and a non-null I(); with an existing helper it only switches views, so
        // repeated taps do not build another WebView.
        if (Y() && I() != null) {
            if (videoHelper != null) {
                showAnimationState();
                return;
            }
            // The last argument comes from EventHelper.tagVersion: 0 gives "ready", 1 "exe", 2
            // "rest" and any other value an empty string.
            WebVideoHelper helper = new WebVideoHelper(I(), actionVo.actionId, videoId,
                    EventHelper.tagVersion == 0 ?
                            "ready"
                            : EventHelper.tagVersion == 1 ?
                            "exe"
                            : EventHelper.tagVersion == 2 ?
                            "rest"
                            : "");

            videoHelper = helper;
            ViewGroup container = webViewContainer;
            WatchVideoCallback callback = new WatchVideoCallback(this);
            // The helper is stored before this check, so with no context or container nothing is
            // loaded, yet later calls see a helper and only switch views.
            if (helper.context != null && container != null) {
                helper.callback = callback;
                // When the helper says to skip the WebView, the callback goes straight to the
                // external-player path.
                if (helper.skipWebView) {
                    callback.onVideoUnavailable();
                } else {
                    long startTime = System.currentTimeMillis();
                    EventLogger.log(helper.context, "action_web_video", "item_id", "web_init");
                    try {
                        helper.webView = new WebView(helper.context);
                        helper.webView.setBackgroundColor(Color.parseColor("#000000"));
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Clearing the container first keeps a single WebView in it.
                        container.removeAllViews();
                        container.addView(helper.webView, params);
                        helper.webView.getSettings().setJavaScriptEnabled(true);
                        // The JavaScript bridge is registered before loadUrl so the page can reach
                        // it under jsInterfaceName once it loads.
                        helper.jsInterface = helper.new JsInterface();
                        helper.webView.addJavascriptInterface(helper.jsInterface, helper.jsInterfaceName);
                        helper.webView.getSettings().setDefaultTextEncodingName("utf-8");
                        helper.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        String separator = File.separator;
                        // Loads webvideo.html from the pauseVideo asset folder, with the path
                        // passed through buildUrl along with 0.
                        helper.webView.loadUrl(helper.buildUrl("file:////android_asset" + separator + "pauseVideo"
                                + separator + "webvideo.html", 0));
                        // The client receives startTime, taken before the WebView was created.
                        helper.webView.setWebViewClient(new VideoWebViewClient(helper, startTime));
                        // The callback's fragment is this one, so this reasserts the video state
                        // while its Y() still holds.
                        InfoFragment fragment = ((WatchVideoCallback) helper.callback).outerFragment;
                        if (fragment.Y()) {
                            fragment.showAnimationState();
                        }
                    } catch (Throwable e) {
                        // Any Throwable while building or loading the WebView falls back to
                        // opening the video outside the app.
                        e.printStackTrace();
                        ((WatchVideoCallback) helper.callback).onVideoUnavailable();
                    }
                }
            }
        }
    }

    /**
     * Static class holding an explicit fragment reference; its method restores the animation
     * state, resets watchStatus, launches the video externally, discards the helper and hides the
     * ad layout.
     */
    private static class WatchVideoCallback implements WebVideoHelper.Callback {
        private InfoFragment outerFragment;

        public WatchVideoCallback(InfoFragment infoFragment) {
            this.outerFragment = infoFragment;
        }

        public void onVideoUnavailable() {
            InfoFragment fragment = outerFragment;
            fragment.showWatchVideoState();
            // Resetting watchStatus means the next tap on the button tries the video again.
            fragment.watchStatus = 0;
            WebVideoHelper helper = fragment.videoHelper;
            if (helper != null) {
                // Open the video in the YouTube app, falling back to the browser
                if (helper.context != null) {
                    String id = helper.parseVideoId(helper.videoSource);
                    // The app intent is tried first; if starting it throws, the web URL for the
                    // same parsed id is tried, and a second failure is only logged.
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=" + id));
                    try {
                        helper.context.startActivity(appIntent);
                    } catch (Exception e) {
                        try {
                            helper.context.startActivity(webIntent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Released and cleared even when no activity could be started, so loadVideoWebView
                // builds a fresh helper next time.
                fragment.videoHelper.release();
                fragment.videoHelper = null;
            }

            if (fragment.Y() && fragment.nativeAdLayout != null) {
                fragment.nativeAdLayout.setVisibility(View.GONE);
            }
        }
    }
}
