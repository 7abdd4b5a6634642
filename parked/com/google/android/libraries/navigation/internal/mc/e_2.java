/*
 * Adds two process-state entries, is_foreground and last_update_time, to a diagnostics report,
 * converting the boolean and long read from t_2 to strings.
 */
package com.google.android.libraries.navigation.internal.mc;

import com.google.android.libraries.navigation.internal.support.t_2;
import com.google.android.libraries.navigation.internal.rt.l_2;

public final class e_2 {
    private final t_2 a;

    public e_2(t_2 processState) {
        this.a = processState;
    }

    public final void a(l_2 diagnostics) {
        diagnostics.a("is_foreground", this.a(), true);
        diagnostics.a("last_update_time", this.b(), true);
    }

    private final String a() {
        // When t_2 throws its a_2 exception the entry holds process_not_found, so a missing
        // process still yields both entries.
        try {
            return Boolean.toString(this.a.a());
        } catch (t_2.a_2 exception) {
            return "process_not_found";
        }
    }

    private final String b() {
        try {
            return Long.toString(this.a.b());
        } catch (t_2.a_2 exception) {
            return "process_not_found";
        }
    }
}
