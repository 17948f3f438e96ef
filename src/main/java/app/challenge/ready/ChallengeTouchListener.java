/*
 * Drives the press-and-hold start of a challenge on a ChallengeFragment, reading and writing the
 * fragment's timers, flags and views. A down event, when Y() is true and no count is running,
 * records the press time and starts the progress timer. It also logs an analytics event and
 * animates the hint text out while the background grows. An up or cancel within 300 ms of the
 * press counts as too short and undoes what the down event started. A later release stops the
 * challenge instead.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.lifecycle.x_2;

import analytics.AnalyticsHolder;
import app.integrity.IntegrityChecker;
import analytics.AnalyticsLogger;
import challenge.ProgressStatus;

import com.zaldadex.workout_challenge_helper.views.ChallengeProgressView;

import java.util.Timer;

public final class ChallengeTouchListener implements View.OnTouchListener {
    /**
     * The fragment whose state this listener changes; the same fields are used by the fragment's
     * own code, so the two must stay in step.
     */
    public final ChallengeFragment owner;

    public ChallengeTouchListener(ChallengeFragment challengeFragment) {
        this.owner = challengeFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChallengeFragment challengeFragment = this.owner;
        ChallengeFragment.Companion companion = ChallengeFragment.COMPANION;
        Intrinsics.checkNotNullParameter(challengeFragment, "this$0");
        // The action is not masked. 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, while
        // other actions such as ACTION_MOVE fall through and are only consumed.
        int action = motionEvent.getAction();
        if (action != 0) {
            // Release and cancel share one path, and both do nothing unless Y() is true.
            if ((action == 1 || action == 3) && challengeFragment.Y()) {
                // sensorTime is set on the down event, so this measures the hold. For a press at
                // t, a release at t+200 ms takes the reset branch, while one at t+300 ms stops the
                // challenge.
                if (System.currentTimeMillis() - challengeFragment.sensorTime < 300) {
                    // Clearing the handler cancels the x_2 task the down event posted before its
                    // 300 ms delay elapses, along with any other pending message on that handler.
                    challengeFragment.runnableHandlerMain.removeCallbacksAndMessages(null);
                    // Clearing the flag lets the next down event start a new count.
                    challengeFragment.countStarted = false;
                    ChallengeProgressView progressView = challengeFragment.getChallengeProgressView();
                    // Cancelling and dropping both timer and task stops the progress view from
                    // ticking.
                    Timer timer = progressView.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    progressView.timer = null;
                    progressView.timerTask = null;
                    // Progress returns to zero, and the starting status depends on whether a
                    // second-best mark exists.
                    progressView.progressValue = 0.0f;
                    progressView.currStatus = (progressView.hasSecondBest ? ProgressStatus.START_TO_SECOND_BEST : ProgressStatus.START_TO_BEST);
                    progressView.updateLayout();
                    challengeFragment.updateCountText(0);
                    // The listener is removed first, so the ScaleUpListener attached on press gets
                    // no callback from the cancel below.
                    View backgroundView = challengeFragment.longPressBackgroundView;
                    if (backgroundView != null) {
                        ViewPropertyAnimator animate = backgroundView.animate();
                        if (animate != null) {
                            animate.setListener(null);
                        }
                    }
                    View backgroundView2 = challengeFragment.longPressBackgroundView;
                    if (backgroundView2 != null) {
                        ViewPropertyAnimator animate2 = backgroundView2.animate();
                        if (animate2 != null) {
                            animate2.cancel();
                        }
                    }
                    View backgroundView3 = challengeFragment.longPressBackgroundView;
                    if (backgroundView3 != null) {
                        ViewPropertyAnimator animate3 = backgroundView3.animate();
                        if (animate3 != null) {
                            // Scales the background back from 1.5x to normal size over 300 ms.
                            ViewPropertyAnimator scaleX = animate3.scaleX(1.0f);
                            if (scaleX != null) {
                                ViewPropertyAnimator scaleY = scaleX.scaleY(1.0f);
                                if (scaleY != null) {
                                    ViewPropertyAnimator duration = scaleY.setDuration(300);
                                    if (duration != null) {
                                        duration.start();
                                    }
                                }
                            }
                        }
                    }
                    TextView longPressText = challengeFragment.longPressText;
                    if (longPressText != null) {
                        ViewPropertyAnimator animate4 = longPressText.animate();
                        if (animate4 != null) {
                            animate4.cancel();
                        }
                    }
                    // Restores the hint text to full opacity over 300 ms, undoing the fade-out
                    // started on press.
                    TextView longPressText2 = challengeFragment.longPressText;
                    if (longPressText2 != null) {
                        ViewPropertyAnimator animate5 = longPressText2.animate();
                        if (animate5 != null) {
                            ViewPropertyAnimator alpha = animate5.alpha(1.0f);
                            if (alpha != null) {
                                ViewPropertyAnimator duration2 = alpha.setDuration(300);
                                if (duration2 != null) {
                                    duration2.start();
                                }
                            }
                        }
                    }
                } else {
                    // The hold was long enough. Any vibration is stopped, ignoring failures, and
                    // then the challenge is stopped.
                    try {
                        Vibrator vibrator = challengeFragment.vibrator;
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    challengeFragment.stopChallenge();
                }
            }
        } else if (challengeFragment.Y() && !challengeFragment.countStarted) {
            // The down path runs only when Y() is true and no count is running, so repeated down
            // events are ignored. The x_2 task posted here with a 300 ms delay is what a quick
            // release removes.
            challengeFragment.runnableHandlerMain.postDelayed(new x_2(challengeFragment, 1), 300);
            // Both timestamps take the press time. sensorTime is the one the release check
            // compares against.
            challengeFragment.startTime = System.currentTimeMillis();
            challengeFragment.sensorTime = System.currentTimeMillis();
            challengeFragment.countStarted = true;
            ChallengeProgressView progressView2 = challengeFragment.getChallengeProgressView();
            progressView2.startedByUser = true;
            progressView2.startTimer();
            String challengeTag = IntegrityChecker.getChallengeTag(challengeFragment.getChallengeId2());
            AnalyticsLogger iLoggerHelper = AnalyticsHolder.logger;
            // Logging is skipped when no logger has been installed.
            if (iLoggerHelper != null) {
                iLoggerHelper.log("chl_ready_start", challengeTag);
            }
            challengeFragment.onCountChanged(0);
            // Any leftover listener is cleared before the new press animation is chained.
            View backgroundView4 = challengeFragment.longPressBackgroundView;
            if (backgroundView4 != null) {
                ViewPropertyAnimator animate6 = backgroundView4.animate();
                if (animate6 != null) {
                    animate6.setListener(null);
                }
            }
            TextView longPressText3 = challengeFragment.longPressText;
            if (longPressText3 != null) {
                ViewPropertyAnimator animate7 = longPressText3.animate();
                if (animate7 != null) {
                    // The hint fades out over 500 ms while the background grows to 1.5x over 1000
                    // ms. ScaleUpListener receives the callbacks of that growth.
                    ViewPropertyAnimator alpha2 = animate7.alpha(0.0f);
                    if (alpha2 != null) {
                        ViewPropertyAnimator duration3 = alpha2.setDuration(500);
                        if (duration3 != null) {
                            duration3.start();
                        }
                    }
                }
            }
            View backgroundView5 = challengeFragment.longPressBackgroundView;
            if (backgroundView5 != null) {
                ViewPropertyAnimator animate8 = backgroundView5.animate();
                if (animate8 != null) {
                    ViewPropertyAnimator scaleX2 = animate8.scaleX(1.5f);
                    if (scaleX2 != null) {
                        ViewPropertyAnimator scaleY2 = scaleX2.scaleY(1.5f);
                        if (scaleY2 != null) {
                            ViewPropertyAnimator listener = scaleY2.setListener(new ScaleUpListener(challengeFragment));
                            if (listener != null) {
                                ViewPropertyAnimator duration4 = listener.setDuration(1000);
                                if (duration4 != null) {
                                    duration4.start();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always true, so every event is consumed and the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
