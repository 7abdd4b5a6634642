/*
 * Consumer that casts its argument to TypeCallback and calls its a with the TypeHolder fixed at
 * construction, passing the holder itself, not its type.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.Consumer;

final class TypeListener implements Consumer {
    private final TypeHolder type;

    @Override
    public final void a(Object obj) {
        TypeHolder typeHolder = this.type;
        ((TypeCallback) obj).a(typeHolder);
    }

    TypeListener(TypeHolder typeHolder) {
        this.type = typeHolder;
    }
}
