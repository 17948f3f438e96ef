/*
 * Implements the cp.d_2 callback b by forwarding the held eq.l_2 object and the incoming value to
 * Tip.invoke with two fixed keys.
 */
package app.lambda;

import audio.download.Tip;

public final class ThirdEventConsumer implements cp.d_2 {
   public final eq.l_2 target;

   public ThirdEventConsumer(eq.l_2 target) {
      this.target = target;
   }

   @Override
   public final void b(Object value) {
      eq.l_2 target = this.target;
      int noAction = DoActionFragment.NO_ACTION;
      Tip.invoke("bHRbcDA=", "UZRZuloY", target, value);
   }
}
