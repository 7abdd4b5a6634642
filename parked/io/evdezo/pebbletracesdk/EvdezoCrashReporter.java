/*
 * Static shortcut that forwards a class, a method name and parameter types to
 * PatchManager.getPatch and returns the Patch it gives back.
 */
package io.evdezo.pebbletracesdk;

import io.evdezo.pebbletracesdk.codepatch.PatchManager;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@Deprecated
public class EvdezoCrashReporter {
    public static Patch getPatch(Class classSig, String methodSig, Class<?>... paramsSig) {
        return PatchManager.getPatch(classSig, methodSig, paramsSig);
    }
}
