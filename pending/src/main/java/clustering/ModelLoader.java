package clustering;

/**
 * load takes the caller's continuation as its last argument and returns Object. getState reports a
 * ModelState.
 */
public interface ModelLoader {
    Object load(String modelId, db.c_2 continuation);

    ModelState getState();
}
