/*
 * Implements the cp.f_2 test method d by passing the held eq.l_2 object and the value to
 * FunctionInvoker.invoke and unboxing the result as a boolean.
 */
package app.lambda;

import callback.FunctionInvoker;

public final class BooleanPredicate implements cp.f_2 {
   public final eq.l_2 target;

   public BooleanPredicate(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final boolean d(Object value) {
      eq.l_2 target = this.target;
      int initial = ExerciseDoFragment.initialValue;
      Object result = FunctionInvoker.invoke("SnQOcDA=", "vJnchoQ7", target, value);
      // Unboxing throws NullPointerException on a null result and ClassCastException on a
      // non-Boolean one.
      return (Boolean) result;
   }
}
