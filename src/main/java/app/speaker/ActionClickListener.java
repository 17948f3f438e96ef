/*
 * Routes clicks on the workout action screen's buttons, dropping any click that arrives within 500
 * ms of the last accepted one. Each accepted click is matched by view id: some ids hand a new
 * event object to pr.b_2.b().f, and the rest call methods on the ActionFragment held by the
 * subclass. The cast to ActionFragment.ClickListener means a subclass of any other type throws
 * ClassCastException on its first accepted click.
 */
package app.speaker;

import android.view.View;

import dialogs.SoundSettingsDialog;
import events.DebugFinishEvent;
import events.PauseEvent;
import events.ShowVideoEvent;
import app.matrix.ActionFragment;
import app.matrix.SoundDialogListener;

import java.util.Calendar;

import dradavia.femalefitness.womenworkout.loseweight.R;

public abstract class ActionClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes the gap check.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // clicks within 500 ms of the previous one are ignored
        if ((currentTime - lastClickTime) > 500) {
            // Updated only for accepted clicks, so a burst spaced 400 ms apart takes every other
            // click: taken at 0, dropped at 400, taken at 800.
            lastClickTime = currentTime;

            ActionFragment.ClickListener listener = (ActionFragment.ClickListener) this;
            int id = view.getId();
            if (id == R.id.action_iv_video) {
                pr.b_2.b().f(new ShowVideoEvent(true));
            } else if (id == R.id.action_iv_sound) {
                ActionFragment fragment = listener.fragment;
                // The fragment is paused right after the sound dialog is shown, so the workout
                // does not run on while the settings are open.
                SoundSettingsDialog dialog = new SoundSettingsDialog(fragment.I());
                dialog.listener = new SoundDialogListener(fragment);
                dialog.showDialog();
                fragment.setPaused(true);
            } else if (id == R.id.action_iv_help) {
                listener.fragment.showHelp();
            } else if (id == R.id.action_fab_pause) {
                pr.b_2.b().f(new PauseEvent());
            } else if (id == R.id.action_btn_finish) {
                listener.fragment.finishWorkout();
            } else if (id == R.id.action_btn_pre) {
                listener.fragment.showPrevious();
            } else if (id == R.id.action_btn_next) {
                listener.fragment.showNext();
            } else if (id == R.id.action_debug_fab_finish) {
                pr.b_2.b().f(new DebugFinishEvent());
            } else if (id == R.id.action_progress_next_btn) {
                // The progress-bar next and previous buttons do exactly what action_btn_next and
                // action_btn_pre do.
                listener.fragment.showNext();
            } else if (id == R.id.action_progress_pre_btn) {
                listener.fragment.showPrevious();
            } else if (id == R.id.action_progress_pause_btn) {
                pr.b_2.b().f(new PauseEvent());
            } else if (id == R.id.action_btn_back) {
                listener.fragment.onBackClicked();
            }
        }
    }
}
