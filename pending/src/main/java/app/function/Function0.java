/*
 * Callback that takes no arguments and returns a result of type R.
 */
package app.function;

/**
 * @noinspection ALL
 */
public interface Function0<R> extends runtime.ContentHolder {
    R invoke();
}
