/*
 * Suspending load of a model id into a float[], plus a query for the current ModelState.
 */
package clustering;

public interface ModelLoader {
    Object load(String modelId, kotlin.coroutines.Continuation<? super float[]> continuation);

    ModelState getState();
}
