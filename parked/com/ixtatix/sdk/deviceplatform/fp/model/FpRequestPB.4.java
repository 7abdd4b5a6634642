package com.ixtatix.sdk.deviceplatform.fp.model;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class FpRequestPB {

    public static final class DeviceFp extends GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements DeviceFpOrBuilder {
        private static final DeviceFp DEFAULT_INSTANCE = new DeviceFp();
        private long buildTime_;
        private int cameraMaxSupportedHeight_;
        private int cameraMaxSupportedWidth_;
        private float proximityResolution_;
        private int proximityVersion_;
        private boolean suFiles_;
        private long totalDiskSpace_;
        private String accelerometerResolution_ = "";
        private String acclerometerVendor_ = "";
        private String acclerometerVersion_ = "";
        private String androidId_ = "";
        private String androidOs_ = "";
        private String architecture_ = "";
        private String basebandVersion_ = "";
        private String bluetoothAddress_ = "";
        private String board_ = "";
        private String brand_ = "";
        private String bssid_ = "";
        private String buildId_ = "";
        private String buildTag_ = "";
        private String subscriberId_ = "";
        private String buildVersion_ = "";
        private String simState_ = "";
        private String cellNumber_ = "";
        private String cellTowerCid_ = "";
        private String cellTowerId_ = "";
        private String cellTowerLac_ = "";
        private String cpuArchitecture_ = "";
        private String cpuCores_ = "";
        private String device_ = "";
        private String deviceType_ = "";
        private String display_ = "";
        private String fingerprint_ = "";
        private String gaid_ = "";
        private String hardware_ = "";
        private String host_ = "";
        private String id_ = "";
        private String imei_ = "";
        private String internalStorage_ = "";
        private String ip_ = "";
        private String isoCountryCode_ = "";
        private String linkspeed_ = "";
        private String listOfSensors_ = "";
        private String localAreaCode_ = "";
        private String macAddress_ = "";
        private String manufacturer_ = "";
        private String mobileCountryCode_ = "";
        private String mobileNetworkCode_ = "";
        private String model_ = "";
        private String networkId_ = "";
        private String networkName_ = "";
        private String networkType_ = "";
        private String osPlatform_ = "";
        private String phoneType_ = "";
        private String product_ = "";
        private String simSerialNumber_ = "";
        private String proximityVendor_ = "";
        private String sdkCode_ = "";
        private String rssi_ = "";
        private String screenHeight_ = "";
        private String screenWidth_ = "";
        private String ssid_ = "";

        @Override
        public Map<String, String> getAttrsMap() {
            // The view is read-only, so put or remove on it throws UnsupportedOperationException.
            // Changes go through a builder.
            return Collections.unmodifiableMap(internalGetAttrs());
        }

        @Override
        public String getAttrsOrDefault(String key, String defaultValue) {
            // A null key fails here with NullPointerException before the map is touched.
            Objects.requireNonNull(key);
            Map<String, String> attrs = internalGetAttrs();
            // The default is returned only when the key is absent. A key present with an empty
            // value returns that empty string, not the default.
            return attrs.containsKey(key) ? attrs.get(key) : defaultValue;
        }

        @Override
        public String getAttrsOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, String> attrs = internalGetAttrs();
            // The key is checked before the lookup so an absent key can be told apart from a
            // stored value.
            if (attrs.containsKey(key)) {
                return attrs.get(key);
            }
            // Absence is signalled with an IllegalArgumentException that carries no message.
            // Callers that want to see the missing key must log it themselves.
            throw new IllegalArgumentException();
        }

        /**
         * Holder class so the shared map entry prototype is built by the JVM on first use of field
         * 2, not when DeviceFp loads.
         */
        private static final class AttrsDefaultEntryHolder {
            /**
             * Key and value both default to the empty string and both use the STRING wire type.
             * Size and write must use this same entry, or their byte counts will differ.
             */
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        @Override
        public int getSerializedSize() {
            // Every field goes through the same rule: the size counted here must equal the bytes
            // writeTo emits. Any field added, removed or renumbered must be changed in both
            // methods with the same number and wire type.
            int size;
            // -1 means the size has not been worked out yet. Any other value is returned without
            // recomputation, so a field changed after the first call leaves a stale size.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // This branch also sets the running total, so field 1 must stay first. Moving it would
            // leave size uninitialised for the fields that follow.
            if (this.accelerometerResolution_.isEmpty()) {
                size = 0;
            } else {
                // String cost is tag plus length prefix plus UTF-8 bytes. For "abc" in field 1
                // that is 1 + 1 + 3 = 5 bytes.
                size = 0 + CodedOutputStream.computeStringSize(1, getAccelerometerResolution());
            }
            // Each map entry is sized as its own nested message under field 2, carrying key and
            // value. An empty map adds nothing.
            for (Map.Entry<String, String> entry : internalGetAttrs().entrySet()) {
                size += AttrsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
            }
            if (!this.acclerometerVendor_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getAcclerometerVendor());
            }
            if (!this.acclerometerVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getAcclerometerVersion());
            }
            if (!this.androidId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getAndroidId());
            }
            if (!this.androidOs_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getAndroidOs());
            }
            if (!this.architecture_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getArchitecture());
            }
            if (!this.basebandVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getBasebandVersion());
            }
            if (!this.bluetoothAddress_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getBluetoothAddress());
            }
            if (!this.board_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getBoard());
            }
            if (!this.brand_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getBrand());
            }
            if (!this.bssid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, getBssid());
            }
            if (!this.buildId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, getBuildId());
            }
            if (!this.buildTag_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(14, getBuildTag());
            }
            // Fields 1 to 15 take a one-byte tag. Field 16 onward takes two bytes: 16 << 3 | 2 =
            // 130, which needs two varint bytes.
            if (!this.subscriberId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(15, getSubscriberId());
            }
            if (!this.buildVersion_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(16, getBuildVersion());
            }
            if (!this.simState_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(17, getSimState());
            }
            if (!this.cellNumber_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(18, getCellNumber());
            }
            if (!this.cellTowerCid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(19, getCellTowerCid());
            }
            if (!this.cellTowerId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(20, getCellTowerId());
            }
            if (!this.cellTowerLac_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(21, getCellTowerLac());
            }
            if (!this.cpuArchitecture_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(22, getCpuArchitecture());
            }
            if (!this.cpuCores_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(23, getCpuCores());
            }
            if (!this.device_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(24, getDevice());
            }
            if (!this.deviceType_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(25, getDeviceType());
            }
            if (!this.display_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(26, getDisplay());
            }
            if (!this.fingerprint_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(27, getFingerprint());
            }
            if (!this.gaid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(28, getGaid());
            }
            if (!this.hardware_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(29, getHardware());
            }
            if (!this.host_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(30, getHost());
            }
            if (!this.id_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(31, getId());
            }
            if (!this.imei_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(32, getImei());
            }
            if (!this.internalStorage_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(33, getInternalStorage());
            }
            if (!this.ip_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(34, getIp());
            }
            if (!this.isoCountryCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(35, getIsoCountryCode());
            }
            if (!this.linkspeed_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(36, getLinkspeed());
            }
            if (!this.listOfSensors_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(37, getListOfSensors());
            }
            if (!this.localAreaCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(38, getLocalAreaCode());
            }
            if (!this.macAddress_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(39, getMacAddress());
            }
            if (!this.manufacturer_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(40, getManufacturer());
            }
            if (!this.mobileCountryCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(41, getMobileCountryCode());
            }
            if (!this.mobileNetworkCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(42, getMobileNetworkCode());
            }
            if (!this.model_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(43, getModel());
            }
            if (!this.networkId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(44, getNetworkId());
            }
            if (!this.networkName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(45, getNetworkName());
            }
            if (!this.networkType_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(46, getNetworkType());
            }
            if (!this.osPlatform_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(47, getOsPlatform());
            }
            if (!this.phoneType_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(48, getPhoneType());
            }
            if (!this.product_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(49, getProduct());
            }
            if (!this.simSerialNumber_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(50, getSimSerialNumber());
            }
            if (!this.proximityVendor_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(51, getProximityVendor());
            }
            if (!this.sdkCode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(52, getSdkCode());
            }
            if (!this.rssi_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(53, getRssi());
            }
            if (!this.screenHeight_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(54, getScreenHeight());
            }
            if (!this.screenWidth_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(55, getScreenWidth());
            }
            int proximityVersion = this.proximityVersion_;
            // Zero is the default and is skipped. A negative value is sign-extended by int32
            // encoding and costs ten bytes plus its tag.
            if (proximityVersion != 0) {
                size += CodedOutputStream.computeInt32Size(56, proximityVersion);
            }
            long totalDiskSpace = this.totalDiskSpace_;
            // Fixed64 always takes 8 bytes plus the tag, whatever the value. For field 57 the tag
            // is 57 << 3 | 1 = 457, two varint bytes, so 10 bytes in total.
            if (totalDiskSpace != 0) {
                size += CodedOutputStream.computeFixed64Size(57, totalDiskSpace);
            }
            long buildTime = this.buildTime_;
            if (buildTime != 0) {
                size += CodedOutputStream.computeFixed64Size(58, buildTime);
            }
            int cameraMaxSupportedHeight = this.cameraMaxSupportedHeight_;
            if (cameraMaxSupportedHeight != 0) {
                size += CodedOutputStream.computeInt32Size(59, cameraMaxSupportedHeight);
            }
            boolean suFiles = this.suFiles_;
            // Only true is counted. False is the default and costs nothing, so a reader cannot
            // tell false from unset.
            if (suFiles) {
                size += CodedOutputStream.computeBoolSize(60, suFiles);
            }
            int cameraMaxSupportedWidth = this.cameraMaxSupportedWidth_;
            if (cameraMaxSupportedWidth != 0) {
                size += CodedOutputStream.computeInt32Size(61, cameraMaxSupportedWidth);
            }
            float proximityResolution = this.proximityResolution_;
            // Java compares -0.0f equal to 0.0f, so negative zero is dropped and reads back as
            // positive zero. NaN is not equal to zero, so it is written, at 4 bytes plus the tag.
            if (proximityResolution != 0.0f) {
                size += CodedOutputStream.computeFloatSize(62, proximityResolution);
            }
            // Field 63 comes after the numeric fields because sizes and writes follow field-number
            // order.
            if (!this.ssid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(63, getSsid());
            }
            // The total is cached only after every field has been added, so a throw partway
            // through leaves the marker at -1.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Empty strings, zero numbers and false are never written. After parsing, an unset
            // field and a field holding its default look the same.
            if (!this.accelerometerResolution_.isEmpty()) {
                output.writeString(1, getAccelerometerResolution());
            }
            // Field 2 is written between fields 1 and 3 so output stays in field-number order. It
            // reuses the entry prototype that sized it.
            for (Map.Entry<String, String> entry : internalGetAttrs().entrySet()) {
                AttrsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
            // The wire carries only field numbers, so renaming a Java field leaves the encoding
            // unchanged. Changing a number breaks readers of data already written.
            if (!this.acclerometerVendor_.isEmpty()) {
                output.writeString(3, getAcclerometerVendor());
            }
            if (!this.acclerometerVersion_.isEmpty()) {
                output.writeString(4, getAcclerometerVersion());
            }
            if (!this.androidId_.isEmpty()) {
                output.writeString(5, getAndroidId());
            }
            if (!this.androidOs_.isEmpty()) {
                output.writeString(6, getAndroidOs());
            }
            if (!this.architecture_.isEmpty()) {
                output.writeString(7, getArchitecture());
            }
            if (!this.basebandVersion_.isEmpty()) {
                output.writeString(8, getBasebandVersion());
            }
            if (!this.bluetoothAddress_.isEmpty()) {
                output.writeString(9, getBluetoothAddress());
            }
            if (!this.board_.isEmpty()) {
                output.writeString(10, getBoard());
            }
            if (!this.brand_.isEmpty()) {
                output.writeString(11, getBrand());
            }
            if (!this.bssid_.isEmpty()) {
                output.writeString(12, getBssid());
            }
            if (!this.buildId_.isEmpty()) {
                output.writeString(13, getBuildId());
            }
            if (!this.buildTag_.isEmpty()) {
                output.writeString(14, getBuildTag());
            }
            if (!this.subscriberId_.isEmpty()) {
                output.writeString(15, getSubscriberId());
            }
            if (!this.buildVersion_.isEmpty()) {
                output.writeString(16, getBuildVersion());
            }
            if (!this.simState_.isEmpty()) {
                output.writeString(17, getSimState());
            }
            if (!this.cellNumber_.isEmpty()) {
                output.writeString(18, getCellNumber());
            }
            if (!this.cellTowerCid_.isEmpty()) {
                output.writeString(19, getCellTowerCid());
            }
            if (!this.cellTowerId_.isEmpty()) {
                output.writeString(20, getCellTowerId());
            }
            if (!this.cellTowerLac_.isEmpty()) {
                output.writeString(21, getCellTowerLac());
            }
            if (!this.cpuArchitecture_.isEmpty()) {
                output.writeString(22, getCpuArchitecture());
            }
            if (!this.cpuCores_.isEmpty()) {
                output.writeString(23, getCpuCores());
            }
            if (!this.device_.isEmpty()) {
                output.writeString(24, getDevice());
            }
            if (!this.deviceType_.isEmpty()) {
                output.writeString(25, getDeviceType());
            }
            if (!this.display_.isEmpty()) {
                output.writeString(26, getDisplay());
            }
            if (!this.fingerprint_.isEmpty()) {
                output.writeString(27, getFingerprint());
            }
            if (!this.gaid_.isEmpty()) {
                output.writeString(28, getGaid());
            }
            if (!this.hardware_.isEmpty()) {
                output.writeString(29, getHardware());
            }
            if (!this.host_.isEmpty()) {
                output.writeString(30, getHost());
            }
            if (!this.id_.isEmpty()) {
                output.writeString(31, getId());
            }
            if (!this.imei_.isEmpty()) {
                output.writeString(32, getImei());
            }
            if (!this.internalStorage_.isEmpty()) {
                output.writeString(33, getInternalStorage());
            }
            if (!this.ip_.isEmpty()) {
                output.writeString(34, getIp());
            }
            if (!this.isoCountryCode_.isEmpty()) {
                output.writeString(35, getIsoCountryCode());
            }
            if (!this.linkspeed_.isEmpty()) {
                output.writeString(36, getLinkspeed());
            }
            if (!this.listOfSensors_.isEmpty()) {
                output.writeString(37, getListOfSensors());
            }
            if (!this.localAreaCode_.isEmpty()) {
                output.writeString(38, getLocalAreaCode());
            }
            if (!this.macAddress_.isEmpty()) {
                output.writeString(39, getMacAddress());
            }
            if (!this.manufacturer_.isEmpty()) {
                output.writeString(40, getManufacturer());
            }
            if (!this.mobileCountryCode_.isEmpty()) {
                output.writeString(41, getMobileCountryCode());
            }
            if (!this.mobileNetworkCode_.isEmpty()) {
                output.writeString(42, getMobileNetworkCode());
            }
            if (!this.model_.isEmpty()) {
                output.writeString(43, getModel());
            }
            if (!this.networkId_.isEmpty()) {
                output.writeString(44, getNetworkId());
            }
            if (!this.networkName_.isEmpty()) {
                output.writeString(45, getNetworkName());
            }
            if (!this.networkType_.isEmpty()) {
                output.writeString(46, getNetworkType());
            }
            if (!this.osPlatform_.isEmpty()) {
                output.writeString(47, getOsPlatform());
            }
            if (!this.phoneType_.isEmpty()) {
                output.writeString(48, getPhoneType());
            }
            if (!this.product_.isEmpty()) {
                output.writeString(49, getProduct());
            }
            if (!this.simSerialNumber_.isEmpty()) {
                output.writeString(50, getSimSerialNumber());
            }
            if (!this.proximityVendor_.isEmpty()) {
                output.writeString(51, getProximityVendor());
            }
            if (!this.sdkCode_.isEmpty()) {
                output.writeString(52, getSdkCode());
            }
            if (!this.rssi_.isEmpty()) {
                output.writeString(53, getRssi());
            }
            if (!this.screenHeight_.isEmpty()) {
                output.writeString(54, getScreenHeight());
            }
            if (!this.screenWidth_.isEmpty()) {
                output.writeString(55, getScreenWidth());
            }
            int proximityVersion = this.proximityVersion_;
            if (proximityVersion != 0) {
                // Same zero check as the sizing pass. If the two checks differ, the declared size
                // and the bytes written will not match.
                output.writeInt32(56, proximityVersion);
            }
            long totalDiskSpace = this.totalDiskSpace_;
            if (totalDiskSpace != 0) {
                // Written as fixed64 to match the fixed64 sizing above. Switching either one to a
                // varint alone changes the byte count.
                output.writeFixed64(57, totalDiskSpace);
            }
            long buildTime = this.buildTime_;
            if (buildTime != 0) {
                output.writeFixed64(58, buildTime);
            }
            int cameraMaxSupportedHeight = this.cameraMaxSupportedHeight_;
            if (cameraMaxSupportedHeight != 0) {
                output.writeInt32(59, cameraMaxSupportedHeight);
            }
            boolean suFiles = this.suFiles_;
            if (suFiles) {
                // Only true is written, matching the sizing pass.
                output.writeBool(60, suFiles);
            }
            int cameraMaxSupportedWidth = this.cameraMaxSupportedWidth_;
            if (cameraMaxSupportedWidth != 0) {
                output.writeInt32(61, cameraMaxSupportedWidth);
            }
            float proximityResolution = this.proximityResolution_;
            if (proximityResolution != 0.0f) {
                // Same float test as the sizing pass, so negative zero is skipped here too and NaN
                // is written.
                output.writeFloat(62, proximityResolution);
            }
            if (!this.ssid_.isEmpty()) {
                output.writeString(63, getSsid());
            }
        }

        /**
         * Starts from the shared default and merges the prototype in, so the builder holds the
         * prototype's values. The prototype itself is not changed.
         */
        public static Builder newBuilder(DeviceFp prototype) {
            return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * All parse variants use DEFAULT_INSTANCE as the template for the message type. Malformed
         * input fails with InvalidProtocolBufferException instead of returning a partial message.
         */
        public static DeviceFp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceFp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceFp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Stream variants read to end of stream and may also throw IOException from the stream
         * itself.
         */
        public static DeviceFp parseFrom(InputStream input) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceFp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes. It returns null when the
         * stream is already at end, so callers looping over a stream must check for null.
         */
        public static DeviceFp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reading continues until the end of the CodedInputStream or its current limit.
         */
        public static DeviceFp parseFrom(CodedInputStream input) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceFp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private void clearAccelerometerResolution() {
            // Resets to the shared default's value, the empty string, so the field is no longer
            // written.
            this.accelerometerResolution_ = getDefaultInstance().getAccelerometerResolution();
        }

        private void clearAcclerometerVendor() {
            this.acclerometerVendor_ = getDefaultInstance().getAcclerometerVendor();
        }

        private void clearAcclerometerVersion() {
            this.acclerometerVersion_ = getDefaultInstance().getAcclerometerVersion();
        }

        private void clearAndroidId() {
            this.androidId_ = getDefaultInstance().getAndroidId();
        }

        private void clearAndroidOs() {
            this.androidOs_ = getDefaultInstance().getAndroidOs();
        }

        private void clearArchitecture() {
            this.architecture_ = getDefaultInstance().getArchitecture();
        }

        private void clearBasebandVersion() {
            this.basebandVersion_ = getDefaultInstance().getBasebandVersion();
        }

        private void clearBluetoothAddress() {
            this.bluetoothAddress_ = getDefaultInstance().getBluetoothAddress();
        }

        private void clearBoard() {
            this.board_ = getDefaultInstance().getBoard();
        }

        private void clearBrand() {
            this.brand_ = getDefaultInstance().getBrand();
        }

        private void clearBssid() {
            this.bssid_ = getDefaultInstance().getBssid();
        }

        private void clearBuildId() {
            this.buildId_ = getDefaultInstance().getBuildId();
        }

        private void clearBuildTag() {
            this.buildTag_ = getDefaultInstance().getBuildTag();
        }

        private void clearBuildTime() {
            // Numeric fields are reset to 0 directly. At 0, field 58 is omitted from both the size
            // and the output.
            this.buildTime_ = 0L;
        }

        private void clearBuildVersion() {
            this.buildVersion_ = getDefaultInstance().getBuildVersion();
        }
    }

}
