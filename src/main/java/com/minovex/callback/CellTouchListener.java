package com.minovex.callback;

/**
 * Callback taking two arguments of caller-chosen types, returning nothing.
 */
public interface CellTouchListener<T1, T2> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param t1 the first input argument
     * @param t2 the second input argument
     */
    void accept(T1 t1, T2 t2);

    default void onResult(T1 t1, T2 t2) {
        accept(t1, t2);
    }

    default void onStateChanged(T1 t1, T2 t2) {
        accept(t1, t2);
    }

    default void onCellTouched(T1 t1, T2 t2) {
        accept(t1, t2);
    }

    default void onEvent(T1 t1, T2 t2) {
        accept(t1, t2);
    }
}
