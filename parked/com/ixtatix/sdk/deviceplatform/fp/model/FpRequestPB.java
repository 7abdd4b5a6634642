package com.ixtatix.sdk.deviceplatform.fp.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Holder for the generated message types. It has no instances and only static members and nested
 * classes.
 */
public final class FpRequestPB {
    /**
     * Private so the holder class can never be created.
     */
    private FpRequestPB() {
    }

    /**
     * Kept for the protobuf registration API. It adds nothing, because no extensions are defined
     * here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Lite protobuf message holding one device snapshot. Text fields default to "", numeric fields
     * to 0 or 0.0, suFiles_ to false, and attrs_ to an empty map. Setters are private, so only
     * code inside this class and its nested types can change an instance.
     */
    public static final class DeviceFp extends GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements DeviceFpOrBuilder {
        /**
         * These constants are the wire tags of the fields. Encoded data is tied to them, so
         * changing, reusing or swapping a number breaks decoding of messages written with the old
         * value. Each number must stay unique. The numbers are not in field order; for example,
         * ATTRS is 2 and SUBSCRIBERID is 15.
         */
        public static final int ACCELEROMETERRESOLUTION_FIELD_NUMBER = 1;
        public static final int ACCLEROMETERVENDOR_FIELD_NUMBER = 3;
        public static final int ACCLEROMETERVERSION_FIELD_NUMBER = 4;
        public static final int ANDROIDID_FIELD_NUMBER = 5;
        public static final int ANDROIDOS_FIELD_NUMBER = 6;
        public static final int ARCHITECTURE_FIELD_NUMBER = 7;
        /**
         * Tag 2 belongs to the attrs_ map, although it is listed after tag 7.
         */
        public static final int ATTRS_FIELD_NUMBER = 2;
        public static final int BASEBANDVERSION_FIELD_NUMBER = 8;
        public static final int BLUETOOTHADDRESS_FIELD_NUMBER = 9;
        public static final int BOARD_FIELD_NUMBER = 10;
        public static final int BRAND_FIELD_NUMBER = 11;
        public static final int BSSID_FIELD_NUMBER = 12;
        public static final int BUILDID_FIELD_NUMBER = 13;
        public static final int BUILDTAG_FIELD_NUMBER = 14;
        public static final int BUILDTIME_FIELD_NUMBER = 58;
        public static final int BUILDVERSION_FIELD_NUMBER = 16;
        public static final int CAMERAMAXSUPPORTEDHEIGHT_FIELD_NUMBER = 59;
        public static final int CAMERAMAXSUPPORTEDWIDTH_FIELD_NUMBER = 61;
        public static final int CELLNUMBER_FIELD_NUMBER = 18;
        public static final int CELLTOWERCID_FIELD_NUMBER = 19;
        public static final int CELLTOWERID_FIELD_NUMBER = 20;
        public static final int CELLTOWERLAC_FIELD_NUMBER = 21;
        public static final int CPUARCHITECTURE_FIELD_NUMBER = 22;
        public static final int CPUCORES_FIELD_NUMBER = 23;
        /**
         * The shared default instance, with every field at its default. It also serves as the
         * prototype for parsing and for newBuilder(). It is created during class initialization,
         * before the static block further down freezes it.
         */
        private static final DeviceFp DEFAULT_INSTANCE = new DeviceFp();
        public static final int DEVICETYPE_FIELD_NUMBER = 25;
        public static final int DEVICE_FIELD_NUMBER = 24;
        public static final int DISPLAY_FIELD_NUMBER = 26;
        public static final int FINGERPRINT_FIELD_NUMBER = 27;
        public static final int GAID_FIELD_NUMBER = 28;
        public static final int HARDWARE_FIELD_NUMBER = 29;
        public static final int HOST_FIELD_NUMBER = 30;
        public static final int ID_FIELD_NUMBER = 31;
        public static final int IMEI_FIELD_NUMBER = 32;
        public static final int INTERNALSTORAGE_FIELD_NUMBER = 33;
        public static final int IP_FIELD_NUMBER = 34;
        public static final int ISOCOUNTRYCODE_FIELD_NUMBER = 35;
        public static final int LINKSPEED_FIELD_NUMBER = 36;
        public static final int LISTOFSENSORS_FIELD_NUMBER = 37;
        public static final int LOCALAREACODE_FIELD_NUMBER = 38;
        public static final int MACADDRESS_FIELD_NUMBER = 39;
        public static final int MANUFACTURER_FIELD_NUMBER = 40;
        public static final int MOBILECOUNTRYCODE_FIELD_NUMBER = 41;
        public static final int MOBILENETWORKCODE_FIELD_NUMBER = 42;
        public static final int MODEL_FIELD_NUMBER = 43;
        public static final int NETWORKID_FIELD_NUMBER = 44;
        public static final int NETWORKNAME_FIELD_NUMBER = 45;
        public static final int NETWORKTYPE_FIELD_NUMBER = 46;
        public static final int OSPLATFORM_FIELD_NUMBER = 47;
        /**
         * The parser is created lazily. The field is volatile so a parser published by one thread
         * is seen fully built by other threads.
         */
        private static volatile Parser<DeviceFp> PARSER;
        public static final int PHONETYPE_FIELD_NUMBER = 48;
        public static final int PRODUCT_FIELD_NUMBER = 49;
        public static final int PROXIMITYRESOLUTION_FIELD_NUMBER = 62;
        public static final int PROXIMITYVENDOR_FIELD_NUMBER = 51;
        public static final int PROXIMITYVERSION_FIELD_NUMBER = 56;
        public static final int RSSI_FIELD_NUMBER = 53;
        public static final int SCREENHEIGHT_FIELD_NUMBER = 54;
        public static final int SCREENWIDTH_FIELD_NUMBER = 55;
        public static final int SDKCODE_FIELD_NUMBER = 52;
        public static final int SIMSERIALNUMBER_FIELD_NUMBER = 50;
        public static final int SIMSTATE_FIELD_NUMBER = 17;
        public static final int SSID_FIELD_NUMBER = 63;
        public static final int SUBSCRIBERID_FIELD_NUMBER = 15;
        public static final int SUFILES_FIELD_NUMBER = 60;
        public static final int TOTALDISKSPACE_FIELD_NUMBER = 57;
        /**
         * Text fields start as "" rather than null. This keeps the getters null-free, and a field
         * still equal to "" counts as unset.
         */
        private String accelerometerResolution_ = "";
        private String acclerometerVendor_ = "";
        private String acclerometerVersion_ = "";
        private String androidId_ = "";
        private String androidOs_ = "";
        private String architecture_ = "";
        /**
         * Starts as the shared, immutable empty map. internalGetMutableAttrs() replaces it with a
         * private copy before any write.
         */
        private MapFieldLite<String, String> attrs_ = MapFieldLite.emptyMapField();
        private int bitField0_;
        private int bitField1_;
        private String basebandVersion_ = "";
        private String bluetoothAddress_ = "";
        private String board_ = "";
        private String brand_ = "";
        private String bssid_ = "";
        /**
         * Defaults to 0L until it is set.
         */
        private long buildTime_;
        private String buildId_ = "";
        private String buildTag_ = "";
        private String subscriberId_ = "";
        private String buildVersion_ = "";
        private int cameraMaxSupportedHeight_;
        private int cameraMaxSupportedWidth_;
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
        /**
         * Defaults to 0.0f. 0.0f is therefore the same as unset.
         */
        private float proximityResolution_;
        private String simSerialNumber_ = "";
        private String proximityVendor_ = "";
        private int proximityVersion_;
        private String sdkCode_ = "";
        private String rssi_ = "";
        private String screenHeight_ = "";
        private String screenWidth_ = "";
        /**
         * Defaults to false. A value of false cannot be told apart from unset.
         */
        private boolean suFiles_;
        private long totalDiskSpace_;
        private String ssid_ = "";

