package cn.dalvator.sustream.data.ai;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Every call suspends. It returns the result or a suspension marker, and completes through the
 * continuation.
 */
public interface CleanupSuggestionDao {
    Object insert(CleanupSuggestion suggestion, Continuation<? super Long> continuation);

    Object insertAll(List<CleanupSuggestion> suggestions, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<CleanupSuggestion>> continuation);

    Object getByType(String type, Continuation<? super List<CleanupSuggestion>> continuation);

    /**
     * Matches rows whose risk level is any entry in the list.
     */
    Object getByRiskLevels(List<String> riskLevels, Continuation<? super List<CleanupSuggestion>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
