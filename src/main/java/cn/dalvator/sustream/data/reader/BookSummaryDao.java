package cn.dalvator.sustream.data.reader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Summaries are keyed by book path, so upsert replaces any row stored for that path.
 */
public interface BookSummaryDao {
    Object upsert(BookSummary summary, Continuation<? super Unit> continuation);

    Object getByBookPath(String bookPath, Continuation<? super BookSummary> continuation);

    Object deleteByBookPath(String bookPath, Continuation<? super Unit> continuation);
}