        static {
            // Freezes the shared default instance. Without this, code holding DEFAULT_INSTANCE
            // could change a message that every caller and the parser rely on.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private DeviceFp() {
        }

        /**
         * Copy-on-write for attrs_. The first write swaps the immutable map for a mutable copy,
         * and later writes reuse that copy. This keeps writes from reaching the empty map held by
         * other instances.
         */
        private MapFieldLite<String, String> internalGetMutableAttrs() {
            if (!this.attrs_.isMutable()) {
                this.attrs_ = this.attrs_.mutableCopy();
            }
            return this.attrs_;
        }

        /**
         * Builds from the frozen default instance, so every new builder starts with all fields at
         * their defaults.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads one message that is preceded by its varint byte length. This allows several
         * messages to be read in a row from one stream. A stream that has already reached its end
         * yields null instead of a message.
         */
        public static DeviceFp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Decodes a whole ByteString as one message. Malformed input throws
         * InvalidProtocolBufferException. Fields missing from the input keep their defaults.
         */
        public static DeviceFp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Passing null throws NullPointerException before the assignment. A field therefore never
         * holds null; use "" to clear it.
         */
        private void setAccelerometerResolution(String value) {
            Objects.requireNonNull(value);
            this.accelerometerResolution_ = value;
        }

