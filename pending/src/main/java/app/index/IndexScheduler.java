package app.index;

import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.ai.IndexWorker;

public final class IndexScheduler{

    public final SuStreamApplication app;
    public IndexScheduler(final SuStreamApplication app){super();this.app = app;}

    public static void scheduleSimilarImages(final IndexScheduler scheduler){
        scheduler.enqueueNavigation("similar_images");
    }

    public final void enqueueNavigation(final String target){
        final a5.d0 builder = new a5.d0(IndexWorker.class);
        final xa.h[] pairs = {new xa.h("navigate_to",target)};
        final a5.j_2 dataBuilder = new a5.j_2(0);
        final xa.h pair = pairs[0];
        final String key = (String) pair.a;
        dataBuilder.g(pair.b,key);
        final a5.k_2 data = dataBuilder.d();
        builder.c.input = data;
        final a5.e0 req = (a5.e0) builder.a();
        b5.t.c(this.app).b("media_index_one_time",req);
    }
}
