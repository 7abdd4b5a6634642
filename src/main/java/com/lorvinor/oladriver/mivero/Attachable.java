/*
 * Declares one hook through which an object is handed a controller of type T.
 */
package com.lorvinor.oladriver.mivero;

public interface Attachable<T> {
    void attachController(T controller);
}
