/*
 * Builds exception reports and hands them to a reporter obtained from the provider b. Both public
 * report methods go through one private path. That path tags the report with the package name
 * joined to a kind string, the session string from e and the throwable's message. It then passes
 * the report to the sink d and sends it. The b path, with kind CRASH_REPORT, first calls Z on the
 * client from g and also copies in every entry from the state holders in map f, which the
 * registration method fills.
 */
package com.google.android.libraries.navigation.internal.mc;

import android.app.Application;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.ahk.cl_2;
import com.google.android.libraries.navigation.internal.rt.k;
import com.google.android.libraries.navigation.internal.rt.l_2;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public final class d_2 implements com.google.android.libraries.navigation.internal.md.a_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 a = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/mc/d");
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mc.b_2> b;
    private final String c;
    private final b_2 d;
    private final a_2 e;
    private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mp.e_2> g;
    /**
     * Holders keyed by the name given at registration; under Map.put a later registration with the
     * same key replaces the earlier holder.
     */
    private final Map<String, f_2> f = new cl_2();

    public d_2(Application application, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mc.b_2> reporterProvider,
               com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mp.e_2> clientProvider, b_2 reportSink,
               a_2 sessionSupplier) {
        this.b = reporterProvider;
        this.g = clientProvider;
        this.c = application.getApplicationContext().getPackageName();
        this.d = reportSink;
        this.e = sessionSupplier;
    }

    @Override
    public final void a(Throwable throwable) {
        a(throwable, "NON_FATAL_EXCEPTION", false);
    }

    @Override
    public final void b(Throwable throwable) {
        g.a().Z();
        a(throwable, "CRASH_REPORT", true);
    }

    private final void a(Throwable throwable, String postfix, boolean reportSession) {
        // The trace handle may be null; it is closed on each way out of this method, including the
        // early return below.
        com.google.android.libraries.navigation.internal.oa.e_2 ignored = com.google.android.libraries.navigation.internal.oa.d_2.a("FeedbackOnlyExceptionReporterImpl.reportException");

        try {
            // With no reporter from the provider, nothing is built or sent.
            if (this.b.a() == null) {
                if (ignored != null) {
                    ignored.close();
                }
                return;
            }
            l_2 report = new k(throwable);
            // Example: package pkg and kind NON_FATAL_EXCEPTION give pkg.NON_FATAL_EXCEPTION.
            report.c = g_2.a(this.c, postfix);
            report.a = this.e.a();
            report.b = aq.b(throwable.getMessage());
            report.d = true;
            // The sink is called before holder states are added below.
            this.d.a(report, reportSession);
            // Crash reports also carry the states of the registered holders.
            if (reportSession) {
                a(report, f.values());
            }

            // Failures while sending the report are ignored.
            try {
                this.b.a().a(report.a());
            } catch (Throwable ignored2) {}
        } catch (Throwable th) {
            if (ignored != null) {
                try {
                    ignored.close();
                } catch (Throwable th2) {
                    // If closing fails while another throwable is propagating, both go to
                    // aca.b_2.a and the original is still rethrown below.
                    com.google.android.libraries.navigation.internal.aca.b_2.a(th, th2);
                }
            }

            throw th;
        }

        if (ignored != null) {
            ignored.close();
        }
    }

    private static void a(l_2 report, Collection<f_2> stateSuppliers) {
        // A null or empty collection, or a holder returning a null or empty map, adds nothing.
        // EnumMap iterates in declaration order, so when both are set last_interaction_ve goes in
        // before last_ve_page. For example, LAST_VE_PAGE_KEY mapped to v adds last_ve_page = v
        // with flag true.
        if (stateSuppliers != null && !stateSuppliers.isEmpty()) {
            for (Object o : stateSuppliers) {
                EnumMap<com.google.android.libraries.navigation.internal.md.c_2, String> states = ((f_2) o).a();
                if (states != null && !states.isEmpty()) {
                    for (Map.Entry<com.google.android.libraries.navigation.internal.md.c_2, String> entry : states.entrySet()) {
                        report.a((entry.getKey()).c, entry.getValue(), true);
                    }
                }
            }
        }
    }

    @Override
    public final void a(String key, com.google.android.libraries.navigation.internal.md.b_2 stateSupplier) {
        f_2 stateHolder = new f_2();
        stateHolder.a = stateSupplier;
        f.put(key, stateHolder);
    }

    /**
     * Supplies the string stored in report field a.
     */
    public interface a_2 {
        String a();
    }

    /**
     * Receives each built report with the flag that is true only on the b path.
     */
    public interface b_2 {
        void a(l_2 report, boolean reportSession);
    }
}
