/*
 * Shows a two-item checklist whose ticks start from TtsSpeaker's mute states, inverted, and writes
 * each tick straight back: item 0 through TtsSpeaker.setVoiceMuted, item 1 as the "all_sound_mute"
 * preference. Nothing waits for OK, since the change is stored at the tap, and any dismissal tells
 * the listener.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.tts.TtsSpeaker;
import dradavia.femalefitness.womenworkout.loseweight.R;
import settings.AppSettings;

/** The workout pages' sound dialog: the voice guide and all sound on or off, saved as ticked. */
public class DialogSound {
    public interface Listener {
        void onDismiss();
    }

    private final Context context;
    private Listener listener;

    public DialogSound(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Ticked means on, so each entry is the negation of its mute flag; index 0 is voice and
        // index 1 sound effects, in the order of the items below.
        boolean[] on = {!TtsSpeaker.isVoiceMuted(), !TtsSpeaker.isAllSoundMuted()};
        new AlertDialog.Builder(context)
                .setTitle(R.string.wp_sound)
                .setMultiChoiceItems(new CharSequence[]{context.getString(R.string.wp_voice), context.getString(R.string.wp_sound_effects)},
                        on, (dialog, which, checked) -> {
                            if (which == 0) {
                                TtsSpeaker.setVoiceMuted(!checked);
                            } else {
                                // The preference stores mute, so a tick (checked true) writes
                                // false.
                                AppSettings.INSTANCE.putBoolean(AppSettings.INSTANCE.getPreferences(), "all_sound_mute", !checked);
                            }
                        })
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .show();
    }
}
