package com.minovex.callback;

/**
 * Callback taking three arguments of caller-chosen types, returning nothing.
 */
public interface TripleCallback<T1, T2, T3> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param t1 the first input argument
     * @param t2 the second input argument
     * @param t3 the third input argument
     */
    void accept(T1 t1, T2 t2, T3 t3);

    default void onResult(T1 t1, T2 t2, T3 t3) {
        accept(t1, t2, t3);
    }
}
