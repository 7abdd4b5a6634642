/*
 * Event carrying one state snapshot from SsbStateMonitor; as a Marker2 it can be posted on the
 * EventBus, and the monitor posts one after each response it stores.
 */
package com.google.android.libraries.navigation.internal.ssbevent;

import com.google.android.libraries.navigation.internal.annotations.Inheritable;
import com.google.android.libraries.navigation.internal.ext.Marker2;

@Inheritable
public class SsbStateEvent implements Marker2 {

    public final com.google.android.libraries.navigation.internal.aaj.a_2.a_3 state;

    public SsbStateEvent(com.google.android.libraries.navigation.internal.aaj.a_2.a_3 state) {
        this.state = state;
    }
}
