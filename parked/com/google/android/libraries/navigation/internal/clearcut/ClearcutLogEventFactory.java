/*
 * Builds a new ErrorScreenBinding message on each get call. It fills the message with the device
 * id, the owner's client key, the encoded account name, the package name, the platform SDK level
 * as text and the process uid. Each value is written into the builder's instance and its presence
 * bit is set in bitField0, then the message is built.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.annotation.SuppressLint;
import android.os.Build;

import com.google.android.libraries.navigation.internal.base.ValueSupplier;
import com.google.android.libraries.navigation.internal.clientproto.ErrorScreenBinding;
import com.google.android.libraries.navigation.internal.platform.ProcessUtils;
import com.google.android.libraries.navigation.internal.support.SupportUtils;

final class ClearcutLogEventFactory implements ValueSupplier {
    private final ClearcutControllerImpl owner;

    @SuppressLint({"RestrictedApi"})
    private final ErrorScreenBinding buildLogEvent() {
        ErrorScreenBinding.Builder builder =
                (ErrorScreenBinding.Builder) ErrorScreenBinding.DEFAULT_INSTANCE.createBuilder();
        // Every field follows the same pattern: read the value, make sure the builder has its own
        // copy, OR one presence bit into bitField0, then assign the field. The six masks 512, 32,
        // 64, 2048, 1024 and 4194304 are distinct single bits, so they accumulate without clearing
        // one another.
        String deviceId = SupportUtils.getDeviceId();
        // A built message is copied before it is modified.
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 512;
        ((ErrorScreenBinding) builder.instance).deviceId = deviceId;
        String clientKey = this.owner.clientKey;
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 32;
        ((ErrorScreenBinding) builder.instance).clientKey = clientKey;
        // The account name is read from the owner's operationsProvider at call time and stored as
        // SupportUtils.encode returns it, rather than as getAccountName returns it.
        String encode =
                SupportUtils.encode(this.owner.operationsProvider.get().getAccountName());
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 64;
        ((ErrorScreenBinding) builder.instance).userInfo = encode;
        String packageName = SupportUtils.getPackageName(this.owner.application);
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 2048;
        ((ErrorScreenBinding) builder.instance).packageName = packageName;
        // SDK_INT is stored as its decimal text, so level 33 becomes the string "33".
        String valueOf = String.valueOf(Build.VERSION.SDK_INT);
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 1024;
        ((ErrorScreenBinding) builder.instance).sdkVersion = valueOf;
        int uid = ProcessUtils.INSTANCE.getUid(this.owner.application);
        if (builder.isBuilt) {
            builder.copyOnWriteInternal();
            builder.isBuilt = false;
        }
        ((ErrorScreenBinding) builder.instance).bitField0 |= 4194304;
        ((ErrorScreenBinding) builder.instance).uid = uid;
        return (ErrorScreenBinding) builder.build();
    }

    ClearcutLogEventFactory(ClearcutControllerImpl clearcutControllerImpl) {
        this.owner = clearcutControllerImpl;
    }

    /**
     * No caching: each call runs buildLogEvent again, so the values reflect the account and
     * settings at the moment of the call.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public final Object get() {
        return buildLogEvent();
    }
}
