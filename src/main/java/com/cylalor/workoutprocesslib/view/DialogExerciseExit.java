/*
 * Builds the workout's quit dialog as a DialogFragment whose three buttons each map to one
 * Listener method. A cancel by back press or an outside touch goes to onContinue, so the caller
 * sees the same outcome as pressing continue. With no listener set, the buttons and cancel only
 * close the dialog.
 */
package com.cylalor.workoutprocesslib.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import dradavia.femalefitness.womenworkout.loseweight.R;

/** The quit dialog of a running workout: quit, be reminded later (snooze), or go on. */
public class DialogExerciseExit extends DialogFragment {
    public interface Listener {
        void onQuit();

        void onSnooze();

        void onContinue();
    }

    /**
     * Kept only in this fragment instance; a fragment the system recreates starts with none until
     * setListener is called again.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wp_exit_title)
                .setPositiveButton(R.string.wp_quit, (dialog, which) -> {
                    if (listener != null) {
                        listener.onQuit();
                    }
                })
                .setNeutralButton(R.string.wp_snooze, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSnooze();
                    }
                })
                .setNegativeButton(R.string.wp_continue, (dialog, which) -> {
                    if (listener != null) {
                        listener.onContinue();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment's own cancel handling is done before the listener
        // reacts.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onContinue();
        }
    }
}
