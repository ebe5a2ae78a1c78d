/*
 * Collects DirectorySize items into a shared list depth-first: each item is added before its
 * subdirectory is listed, and a fresh collector one level deeper gathers the children into the
 * same list until maxDepth is reached.
 */
package agent;

import kotlinx.coroutines.flow.FlowCollector;

import app.documents.LocalFile;

import app.cleaner.SizeCalculator;

import app.ui.screen.ClusterRebuildJobKt;

import app.clean.DirectorySize;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * 递归收集器
 */
public final class DirectoryCollector implements FlowCollector {
    public final ArrayList results;
    public final int depth;
    public final int maxDepth;
    /** 提供目录扫描依赖的对象 */
    public final AgentTool runner;

    public DirectoryCollector(ArrayList results, int depth, int maxDepth, AgentTool runner) {
        this.results = results;
        this.depth = depth;
        this.maxDepth = maxDepth;
        this.runner = runner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DirectorySize dirSize = (DirectorySize) obj;
        this.results.add(dirSize);
        Unit unit = Unit.INSTANCE;
        // With depth 0 and maxDepth 2, items at levels 0 and 1 are expanded and items at level 2
        // are only recorded.
        if (this.depth < this.maxDepth && dirSize.childCount > 0) {
            File dir = new File(dirSize.path);
            // Paths that vanished or are not directories are not expanded, even with a positive
            // childCount.
            if (dir.exists() && dir.isDirectory()) {
                AgentTool runner = this.runner;
                SizeCalculator dependencies = (SizeCalculator) runner.delegate;
                Object obj2 = ClusterRebuildJobKt.listChildrenFlow(new LocalFile(dir), dependencies).collect(new DirectoryCollector(this.results, this.depth + 1, this.maxDepth, runner), continuation);
                // A non-suspended result becomes Unit; the suspension marker is returned so this
                // emit suspends along with the nested collect.
                if (obj2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    obj2 = unit;
                }
                if (obj2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj2;
                }
            }
        }
        return unit;
    }
}
