/*
 * Implements cp.e_2's apply by sending the held eq.l_2 object and the input to
 * FunctionInvoker.invoke and casting what it returns to Integer.
 */
package app.lambda;

import callback.FunctionInvoker;

public final class IntegerMapperAlt implements cp.e_2 {
   public final eq.l_2 target;

   public IntegerMapperAlt(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      eq.l_2 target = this.target;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      // A null result passes the cast unchanged.
      return (Integer) FunctionInvoker.invoke("U3QkcDA=", "YdwI6HQx", target, value);
   }
}
