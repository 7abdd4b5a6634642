/*
 * Contract for a single asynchronous RPC: send takes headers and a timing record and returns a
 * future of the typed response.
 */
package com.google.android.libraries.navigation.internal.rpc;

import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.util.w_2;
import com.google.android.libraries.navigation.internal.nj.ab_2;

public interface AsyncRpc<S extends ci_2> {
    bb_2<S> send(ab_2 headers, w_2 timingRecord);
}
