/*
 * Supplies the encoded bytes of one request to the Clearcut logger on demand. getBytes encodes the
 * stored request with client information from the owning controller, the extension and source
 * lists, and the owner's current config, then serializes the result. Encoding happens on each
 * getBytes call, not at construction.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger;
import com.google.android.libraries.navigation.internal.clientproto.SourceEntry;
import com.google.android.libraries.navigation.internal.extensions.Provider2;
import com.google.android.libraries.navigation.internal.primitives.IntArrayUtil;
import com.google.android.libraries.navigation.internal.requests.BaseRequest;
import com.google.android.libraries.navigation.internal.requests.PathRequest;

import java.util.List;

public final class ClearcutEventSource implements ClearcutLogger.BytesSource {
    private final ClearcutControllerImpl owner;
    private final BaseRequest event;
    private final List<Provider2> extensions;
    private final List<SourceEntry> sources;

    public ClearcutEventSource(
            ClearcutControllerImpl clearcutControllerImpl,
            BaseRequest request,
            List list,
            List list2) {
        this.owner = clearcutControllerImpl;
        this.event = request;
        this.extensions = list;
        this.sources = list2;
    }

    /**
     * Returns the indices as a list only for a PathRequest with a non-empty array; for example,
     * indices {3, 5} give [3, 5], while any other request, a null array or an empty array yields
     * null.
     */
    private final List<Integer> getRequestedIds() {
        BaseRequest request = this.event;
        if (request instanceof PathRequest) {
            int[] indices = ((PathRequest) request).getIndices();
            if (indices != null && indices.length > 0) {
                return IntArrayUtil.asList(indices);
            }
        }
        return null;
    }

    @Override
    public final byte[] getBytes() {
        return this.event.encode(
                        this.owner.createClientInformation(getRequestedIds()),
                        this.extensions,
                        this.sources,
                        this.owner.configStore.get().config)
                .toByteArray();
    }
}
