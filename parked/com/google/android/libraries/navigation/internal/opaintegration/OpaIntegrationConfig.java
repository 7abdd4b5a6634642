/*
 * Fetches an integration session config stored as a Base64 string under the key
 * opa_app_integration_data, reading it through AgsaSettingsReader on a one-off single-thread
 * executor. fetchConfig decodes the string, parses the bytes into a SessionConfig and passes it to
 * the private constructor. The constructor keeps the tag and flag lists and turns four optional
 * fields into ap values gated by presence bits. Callers then test tags with containsId and read
 * the optional flag through getOptionalFlag.
 */
package com.google.android.libraries.navigation.internal.opaintegration;

import android.content.Context;
import android.util.Base64;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.be_2;
import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;
import com.google.android.libraries.navigation.internal.agsa.AgsaSettingsReader;
import com.google.android.libraries.navigation.internal.sv.AppIntegrationDataProtos.SessionConfig;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OpaIntegrationConfig {
    public final List<Integer> integrationIds;
    private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/so/a");
    private final List<Integer> experimentIds;
    private final ap<String> packageName;
    private final ap<String> integrationId;
    private final ap<Boolean> enabledFlag;
    private final ap<Boolean> optionalFlag;

    private OpaIntegrationConfig(SessionConfig sessionConfig) {
        this.experimentIds = sessionConfig.tags;
        this.integrationIds = sessionConfig.flags;
        // Optional fields count as present only when their bit in presenceBits is set.
        this.packageName = (sessionConfig.presenceBits & 1) != 0 ? ap.b(sessionConfig.packageName)
                : (ap<String>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;
        // With presenceBits 5 (binary 0101), bits 1 and 4 are set, so packageName and enabledFlag
        // take the parsed values. integrationId and optionalFlag get the shared absent value, and
        // whatever the message holds in those fields is ignored.
        this.integrationId = (sessionConfig.presenceBits & 2) != 0 ? ap.b(sessionConfig.integrationId)
                : (ap<String>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;
        this.enabledFlag = (sessionConfig.presenceBits & 4) != 0 ? ap.b(Boolean.valueOf(sessionConfig.enabledFlag))
                : (ap<Boolean>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;
        this.optionalFlag = (sessionConfig.presenceBits & 8) != 0 ? ap.b(Boolean.valueOf(sessionConfig.optionalFlag))
                : (ap<Boolean>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;
    }

    /**
     * Looks only in the tags list (experimentIds), so an id that appears only in the public
     * integrationIds list gives false.
     */
    public boolean containsId(int i) {
        return this.experimentIds.contains(Integer.valueOf(i));
    }

    public ap<Boolean> getOptionalFlag() {
        return this.optionalFlag;
    }

    static bb_2<OpaIntegrationConfig> fetchConfig(final Context context) {
        // A new executor is made for each call. Shutting it down in the finally block after
        // submitting still lets the queued read run to completion, and its thread then ends
        // instead of lingering.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
        return com.google.android.libraries.navigation.internal.aaq.a_2.a(() -> {
            String encoded = new AgsaSettingsReader(context).readString("opa_app_integration_data");
            if (encoded == null) {
                throw new IllegalStateException("Failed to query AGSA value. This is most likely caused by a Google signature check failure. Please make sure both of the AGSA app and the client app are either release or dev builds.");
            }
            // Flag 0 is Base64.DEFAULT; malformed text makes decode throw IllegalArgumentException
            // inside the task.
            byte[] decode = Base64.decode(encoded, 0);
            try {
                return new OpaIntegrationConfig(av.a(SessionConfig.DEFAULT_INSTANCE, decode, aj_2.b()));
            } catch (bl_2 e) {
                throw e;
            }
        }, be_2.a(executor));
        } finally {
            executor.shutdown();
        }
    }
}
