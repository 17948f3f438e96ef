/*
 * Implements the cp.d_2 callback b by passing the held eq.l_2 object and the received value to
 * Tip.invoke with two fixed keys.
 */
package app.lambda;

import audio.download.Tip;

public final class FifthEventConsumer implements cp.d_2 {
   public final eq.l_2 target;

   public FifthEventConsumer(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final void b(Object value) {
      eq.l_2 target = this.target;
      int initial = ExerciseDoFragment.initialValue;
      Tip.invoke("fnQecDA=", "8P7EImSp", target, value);
   }
}
