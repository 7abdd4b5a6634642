package com.ixtatix.tooltip.exception;

/**
 * Runtime exception thrown when no title view is found.
 */

public class NoTitleViewRuntimeException extends RuntimeException {
    /**
     * The message is fixed, and being unchecked it needs no throws clause.
     */
    public NoTitleViewRuntimeException(){
        super("No title View found. Are you sure it exists?");
    }
}
