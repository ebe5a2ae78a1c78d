/*
 * Holds the suspended state of DocIndexWorker.markDocsForReindexOnce: a preferences handle, the
 * last resumed value and a label. On resume it stores the value, sets the label's sign bit and
 * re-enters that method with itself.
 */
package app.index;

import android.content.SharedPreferences;

import cn.dalvator.sustream.data.ai.DocIndexWorker;

import suspension.ContinuationImpl;

public final class MarkDocsForReindexContinuation extends ContinuationImpl {
   public SharedPreferences prefs;
   public Object result;
   public int label;
   public final DocIndexWorker worker;

   public MarkDocsForReindexContinuation(DocIndexWorker worker, ContinuationImpl continuation) {
      super(continuation);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return this.worker.markDocsForReindexOnce(null, this);
   }
}
