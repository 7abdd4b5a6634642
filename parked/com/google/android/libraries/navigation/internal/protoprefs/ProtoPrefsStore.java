/*
 * Persists protobuf messages in SharedPreferences as Base64 text, each value being a leading byte
 * 1 followed by the serialized message. putProto serializes the message and hands the bytes to
 * putBytes; getProto reads through getBytes and parses what follows the leading byte. Every read,
 * write and remove first calls DebugChecks.check() and then fails softly when DirectBootUtil
 * reports the device locked: writes and removes return false, and reads return null. The
 * preferences are fetched through prefs.a() on each operation rather than held.
 */
package com.google.android.libraries.navigation.internal.protoprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.bl_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.debug.DebugChecks;
import com.google.android.libraries.navigation.internal.directboot.DirectBootUtil;

public final class ProtoPrefsStore {
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/zg/b");
    private final Context context;
    private final a_2<SharedPreferences> prefs;

    ProtoPrefsStore(Context context, a_2<SharedPreferences> prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * Returns null for a missing key (the "" default decodes to an empty array), for a locked
     * device, when the first byte is not 1, or when the parser rejects the payload with bl_2.
     */
    public final <T extends ci_2> T getProto(String key, cr<T> parser) {
        byte[] bytes = getBytes(key);
        if (bytes == null || bytes.length == 0 || bytes[0] != 1) {
            return null;
        }
        try {
            // The first byte is the format version; the message follows it.
            return parser.b(bytes, 1, bytes.length - 1, aj_2.b());
        } catch (bl_2 e) {
            return null;
        }
    }

    /**
     * The bytes from o() become the payload; the result is commit()'s, so it is true only when the
     * write reached storage.
     */
    public final <T extends ci_2> boolean putProto(String key, T message) {
        return putBytes(key, (byte) 1, ((ci_2) as.a(message)).o());
    }

    private final boolean putBytes(String key, byte version, byte[] payload) {
        DebugChecks.check();
        if (!DirectBootUtil.isUnlocked(this.context)) {
            return false;
        }
        // Example: a two-byte payload {8, 1} becomes the three bytes {1, 8, 1} before encoding.
        byte[] stored = new byte[payload.length + 1];
        stored[0] = 1;
        System.arraycopy(payload, 0, stored, 1, payload.length);
        // commit() writes synchronously and reports success; flag 0 is Base64.DEFAULT.
        return this.prefs.a().edit().putString(key, Base64.encodeToString(stored, 0)).commit();
    }

    private final byte[] getBytes(String key) {
        DebugChecks.check();
        if (!DirectBootUtil.isUnlocked(this.context)) {
            return null;
        }
        return Base64.decode(this.prefs.a().getString(key, ""), 0);
    }

    /**
     * Leaves storage untouched and returns false while locked; otherwise returns commit()'s
     * result.
     */
    public final boolean remove(String key) {
        DebugChecks.check();
        if (!DirectBootUtil.isUnlocked(this.context)) {
            return false;
        }
        return this.prefs.a().edit().remove(key).commit();
    }
}
