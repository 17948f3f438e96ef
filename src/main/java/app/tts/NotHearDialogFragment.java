package app.tts;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.q_2;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class NotHearDialogFragment extends q_2 {

    public View.OnClickListener downloadListener = null;
    public View.OnClickListener selectListener = null;
    public View downloadButton;
    public View selectButton;

    public NotHearDialogFragment() {
    }

    @Override
    public void e0(Activity activity) {
        this.O = true;
    }

    @Override
    public void g0(Bundle savedInstanceState) {
        super.g0(savedInstanceState);

    }

    @Override
    public View i0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ttslib_dialog_nothear, null);
        downloadButton = rootView.findViewById(R.id.btn_download_tts);
        selectButton = rootView.findViewById(R.id.btn_select_tts);
        downloadButton.setOnClickListener(new Tip(this));
        selectButton.setOnClickListener(new ChallengeFragment(this));
        this.s0.getWindow().setBackgroundDrawableResource(R.drawable.ttslib_dialog_material_background_light);
        this.s0.getWindow().requestFeature(1);
        return rootView;
    }
}
