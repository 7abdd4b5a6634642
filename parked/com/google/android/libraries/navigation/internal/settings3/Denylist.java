/*
 * Compiles each string in the config's b list into a regex Pattern and keeps the compiled
 * patterns, which toString exposes under the name denylistedPatterns. A string that fails to
 * compile is logged and skipped, so one bad entry drops only itself and construction still
 * succeeds.
 */
package com.google.android.libraries.navigation.internal.settings3;

import com.google.android.libraries.navigation.internal.aat.ai_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.age.at;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class Denylist {
    private final List<Pattern> patterns;

    public Denylist(at config) {
        du builder = ea_2.i();
        Iterator it = config.b.iterator();
        while (it.hasNext()) {
            try {
                // Each element is cast to String before compiling. For example, the entries "a.*"
                // and "(" leave a single pattern, because "(" throws PatternSyntaxException and
                // lands in the catch.
                builder.b(Pattern.compile((String) it.next()));
            } catch (PatternSyntaxException e) {
                com.google.android.libraries.navigation.internal.ob.o_2.c("Invalid denylist regex %s", new Object[]{e});
            }
        }
        this.patterns = (ea_2) builder.a();
    }

    @Override
    public final String toString() {
        return ai_2.a(this).a("denylistedPatterns", this.patterns).toString();
    }
}
