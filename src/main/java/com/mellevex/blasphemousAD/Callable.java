/*
 * One-method callback interface that hands a value of type T back to the caller.
 */
package com.mellevex.blasphemousAD;

public interface Callable<T> {
    void functionrun(T object);
}
