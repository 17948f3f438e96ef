/*
 * Shows a dialog with download and select buttons. The owner sets downloadListener and
 * selectListener, and Tip and ChallengeFragment forward each tap to the matching listener and then
 * dismiss the dialog.
 */
package app.tts;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class NotHearDialogFragment extends DialogFragment {

    /**
     * These are read at click time, not when the view is created, so the owner may set them any
     * time before a tap. A null listener only dismisses the dialog.
     */
    public View.OnClickListener downloadListener = null;
    public View.OnClickListener selectListener = null;
    public View downloadButton;
    public View selectButton;

    public NotHearDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ttslib_dialog_nothear, null);
        downloadButton = rootView.findViewById(R.id.btn_download_tts);
        selectButton = rootView.findViewById(R.id.btn_select_tts);
        downloadButton.setOnClickListener(new Tip(this));
        selectButton.setOnClickListener(new ChallengeFragment(this));
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.ttslib_dialog_material_background_light);
        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(1);
        return rootView;
    }
}
