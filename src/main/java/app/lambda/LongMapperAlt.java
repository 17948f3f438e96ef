/*
 * Implements cp.e_2's apply by handing the held eq.l_2 object and the input to
 * FunctionInvoker.invoke and casting the result to Long.
 */
package app.lambda;

import callback.FunctionInvoker;

public final class LongMapperAlt implements cp.e_2 {
   public final eq.l_2 target;

   public LongMapperAlt(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      eq.l_2 target = this.target;
      int index = ExerciseActionFragment.DEFAULT_INDEX;
      // A null result passes the cast unchanged.
      return (Long) FunctionInvoker.invoke("YXRecDA=", "B9E3iOky", target, value);
   }
}
