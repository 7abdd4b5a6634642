package com.google.android.apps.gmm.location.navigation;

/**
  * States that the location provider can be in.
  */
public enum LocationProviderState {
    /** The GPS is started. */
    GPS_STARTED(0x1),

    /** The GPS is not started. */
    GPS_NOT_STARTED(0x2),

    /** The Network Location is started. */
    NETWORK_STARTED(0x3),

    /** The Network Location is not started. */
    NETWORK_NOT_STARTED(0x4),

    /** The Passive Location Provider is started. */
    PASSIVE_STARTED(0x5),

    /** The Passive Location Provider is not started. */
    PASSIVE_NOT_STARTED(0x6),

    /** The FLP is started. */
    FLP_STARTED(0x7),

    /** The FLP is not started. */
    FLP_NOT_STARTED(0x8),

    /** BLE beacon location is started. */
    BLE_BEACON_STARTED(0x9),

    /** BLE beacon location is not started. */
    BLE_BEACON_NOT_STARTED(0xa),

    /** Rotation vector sensor is started. */
    ROTATION_VECTOR_STARTED(0xb),

    /** Rotation vector sensor is not started. */
    ROTATION_VECTOR_NOT_STARTED(0xc),

    /** Pressure sensor is started. */
    PRESSURE_STARTED(0xd),

    /** Pressure sensor is not started. */
    PRESSURE_NOT_STARTED(0xe),

    /** A Bluetooth adapter is present. */
    BLUETOOTH_ADAPTER_PRESENT(0xf),

    /** No Bluetooth adapter is present. */
    BLUETOOTH_ADAPTER_NOT_PRESENT(0x10),

    /** Bluetooth scanning failed for lack of permission. */
    BLE_NO_PERMISSION(0x11),

    /** Bluetooth scanning failed with a security exception. */
    BLE_SEC_EXCEPTION(0x12),

    /** Bluetooth scanning failed because no scanner was available. */
    BLE_NO_SCANNER(0x13),

    /** Bluetooth scanning fails because of illegal state. */
    BLE_ILLEGAL_STATE(0x14),

    /** Bluetooth scanning was never started. */
    BLE_NEVER_STARTED(0x15);

    /**
     * Reported code, fixed per constant and independent of ordinal. LocationStatusUpdater adds 1
     * to a state's code to report its counterpart, so each *_NOT_STARTED code must stay exactly
     * one above its *_STARTED code.
     */
    public final int code;
    LocationProviderState(int code) {
        this.code = code;
    }
}
