/*
 * Holds the saved locals of a suspended pending-asset indexing call: the iterator, the current
 * asset, the counters and the resumed result. On resumption it re-enters
 * SmartCleanViewModel.indexPendingAssets with itself, so that routine can continue where it
 * stopped.
 */
package app.ui;

import cn.dalvator.sustream.data.ai.MediaAsset;

import java.util.Iterator;

public final class AssetScanContinuation extends db.c_2 {
   public Iterator iterator;
   public MediaAsset asset;
   public int index;
   public int count;
   public Object result;
   public int labelBits;
   public final SmartCleanViewModel owner;

   public AssetScanContinuation(SmartCleanViewModel owner, db.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells the called routine that this object is resuming an earlier call
      // rather than starting a new one.
      this.labelBits |= Integer.MIN_VALUE;
      return SmartCleanViewModel.indexPendingAssets(this.owner, this);
   }
}
