/*
 * Callback that takes seven arguments, T1 to T7, and returns R.
 */
package app.function;

/**
 * @noinspection ALL
 */
public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> extends runtime.ContentHolder{
    R invoke(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
}
