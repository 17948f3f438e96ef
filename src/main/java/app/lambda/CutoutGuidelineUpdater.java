/*
 * Copies the display cutout's safe insets onto four Guideline fields of a DoActionFragment, so
 * content stays clear of the cutout. The left and top guidelines are placed from the start edge
 * and the right and bottom ones from the end edge.
 */
package app.lambda;

import kotlin.jvm.internal.Intrinsics;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.Guideline;
import app.strings.StringDecoder;

public final class CutoutGuidelineUpdater implements Runnable {
   public final View view;
   public final DoActionFragment host;

   public CutoutGuidelineUpdater(View view, DoActionFragment host) {
      this.view = view;
      this.host = host;
   }

   @Override
   public final void run() {
      View view = this.view;
      DoActionFragment host = this.host;
      int noAction = DoActionFragment.NO_ACTION;
      // Kotlin's checkNotNullParameter throws NullPointerException when host is null.
      Intrinsics.checkNotNullParameter(host, StringDecoder.decode("", ""));
      // getRootWindowInsets gives null while the view is not attached; the cutout then stays null
      // and the run does nothing.
      WindowInsets insets = view.getRootWindowInsets();
      DisplayCutout cutout;
      if (insets != null) {
         cutout = insets.getDisplayCutout();
      } else {
         cutout = null;
      }

      // Keep the content guidelines inside the safe area of the display cutout
      if (cutout != null) {
         // The guidelines are set in the order left, right, top, bottom. If one is still null,
         // those before it keep their new values and the run ends in Kotlin's
         // uninitialized-property exception.
         Guideline guideline = host.cutoutLeftLine;
         if (guideline != null) {
            guideline.setGuidelineBegin(cutout.getSafeInsetLeft());
            guideline = host.cutoutRightLine;
            if (guideline != null) {
               guideline.setGuidelineEnd(cutout.getSafeInsetRight());
               guideline = host.cutoutTopLine;
               if (guideline != null) {
                  guideline.setGuidelineBegin(cutout.getSafeInsetTop());
                  guideline = host.cutoutBottomLine;
                  if (guideline != null) {
                     guideline.setGuidelineEnd(cutout.getSafeInsetBottom());
                     return;
                  }

                  Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                  // Never reached, because the call above always throws; it only ends the branch
                  // for the compiler.
                  throw null;
               }

               Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
               throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
            throw null;
         }

         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
         throw null;
      }
   }
}
