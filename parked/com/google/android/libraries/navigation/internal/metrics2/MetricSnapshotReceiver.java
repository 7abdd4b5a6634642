/*
 * Handles the broadcast sent by MetricSnapshotBroadcaster: it parses the MetricSnapshot from the
 * intent bytes and passes it to a fresh instance of each named transmitter. goAsync keeps the
 * broadcast open beyond onReceive. A PendingResultFinisher is then attached to the combined
 * transmitter futures to finish it.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class MetricSnapshotReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MetricSnapshot snapshot;
        // An intent that lacks either extra is ignored.
        if (intent.hasExtra("MetricSnapshot") && intent.hasExtra("Transmitters")) {
            byte[] snapshotBytes = as.a(intent.getByteArrayExtra("MetricSnapshot"));
            try {
                // If the snapshot fails to parse, handling ends here, before goAsync, so no
                // pending result is left open.
                snapshot = av.a(MetricSnapshot.DEFAULT_INSTANCE, snapshotBytes, aj_2.b());
            } catch (bl_2 e) {
                return;
            }
            // From here on, the pending result must be finished; the finisher registered at the
            // end does this.
            PendingResult pendingResult = goAsync();
            String[] transmitterClassnames = as.a(intent.getStringArrayExtra("Transmitters"));
            List<bb_2<Void>> transmitterFutures = new ArrayList<>(transmitterClassnames.length);
            // Each transmitter is created by class name; failures are skipped.
            for (String transmitterClassname : transmitterClassnames) {
                try {
                    // The class is loaded without being initialized. A class that does not
                    // implement MetricTransmitter is passed over before any of its constructors
                    // runs.
                    Class<?> transmitterClass = Class.forName(transmitterClassname, false, MetricSnapshotReceiver.class.getClassLoader());
                    if (!MetricTransmitter.class.isAssignableFrom(transmitterClass)) {
                        continue;
                    }
                    // Each transmitter needs a no-argument constructor, which may be private
                    // because accessibility is overridden. A new instance is made for every
                    // broadcast.
                    Constructor<?> declaredConstructor = transmitterClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    transmitterFutures.add(((MetricTransmitter) declaredConstructor.newInstance()).transmit(context, snapshot));
                } catch (Throwable e2) {
                }
            }
            // This line is reached even when every transmitter failed, because the catch swallows
            // each failure, so the pending result still gets its finisher.
            ap.d(transmitterFutures).a(PendingResultFinisher.create(pendingResult), x_2.INSTANCE);
        }
    }
}
