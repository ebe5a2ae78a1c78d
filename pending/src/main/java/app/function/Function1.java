/*
 * Callback that takes one argument of type T1 and returns R.
 */
package app.function;

/**
 * @noinspection ALL
 */
public interface Function1<T1, R> extends runtime.ContentHolder{
    R invoke(T1 t1);
}
