/*
 * Handles three clicks in one listener, chosen by the kind given at construction, with target cast
 * to the type that kind expects. Kind 0 hides the unlock button and calls unlock(). Kind 1 calls
 * cancel() on the target. Any other kind requests audio focus for the media view and, unless its F
 * field is true, shows a video dialog.
 */
package app.drink;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.internal.l0_2;
import com.my.target.d2_2;
import com.my.target.k2_2;
import com.my.target.m0_2;

import logging.Log2;

import java.lang.ref.Reference;

// Click dispatcher for the drink unlock button, a Facebook dialog and the myTarget media view
public final class ClickDispatcher implements View.OnClickListener {
    // 0 = hides the unlock button and unlocks; 1 = cancels the dialog; 2 = opens the video dialog
    public final int kind;
    public final Object target;

    public void onClick(View v) {
        Context context2;
        switch (kind) {
            case 0: {
                DrinkUnlockFragment fragment = (DrinkUnlockFragment) target;
                int idx = DrinkUnlockFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, "");
                LinearLayout w = fragment.wpDrinkUnlockBtn;
                if (w != null) {
                    // The button is hidden before unlock() runs; a null button field skips
                    // unlock() and the branch ends in a throw.
                    w.setVisibility(View.GONE);
                    fragment.unlock();
                    break;
                } else {
                    fq.j_2.r("wpDrinkUnlockBtn");
                    throw null;
                }
            }
            case 1: {
                l0_2 dialog = (l0_2) target;
                int idx = l0_2.v;
                fq.j_2.j(dialog, "");
                dialog.cancel();
                break;
            }
            default: {
                d2_2 mediaAdView = ((k2_2) target).v;
                Reference reference = mediaAdView.C;
                // Prefers the context held by reference C, and falls back to the clicked view's
                // context when the reference is absent or cleared.
                if (reference != null) {
                    context2 = (Context) reference.get();
                } else {
                    context2 = null;
                }
                if (context2 == null) {
                    context2 = v.getContext();
                }
                AudioManager audioManager = (AudioManager) context2.getSystemService("audio");
                if (audioManager != null) {
                    // Stream 3 is AudioManager.STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT;
                    // focus is requested even when F is true and no dialog follows.
                    audioManager.requestAudioFocus(mediaAdView.m, 3, 2);
                }
                if (!mediaAdView.F) {
                    if (mediaAdView.z == 1) {
                        mediaAdView.z = 4;
                    }
                    try {
                        m0_2 videoDialog = new m0_2(mediaAdView, context2);
                        videoDialog.show();
                        mediaAdView.w = true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        Log2.warn("Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context");
                        mediaAdView.j();
                    }
                    break;
                } else {
                    return;
                }
            }
        }
    }

    // kind: 0=DrinkUnlockFragment, 1=l0_2, 2=k2_2
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
