package app.lambda;

import android.widget.ProgressBar;

import app.strings.StringDecoder;

public final class ProgressUpdater implements Runnable {
   public final ExerciseActionFragment fragment;

   public ProgressUpdater(ExerciseActionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      ExerciseActionFragment fragment = this.fragment;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      fq.j_2.j(fragment, StringDecoder.decode("", ""));
      if (fragment.isViewActive()) {
         ProgressBar progressBar = fragment.totalProgressBar;
         if (progressBar == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
         }

         progressBar.setMax(fragment.workout.actions.size());
         progressBar = fragment.totalProgressBar;
         if (progressBar == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
         }

         int currentIndex = fragment.workout.currentIndex;
         progressBar.setProgress(currentIndex);
      }

   }
}
