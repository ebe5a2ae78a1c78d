/*
 * Keeps the item list and the resumed result for a suspended call on an ac.b0 owner. Resuming
 * flags the label and re-enters owner.a with a null first argument and itself.
 */
package app.ui;

import java.util.ArrayList;

public final class StreamContinuation extends db.c_2 {
   public ArrayList items;
   public Object result;
   public int labelBits;
   public final ac.b0 owner;

   public StreamContinuation(ac.b0 owner, bb.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.a(null, this);
   }
}
