/*
 * Lists application states as protobuf EnumLite constants, each with a fixed number. UNRECOGNIZED
 * is stored with -1 and refuses to report it.
 */
package com.google.android.libraries.navigation.internal.appinfo;

import com.google.protobuf.Internal;

public enum AppStatus implements Internal.EnumLite {
    APP_STATUS_UNSPECIFIED(0),
    FOREGROUND(1),
    BACKGROUND(2),
    UNRECOGNIZED(-1);

    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED, so its -1 is never returned.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.number;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        sb.append(AppStatus.class.getName());
        sb.append('@');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        // Skipping getNumber for UNRECOGNIZED keeps toString from throwing. FOREGROUND prints as
        // the class name, an @ and a hex identity hash, followed by " number=1 name=FOREGROUND"
        // inside angle brackets.
        if (this != UNRECOGNIZED) {
            sb.append(" number=");
            sb.append(getNumber());
        }
        sb.append(" name=");
        sb.append(name());
        sb.append('>');
        return sb.toString();
    }

    private AppStatus(int value) {
        this.number = value;
    }

    private final int number;
}
