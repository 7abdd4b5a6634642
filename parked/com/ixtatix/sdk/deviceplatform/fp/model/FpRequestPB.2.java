package com.ixtatix.sdk.deviceplatform.fp.model;

import java.util.Objects;

/**
 * Outer holder for the generated message types; it is final, so it cannot be subclassed.
 */
public final class FpRequestPB {

    /**
     * Lite protobuf message with the device fingerprint fields.
     */
    public static final class DeviceFp extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceFp, DeviceFp.Builder> implements
            DeviceFpOrBuilder {

        /**
         * Each string field starts as the empty string rather than null, and every setter below
         * rejects null, so these fields never hold null.
         */
        private java.lang.String subscriberId_ = "";

        private void setSubscriberId(
                java.lang.String value) {
            // Throws NullPointerException before the assignment, so a null argument leaves the
            // previous value in place.
            Objects.requireNonNull(value);

            subscriberId_ = value;
        }

        private void setSubscriberIdBytes(
                com.google.protobuf.ByteString value) {
            // The null check runs before the UTF-8 check, so a null argument fails with
            // NullPointerException rather than inside the validation call.
            Objects.requireNonNull(value);
            // Validation must run before the decode. toStringUtf8 would quietly replace malformed
            // byte sequences, so without this check bad input would be stored as altered text.
            // Here it is rejected and the field keeps its old value.
            checkByteStringIsUtf8(value);
            subscriberId_ = value.toStringUtf8();

        }

        private java.lang.String simState_ = "";

        private void setSimState(
                java.lang.String value) {
            Objects.requireNonNull(value);

            simState_ = value;
        }

        private void setSimStateBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            // Same order as the subscriberId bytes setter: reject invalid UTF-8 first, then
            // decode.
            checkByteStringIsUtf8(value);
            simState_ = value.toStringUtf8();

        }

        private java.lang.String networkId_ = "";

        private void setNetworkIdBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            // In this class, networkId is assigned only through this bytes setter, so every value
            // it holds has passed the UTF-8 check.
            checkByteStringIsUtf8(value);
            networkId_ = value.toStringUtf8();

        }

        private java.lang.String networkName_ = "";

        private void setNetworkName(
                java.lang.String value) {
            Objects.requireNonNull(value);

            networkName_ = value;
        }

        private void setNetworkNameBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            networkName_ = value.toStringUtf8();

        }

        private java.lang.String networkType_ = "";

        private void setNetworkType(
                java.lang.String value) {
            Objects.requireNonNull(value);

            networkType_ = value;
        }

        private void setNetworkTypeBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            networkType_ = value.toStringUtf8();

        }

        private java.lang.String osPlatform_ = "";

        private void setOsPlatform(
                java.lang.String value) {
            Objects.requireNonNull(value);

            osPlatform_ = value;
        }

        private void setOsPlatformBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            osPlatform_ = value.toStringUtf8();

        }

        private java.lang.String phoneType_ = "";

        private void setPhoneType(
                java.lang.String value) {
            Objects.requireNonNull(value);

            phoneType_ = value;
        }

        private void setPhoneTypeBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            phoneType_ = value.toStringUtf8();

        }

        private java.lang.String product_ = "";

        private void setProduct(
                java.lang.String value) {
            Objects.requireNonNull(value);

            product_ = value;
        }

        private void setProductBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            product_ = value.toStringUtf8();

        }

        private java.lang.String simSerialNumber_ = "";

        private void setSimSerialNumber(
                java.lang.String value) {
            Objects.requireNonNull(value);

            simSerialNumber_ = value;
        }

        private void setSimSerialNumberBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            simSerialNumber_ = value.toStringUtf8();

        }

        private java.lang.String proximityVendor_ = "";

        private void setProximityVendor(
                java.lang.String value) {
            Objects.requireNonNull(value);

            proximityVendor_ = value;
        }

        private void setProximityVendorBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            proximityVendor_ = value.toStringUtf8();

        }

        private java.lang.String sdkCode_ = "";

        private void setSdkCode(
                java.lang.String value) {
            Objects.requireNonNull(value);

            sdkCode_ = value;
        }

        private void setSdkCodeBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            sdkCode_ = value.toStringUtf8();

        }

        private java.lang.String rssi_ = "";

        private void setRssi(
                java.lang.String value) {
            Objects.requireNonNull(value);

            rssi_ = value;
        }

        private void setRssiBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            rssi_ = value.toStringUtf8();

        }

        /**
         * Presence check on the attrs map, exposed through DeviceFpOrBuilder.
         */
        @java.lang.Override

        public boolean containsAttrs(
                java.lang.String key) {
            // A null key fails here with NullPointerException and never reaches the map lookup.
            Objects.requireNonNull(key);
            // Reports only whether the key is present; the mapped value is not read. An entry
            // whose value is empty still counts as present.
            return internalGetAttrs().containsKey(key);
        }

        private java.lang.String screenHeight_ = "";

        private void setScreenHeight(
                java.lang.String value) {
            Objects.requireNonNull(value);

            screenHeight_ = value;
        }

        private void setScreenHeightBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            screenHeight_ = value.toStringUtf8();

        }

        private java.lang.String screenWidth_ = "";

        private void setScreenWidth(
                java.lang.String value) {
            Objects.requireNonNull(value);

            screenWidth_ = value;
        }

        private void setScreenWidthBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            screenWidth_ = value.toStringUtf8();

        }

        private java.lang.String ssid_ = "";

        private void setSsid(
                java.lang.String value) {
            Objects.requireNonNull(value);

            ssid_ = value;
        }

        private void setSsidBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            // As with the other bytes setters, the field changes only after the bytes prove to be
            // valid UTF-8.
            checkByteStringIsUtf8(value);
            ssid_ = value.toStringUtf8();

        }
    }
}
