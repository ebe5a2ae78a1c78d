/*
 * Acts as a zero-argument factory bound to one SmartCleanViewModel. The index picks which
 * dependency invoke produces: the app container, one of three MediaComponents members, or one of
 * two DAOs. The worker members are reached through module.workerLazy, so the first such call
 * starts that lazy initialisation. Any other index sends a rescan request to the module.
 */
package app.ui;

import app.factory.MediaComponents;
import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase;

public final class ServiceProvider implements mb.a_2 {
   public final int index;
   public final SmartCleanViewModel module;

   public ServiceProvider(SmartCleanViewModel module, int index) {
      this.index = index;
      this.module = module;
   }

   @Override
   public final Object invoke() {
      // The index is fixed at construction, so each instance always yields the same kind of value.
      switch(this.index) {
      case 0:
         SuStreamApplication app = this.module.appContext;
         app.getClass();
         return app.getAppContainer();
      case 1:
         // Cases 1 to 3 force workerLazy and then the chosen member's own lazy value, so both
         // initialise on first use.
         return ((MediaComponents)this.module.workerLazy.getValue()).frameExtractor.getValue();
      case 2:
         return ((MediaComponents)this.module.workerLazy.getValue()).workQueue.getValue();
      case 3:
         return ((MediaComponents)this.module.workerLazy.getValue()).scheduler.getValue();
      case 4:
         // The database instance is looked up through the companion on each call, and the DAO is
         // taken from it.
         return SuStreamDatabase.Companion.getInstance(this.module.appContext).mediaAssetDao();
      case 5:
         return SuStreamDatabase.Companion.getInstance(this.module.appContext).mediaEmbeddingDao();
      default:
         // Any index outside 0 to 5, negative ones included, fires RescanRequested and returns
         // xa.y.a rather than a dependency.
         this.module.onEvent(RescanRequested.INSTANCE);
         return xa.y.a;
      }
   }
}
