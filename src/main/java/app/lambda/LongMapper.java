/*
 * Implements cp.e_2's apply by passing the held eq.l_2 object and the input to
 * FunctionInvoker.invoke and casting the result to Long.
 */
package app.lambda;

import callback.FunctionInvoker;

public final class LongMapper implements cp.e_2 {
   public final eq.l_2 target;

   public LongMapper(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      eq.l_2 target = this.target;
      int initial = ExerciseDoFragment.initialValue;
      // A null result passes the cast unchanged.
      return (Long) FunctionInvoker.invoke("bHRbcDA=", "ru2uiiFr", target, value);
   }
}
