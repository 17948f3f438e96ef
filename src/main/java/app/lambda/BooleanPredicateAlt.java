/*
 * Implements the cp.f_2 test method d by handing the held eq.l_2 object and the value to
 * FunctionInvoker.invoke, then unboxing the Boolean result.
 */
package app.lambda;

import callback.FunctionInvoker;

public final class BooleanPredicateAlt implements cp.f_2 {
   public final eq.l_2 target;

   public BooleanPredicateAlt(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final boolean d(Object value) {
      eq.l_2 target = this.target;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      return (Boolean) FunctionInvoker.invoke("fnQecDA=", "ZQbdzpca", target, value);
   }
}
