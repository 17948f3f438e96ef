/*
 * Implements the cp.d_2 callback b by handing the held eq.l_2 object and the incoming value to
 * Tip.invoke with two fixed keys.
 */
package app.lambda;

import audio.download.Tip;

public final class EighthEventConsumer implements cp.d_2 {
   public final eq.l_2 target;

   public EighthEventConsumer(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final void b(Object value) {
      eq.l_2 target = this.target;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      Tip.invoke("fnQecDA=", "58SslyEN", target, value);
   }
}
