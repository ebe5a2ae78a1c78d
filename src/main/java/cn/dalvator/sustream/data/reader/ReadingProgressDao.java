package cn.dalvator.sustream.data.reader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Progress is keyed by file path, so upsert overwrites earlier progress for the same file.
 */
public interface ReadingProgressDao {
    Object upsert(ReadingProgress progress, Continuation<? super Unit> continuation);

    Object get(String filePath, Continuation<? super ReadingProgress> continuation);

    Object deleteByFilePath(String filePath, Continuation<? super Unit> continuation);
}
