/*
 * Callback that takes two arguments, T1 and T2, and returns R.
 */
package app.function;

/**
 * @noinspection ALL
 */
public interface Function2<T1, T2, R> extends runtime.ContentHolder{
    R invoke(T1 t1, T2 t2);
}
