/*
 * Syncs the fragment's total progress bar with its workout data: the maximum becomes the number of
 * actions and the progress becomes the current index.
 */
package app.lambda;

import android.widget.ProgressBar;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressUpdater implements Runnable {
   public final ExerciseActionFragment fragment;

   public ProgressUpdater(ExerciseActionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      ExerciseActionFragment fragment = this.fragment;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
      // When the fragment is not currently added, nothing is touched.
      if (fragment.isAdded()) {
         ProgressBar progressBar = fragment.totalProgressBar;
         if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
         }

         // The max is set before the progress because ProgressBar clamps progress to its max. For
         // example, with 10 actions and index 3 the bar shows 3 of 10.
         progressBar.setMax(fragment.getWorkoutData().actionList.size());
         // The field is read and null-checked again before its second use.
         progressBar = fragment.totalProgressBar;
         if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
         }

         int currentIndex = fragment.getWorkoutData().currentIndex;
         progressBar.setProgress(currentIndex);
      }

   }
}
