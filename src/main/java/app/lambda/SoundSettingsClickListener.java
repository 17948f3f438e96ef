package app.lambda;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.strings.StringDecoder;
import util.ActivityUtil;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundSettingsClickListener implements View.OnClickListener {
   public final ExerciseDoFragment fragment;

   public SoundSettingsClickListener(ExerciseDoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ExerciseDoFragment fragment = this.fragment;
      int initial = ExerciseDoFragment.initialValue;
      fq.j_2.j(fragment, StringDecoder.decode("", ""));
      FragmentActivity activity = fragment.getActivity();
      fq.j_2.g(activity);
      ActivityUtil.startActivity(activity, SoundSettingActivity.class, new sp.g_2[0]);
   }
}
