package com.ixtatix.sdk.deviceplatform.fp.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * This is the outer holder for the DeviceFp message type and its Builder. Field state lives in
 * DeviceFp instances, not in this class.
 */
public final class FpRequestPB {
    /**
     * DeviceFp is a protobuf-lite message. Both it and its Builder implement DeviceFpOrBuilder, so
     * code that only reads fields can accept either a finished message or a builder in progress.
     */
    public final static class DeviceFp extends GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements DeviceFpOrBuilder {

        /**
         * Builder changes fields by writing through this.instance, a DeviceFp it holds. In
         * GeneratedMessageLite, copyOnWrite swaps that instance for a private copy when it may
         * still be shared with a message already returned from build(). Every mutator below calls
         * it first. Without it, a later set, clear or put would change a message that callers
         * treat as immutable.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceFp, Builder> implements DeviceFpOrBuilder {

            /**
             * Each clearX method runs copyOnWrite, delegates to the message's clear method of the
             * same name, and returns this for chaining. None of them takes input, so they have no
             * null or range cases of their own.
             */
            public Builder clearCameraMaxSupportedWidth() {
                // copyOnWrite has to run before the write to instance. If the two were reversed,
                // the shared instance would be changed first and the copy would then carry the
                // already-changed state.
                copyOnWrite();
                ((DeviceFp) this.instance).clearCameraMaxSupportedWidth();
                return this;
            }

            public Builder clearCellNumber() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellNumber();
                return this;
            }

