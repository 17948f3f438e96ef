/*
 * Handles a click by opening SoundSettingActivity from the activity that hosts the given
 * ExerciseDoFragment, with an empty Pair array passed to ActivityUtil.startActivity.
 */
package app.lambda;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.strings.StringDecoder;
import navigation.ActivityUtil;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundSettingsClickListener implements View.OnClickListener {
   public final ExerciseDoFragment fragment;

   public SoundSettingsClickListener(ExerciseDoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ExerciseDoFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
      FragmentActivity activity = fragment.getActivity();
      // getActivity returns null when the fragment is detached, and then this throws
      // NullPointerException, so startActivity never gets a null activity.
      Intrinsics.checkNotNull(activity);
      ActivityUtil.startActivity(activity, SoundSettingActivity.class, new kotlin.Pair[0]);
   }
}