        /**
         * Byte-based variant of the setter. Null throws NullPointerException. Invalid UTF-8 throws
         * IllegalArgumentException before the assignment, so on failure the field keeps its old
         * value. For example, the two bytes 0x68 0x69 are stored as "hi".
         */
        private void setAccelerometerResolutionBytes(ByteString value) {
            Objects.requireNonNull(value);
            // This check must run before toStringUtf8(). That method would swap invalid bytes for
            // replacement characters without any error, so the stored text would silently differ
            // from the input.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.accelerometerResolution_ = value.toStringUtf8();
        }

        /**
         * Same rule as the other string setters: null is rejected and "" is the empty value.
         */
        private void setAcclerometerVendor(String value) {
            Objects.requireNonNull(value);
            this.acclerometerVendor_ = value;
        }

        /**
         * Same order as the other Bytes setters: first the null check, then the UTF-8 check, then
         * the assignment.
         */
        private void setAcclerometerVendorBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.acclerometerVendor_ = value.toStringUtf8();
        }

        private void setAcclerometerVersion(String value) {
            Objects.requireNonNull(value);
            this.acclerometerVersion_ = value;
        }

        private void setAcclerometerVersionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.acclerometerVersion_ = value.toStringUtf8();
        }

        /**
         * Null throws NullPointerException. No format or length check is made, so any non-null
         * string is stored as given.
         */
        private void setAndroidId(String value) {
            Objects.requireNonNull(value);
            this.androidId_ = value;
        }

        /**
         * The UTF-8 check runs before the assignment, so a rejected ByteString leaves androidId_
         * unchanged.
         */
        private void setAndroidIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.androidId_ = value.toStringUtf8();
        }

        private void setAndroidOs(String value) {
            Objects.requireNonNull(value);
            this.androidOs_ = value;
        }

        private void setAndroidOsBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.androidOs_ = value.toStringUtf8();
        }

        private void setArchitecture(String value) {
            Objects.requireNonNull(value);
            this.architecture_ = value;
        }

        private void setArchitectureBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.architecture_ = value.toStringUtf8();
        }

        private void setBasebandVersion(String value) {
            Objects.requireNonNull(value);
            this.basebandVersion_ = value;
        }

        private void setBasebandVersionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.basebandVersion_ = value.toStringUtf8();
        }

        private void setBluetoothAddress(String value) {
            Objects.requireNonNull(value);
            this.bluetoothAddress_ = value;
        }

        private void setBluetoothAddressBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bluetoothAddress_ = value.toStringUtf8();
        }

        private void setBoard(String value) {
            Objects.requireNonNull(value);
            this.board_ = value;
        }

        private void setBoardBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.board_ = value.toStringUtf8();
        }

        private void setBrand(String value) {
            Objects.requireNonNull(value);
            this.brand_ = value;
        }

        private void setBrandBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.brand_ = value.toStringUtf8();
        }

        private void setBssid(String value) {
            Objects.requireNonNull(value);
            this.bssid_ = value;
        }

        private void setBssidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bssid_ = value.toStringUtf8();
        }

        private void setBuildId(String value) {
            Objects.requireNonNull(value);
            this.buildId_ = value;
        }

        private void setBuildIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildId_ = value.toStringUtf8();
        }

        private void setBuildTag(String value) {
            Objects.requireNonNull(value);
            this.buildTag_ = value;
        }

        private void setBuildTagBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildTag_ = value.toStringUtf8();
        }

        private void setBuildVersion(String value) {
            Objects.requireNonNull(value);
            this.buildVersion_ = value;
        }

        private void setBuildVersionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildVersion_ = value.toStringUtf8();
        }

        private void setCellNumber(String value) {
            Objects.requireNonNull(value);
            this.cellNumber_ = value;
        }

        private void setCellNumberBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellNumber_ = value.toStringUtf8();
        }

        private void setCellTowerCid(String value) {
            Objects.requireNonNull(value);
            this.cellTowerCid_ = value;
        }

        private void setCellTowerCidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerCid_ = value.toStringUtf8();
        }

        private void setCellTowerId(String value) {
            Objects.requireNonNull(value);
            this.cellTowerId_ = value;
        }

        private void setCellTowerIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerId_ = value.toStringUtf8();
        }

        private void setCellTowerLac(String value) {
            Objects.requireNonNull(value);
            this.cellTowerLac_ = value;
        }

        private void setCellTowerLacBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerLac_ = value.toStringUtf8();
        }

        private void setCpuArchitecture(String value) {
            Objects.requireNonNull(value);
            this.cpuArchitecture_ = value;
        }

        private void setCpuArchitectureBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpuArchitecture_ = value.toStringUtf8();
        }

        private void setCpuCores(String value) {
            Objects.requireNonNull(value);
            this.cpuCores_ = value;
        }

        private void setCpuCoresBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpuCores_ = value.toStringUtf8();
        }

        private void setDevice(String value) {
            Objects.requireNonNull(value);
            this.device_ = value;
        }

        private void setDeviceBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.device_ = value.toStringUtf8();
        }

        private void setDeviceType(String value) {
            Objects.requireNonNull(value);
            this.deviceType_ = value;
        }

        private void setDeviceTypeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.deviceType_ = value.toStringUtf8();
        }

        private void setDisplay(String value) {
            Objects.requireNonNull(value);
            this.display_ = value;
        }

        private void setDisplayBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.display_ = value.toStringUtf8();
        }

        private void setFingerprint(String value) {
            Objects.requireNonNull(value);
            this.fingerprint_ = value;
        }

        private void setFingerprintBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.fingerprint_ = value.toStringUtf8();
        }

        private void setGaid(String value) {
            Objects.requireNonNull(value);
            this.gaid_ = value;
        }

        private void setGaidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.gaid_ = value.toStringUtf8();
        }

        private void setHardware(String value) {
            Objects.requireNonNull(value);
            this.hardware_ = value;
        }

        private void setHardwareBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.hardware_ = value.toStringUtf8();
        }

        private void setHost(String value) {
            Objects.requireNonNull(value);
            this.host_ = value;
        }

        private void setHostBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.host_ = value.toStringUtf8();
        }

        private void setId(String value) {
            Objects.requireNonNull(value);
            this.id_ = value;
        }

        private void setIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();
        }

        /**
         * Any non-null string is stored, including "". No check on digits or length is made here.
         */
        private void setImei(String value) {
            Objects.requireNonNull(value);
            this.imei_ = value;
        }

        /**
         * Only valid UTF-8 is checked. The content of the text is stored without any further
         * check.
         */
        private void setImeiBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.imei_ = value.toStringUtf8();
        }

        private void setInternalStorage(String value) {
            Objects.requireNonNull(value);
            this.internalStorage_ = value;
        }

        private void setInternalStorageBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.internalStorage_ = value.toStringUtf8();
        }

        private void setIp(String value) {
            Objects.requireNonNull(value);
            this.ip_ = value;
        }

        private void setIpBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ip_ = value.toStringUtf8();
        }

        private void setIsoCountryCode(String value) {
            Objects.requireNonNull(value);
            this.isoCountryCode_ = value;
        }

        private void setIsoCountryCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.isoCountryCode_ = value.toStringUtf8();
        }

        private void setLinkspeed(String value) {
            Objects.requireNonNull(value);
            this.linkspeed_ = value;
        }

        private void setLinkspeedBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.linkspeed_ = value.toStringUtf8();
        }

        private void setListOfSensors(String value) {
            Objects.requireNonNull(value);
            this.listOfSensors_ = value;
        }

        private void setListOfSensorsBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.listOfSensors_ = value.toStringUtf8();
        }

        private void setLocalAreaCode(String value) {
            Objects.requireNonNull(value);
            this.localAreaCode_ = value;
        }

        private void setLocalAreaCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.localAreaCode_ = value.toStringUtf8();
        }

        /**
         * Stored as given, with no check on the address format.
         */
        private void setMacAddress(String value) {
            Objects.requireNonNull(value);
            this.macAddress_ = value;
        }

        private void setMacAddressBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.macAddress_ = value.toStringUtf8();
        }

        private void setManufacturer(String value) {
            Objects.requireNonNull(value);
            this.manufacturer_ = value;
        }

        private void setManufacturerBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.manufacturer_ = value.toStringUtf8();
        }

        private void setMobileCountryCode(String value) {
            Objects.requireNonNull(value);
            this.mobileCountryCode_ = value;
        }

        private void setMobileCountryCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mobileCountryCode_ = value.toStringUtf8();
        }

        private void setMobileNetworkCode(String value) {
            Objects.requireNonNull(value);
            this.mobileNetworkCode_ = value;
        }

        private void setMobileNetworkCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mobileNetworkCode_ = value.toStringUtf8();
        }

        private void setModel(String value) {
            Objects.requireNonNull(value);
            this.model_ = value;
        }

        private void setModelBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.model_ = value.toStringUtf8();
        }

        /**
         * Same rule as the other string setters: null throws, and any other string, including "",
         * replaces the old value.
         */
        private void setNetworkId(String value) {
            Objects.requireNonNull(value);
            this.networkId_ = value;
        }
    }
}