            public Builder clearCellTowerCid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerCid();
                return this;
            }

            public Builder clearCellTowerId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerId();
                return this;
            }

            public Builder clearCellTowerLac() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerLac();
                return this;
            }

            public Builder clearCpuArchitecture() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCpuArchitecture();
                return this;
            }

            public Builder clearCpuCores() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCpuCores();
                return this;
            }

            public Builder clearDevice() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDevice();
                return this;
            }

            public Builder clearDeviceType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDeviceType();
                return this;
            }

            public Builder clearDisplay() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDisplay();
                return this;
            }

            public Builder clearFingerprint() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearFingerprint();
                return this;
            }

            public Builder clearGaid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearGaid();
                return this;
            }

            public Builder clearHardware() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearHardware();
                return this;
            }

            public Builder clearHost() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearHost();
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearId();
                return this;
            }

            public Builder clearImei() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearImei();
                return this;
            }

            public Builder clearInternalStorage() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearInternalStorage();
                return this;
            }

            public Builder clearIp() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearIp();
                return this;
            }

            public Builder clearIsoCountryCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearIsoCountryCode();
                return this;
            }

            public Builder clearLinkspeed() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearLinkspeed();
                return this;
            }

            public Builder clearListOfSensors() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearListOfSensors();
                return this;
            }

            public Builder clearLocalAreaCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearLocalAreaCode();
                return this;
            }

            public Builder clearMacAddress() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMacAddress();
                return this;
            }

            public Builder clearManufacturer() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearManufacturer();
                return this;
            }

            public Builder clearMobileCountryCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMobileCountryCode();
                return this;
            }

            public Builder clearMobileNetworkCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMobileNetworkCode();
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearModel();
                return this;
            }

            public Builder clearNetworkId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkId();
                return this;
            }

            public Builder clearNetworkName() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkName();
                return this;
            }

            public Builder clearNetworkType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkType();
                return this;
            }

            public Builder clearOsPlatform() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearOsPlatform();
                return this;
            }

            public Builder clearPhoneType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearPhoneType();
                return this;
            }

            public Builder clearProduct() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProduct();
                return this;
            }

            public Builder clearProximityResolution() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityResolution();
                return this;
            }

            public Builder clearProximityVendor() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityVendor();
                return this;
            }

            public Builder clearProximityVersion() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityVersion();
                return this;
            }

            public Builder clearRssi() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearRssi();
                return this;
            }

            public Builder clearScreenHeight() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearScreenHeight();
                return this;
            }

            public Builder clearScreenWidth() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearScreenWidth();
                return this;
            }

            public Builder clearSdkCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSdkCode();
                return this;
            }

            public Builder clearSimSerialNumber() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSimSerialNumber();
                return this;
            }

            public Builder clearSimState() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSimState();
                return this;
            }

            public Builder clearSsid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSsid();
                return this;
            }

            public Builder clearSuFiles() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSuFiles();
                return this;
            }

            public Builder clearSubscriberId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSubscriberId();
                return this;
            }

            public Builder clearTotalDiskSpace() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearTotalDiskSpace();
                return this;
            }

            /**
             * The builder answers map queries straight from the current instance, so the results
             * reflect every put and remove made so far on this builder.
             */
            @Override
            public boolean containsAttrs(String key) {
                // A null key fails fast with NullPointerException before the map is touched. This
                // and the other read methods skip copyOnWrite because they only read from
                // instance.
                Objects.requireNonNull(key);
                return ((DeviceFp) this.instance).getAttrsMap().containsKey(key);
            }

            @Override
            public Map<String, String> getAttrsMap() {
                // The map is wrapped read-only so callers cannot edit the instance's map directly.
                // Editing it directly would skip copyOnWrite and could alter a built message that
                // shares the same instance.
                return Collections.unmodifiableMap(((DeviceFp) this.instance).getAttrsMap());
            }

            @Override
            public String getAttrsOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> map = ((DeviceFp) this.instance).getAttrsMap();
                // containsKey decides the outcome, not a null test on get(). A present key returns
                // whatever is stored. defaultValue, which may itself be null, is returned only
                // when the key is absent.
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getAttrsOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> map = ((DeviceFp) this.instance).getAttrsMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                // An absent key throws IllegalArgumentException with no message. Callers that
                // expect a key may be missing should use containsAttrs or getAttrsOrDefault
                // instead.
                throw new IllegalArgumentException();
            }

            /**
             * Unlike putAttrs, nothing is null-checked here. A null map makes putAll throw
             * NullPointerException. Because copyOnWrite has already run by then, the builder may
             * end up holding a fresh copy even though nothing was added. Keys already present get
             * their values replaced by the incoming ones.
             */
            public Builder putAllAttrs(Map<String, String> values) {
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().putAll(values);
                return this;
            }

            public Builder putAttrs(String key, String value) {
                // Both key and value are checked before copyOnWrite, so a rejected call neither
                // writes nor forces a copy. Putting a key that already exists replaces its value
                // rather than adding a second entry.
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().put(key, value);
                return this;
            }

            public Builder removeAttrs(String key) {
                Objects.requireNonNull(key);
                // Removing a key that is not in the map changes nothing. copyOnWrite still runs
                // first, though, so even a no-op removal can leave the builder on a new copy.
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().remove(key);
                return this;
            }

            /**
             * Most string fields have two setters. The plain form takes a String and the Bytes
             * form takes the value as a ByteString; both delegate to the DeviceFp method of the
             * same name. Every setter returns this so calls can be chained.
             */
            public Builder setAccelerometerResolution(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAccelerometerResolution(value);
                return this;
            }

            public Builder setAccelerometerResolutionBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAccelerometerResolutionBytes(value);
                return this;
            }

            /**
             * The method name has to match DeviceFp.setAcclerometerVendor, which it calls. Rename
             * both together or neither; the same applies to the other Acclerometer methods.
             */
            public Builder setAcclerometerVendor(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAcclerometerVendor(value);
                return this;
            }

            public Builder setAcclerometerVendorBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAcclerometerVendorBytes(value);
                return this;
            }

            public Builder setAcclerometerVersion(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAcclerometerVersion(value);
                return this;
            }

            public Builder setAcclerometerVersionBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAcclerometerVersionBytes(value);
                return this;
            }

            public Builder setAndroidId(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAndroidId(value);
                return this;
            }

            public Builder setAndroidIdBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAndroidIdBytes(value);
                return this;
            }

            public Builder setAndroidOs(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAndroidOs(value);
                return this;
            }

            public Builder setAndroidOsBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAndroidOsBytes(value);
                return this;
            }

            public Builder setArchitecture(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setArchitecture(value);
                return this;
            }

            public Builder setArchitectureBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setArchitectureBytes(value);
                return this;
            }

            public Builder setBasebandVersion(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBasebandVersion(value);
                return this;
            }

            public Builder setBasebandVersionBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBasebandVersionBytes(value);
                return this;
            }

            public Builder setBluetoothAddress(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBluetoothAddress(value);
                return this;
            }

            public Builder setBluetoothAddressBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBluetoothAddressBytes(value);
                return this;
            }

            public Builder setBoard(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBoard(value);
                return this;
            }

            public Builder setBoardBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBoardBytes(value);
                return this;
            }

            public Builder setBrand(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBrand(value);
                return this;
            }

            public Builder setBrandBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBrandBytes(value);
                return this;
            }

            public Builder setBssid(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBssid(value);
                return this;
            }

            public Builder setBssidBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBssidBytes(value);
                return this;
            }

            public Builder setBuildId(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildId(value);
                return this;
            }

            public Builder setBuildIdBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildIdBytes(value);
                return this;
            }

            public Builder setBuildTag(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildTag(value);
                return this;
            }

            public Builder setBuildTagBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildTagBytes(value);
                return this;
            }

            /**
             * This is a numeric field, so it has no Bytes variant. The long is passed to the
             * message with no range check here, so zero or negative values go through unchanged.
             */
            public Builder setBuildTime(long value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildTime(value);
                return this;
            }

            public Builder setBuildVersion(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildVersion(value);
                return this;
            }

            public Builder setBuildVersionBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setBuildVersionBytes(value);
                return this;
            }

            /**
             * This int field also has no Bytes variant and no range check here. Zero or negative
             * dimensions reach the message as given, the same as setCameraMaxSupportedWidth.
             */
            public Builder setCameraMaxSupportedHeight(int value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCameraMaxSupportedHeight(value);
                return this;
            }

            public Builder setCameraMaxSupportedWidth(int value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCameraMaxSupportedWidth(value);
                return this;
            }

            public Builder setCellNumber(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellNumber(value);
                return this;
            }

            public Builder setCellNumberBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellNumberBytes(value);
                return this;
            }

            public Builder setCellTowerCid(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerCid(value);
                return this;
            }

            public Builder setCellTowerCidBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerCidBytes(value);
                return this;
            }

            public Builder setCellTowerId(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerId(value);
                return this;
            }

            public Builder setCellTowerIdBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerIdBytes(value);
                return this;
            }

            public Builder setCellTowerLac(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerLac(value);
                return this;
            }

            public Builder setCellTowerLacBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCellTowerLacBytes(value);
                return this;
            }

            public Builder setCpuArchitecture(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCpuArchitecture(value);
                return this;
            }

            public Builder setCpuArchitectureBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCpuArchitectureBytes(value);
                return this;
            }

            /**
             * The core count is carried as a String like the other text fields. No parsing or
             * numeric check happens here, so any text reaches the message as given.
             */
            public Builder setCpuCores(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCpuCores(value);
                return this;
            }

            public Builder setCpuCoresBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setCpuCoresBytes(value);
                return this;
            }

            public Builder setDevice(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDevice(value);
                return this;
            }

            public Builder setDeviceBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDeviceBytes(value);
                return this;
            }

            public Builder setDeviceType(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDeviceType(value);
                return this;
            }

            public Builder setDeviceTypeBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDeviceTypeBytes(value);
                return this;
            }

            public Builder setDisplay(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDisplay(value);
                return this;
            }

            public Builder setDisplayBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setDisplayBytes(value);
                return this;
            }

            public Builder setFingerprint(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setFingerprint(value);
                return this;
            }

            public Builder setFingerprintBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setFingerprintBytes(value);
                return this;
            }

            public Builder setGaid(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setGaid(value);
                return this;
            }

            public Builder setGaidBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setGaidBytes(value);
                return this;
            }

            public Builder setHardware(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setHardware(value);
                return this;
            }

            public Builder setHardwareBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setHardwareBytes(value);
                return this;
            }

            public Builder setHost(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setHost(value);
                return this;
            }

            public Builder setHostBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setHostBytes(value);
                return this;
            }

            public Builder setId(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setId(value);
                return this;
            }

            public Builder setIdBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setIdBytes(value);
                return this;
            }

            public Builder setImei(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setImei(value);
                return this;
            }

            public Builder setImeiBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setImeiBytes(value);
                return this;
            }

            public Builder setInternalStorage(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setInternalStorage(value);
                return this;
            }

            public Builder setInternalStorageBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setInternalStorageBytes(value);
                return this;
            }

            public Builder setIp(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setIp(value);
                return this;
            }

            public Builder setIpBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setIpBytes(value);
                return this;
            }

            public Builder setIsoCountryCode(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setIsoCountryCode(value);
                return this;
            }

            public Builder setIsoCountryCodeBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setIsoCountryCodeBytes(value);
                return this;
            }

            public Builder setLinkspeed(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setLinkspeed(value);
                return this;
            }

            public Builder setLinkspeedBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setLinkspeedBytes(value);
                return this;
            }

            public Builder setListOfSensors(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setListOfSensors(value);
                return this;
            }

            public Builder setListOfSensorsBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setListOfSensorsBytes(value);
                return this;
            }

            public Builder setLocalAreaCode(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setLocalAreaCode(value);
                return this;
            }

            public Builder setLocalAreaCodeBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setLocalAreaCodeBytes(value);
                return this;
            }

            public Builder setMacAddress(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setMacAddress(value);
                return this;
            }

            public Builder setMacAddressBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setMacAddressBytes(value);
                return this;
            }

            public Builder setManufacturer(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setManufacturer(value);
                return this;
            }

            public Builder setManufacturerBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setManufacturerBytes(value);
                return this;
            }

            public Builder setMobileCountryCode(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setMobileCountryCode(value);
                return this;
            }

            public Builder setMobileCountryCodeBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setMobileCountryCodeBytes(value);
                return this;
            }

            public Builder setMobileNetworkCode(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setMobileNetworkCode(value);
                return this;
            }
        }
    }

}
