/*
 * Abstract offline instance id with one shared instance, a, of type DISABLED, and a conversion to
 * a proto message. f() builds that shared instance as an AutoValue_OfflineInstanceId with null
 * account and sdId. e() reads only the accessors d() and b() to fill the proto.
 */
package com.google.android.libraries.navigation.internal.kx;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.accounts.c_2;

public abstract class OfflineInstanceId {

    // Instance of type DISABLED with the offline account id "disabled".
    public static final OfflineInstanceId a = f();

    @Deprecated
    public abstract c_2 a();

    public abstract String b();

    public abstract b_2 c();

    public abstract String d();

    private static OfflineInstanceId f() {
        return new AutoValue_OfflineInstanceId(null, null, b_2.DISABLED, "disabled");
    }

    // Builds the proto form, setting only the ids that are present.
    public final com.google.android.libraries.navigation.internal.ado.b_2.a_2 e() {
        av.a_2 builder = (com.google.android.libraries.navigation.internal.ado.b_2.a_2.a_3) com.google.android.libraries.navigation.internal.ado.b_2.a_2.d.s();
        String offlineAccountId = d();
        if (offlineAccountId != null) {
            // Before writing to builder.b, p() runs if flag c is set, and c is then cleared so
            // this preparation happens at most once.
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            com.google.android.libraries.navigation.internal.ado.b_2.a_2 proto = (com.google.android.libraries.navigation.internal.ado.b_2.a_2) builder.b;
            // Bit 1 marks field b as present and bit 2 below marks field c, so a null id leaves
            // its bit clear instead of storing null.
            proto.a |= 1;
            proto.b = offlineAccountId;
        }
        String sdId = b();
        if (sdId != null) {
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            com.google.android.libraries.navigation.internal.ado.b_2.a_2 proto2 = (com.google.android.libraries.navigation.internal.ado.b_2.a_2) builder.b;
            proto2.a |= 2;
            proto2.c = sdId;
        }
        return (com.google.android.libraries.navigation.internal.ado.b_2.a_2) (av) builder.t();
    }
}
