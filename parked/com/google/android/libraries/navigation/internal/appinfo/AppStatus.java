package com.google.android.libraries.navigation.internal.appinfo;

import com.google.android.libraries.navigation.internal.proto2.ba_2;

public enum AppStatus implements ba_2 {
    APP_STATUS_UNSPECIFIED(0),
    FOREGROUND(1),
    BACKGROUND(2),
    UNRECOGNIZED(-1);

    @Override
    public final int a() {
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
        if (this != UNRECOGNIZED) {
            sb.append(" number=");
            sb.append(a());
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
