/*
 * An IOException that carries an integer code, fixed at construction, alongside its message.
 */
package com.google.android.libraries.navigation.internal.os;

import java.io.IOException;

public final class StoreIoException extends IOException {
    public final int code;

    public StoreIoException(String str, int i) {
        super(str);
        this.code = i;
    }
}
