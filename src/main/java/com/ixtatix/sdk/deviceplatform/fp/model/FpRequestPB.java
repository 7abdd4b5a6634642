/*
 * Defines four protobuf-lite message types for a fingerprint request. DeviceFp carries sixty-two
 * scalar descriptors and a string-to-string map. LocationFp carries two coordinate strings and a
 * float accuracy, UserFp carries only a string map, and ProtoFpRequest holds at most one of each
 * of the other three. Every message keeps a frozen DEFAULT_INSTANCE, and the GeneratedMessageLite
 * runtime drives parsing, merging, builder creation and parser lookup through each class's
 * dynamicMethod switch. Builders change a private mutable instance: they call copyOnWrite first,
 * then delegate to the message's private setters, so messages already built stay unchanged.
 * Serialization skips fields that hold their default value and writes the rest in ascending
 * field-number order, and getSerializedSize caches its total in memoizedSerializedSize.
 */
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
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.CodedOutputStream;
import java.util.Collections;
import java.util.Map;
import com.google.protobuf.MessageLiteOrBuilder;
/**
 * Holds only the nested message and interface types. The private constructor below keeps the outer
 * class from being instantiated, so it works purely as a namespace.
 */
public final class FpRequestPB {
    private FpRequestPB() {
    }

    /**
     * No extensions are declared for these messages, so there is nothing to add to the registry.
     * Callers can still pass a registry to the parse overloads, and it only travels down to the
     * map-entry and sub-message readers.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * An immutable message once built. All mutation goes through the private setters, which only
     * this class and its Builder can reach, so a built DeviceFp changes only while a Builder still
     * owns it.
     */
    public static final class DeviceFp extends GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements DeviceFpOrBuilder {
        /**
         * Public field numbers for the wire format. The write, size and parse code below uses
         * literal numbers and tags, not these constants, so changing a constant here does not
         * change the encoding; the two must be kept equal by hand. The constants are not in
         * numeric order, for example SUBSCRIBERID is 15 and SIMSTATE is 17.
         */
        public static final int ACCELEROMETERRESOLUTION_FIELD_NUMBER = 1;
        public static final int ACCLEROMETERVENDOR_FIELD_NUMBER = 3;
        public static final int ACCLEROMETERVERSION_FIELD_NUMBER = 4;
        public static final int ANDROIDID_FIELD_NUMBER = 5;
        public static final int ANDROIDOS_FIELD_NUMBER = 6;
        public static final int ARCHITECTURE_FIELD_NUMBER = 7;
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
         * The shared template every parse, builder and getDefaultInstance call starts from. The
         * static block below freezes it, so it must never be handed to code that mutates it; its
         * string fields all stay "" and its numbers stay 0.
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
         * Created lazily by the GET_PARSER case under double-checked locking. It is volatile so
         * that a thread which sees a non-null value also sees a fully built parser.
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
         * Each string field starts as "" rather than null, and the private setters reject null.
         * writeTo and getSerializedSize can therefore call isEmpty() without a null check, but an
         * empty string and an unset field look the same on the wire.
         */
        private String accelerometerResolution_ = "";
        private String acclerometerVendor_ = "";
        private String acclerometerVersion_ = "";
        private String androidId_ = "";
        private String androidOs_ = "";
        private String architecture_ = "";
        /**
         * Starts as the library's shared empty MapFieldLite, which is immutable. The first write
         * goes through internalGetMutableAttrs or the parse case for tag 18, and either of them
         * swaps in a private mutable copy.
         */
        private MapFieldLite<String, String> attrs_ = MapFieldLite.emptyMapField();
        /**
         * Presence bits that only the VISIT case touches. A merge combines them with bitwise OR,
         * so a bit set on either message stays set.
         */
        private int bitField0_;
        private int bitField1_;
        private String basebandVersion_ = "";
        private String bluetoothAddress_ = "";
        private String board_ = "";
        private String brand_ = "";
        private String bssid_ = "";
        /**
         * Field 58 travels as fixed64 under tag 465 (58<<3|1), so a non-zero value always costs 2
         * tag bytes plus 8 data bytes. Zero is not written.
         */
        private long buildTime_;
        private String buildId_ = "";
        private String buildTag_ = "";
        private String subscriberId_ = "";
        private String buildVersion_ = "";
        /**
         * The two camera fields are int32 varints, numbers 59 and 61, with tags 472 and 488. Zero
         * means absent, and a negative value would take a 10-byte varint.
         */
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
         * Field 62, float, tag 501 (62<<3|5). The writer skips it when value != 0.0f is false, and
         * -0.0f == 0.0f in Java, so negative zero is also dropped. A NaN compares unequal and is
         * written.
         */
        private float proximityResolution_;
        private String simSerialNumber_ = "";
        private String proximityVendor_ = "";
        /**
         * Field 56, int32 varint, tag 448. A value such as -1 is sign-extended to a 10-byte
         * varint, so it costs 12 bytes with its 2-byte tag.
         */
        private int proximityVersion_;
        private String sdkCode_ = "";
        private String rssi_ = "";
        private String screenHeight_ = "";
        private String screenWidth_ = "";
        /**
         * Field 60, written only when true. Because the merge visit treats the value itself as its
         * presence flag, merging never turns a true back into false.
         */
        private boolean suFiles_;
        /**
         * Field 57, fixed64, tag 457 (57<<3|1). It is stored as a signed long, and any non-zero
         * value, negative ones included, is written as 8 raw little-endian bytes.
         */
        private long totalDiskSpace_;
        private String ssid_ = "";

        static {
            // Runs the MAKE_IMMUTABLE case on the template, which freezes its attrs_ map. Any
            // later attempt to put into the shared default map fails instead of silently leaking
            // entries into every new message.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Reached only from the static initializer and the NEW_MUTABLE_INSTANCE case. Outside code
         * must go through newBuilder or a parse method.
         */
        private DeviceFp() {
        }

        /**
         * Copy-on-first-write for the map. If attrs_ is still the frozen empty map, or a map
         * frozen by makeImmutable, it is replaced by a mutable copy first. For example, a
         * builder's fresh instance holds the shared empty map, so its first putAttrs copies it
         * before inserting, and the shared map stays empty.
         */
        private MapFieldLite<String, String> internalGetMutableAttrs() {
            if (!this.attrs_.isMutable()) {
                this.attrs_ = this.attrs_.mutableCopy();
            }
            return this.attrs_;
        }

        /**
         * toBuilder on the template runs NEW_BUILDER. The resulting Builder then works on its own
         * fresh mutable instance, so the frozen default is never written.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix followed by that many bytes, so several messages can share
         * one stream. At a clean end of stream the library returns null rather than throwing, and
         * callers must check for it.
         */
        public static DeviceFp parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Parses the whole ByteString as one DeviceFp. Malformed input surfaces as
         * InvalidProtocolBufferException after the runtime unwraps the RuntimeException thrown
         * inside dynamicMethod.
         */
        public static DeviceFp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Field 1, tag 10. The null check keeps the field non-null, and writeTo and
         * getSerializedSize depend on that for their isEmpty() calls. Passing "" is the same as
         * clearing.
         */
        private void setAccelerometerResolution(String value) {
            Objects.requireNonNull(value);
            this.accelerometerResolution_ = value;
        }

        /**
         * Rejects a ByteString that is not valid UTF-8; the library throws
         * IllegalArgumentException before the field is touched. The bytes are then decoded into a
         * String, so the stored value re-encodes to the same bytes on write.
         */
        private void setAccelerometerResolutionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.accelerometerResolution_ = value.toStringUtf8();
        }

        /**
         * Field 3, tag 26 (3<<3|2). It comes right after the map field 2 in write order, even
         * though it is declared above it here.
         */
        private void setAcclerometerVendor(String value) {
            Objects.requireNonNull(value);
            this.acclerometerVendor_ = value;
        }

        /**
         * Same UTF-8 gate as the other Bytes setters, so a failed call leaves the previous vendor
         * string in place.
         */
        private void setAcclerometerVendorBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.acclerometerVendor_ = value.toStringUtf8();
        }

        /**
         * Field 4, tag 34. Like every string setter it overwrites the value, and repeated calls
         * keep only the last one.
         */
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
         * Field 5, tag 42 (5<<3|2).
         */
        private void setAndroidId(String value) {
            Objects.requireNonNull(value);
            this.androidId_ = value;
        }

        private void setAndroidIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.androidId_ = value.toStringUtf8();
        }

        /**
         * Field 6, tag 50.
         */
        private void setAndroidOs(String value) {
            Objects.requireNonNull(value);
            this.androidOs_ = value;
        }

        private void setAndroidOsBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.androidOs_ = value.toStringUtf8();
        }

        /**
         * Field 7, tag 58 (7<<3|2). This value equals the architecture field constant's tag only
         * by coincidence with the buildTime field 58 number; the two are unrelated.
         */
        private void setArchitecture(String value) {
            Objects.requireNonNull(value);
            this.architecture_ = value;
        }

        private void setArchitectureBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.architecture_ = value.toStringUtf8();
        }

        /**
         * Field 8, tag 66.
         */
        private void setBasebandVersion(String value) {
            Objects.requireNonNull(value);
            this.basebandVersion_ = value;
        }

        private void setBasebandVersionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.basebandVersion_ = value.toStringUtf8();
        }

        /**
         * Field 9, tag 74.
         */
        private void setBluetoothAddress(String value) {
            Objects.requireNonNull(value);
            this.bluetoothAddress_ = value;
        }

        private void setBluetoothAddressBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bluetoothAddress_ = value.toStringUtf8();
        }

        /**
         * Field 10, tag 82.
         */
        private void setBoard(String value) {
            Objects.requireNonNull(value);
            this.board_ = value;
        }

        private void setBoardBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.board_ = value.toStringUtf8();
        }

        /**
         * Field 11, tag 90.
         */
        private void setBrand(String value) {
            Objects.requireNonNull(value);
            this.brand_ = value;
        }

        private void setBrandBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.brand_ = value.toStringUtf8();
        }

        /**
         * Field 12, tag 98 (12<<3|2).
         */
        private void setBssid(String value) {
            Objects.requireNonNull(value);
            this.bssid_ = value;
        }

        private void setBssidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bssid_ = value.toStringUtf8();
        }

        /**
         * Field 13, tag 106.
         */
        private void setBuildId(String value) {
            Objects.requireNonNull(value);
            this.buildId_ = value;
        }

        private void setBuildIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildId_ = value.toStringUtf8();
        }

        /**
         * Field 14, tag 114.
         */
        private void setBuildTag(String value) {
            Objects.requireNonNull(value);
            this.buildTag_ = value;
        }

        private void setBuildTagBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildTag_ = value.toStringUtf8();
        }

        /**
         * Field 16, tag 130, the first string field whose tag needs two varint bytes: 130 exceeds
         * 127, so it encodes as two bytes.
         */
        private void setBuildVersion(String value) {
            Objects.requireNonNull(value);
            this.buildVersion_ = value;
        }

        private void setBuildVersionBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.buildVersion_ = value.toStringUtf8();
        }

        /**
         * Field 18, tag 146.
         */
        private void setCellNumber(String value) {
            Objects.requireNonNull(value);
            this.cellNumber_ = value;
        }

        private void setCellNumberBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellNumber_ = value.toStringUtf8();
        }

        /**
         * Field 19, tag 154.
         */
        private void setCellTowerCid(String value) {
            Objects.requireNonNull(value);
            this.cellTowerCid_ = value;
        }

        private void setCellTowerCidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerCid_ = value.toStringUtf8();
        }

        /**
         * Field 20, tag 162.
         */
        private void setCellTowerId(String value) {
            Objects.requireNonNull(value);
            this.cellTowerId_ = value;
        }

        private void setCellTowerIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerId_ = value.toStringUtf8();
        }

        /**
         * Field 21, tag 170.
         */
        private void setCellTowerLac(String value) {
            Objects.requireNonNull(value);
            this.cellTowerLac_ = value;
        }

        private void setCellTowerLacBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cellTowerLac_ = value.toStringUtf8();
        }

        /**
         * Field 22, tag 178.
         */
        private void setCpuArchitecture(String value) {
            Objects.requireNonNull(value);
            this.cpuArchitecture_ = value;
        }

        private void setCpuArchitectureBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpuArchitecture_ = value.toStringUtf8();
        }

        /**
         * Field 23, tag 186. The value is kept as a string, so any numeric check is up to whoever
         * reads it.
         */
        private void setCpuCores(String value) {
            Objects.requireNonNull(value);
            this.cpuCores_ = value;
        }

        private void setCpuCoresBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpuCores_ = value.toStringUtf8();
        }

        /**
         * Field 24, tag 194.
         */
        private void setDevice(String value) {
            Objects.requireNonNull(value);
            this.device_ = value;
        }

        private void setDeviceBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.device_ = value.toStringUtf8();
        }

        /**
         * Field 25, tag 202.
         */
        private void setDeviceType(String value) {
            Objects.requireNonNull(value);
            this.deviceType_ = value;
        }

        private void setDeviceTypeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.deviceType_ = value.toStringUtf8();
        }

        /**
         * Field 26, tag 210.
         */
        private void setDisplay(String value) {
            Objects.requireNonNull(value);
            this.display_ = value;
        }

        private void setDisplayBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.display_ = value.toStringUtf8();
        }

        /**
         * Field 27, tag 218.
         */
        private void setFingerprint(String value) {
            Objects.requireNonNull(value);
            this.fingerprint_ = value;
        }

        private void setFingerprintBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.fingerprint_ = value.toStringUtf8();
        }

        /**
         * Field 28, tag 226.
         */
        private void setGaid(String value) {
            Objects.requireNonNull(value);
            this.gaid_ = value;
        }

        private void setGaidBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.gaid_ = value.toStringUtf8();
        }

        /**
         * Field 29, tag 234.
         */
        private void setHardware(String value) {
            Objects.requireNonNull(value);
            this.hardware_ = value;
        }

        private void setHardwareBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.hardware_ = value.toStringUtf8();
        }

        /**
         * Field 30, tag 242.
         */
        private void setHost(String value) {
            Objects.requireNonNull(value);
            this.host_ = value;
        }

        private void setHostBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.host_ = value.toStringUtf8();
        }

        /**
         * Field 31, tag 250 (31<<3|2). The next field, 32, gives tag 258.
         */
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
         * Field 32, tag 258.
         */
        private void setImei(String value) {
            Objects.requireNonNull(value);
            this.imei_ = value;
        }

        private void setImeiBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.imei_ = value.toStringUtf8();
        }

        /**
         * Field 33, tag 266.
         */
        private void setInternalStorage(String value) {
            Objects.requireNonNull(value);
            this.internalStorage_ = value;
        }

        private void setInternalStorageBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.internalStorage_ = value.toStringUtf8();
        }

        /**
         * Field 34, tag 274.
         */
        private void setIp(String value) {
            Objects.requireNonNull(value);
            this.ip_ = value;
        }

        private void setIpBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ip_ = value.toStringUtf8();
        }

        /**
         * Field 35, tag 282.
         */
        private void setIsoCountryCode(String value) {
            Objects.requireNonNull(value);
            this.isoCountryCode_ = value;
        }

        private void setIsoCountryCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.isoCountryCode_ = value.toStringUtf8();
        }

        /**
         * Field 36, tag 290.
         */
        private void setLinkspeed(String value) {
            Objects.requireNonNull(value);
            this.linkspeed_ = value;
        }

        private void setLinkspeedBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.linkspeed_ = value.toStringUtf8();
        }

        /**
         * Field 37, tag 298. The value is one string; any list structure inside it is not
         * interpreted here.
         */
        private void setListOfSensors(String value) {
            Objects.requireNonNull(value);
            this.listOfSensors_ = value;
        }

        private void setListOfSensorsBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.listOfSensors_ = value.toStringUtf8();
        }

        /**
         * Field 38, tag 306.
         */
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
         * Field 39, tag 314.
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

        /**
         * Field 40, tag 322.
         */
        private void setManufacturer(String value) {
            Objects.requireNonNull(value);
            this.manufacturer_ = value;
        }

        private void setManufacturerBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.manufacturer_ = value.toStringUtf8();
        }

        /**
         * Field 41, tag 330.
         */
        private void setMobileCountryCode(String value) {
            Objects.requireNonNull(value);
            this.mobileCountryCode_ = value;
        }

        private void setMobileCountryCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mobileCountryCode_ = value.toStringUtf8();
        }

        /**
         * Field 42, tag 338.
         */
        private void setMobileNetworkCode(String value) {
            Objects.requireNonNull(value);
            this.mobileNetworkCode_ = value;
        }

        private void setMobileNetworkCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.mobileNetworkCode_ = value.toStringUtf8();
        }

        /**
         * Field 43, tag 346.
         */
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
         * Field 44, tag 354. Its Bytes counterpart sits further down, after the subscriberId and
         * simState setters.
         */
        private void setNetworkId(String value) {
            Objects.requireNonNull(value);
            this.networkId_ = value;
        }

        /**
         * Field 15, tag 122, the last field number whose tag fits in one varint byte (15<<3|2 =
         * 122 < 128).
         */
        private void setSubscriberId(
                java.lang.String value) {
            Objects.requireNonNull(value);

            subscriberId_ = value;
        }

        private void setSubscriberIdBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            // checkByteStringIsUtf8 is the same static helper that the earlier setters call
            // through AbstractMessageLite, inherited here, so it behaves identically.
            checkByteStringIsUtf8(value);
            subscriberId_ = value.toStringUtf8();

        }

        /**
         * Field 17, tag 138.
         */
        private void setSimState(
                java.lang.String value) {
            Objects.requireNonNull(value);

            simState_ = value;
        }

        private void setSimStateBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            simState_ = value.toStringUtf8();

        }

        /**
         * UTF-8 gated setter for field 44, matching setNetworkId above.
         */
        private void setNetworkIdBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            networkId_ = value.toStringUtf8();

        }

        /**
         * Field 45, tag 362.
         */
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

        /**
         * Field 46, tag 370.
         */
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

        /**
         * Field 47, tag 378.
         */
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

        /**
         * Field 48, tag 386.
         */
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

        /**
         * Field 49, tag 394.
         */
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

        /**
         * Field 50, tag 402 (50<<3|2).
         */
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

        /**
         * Field 51, tag 410.
         */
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

        /**
         * Field 52, tag 418.
         */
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

        /**
         * Field 53, tag 426. The value is held as text, not as a number.
         */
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
         * Null keys are rejected with NullPointerException before the lookup. The check runs
         * against the live map field, which may be the frozen shared empty map when nothing was
         * ever put.
         */
        @java.lang.Override

        public boolean containsAttrs(
                java.lang.String key) {
            Objects.requireNonNull(key);
            return internalGetAttrs().containsKey(key);
        }

        /**
         * Field 54, tag 434.
         */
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

        /**
         * Field 55, tag 442. This is the last string field before the run of numeric fields 56 to
         * 62.
         */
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

        /**
         * Field 63, tag 506 (63<<3|2). It is written last and is the highest field number in the
         * message.
         */
        private void setSsid(
                java.lang.String value) {
            Objects.requireNonNull(value);

            ssid_ = value;
        }

        private void setSsidBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            ssid_ = value.toStringUtf8();

        }

        /**
         * The single entry point the lite runtime uses for instance creation, freezing, builders,
         * merge/equals/hash visits, stream parsing, default lookup and parser lookup. arg0 and
         * arg1 mean different things per case, as the casts in each case show.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
            // Serves as the loop-exit flag for the stream-parsing case; it is set on end of input
            // or on a tag skipField refuses.
            boolean unknownFields = false;
            switch (invoke) {
                // A blank instance with every field at its default. The runtime fills it by
                // merging, for example when a parser starts or when copyOnWrite needs a fresh
                // copy.
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceFp();
                // Returning any non-null object reports the message as initialized. Nothing here
                // checks fields, so every DeviceFp passes.
                case IS_INITIALIZED:
                    return DeviceFp.DEFAULT_INSTANCE;
                // Only the map needs freezing: strings and primitives cannot be changed through
                // shared references anyway. After this, a put into attrs_ fails until
                // internalGetMutableAttrs makes a copy.
                case MAKE_IMMUTABLE:
                    this.attrs_.makeImmutable();
                    return null;
                // A new Builder whose own constructor starts from DEFAULT_INSTANCE, ignoring this
                // instance's contents.
                case NEW_BUILDER:
                    return new DeviceFp.Builder();
                // The visitor decides the meaning: merge, equals or hashCode. Each call passes
                // whether this and the other message hold a non-default value. Under the merge
                // visitor the other side wins whenever it is non-default: this brand_ "A" with
                // other "" stays "A", while other "B" gives "B".
                case VISIT:
                    final Visitor visitor = (Visitor) arg0;
                    final DeviceFp deviceFp = (DeviceFp) arg1;
                    this.accelerometerResolution_ = visitor.visitString(!this.accelerometerResolution_.isEmpty(), this.accelerometerResolution_, !deviceFp.accelerometerResolution_.isEmpty(), deviceFp.accelerometerResolution_);
                    // Under merge, a non-empty other map is copied into a mutable version of this
                    // map, and entries with equal keys take the other's value. Keys only in this
                    // map are kept.
                    this.attrs_ = visitor.visitMap(this.attrs_, deviceFp.internalGetAttrs());
                    this.acclerometerVendor_ = visitor.visitString(!this.acclerometerVendor_.isEmpty(), this.acclerometerVendor_, !deviceFp.acclerometerVendor_.isEmpty(), deviceFp.acclerometerVendor_);
                    this.acclerometerVersion_ = visitor.visitString(!this.acclerometerVersion_.isEmpty(), this.acclerometerVersion_, !deviceFp.acclerometerVersion_.isEmpty(), deviceFp.acclerometerVersion_);
                    this.androidId_ = visitor.visitString(!this.androidId_.isEmpty(), this.androidId_, !deviceFp.androidId_.isEmpty(), deviceFp.androidId_);
                    this.androidOs_ = visitor.visitString(!this.androidOs_.isEmpty(), this.androidOs_, !deviceFp.androidOs_.isEmpty(), deviceFp.androidOs_);
                    this.architecture_ = visitor.visitString(!this.architecture_.isEmpty(), this.architecture_, !deviceFp.architecture_.isEmpty(), deviceFp.architecture_);
                    this.basebandVersion_ = visitor.visitString(!this.basebandVersion_.isEmpty(), this.basebandVersion_, !deviceFp.basebandVersion_.isEmpty(), deviceFp.basebandVersion_);
                    this.bluetoothAddress_ = visitor.visitString(!this.bluetoothAddress_.isEmpty(), this.bluetoothAddress_, !deviceFp.bluetoothAddress_.isEmpty(), deviceFp.bluetoothAddress_);
                    this.board_ = visitor.visitString(!this.board_.isEmpty(), this.board_, !deviceFp.board_.isEmpty(), deviceFp.board_);
                    this.brand_ = visitor.visitString(!this.brand_.isEmpty(), this.brand_, !deviceFp.brand_.isEmpty(), deviceFp.brand_);
                    this.bssid_ = visitor.visitString(!this.bssid_.isEmpty(), this.bssid_, !deviceFp.bssid_.isEmpty(), deviceFp.bssid_);
                    this.buildId_ = visitor.visitString(!this.buildId_.isEmpty(), this.buildId_, !deviceFp.buildId_.isEmpty(), deviceFp.buildId_);
                    this.buildTag_ = visitor.visitString(!this.buildTag_.isEmpty(), this.buildTag_, !deviceFp.buildTag_.isEmpty(), deviceFp.buildTag_);
                    this.subscriberId_ = visitor.visitString(!this.subscriberId_.isEmpty(), this.subscriberId_, !deviceFp.subscriberId_.isEmpty(), deviceFp.subscriberId_);
                    this.buildVersion_ = visitor.visitString(!this.buildVersion_.isEmpty(), this.buildVersion_, !deviceFp.buildVersion_.isEmpty(), deviceFp.buildVersion_);
                    this.simState_ = visitor.visitString(!this.simState_.isEmpty(), this.simState_, !deviceFp.simState_.isEmpty(), deviceFp.simState_);
                    this.cellNumber_ = visitor.visitString(!this.cellNumber_.isEmpty(), this.cellNumber_, !deviceFp.cellNumber_.isEmpty(), deviceFp.cellNumber_);
                    this.cellTowerCid_ = visitor.visitString(!this.cellTowerCid_.isEmpty(), this.cellTowerCid_, !deviceFp.cellTowerCid_.isEmpty(), deviceFp.cellTowerCid_);
                    this.cellTowerId_ = visitor.visitString(!this.cellTowerId_.isEmpty(), this.cellTowerId_, !deviceFp.cellTowerId_.isEmpty(), deviceFp.cellTowerId_);
                    this.cellTowerLac_ = visitor.visitString(!this.cellTowerLac_.isEmpty(), this.cellTowerLac_, !deviceFp.cellTowerLac_.isEmpty(), deviceFp.cellTowerLac_);
                    this.cpuArchitecture_ = visitor.visitString(!this.cpuArchitecture_.isEmpty(), this.cpuArchitecture_, !deviceFp.cpuArchitecture_.isEmpty(), deviceFp.cpuArchitecture_);
                    this.cpuCores_ = visitor.visitString(!this.cpuCores_.isEmpty(), this.cpuCores_, !deviceFp.cpuCores_.isEmpty(), deviceFp.cpuCores_);
                    this.device_ = visitor.visitString(!this.device_.isEmpty(), this.device_, !deviceFp.device_.isEmpty(), deviceFp.device_);
                    this.deviceType_ = visitor.visitString(!this.deviceType_.isEmpty(), this.deviceType_, !deviceFp.deviceType_.isEmpty(), deviceFp.deviceType_);
                    this.display_ = visitor.visitString(!this.display_.isEmpty(), this.display_, !deviceFp.display_.isEmpty(), deviceFp.display_);
                    this.fingerprint_ = visitor.visitString(!this.fingerprint_.isEmpty(), this.fingerprint_, !deviceFp.fingerprint_.isEmpty(), deviceFp.fingerprint_);
                    this.gaid_ = visitor.visitString(!this.gaid_.isEmpty(), this.gaid_, !deviceFp.gaid_.isEmpty(), deviceFp.gaid_);
                    this.hardware_ = visitor.visitString(!this.hardware_.isEmpty(), this.hardware_, !deviceFp.hardware_.isEmpty(), deviceFp.hardware_);
                    this.host_ = visitor.visitString(!this.host_.isEmpty(), this.host_, !deviceFp.host_.isEmpty(), deviceFp.host_);
                    this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !deviceFp.id_.isEmpty(), deviceFp.id_);
                    this.imei_ = visitor.visitString(!this.imei_.isEmpty(), this.imei_, !deviceFp.imei_.isEmpty(), deviceFp.imei_);
                    this.internalStorage_ = visitor.visitString(!this.internalStorage_.isEmpty(), this.internalStorage_, !deviceFp.internalStorage_.isEmpty(), deviceFp.internalStorage_);
                    this.ip_ = visitor.visitString(!this.ip_.isEmpty(), this.ip_, !deviceFp.ip_.isEmpty(), deviceFp.ip_);
                    this.isoCountryCode_ = visitor.visitString(!this.isoCountryCode_.isEmpty(), this.isoCountryCode_, !deviceFp.isoCountryCode_.isEmpty(), deviceFp.isoCountryCode_);
                    this.linkspeed_ = visitor.visitString(!this.linkspeed_.isEmpty(), this.linkspeed_, !deviceFp.linkspeed_.isEmpty(), deviceFp.linkspeed_);
                    this.listOfSensors_ = visitor.visitString(!this.listOfSensors_.isEmpty(), this.listOfSensors_, !deviceFp.listOfSensors_.isEmpty(), deviceFp.listOfSensors_);
                    this.localAreaCode_ = visitor.visitString(!this.localAreaCode_.isEmpty(), this.localAreaCode_, !deviceFp.localAreaCode_.isEmpty(), deviceFp.localAreaCode_);
                    this.macAddress_ = visitor.visitString(!this.macAddress_.isEmpty(), this.macAddress_, !deviceFp.macAddress_.isEmpty(), deviceFp.macAddress_);
                    this.manufacturer_ = visitor.visitString(!this.manufacturer_.isEmpty(), this.manufacturer_, !deviceFp.manufacturer_.isEmpty(), deviceFp.manufacturer_);
                    this.mobileCountryCode_ = visitor.visitString(!this.mobileCountryCode_.isEmpty(), this.mobileCountryCode_, !deviceFp.mobileCountryCode_.isEmpty(), deviceFp.mobileCountryCode_);
                    this.mobileNetworkCode_ = visitor.visitString(!this.mobileNetworkCode_.isEmpty(), this.mobileNetworkCode_, !deviceFp.mobileNetworkCode_.isEmpty(), deviceFp.mobileNetworkCode_);
                    this.model_ = visitor.visitString(!this.model_.isEmpty(), this.model_, !deviceFp.model_.isEmpty(), deviceFp.model_);
                    this.networkId_ = visitor.visitString(!this.networkId_.isEmpty(), this.networkId_, !deviceFp.networkId_.isEmpty(), deviceFp.networkId_);
                    this.networkName_ = visitor.visitString(!this.networkName_.isEmpty(), this.networkName_, !deviceFp.networkName_.isEmpty(), deviceFp.networkName_);
                    this.networkType_ = visitor.visitString(!this.networkType_.isEmpty(), this.networkType_, !deviceFp.networkType_.isEmpty(), deviceFp.networkType_);
                    this.osPlatform_ = visitor.visitString(!this.osPlatform_.isEmpty(), this.osPlatform_, !deviceFp.osPlatform_.isEmpty(), deviceFp.osPlatform_);
                    this.phoneType_ = visitor.visitString(!this.phoneType_.isEmpty(), this.phoneType_, !deviceFp.phoneType_.isEmpty(), deviceFp.phoneType_);
                    this.product_ = visitor.visitString(!this.product_.isEmpty(), this.product_, !deviceFp.product_.isEmpty(), deviceFp.product_);
                    this.simSerialNumber_ = visitor.visitString(!this.simSerialNumber_.isEmpty(), this.simSerialNumber_, !deviceFp.simSerialNumber_.isEmpty(), deviceFp.simSerialNumber_);
                    this.proximityVendor_ = visitor.visitString(!this.proximityVendor_.isEmpty(), this.proximityVendor_, !deviceFp.proximityVendor_.isEmpty(), deviceFp.proximityVendor_);
                    this.sdkCode_ = visitor.visitString(!this.sdkCode_.isEmpty(), this.sdkCode_, !deviceFp.sdkCode_.isEmpty(), deviceFp.sdkCode_);
                    this.rssi_ = visitor.visitString(!this.rssi_.isEmpty(), this.rssi_, !deviceFp.rssi_.isEmpty(), deviceFp.rssi_);
                    this.screenHeight_ = visitor.visitString(!this.screenHeight_.isEmpty(), this.screenHeight_, !deviceFp.screenHeight_.isEmpty(), deviceFp.screenHeight_);
                    this.screenWidth_ = visitor.visitString(!this.screenWidth_.isEmpty(), this.screenWidth_, !deviceFp.screenWidth_.isEmpty(), deviceFp.screenWidth_);
                    // Numeric presence is "non-zero", so merging a 0 from the other message can
                    // never clear a value already set here.
                    this.proximityVersion_ = visitor.visitInt(this.proximityVersion_ != 0, this.proximityVersion_, deviceFp.proximityVersion_ != 0, deviceFp.proximityVersion_);
                    this.totalDiskSpace_ = visitor.visitLong(this.totalDiskSpace_ != 0L, this.totalDiskSpace_, deviceFp.totalDiskSpace_ != 0L, deviceFp.totalDiskSpace_);
                    this.buildTime_ = visitor.visitLong(this.buildTime_ != 0L, this.buildTime_, deviceFp.buildTime_ != 0L, deviceFp.buildTime_);
                    this.cameraMaxSupportedHeight_ = visitor.visitInt(this.cameraMaxSupportedHeight_ != 0, this.cameraMaxSupportedHeight_, deviceFp.cameraMaxSupportedHeight_ != 0, deviceFp.cameraMaxSupportedHeight_);
                    // The boolean is passed as its own presence flag, so a merge result is
                    // effectively this OR other.
                    this.suFiles_ = visitor.visitBoolean(this.suFiles_, this.suFiles_, deviceFp.suFiles_, deviceFp.suFiles_);
                    this.cameraMaxSupportedWidth_ = visitor.visitInt(this.cameraMaxSupportedWidth_ != 0, this.cameraMaxSupportedWidth_, deviceFp.cameraMaxSupportedWidth_ != 0, deviceFp.cameraMaxSupportedWidth_);
                    this.proximityResolution_ = visitor.visitFloat(this.proximityResolution_ != 0.0f, this.proximityResolution_, deviceFp.proximityResolution_ != 0.0f, deviceFp.proximityResolution_);
                    this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !deviceFp.ssid_.isEmpty(), deviceFp.ssid_);
                    // Only a merge folds in the presence bits; equals and hashCode visits leave
                    // them alone.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= deviceFp.bitField0_;
                        this.bitField1_ |= deviceFp.bitField1_;
                    }
                    return this;
                // Fills this instance field by field from the coded stream. Later occurrences of a
                // scalar overwrite earlier ones, and repeated map entries accumulate.
                case MERGE_FROM_STREAM:
                    final CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    final ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    // Reads tagged fields until end of input or a field that cannot be skipped
                    while (!unknownFields) {
                        try {
                            // Returns 0 at end of input, which the case 0 branch turns into loop
                            // exit. Each tag is (field number << 3) | wire type.
                            final int tag = codedInputStream.readTag();
                            switch (tag) {
                                // Any tag not listed is skipped and parsing goes on. skipField
                                // returns false only for an end-group tag, which ends this
                                // message's parse.
                                default:
                                    if (!codedInputStream.skipField(tag)) {
                                        unknownFields = true;
                                        continue;
                                    }
                                    continue;
                                case 0:
                                    unknownFields = true;
                                    continue;
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, so the string invariant holds for parsed data
                                // as well as set data.
                                case 10:
                                    this.accelerometerResolution_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                // The map may still be the frozen shared empty map, so it is
                                // copied before parseInto adds one length-delimited entry. A
                                // repeated key overwrites the earlier value, so the last
                                // occurrence wins.
                                case 18:
                                    if (!this.attrs_.isMutable()) {
                                        this.attrs_ = this.attrs_.mutableCopy();
                                    }
                                    DeviceFp.AttrsDefaultEntryHolder.defaultEntry.parseInto(this.attrs_, codedInputStream, extensionRegistryLite);
                                    continue;
                                case 26:
                                    this.acclerometerVendor_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 34:
                                    this.acclerometerVersion_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 42:
                                    this.androidId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 50:
                                    this.androidOs_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 58:
                                    this.architecture_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 66:
                                    this.basebandVersion_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 74:
                                    this.bluetoothAddress_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 82:
                                    this.board_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 90:
                                    this.brand_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 98:
                                    this.bssid_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 106:
                                    this.buildId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 114:
                                    this.buildTag_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                // Field 15 sits between buildTag (14) and buildVersion (16) in tag
                                // order even though its setter is declared much later.
                                case 122:
                                    this.subscriberId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 130:
                                    this.buildVersion_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 138:
                                    this.simState_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 146:
                                    this.cellNumber_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 154:
                                    this.cellTowerCid_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 162:
                                    this.cellTowerId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 170:
                                    this.cellTowerLac_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 178:
                                    this.cpuArchitecture_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 186:
                                    this.cpuCores_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 194:
                                    this.device_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 202:
                                    this.deviceType_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 210:
                                    this.display_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 218:
                                    this.fingerprint_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 226:
                                    this.gaid_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 234:
                                    this.hardware_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 242:
                                    this.host_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 250:
                                    this.id_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 258:
                                    this.imei_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 266:
                                    this.internalStorage_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 274:
                                    this.ip_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 282:
                                    this.isoCountryCode_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 290:
                                    this.linkspeed_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 298:
                                    this.listOfSensors_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 306:
                                    this.localAreaCode_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 314:
                                    this.macAddress_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 322:
                                    this.manufacturer_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 330:
                                    this.mobileCountryCode_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 338:
                                    this.mobileNetworkCode_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 346:
                                    this.model_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 354:
                                    this.networkId_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 362:
                                    this.networkName_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 370:
                                    this.networkType_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 378:
                                    this.osPlatform_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 386:
                                    this.phoneType_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 394:
                                    this.product_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 402:
                                    this.simSerialNumber_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 410:
                                    this.proximityVendor_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 418:
                                    this.sdkCode_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 426:
                                    this.rssi_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 434:
                                    this.screenHeight_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 442:
                                    this.screenWidth_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                // Only varint encoding (wire type 0) is accepted for field 56. The
                                // same field sent as length-delimited would have tag 450, fall to
                                // the default branch and be skipped.
                                case 448:
                                    this.proximityVersion_ = codedInputStream.readInt32();
                                    continue;
                                // 457 = 57<<3|1: eight little-endian bytes, read as a signed long.
                                case 457:
                                    this.totalDiskSpace_ = codedInputStream.readFixed64();
                                    continue;
                                case 465:
                                    // Tag 465 = 58<<3|1, also fixed64, so buildTime keeps all 64
                                    // bits exactly.
                                    this.buildTime_ = codedInputStream.readFixed64();
                                    continue;
                                case 472:
                                    this.cameraMaxSupportedHeight_ = codedInputStream.readInt32();
                                    continue;
                                case 480:
                                    // Any non-zero varint reads as true; only 0 gives false.
                                    this.suFiles_ = codedInputStream.readBool();
                                    continue;
                                case 488:
                                    this.cameraMaxSupportedWidth_ = codedInputStream.readInt32();
                                    continue;
                                // 501 = 62<<3|5: four bytes holding an IEEE float.
                                case 501:
                                    this.proximityResolution_ = codedInputStream.readFloat();
                                    continue;
                                case 506:
                                    this.ssid_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            throw new RuntimeException(ex.setUnfinishedMessage(this));
                        } catch (IOException ex2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Also reached when the parse loop above ends, since that case has no return of
                // its own and runs on into this one. The stream case therefore also returns the
                // default instance.
                case GET_DEFAULT_INSTANCE:
                    return DeviceFp.DEFAULT_INSTANCE;
                // Double-checked locking: the unsynchronized test keeps later calls cheap, and the
                // locked re-test makes sure only one parser is ever created.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (DeviceFp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<DeviceFp>(DeviceFp.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return DeviceFp.PARSER;
                // Any other MethodToInvoke value has no handler in this class.
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The holder class defers building the map-entry codec until the map is first written,
         * sized or parsed. The codec encodes each entry as a small message with key field 1 and
         * value field 2, both strings, both defaulting to "".
         */
        private static final class AttrsDefaultEntryHolder {
      static final MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.STRING,
                  "");
}

        /**
         * Read-only view over the current map object. If internalGetMutableAttrs later swaps in a
         * copy, a view taken earlier does not see entries added after the swap.
         */
        @Override
        public Map<String, String> getAttrsMap() {
            return Collections.unmodifiableMap(internalGetAttrs());
        }

        /**
         * An entry stored with value "" is returned as "", not as defaultValue. defaultValue may
         * itself be null, since only the key is checked.
         */
        @Override
        public String getAttrsOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            Map<String, String> attrs = internalGetAttrs();
            return attrs.containsKey(key) ? attrs.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException with no message, while a null key throws
         * NullPointerException.
         */
        @Override
        public String getAttrsOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, String> attrs = internalGetAttrs();
            if (attrs.containsKey(key)) {
                return attrs.get(key);
            }
            throw new IllegalArgumentException();
        }

        /**
         * The size is cached in memoizedSerializedSize, with -1 meaning not yet computed, which is
         * safe because a built message no longer changes. Every condition here must match writeTo
         * exactly, or length-prefixed output such as parseDelimitedFrom data or the enclosing
         * ProtoFpRequest would be corrupted.
         */
        @Override
        public int getSerializedSize() {
            int size;
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // Starts the running total. Example: accelerometerResolution "abc" costs 1 tag byte +
            // 1 length byte + 3 bytes = 5.
            if (this.accelerometerResolution_.isEmpty()) {
                size = 0;
            } else {
                size = 0 + CodedOutputStream.computeStringSize(1, getAccelerometerResolution());
            }
            // Each entry costs a tag, a length and its inner key and value fields. Key "k" with
            // value "v" gives an inner 3 + 3 = 6 bytes, so 1 + 1 + 6 = 8 in total. Both inner
            // fields are counted even when empty.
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
            // Field 15 still has a 1-byte tag, so "abc" costs 5 bytes here.
            if (!this.subscriberId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(15, getSubscriberId());
            }
            // Field 16 is the first with a 2-byte tag, so "abc" costs 2 + 1 + 3 = 6 bytes.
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
            // The field is copied into a local so the test and the size call read the same value.
            // -1 costs 2 + 10 = 12 bytes; 5 costs 2 + 1 = 3.
            int proximityVersion = this.proximityVersion_;
            if (proximityVersion != 0) {
                size += CodedOutputStream.computeInt32Size(56, proximityVersion);
            }
            // Any non-zero long costs 2 tag bytes + 8 = 10 bytes, whatever its magnitude.
            long totalDiskSpace = this.totalDiskSpace_;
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
            // True costs 2 tag bytes + 1 value byte = 3; false adds nothing.
            boolean suFiles = this.suFiles_;
            if (suFiles) {
                size += CodedOutputStream.computeBoolSize(60, suFiles);
            }
            int cameraMaxSupportedWidth = this.cameraMaxSupportedWidth_;
            if (cameraMaxSupportedWidth != 0) {
                size += CodedOutputStream.computeInt32Size(61, cameraMaxSupportedWidth);
            }
            // Non-zero floats cost 2 + 4 = 6 bytes. NaN passes the test and is counted.
            float proximityResolution = this.proximityResolution_;
            if (proximityResolution != 0.0f) {
                size += CodedOutputStream.computeFloatSize(62, proximityResolution);
            }
            if (!this.ssid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(63, getSsid());
            }
            // Caches the total so later calls, including the one made while writing an enclosing
            // message, return at once.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields in ascending number order under the same non-default tests
         * getSerializedSize uses. Any change to one of the two methods must be mirrored in the
         * other.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.accelerometerResolution_.isEmpty()) {
                output.writeString(1, getAccelerometerResolution());
            }
            // Entries are written in the map's iteration order. Two maps with equal contents can
            // produce byte streams in a different entry order.
            for (Map.Entry<String, String> entry : internalGetAttrs().entrySet()) {
                AttrsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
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
            // From field 56 on the fields are numeric and the tests compare against zero or false
            // instead of calling isEmpty().
            int proximityVersion = this.proximityVersion_;
            if (proximityVersion != 0) {
                output.writeInt32(56, proximityVersion);
            }
            long totalDiskSpace = this.totalDiskSpace_;
            if (totalDiskSpace != 0) {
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
                output.writeBool(60, suFiles);
            }
            int cameraMaxSupportedWidth = this.cameraMaxSupportedWidth_;
            if (cameraMaxSupportedWidth != 0) {
                output.writeInt32(61, cameraMaxSupportedWidth);
            }
            float proximityResolution = this.proximityResolution_;
            if (proximityResolution != 0.0f) {
                output.writeFloat(62, proximityResolution);
            }
            // Field 63 is written last even though ssid_ is declared among the string fields.
            if (!this.ssid_.isEmpty()) {
                output.writeString(63, getSsid());
            }
        }

        /**
         * Starts a builder from the template and merges the prototype in, so every non-default
         * field of the prototype is copied. A map entry is copied too, and fields left at default
         * are simply absent.
         */
        public static Builder newBuilder(DeviceFp prototype) {
            return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * The registry is passed down but only matters to nested readers; this message declares no
         * extensions.
         */
        public static DeviceFp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses a complete byte array as exactly one message; trailing bytes are not treated as a
         * second message.
         */
        public static DeviceFp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceFp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as a single message. To read several messages from one
         * stream use parseDelimitedFrom instead.
         */
        public static DeviceFp parseFrom(InputStream input) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceFp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceFp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the current position of an existing CodedInputStream; the stream's own limits
         * apply.
         */
        public static DeviceFp parseFrom(CodedInputStream input) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceFp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceFp)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Clearing copies the template's value, which is always "" because the template is frozen
         * at construction. This is the same as setting "", and the field drops out of
         * serialization.
         */
        private void clearAccelerometerResolution() {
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

        /**
         * A numeric clear writes 0 directly, which also removes field 58 from the output.
         */
        private void clearBuildTime() {
            this.buildTime_ = 0L;
        }

        private void clearBuildVersion() {
            this.buildVersion_ = getDefaultInstance().getBuildVersion();
        }

        /**
         * Holds one mutable DeviceFp in instance. Every mutator calls copyOnWrite first: once
         * build() has handed the instance out, the builder copies it before the next change, so
         * built messages stay unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceFp, Builder> implements DeviceFpOrBuilder {

            /**
             * Setting the width to 0 has the same effect, since zero is never serialized.
             */
            public Builder clearCameraMaxSupportedWidth() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCameraMaxSupportedWidth();
                return this;
            }

            /**
             * copyOnWrite must come before the instance call. Otherwise clearing right after
             * build() would change the message that was already returned.
             */
            public Builder clearCellNumber() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellNumber();
                return this;
            }

            /**
             * Resets field 19 to "".
             */
            public Builder clearCellTowerCid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerCid();
                return this;
            }

            /**
             * Resets field 20 to "".
             */
            public Builder clearCellTowerId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerId();
                return this;
            }

            /**
             * Resets field 21 to "".
             */
            public Builder clearCellTowerLac() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCellTowerLac();
                return this;
            }

            /**
             * Resets field 22 to "".
             */
            public Builder clearCpuArchitecture() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCpuArchitecture();
                return this;
            }

            /**
             * Resets field 23 to "".
             */
            public Builder clearCpuCores() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearCpuCores();
                return this;
            }

            /**
             * Resets field 24 to "".
             */
            public Builder clearDevice() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDevice();
                return this;
            }

            /**
             * Resets field 25 to "".
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDeviceType();
                return this;
            }

            /**
             * Resets field 26 to "".
             */
            public Builder clearDisplay() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearDisplay();
                return this;
            }

            /**
             * Resets field 27 to "".
             */
            public Builder clearFingerprint() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearFingerprint();
                return this;
            }

            /**
             * Resets field 28 to "".
             */
            public Builder clearGaid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearGaid();
                return this;
            }

            /**
             * Resets field 29 to "".
             */
            public Builder clearHardware() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearHardware();
                return this;
            }

            /**
             * Resets field 30 to "".
             */
            public Builder clearHost() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearHost();
                return this;
            }

            /**
             * Resets field 31 to "".
             */
            public Builder clearId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearId();
                return this;
            }

            /**
             * Resets field 32 to "".
             */
            public Builder clearImei() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearImei();
                return this;
            }

            /**
             * Resets field 33 to "".
             */
            public Builder clearInternalStorage() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearInternalStorage();
                return this;
            }

            /**
             * Resets field 34 to "".
             */
            public Builder clearIp() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearIp();
                return this;
            }

            /**
             * Resets field 35 to "".
             */
            public Builder clearIsoCountryCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearIsoCountryCode();
                return this;
            }

            /**
             * Resets field 36 to "".
             */
            public Builder clearLinkspeed() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearLinkspeed();
                return this;
            }

            /**
             * Resets field 37 to "".
             */
            public Builder clearListOfSensors() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearListOfSensors();
                return this;
            }

            /**
             * Resets field 38 to "".
             */
            public Builder clearLocalAreaCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearLocalAreaCode();
                return this;
            }

            /**
             * Resets field 39 to "".
             */
            public Builder clearMacAddress() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMacAddress();
                return this;
            }

            /**
             * Resets field 40 to "".
             */
            public Builder clearManufacturer() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearManufacturer();
                return this;
            }

            /**
             * Resets field 41 to "".
             */
            public Builder clearMobileCountryCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMobileCountryCode();
                return this;
            }

            /**
             * Resets field 42 to "".
             */
            public Builder clearMobileNetworkCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearMobileNetworkCode();
                return this;
            }

            /**
             * Resets field 43 to "".
             */
            public Builder clearModel() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearModel();
                return this;
            }

            /**
             * Resets field 44 to "".
             */
            public Builder clearNetworkId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkId();
                return this;
            }

            /**
             * Resets field 45 to "".
             */
            public Builder clearNetworkName() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkName();
                return this;
            }

            /**
             * Resets field 46 to "".
             */
            public Builder clearNetworkType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearNetworkType();
                return this;
            }

            /**
             * Resets field 47 to "".
             */
            public Builder clearOsPlatform() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearOsPlatform();
                return this;
            }

            /**
             * Resets field 48 to "".
             */
            public Builder clearPhoneType() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearPhoneType();
                return this;
            }

            /**
             * Resets field 49 to "".
             */
            public Builder clearProduct() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProduct();
                return this;
            }

            /**
             * Sets the float back to 0F, which also removes field 62 from output.
             */
            public Builder clearProximityResolution() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityResolution();
                return this;
            }

            /**
             * Resets field 51 to "".
             */
            public Builder clearProximityVendor() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityVendor();
                return this;
            }

            /**
             * Sets the int back to 0, so field 56 is no longer written.
             */
            public Builder clearProximityVersion() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearProximityVersion();
                return this;
            }

            /**
             * Resets field 53 to "".
             */
            public Builder clearRssi() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearRssi();
                return this;
            }

            /**
             * Resets field 54 to "".
             */
            public Builder clearScreenHeight() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearScreenHeight();
                return this;
            }

            /**
             * Resets field 55 to "".
             */
            public Builder clearScreenWidth() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearScreenWidth();
                return this;
            }

            /**
             * Resets field 52 to "".
             */
            public Builder clearSdkCode() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSdkCode();
                return this;
            }

            /**
             * Resets field 50 to "".
             */
            public Builder clearSimSerialNumber() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSimSerialNumber();
                return this;
            }

            /**
             * Resets field 17 to "".
             */
            public Builder clearSimState() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSimState();
                return this;
            }

            /**
             * Resets field 63 to "".
             */
            public Builder clearSsid() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSsid();
                return this;
            }

            /**
             * Returns the flag to false, the only value that is not serialized.
             */
            public Builder clearSuFiles() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSuFiles();
                return this;
            }

            /**
             * Resets field 15 to "".
             */
            public Builder clearSubscriberId() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearSubscriberId();
                return this;
            }

            /**
             * Returns the long to 0L, removing field 57 from output.
             */
            public Builder clearTotalDiskSpace() {
                copyOnWrite();
                ((DeviceFp) this.instance).clearTotalDiskSpace();
                return this;
            }

            /**
             * Reads through the instance's read-only view, so checking a key never triggers the
             * map copy.
             */
            @Override
            public boolean containsAttrs(String key) {
                Objects.requireNonNull(key);
                return ((DeviceFp) this.instance).getAttrsMap().containsKey(key);
            }

            /**
             * Wraps the instance's already unmodifiable view once more, so the caller cannot
             * mutate the builder's map through it.
             */
            @Override
            public Map<String, String> getAttrsMap() {
                return Collections.unmodifiableMap(((DeviceFp) this.instance).getAttrsMap());
            }

            /**
             * Same semantics as the message version: a present key with value "" returns "", not
             * the default.
             */
            @Override
            public String getAttrsOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> map = ((DeviceFp) this.instance).getAttrsMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * A missing key throws IllegalArgumentException; use containsAttrs first to avoid it.
             */
            @Override
            public String getAttrsOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> map = ((DeviceFp) this.instance).getAttrsMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            /**
             * Copies every entry of values into the builder's map, and equal keys take the new
             * value. Unlike putAttrs it makes no null check of its own before copyOnWrite.
             */
            public Builder putAllAttrs(Map<String, String> values) {
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().putAll(values);
                return this;
            }

            /**
             * The null checks run before copyOnWrite, so a rejected call leaves the builder as it
             * was and does not force a copy. An existing key's value is replaced.
             */
            public Builder putAttrs(String key, String value) {
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().put(key, value);
                return this;
            }

            /**
             * Removing an absent key changes nothing. Still, copyOnWrite runs and the map is
             * copied, so the builder owns a private map afterwards.
             */
            public Builder removeAttrs(String key) {
                Objects.requireNonNull(key);
                copyOnWrite();
                ((DeviceFp) this.instance).getMutableAttrsMap().remove(key);
                return this;
            }

            /**
             * copyOnWrite runs before the instance setter's null check, so
             * setAccelerometerResolution(null) can already have copied the instance before the
             * NullPointerException is thrown.
             */
            public Builder setAccelerometerResolution(String value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAccelerometerResolution(value);
                return this;
            }

            /**
             * Malformed UTF-8 is rejected by the instance setter with IllegalArgumentException,
             * and the field keeps its previous value.
             */
            public Builder setAccelerometerResolutionBytes(ByteString value) {
                copyOnWrite();
                ((DeviceFp) this.instance).setAccelerometerResolutionBytes(value);
                return this;
            }

            /**
             * Each setter returns this so calls can be chained.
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

            /**
             * Writes field 5. An empty string leaves it absent on the wire.
             */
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

            /**
             * Writes field 8.
             */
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

            /**
             * Writes field 12.
             */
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
             * Stores the long as given. 0L has the same effect as clearing, and any other value
             * costs 10 bytes on the wire.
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
             * Width and height are separate fields (59 and 61), and nothing ties one to the other.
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

            /**
             * Writes field 18.
             */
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

            /**
             * Writes field 24.
             */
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

            /**
             * Writes field 28.
             */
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

            /**
             * Writes field 32.
             */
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

            /**
             * Writes field 34.
             */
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

            /**
             * Writes field 39.
             */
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

      /**
       * Uses instance without a cast: the builder's generic type already makes instance a
       * DeviceFp, so this matches the cast form used above.
       */
      public Builder setMobileNetworkCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMobileNetworkCodeBytes(value);
        return this;
      }

      /**
       * Writes field 43.
       */
      public Builder setModel(
          java.lang.String value) {
        copyOnWrite();
        instance.setModel(value);
        return this;
      }

      public Builder setModelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setModelBytes(value);
        return this;
      }

      /**
       * Writes field 44.
       */
      public Builder setNetworkId(
          java.lang.String value) {
        copyOnWrite();
        instance.setNetworkId(value);
        return this;
      }

      public Builder setNetworkIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNetworkIdBytes(value);
        return this;
      }

      public Builder setNetworkName(
          java.lang.String value) {
        copyOnWrite();
        instance.setNetworkName(value);
        return this;
      }

      public Builder setNetworkNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNetworkNameBytes(value);
        return this;
      }

      public Builder setNetworkType(
          java.lang.String value) {
        copyOnWrite();
        instance.setNetworkType(value);
        return this;
      }

      public Builder setNetworkTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNetworkTypeBytes(value);
        return this;
      }

      /**
       * Writes field 47.
       */
      public Builder setOsPlatform(
          java.lang.String value) {
        copyOnWrite();
        instance.setOsPlatform(value);
        return this;
      }

      public Builder setOsPlatformBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOsPlatformBytes(value);
        return this;
      }

      public Builder setPhoneType(
          java.lang.String value) {
        copyOnWrite();
        instance.setPhoneType(value);
        return this;
      }

      public Builder setPhoneTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPhoneTypeBytes(value);
        return this;
      }

      public Builder setProduct(
          java.lang.String value) {
        copyOnWrite();
        instance.setProduct(value);
        return this;
      }

      public Builder setProductBytes(
          ByteString value) {
        copyOnWrite();
        instance.setProductBytes(value);
        return this;
      }

      /**
       * Stores the float as given. 0F and -0F both leave field 62 unwritten; NaN is written.
       */
      public Builder setProximityResolution(float value) {
        copyOnWrite();
        instance.setProximityResolution(value);
        return this;
      }

      public Builder setProximityVendor(
          java.lang.String value) {
        copyOnWrite();
        instance.setProximityVendor(value);
        return this;
      }

      public Builder setProximityVendorBytes(
          ByteString value) {
        copyOnWrite();
        instance.setProximityVendorBytes(value);
        return this;
      }

      /**
       * Stores the int as given; negative values are written as 10-byte varints.
       */
      public Builder setProximityVersion(int value) {
        copyOnWrite();
        instance.setProximityVersion(value);
        return this;
      }

      public Builder setRssi(
          java.lang.String value) {
        copyOnWrite();
        instance.setRssi(value);
        return this;
      }

      public Builder setRssiBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRssiBytes(value);
        return this;
      }

      public Builder setScreenHeight(
          java.lang.String value) {
        copyOnWrite();
        instance.setScreenHeight(value);
        return this;
      }

      public Builder setScreenHeightBytes(
          ByteString value) {
        copyOnWrite();
        instance.setScreenHeightBytes(value);
        return this;
      }

      public Builder setScreenWidth(
          java.lang.String value) {
        copyOnWrite();
        instance.setScreenWidth(value);
        return this;
      }

      public Builder setScreenWidthBytes(
          ByteString value) {
        copyOnWrite();
        instance.setScreenWidthBytes(value);
        return this;
      }

      public Builder setSdkCode(
          java.lang.String value) {
        copyOnWrite();
        instance.setSdkCode(value);
        return this;
      }

      public Builder setSdkCodeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSdkCodeBytes(value);
        return this;
      }

      /**
       * Writes field 50.
       */
      public Builder setSimSerialNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setSimSerialNumber(value);
        return this;
      }

      public Builder setSimSerialNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSimSerialNumberBytes(value);
        return this;
      }

      public Builder setSimState(
          java.lang.String value) {
        copyOnWrite();
        instance.setSimState(value);
        return this;
      }

      public Builder setSimStateBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSimStateBytes(value);
        return this;
      }

      /**
       * Writes field 63, the last one serialized.
       */
      public Builder setSsid(
          java.lang.String value) {
        copyOnWrite();
        instance.setSsid(value);
        return this;
      }

      public Builder setSsidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSsidBytes(value);
        return this;
      }

      /**
       * Passing false is equivalent to clearSuFiles.
       */
      public Builder setSuFiles(boolean value) {
        copyOnWrite();
        instance.setSuFiles(value);
        return this;
      }

      /**
       * Writes field 15.
       */
      public Builder setSubscriberId(
          java.lang.String value) {
        copyOnWrite();
        instance.setSubscriberId(value);
        return this;
      }

      public Builder setSubscriberIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSubscriberIdBytes(value);
        return this;
      }

      /**
       * Stores the value for field 57 as given, including negatives.
       */
      public Builder setTotalDiskSpace(long value) {
        copyOnWrite();
        instance.setTotalDiskSpace(value);
        return this;
      }

      /**
       * Private: builders come only from newBuilder or toBuilder. The parent constructor gives
       * this builder its own fresh mutable instance based on the template.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Builder getters read the current instance directly and never copy it. Reading right after
       * build() sees the same values as the built message.
       */
      @java.lang.Override
      public java.lang.String getAccelerometerResolution() {
        return instance.getAccelerometerResolution();
      }

      /**
       * Encodes a new ByteString on every call.
       */
      @java.lang.Override
      public ByteString getAccelerometerResolutionBytes() {
        return instance.getAccelerometerResolutionBytes();
      }

      @java.lang.Override
      public java.lang.String getAcclerometerVendor() {
        return instance.getAcclerometerVendor();
      }

      @java.lang.Override
      public ByteString getAcclerometerVendorBytes() {
        return instance.getAcclerometerVendorBytes();
      }

      @java.lang.Override
      public java.lang.String getAcclerometerVersion() {
        return instance.getAcclerometerVersion();
      }

      @java.lang.Override
      public ByteString getAcclerometerVersionBytes() {
        return instance.getAcclerometerVersionBytes();
      }

      @java.lang.Override
      public java.lang.String getAndroidId() {
        return instance.getAndroidId();
      }

      @java.lang.Override
      public ByteString getAndroidIdBytes() {
        return instance.getAndroidIdBytes();
      }

      @java.lang.Override
      public java.lang.String getAndroidOs() {
        return instance.getAndroidOs();
      }

      @java.lang.Override
      public ByteString getAndroidOsBytes() {
        return instance.getAndroidOsBytes();
      }

      @java.lang.Override
      public java.lang.String getArchitecture() {
        return instance.getArchitecture();
      }

      @java.lang.Override
      public ByteString getArchitectureBytes() {
        return instance.getArchitectureBytes();
      }

      /**
       * Use {@link #getAttrsMap()} instead.
       */
      @java.lang.Override
      @java.lang.Deprecated
      public Map<java.lang.String, java.lang.String> getAttrs() {
        return getAttrsMap();
      }

      /**
       * Counts entries through the read-only view, so no copy is made.
       */
      @java.lang.Override
      public int getAttrsCount() {
        return instance.getAttrsMap().size();
      }

      @java.lang.Override
      public java.lang.String getBasebandVersion() {
        return instance.getBasebandVersion();
      }

      @java.lang.Override
      public ByteString getBasebandVersionBytes() {
        return instance.getBasebandVersionBytes();
      }

      @java.lang.Override
      public java.lang.String getBluetoothAddress() {
        return instance.getBluetoothAddress();
      }

      @java.lang.Override
      public ByteString getBluetoothAddressBytes() {
        return instance.getBluetoothAddressBytes();
      }

      @java.lang.Override
      public java.lang.String getBoard() {
        return instance.getBoard();
      }

      @java.lang.Override
      public ByteString getBoardBytes() {
        return instance.getBoardBytes();
      }

      @java.lang.Override
      public java.lang.String getBrand() {
        return instance.getBrand();
      }

      @java.lang.Override
      public ByteString getBrandBytes() {
        return instance.getBrandBytes();
      }

      @java.lang.Override
      public java.lang.String getBssid() {
        return instance.getBssid();
      }

      @java.lang.Override
      public ByteString getBssidBytes() {
        return instance.getBssidBytes();
      }

      @java.lang.Override
      public java.lang.String getBuildId() {
        return instance.getBuildId();
      }

      @java.lang.Override
      public ByteString getBuildIdBytes() {
        return instance.getBuildIdBytes();
      }

      @java.lang.Override
      public java.lang.String getBuildTag() {
        return instance.getBuildTag();
      }

      @java.lang.Override
      public ByteString getBuildTagBytes() {
        return instance.getBuildTagBytes();
      }

      /**
       * 0 means the field was never set or was cleared; the two cases cannot be told apart.
       */
      @java.lang.Override
      public long getBuildTime() {
        return instance.getBuildTime();
      }

      @java.lang.Override
      public java.lang.String getBuildVersion() {
        return instance.getBuildVersion();
      }

      @java.lang.Override
      public ByteString getBuildVersionBytes() {
        return instance.getBuildVersionBytes();
      }

      /**
       * 0 means absent.
       */
      @java.lang.Override
      public int getCameraMaxSupportedHeight() {
        return instance.getCameraMaxSupportedHeight();
      }

      @java.lang.Override
      public int getCameraMaxSupportedWidth() {
        return instance.getCameraMaxSupportedWidth();
      }

      @java.lang.Override
      public java.lang.String getCellNumber() {
        return instance.getCellNumber();
      }

      @java.lang.Override
      public ByteString getCellNumberBytes() {
        return instance.getCellNumberBytes();
      }

      @java.lang.Override
      public java.lang.String getCellTowerCid() {
        return instance.getCellTowerCid();
      }

      @java.lang.Override
      public ByteString getCellTowerCidBytes() {
        return instance.getCellTowerCidBytes();
      }

      @java.lang.Override
      public java.lang.String getCellTowerId() {
        return instance.getCellTowerId();
      }

      @java.lang.Override
      public ByteString getCellTowerIdBytes() {
        return instance.getCellTowerIdBytes();
      }

      @java.lang.Override
      public java.lang.String getCellTowerLac() {
        return instance.getCellTowerLac();
      }

      @java.lang.Override
      public ByteString getCellTowerLacBytes() {
        return instance.getCellTowerLacBytes();
      }

      @java.lang.Override
      public java.lang.String getCpuArchitecture() {
        return instance.getCpuArchitecture();
      }

      @java.lang.Override
      public ByteString getCpuArchitectureBytes() {
        return instance.getCpuArchitectureBytes();
      }

      @java.lang.Override
      public java.lang.String getCpuCores() {
        return instance.getCpuCores();
      }

      @java.lang.Override
      public ByteString getCpuCoresBytes() {
        return instance.getCpuCoresBytes();
      }

      @java.lang.Override
      public java.lang.String getDevice() {
        return instance.getDevice();
      }

      @java.lang.Override
      public ByteString getDeviceBytes() {
        return instance.getDeviceBytes();
      }

      @java.lang.Override
      public java.lang.String getDeviceType() {
        return instance.getDeviceType();
      }

      @java.lang.Override
      public ByteString getDeviceTypeBytes() {
        return instance.getDeviceTypeBytes();
      }

      @java.lang.Override
      public java.lang.String getDisplay() {
        return instance.getDisplay();
      }

      @java.lang.Override
      public ByteString getDisplayBytes() {
        return instance.getDisplayBytes();
      }

      @java.lang.Override
      public java.lang.String getFingerprint() {
        return instance.getFingerprint();
      }

      @java.lang.Override
      public ByteString getFingerprintBytes() {
        return instance.getFingerprintBytes();
      }

      @java.lang.Override
      public java.lang.String getGaid() {
        return instance.getGaid();
      }

      @java.lang.Override
      public ByteString getGaidBytes() {
        return instance.getGaidBytes();
      }

      @java.lang.Override
      public java.lang.String getHardware() {
        return instance.getHardware();
      }

      @java.lang.Override
      public ByteString getHardwareBytes() {
        return instance.getHardwareBytes();
      }

      @java.lang.Override
      public java.lang.String getHost() {
        return instance.getHost();
      }

      @java.lang.Override
      public ByteString getHostBytes() {
        return instance.getHostBytes();
      }

      @java.lang.Override
      public java.lang.String getId() {
        return instance.getId();
      }

      @java.lang.Override
      public ByteString getIdBytes() {
        return instance.getIdBytes();
      }

      @java.lang.Override
      public java.lang.String getImei() {
        return instance.getImei();
      }

      @java.lang.Override
      public ByteString getImeiBytes() {
        return instance.getImeiBytes();
      }

      @java.lang.Override
      public java.lang.String getInternalStorage() {
        return instance.getInternalStorage();
      }

      @java.lang.Override
      public ByteString getInternalStorageBytes() {
        return instance.getInternalStorageBytes();
      }

      @java.lang.Override
      public java.lang.String getIp() {
        return instance.getIp();
      }

      @java.lang.Override
      public ByteString getIpBytes() {
        return instance.getIpBytes();
      }

      @java.lang.Override
      public java.lang.String getIsoCountryCode() {
        return instance.getIsoCountryCode();
      }

      @java.lang.Override
      public ByteString getIsoCountryCodeBytes() {
        return instance.getIsoCountryCodeBytes();
      }

      @java.lang.Override
      public java.lang.String getLinkspeed() {
        return instance.getLinkspeed();
      }

      @java.lang.Override
      public ByteString getLinkspeedBytes() {
        return instance.getLinkspeedBytes();
      }

      @java.lang.Override
      public java.lang.String getListOfSensors() {
        return instance.getListOfSensors();
      }

      @java.lang.Override
      public ByteString getListOfSensorsBytes() {
        return instance.getListOfSensorsBytes();
      }

      @java.lang.Override
      public java.lang.String getLocalAreaCode() {
        return instance.getLocalAreaCode();
      }

      @java.lang.Override
      public ByteString getLocalAreaCodeBytes() {
        return instance.getLocalAreaCodeBytes();
      }

      @java.lang.Override
      public java.lang.String getMacAddress() {
        return instance.getMacAddress();
      }

      @java.lang.Override
      public ByteString getMacAddressBytes() {
        return instance.getMacAddressBytes();
      }

      @java.lang.Override
      public java.lang.String getManufacturer() {
        return instance.getManufacturer();
      }

      @java.lang.Override
      public ByteString getManufacturerBytes() {
        return instance.getManufacturerBytes();
      }

      @java.lang.Override
      public java.lang.String getMobileCountryCode() {
        return instance.getMobileCountryCode();
      }

      @java.lang.Override
      public ByteString
          getMobileCountryCodeBytes() {
        return instance.getMobileCountryCodeBytes();
      }

      @java.lang.Override
      public java.lang.String getMobileNetworkCode() {
        return instance.getMobileNetworkCode();
      }

      @java.lang.Override
      public ByteString
          getMobileNetworkCodeBytes() {
        return instance.getMobileNetworkCodeBytes();
      }

      @java.lang.Override
      public java.lang.String getModel() {
        return instance.getModel();
      }

      @java.lang.Override
      public ByteString getModelBytes() {
        return instance.getModelBytes();
      }

      @java.lang.Override
      public java.lang.String getNetworkId() {
        return instance.getNetworkId();
      }

      @java.lang.Override
      public ByteString
          getNetworkIdBytes() {
        return instance.getNetworkIdBytes();
      }

      @java.lang.Override
      public java.lang.String getNetworkName() {
        return instance.getNetworkName();
      }

      @java.lang.Override
      public ByteString getNetworkNameBytes() {
        return instance.getNetworkNameBytes();
      }

      @java.lang.Override
      public java.lang.String getNetworkType() {
        return instance.getNetworkType();
      }

      @java.lang.Override
      public ByteString getNetworkTypeBytes() {
        return instance.getNetworkTypeBytes();
      }

      @java.lang.Override
      public java.lang.String getOsPlatform() {
        return instance.getOsPlatform();
      }

      @java.lang.Override
      public ByteString getOsPlatformBytes() {
        return instance.getOsPlatformBytes();
      }

      @java.lang.Override
      public java.lang.String getPhoneType() {
        return instance.getPhoneType();
      }

      @java.lang.Override
      public ByteString
          getPhoneTypeBytes() {
        return instance.getPhoneTypeBytes();
      }

      @java.lang.Override
      public java.lang.String getProduct() {
        return instance.getProduct();
      }

      @java.lang.Override
      public ByteString getProductBytes() {
        return instance.getProductBytes();
      }

      /**
       * 0F means absent, as do -0F values set earlier.
       */
      @java.lang.Override
      public float getProximityResolution() {
        return instance.getProximityResolution();
      }

      @java.lang.Override
      public java.lang.String getProximityVendor() {
        return instance.getProximityVendor();
      }

      @java.lang.Override
      public ByteString getProximityVendorBytes() {
        return instance.getProximityVendorBytes();
      }

      /**
       * 0 means absent.
       */
      @java.lang.Override
      public int getProximityVersion() {
        return instance.getProximityVersion();
      }

      @java.lang.Override
      public java.lang.String getRssi() {
        return instance.getRssi();
      }

      @java.lang.Override
      public ByteString getRssiBytes() {
        return instance.getRssiBytes();
      }

      @java.lang.Override
      public java.lang.String getScreenHeight() {
        return instance.getScreenHeight();
      }

      @java.lang.Override
      public ByteString getScreenHeightBytes() {
        return instance.getScreenHeightBytes();
      }

      @java.lang.Override
      public java.lang.String getScreenWidth() {
        return instance.getScreenWidth();
      }

      @java.lang.Override
      public ByteString getScreenWidthBytes() {
        return instance.getScreenWidthBytes();
      }

      @java.lang.Override
      public java.lang.String getSdkCode() {
        return instance.getSdkCode();
      }

      @java.lang.Override
      public ByteString
          getSdkCodeBytes() {
        return instance.getSdkCodeBytes();
      }

      @java.lang.Override
      public java.lang.String getSimSerialNumber() {
        return instance.getSimSerialNumber();
      }

      @java.lang.Override
      public ByteString getSimSerialNumberBytes() {
        return instance.getSimSerialNumberBytes();
      }

      @java.lang.Override
      public java.lang.String getSimState() {
        return instance.getSimState();
      }

      @java.lang.Override
      public ByteString getSimStateBytes() {
        return instance.getSimStateBytes();
      }

      @java.lang.Override
      public java.lang.String getSsid() {
        return instance.getSsid();
      }

      @java.lang.Override
      public ByteString getSsidBytes() {
        return instance.getSsidBytes();
      }

      /**
       * false means either unset or explicitly false.
       */
      @java.lang.Override
      public boolean getSuFiles() {
        return instance.getSuFiles();
      }

      @java.lang.Override
      public java.lang.String getSubscriberId() {
        return instance.getSubscriberId();
      }

      @java.lang.Override
      public ByteString getSubscriberIdBytes() {
        return instance.getSubscriberIdBytes();
      }

      /**
       * 0L means absent.
       */
      @java.lang.Override
      public long getTotalDiskSpace() {
        return instance.getTotalDiskSpace();
      }
}

        /**
         * Message getters return the stored reference. It is never null, because the setters and
         * the parser only store non-null strings.
         */
        @Override
        public String getAccelerometerResolution() {
            return accelerometerResolution_;
        }

        /**
         * Encodes the String to UTF-8 anew on each call, so the cost grows with string length
         * every time.
         */
        @Override
        public ByteString getAccelerometerResolutionBytes() {
            return ByteString.copyFromUtf8(accelerometerResolution_);
        }

        @Override
        public String getAcclerometerVendor() {
            return acclerometerVendor_;
        }

        @Override
        public ByteString getAcclerometerVendorBytes() {
            return ByteString.copyFromUtf8(acclerometerVendor_);
        }

        @Override
        public String getAcclerometerVersion() {
            return acclerometerVersion_;
        }

        @Override
        public ByteString getAcclerometerVersionBytes() {
            return ByteString.copyFromUtf8(acclerometerVersion_);
        }

        @Override
        public String getAndroidId() {
            return androidId_;
        }

        @Override
        public ByteString getAndroidIdBytes() {
            return ByteString.copyFromUtf8(androidId_);
        }

        @Override
        public String getAndroidOs() {
            return androidOs_;
        }

        @Override
        public ByteString getAndroidOsBytes() {
            return ByteString.copyFromUtf8(androidOs_);
        }

        @Override
        public String getArchitecture() {
            return architecture_;
        }

        @Override
        public ByteString getArchitectureBytes() {
            return ByteString.copyFromUtf8(architecture_);
        }

        @Override
        public String getBasebandVersion() {
            return basebandVersion_;
        }

        @Override
        public ByteString getBasebandVersionBytes() {
            return ByteString.copyFromUtf8(basebandVersion_);
        }

        @Override
        public String getBluetoothAddress() {
            return bluetoothAddress_;
        }

        @Override
        public ByteString getBluetoothAddressBytes() {
            return ByteString.copyFromUtf8(bluetoothAddress_);
        }

        @Override
        public String getBoard() {
            return board_;
        }

        @Override
        public ByteString getBoardBytes() {
            return ByteString.copyFromUtf8(board_);
        }

        @Override
        public String getBrand() {
            return brand_;
        }

        @Override
        public ByteString getBrandBytes() {
            return ByteString.copyFromUtf8(brand_);
        }

        @Override
        public String getBssid() {
            return bssid_;
        }

        @Override
        public ByteString getBssidBytes() {
            return ByteString.copyFromUtf8(bssid_);
        }

        @Override
        public long getBuildTime() {
            return buildTime_;
        }

        /**
         * Any long is accepted, and zero makes field 58 vanish from output.
         */
        private void setBuildTime(long value) {
            buildTime_ = value;
        }

        @Override
        public String getBuildId() {
            return buildId_;
        }

        @Override
        public ByteString getBuildIdBytes() {
            return ByteString.copyFromUtf8(buildId_);
        }

        @Override
        public String getBuildTag() {
            return buildTag_;
        }

        @Override
        public ByteString getBuildTagBytes() {
            return ByteString.copyFromUtf8(buildTag_);
        }

        @Override
        public String getSubscriberId() {
            return subscriberId_;
        }

        @Override
        public ByteString getSubscriberIdBytes() {
            return ByteString.copyFromUtf8(subscriberId_);
        }

        /**
         * Resets field 15 to the template's "".
         */
        private void clearSubscriberId() {
            subscriberId_ = getDefaultInstance().getSubscriberId();
        }

        @Override
        public String getBuildVersion() {
            return buildVersion_;
        }

        @Override
        public ByteString getBuildVersionBytes() {
            return ByteString.copyFromUtf8(buildVersion_);
        }

        @Override
        public int getCameraMaxSupportedHeight() {
            return cameraMaxSupportedHeight_;
        }

        /**
         * Stores field 59 as given.
         */
        private void setCameraMaxSupportedHeight(int value) {
            cameraMaxSupportedHeight_ = value;
        }

        /**
         * Zero removes field 59 from output.
         */
        private void clearCameraMaxSupportedHeight() {
            cameraMaxSupportedHeight_ = 0;
        }

        @Override
        public int getCameraMaxSupportedWidth() {
            return cameraMaxSupportedWidth_;
        }

        /**
         * Stores field 61 as given.
         */
        private void setCameraMaxSupportedWidth(int value) {
            cameraMaxSupportedWidth_ = value;
        }

        /**
         * Zero removes field 61 from output.
         */
        private void clearCameraMaxSupportedWidth() {
            cameraMaxSupportedWidth_ = 0;
        }

        @Override
        public String getSimState() {
            return simState_;
        }

        @Override
        public ByteString getSimStateBytes() {
            return ByteString.copyFromUtf8(simState_);
        }

        /**
         * Resets field 17 to "".
         */
        private void clearSimState() {
            simState_ = getDefaultInstance().getSimState();
        }

        @Override
        public String getCellNumber() {
            return cellNumber_;
        }

        @Override
        public ByteString getCellNumberBytes() {
            return ByteString.copyFromUtf8(cellNumber_);
        }

        /**
         * Resets field 18 to "".
         */
        private void clearCellNumber() {
            cellNumber_ = getDefaultInstance().getCellNumber();
        }

        @Override
        public String getCellTowerCid() {
            return cellTowerCid_;
        }

        @Override
        public ByteString getCellTowerCidBytes() {
            return ByteString.copyFromUtf8(cellTowerCid_);
        }

        /**
         * Resets field 19 to "".
         */
        private void clearCellTowerCid() {
            cellTowerCid_ = getDefaultInstance().getCellTowerCid();
        }

        @Override
        public String getCellTowerId() {
            return cellTowerId_;
        }

        @Override
        public ByteString getCellTowerIdBytes() {
            return ByteString.copyFromUtf8(cellTowerId_);
        }

        /**
         * Resets field 20 to "".
         */
        private void clearCellTowerId() {
            cellTowerId_ = getDefaultInstance().getCellTowerId();
        }

        @Override
        public String getCellTowerLac() {
            return cellTowerLac_;
        }

        @Override
        public ByteString getCellTowerLacBytes() {
            return ByteString.copyFromUtf8(cellTowerLac_);
        }

        /**
         * Resets field 21 to "".
         */
        private void clearCellTowerLac() {
            cellTowerLac_ = getDefaultInstance().getCellTowerLac();
        }

        @Override
        public String getCpuArchitecture() {
            return cpuArchitecture_;
        }

        @Override
        public ByteString getCpuArchitectureBytes() {
            return ByteString.copyFromUtf8(cpuArchitecture_);
        }

        /**
         * Resets field 22 to "".
         */
        private void clearCpuArchitecture() {
            cpuArchitecture_ = getDefaultInstance().getCpuArchitecture();
        }

        @Override
        public String getCpuCores() {
            return cpuCores_;
        }

        @Override
        public ByteString getCpuCoresBytes() {
            return ByteString.copyFromUtf8(cpuCores_);
        }

        /**
         * Resets field 23 to "".
         */
        private void clearCpuCores() {
            cpuCores_ = getDefaultInstance().getCpuCores();
        }

        @Override
        public String getDevice() {
            return device_;
        }

        @Override
        public ByteString getDeviceBytes() {
            return ByteString.copyFromUtf8(device_);
        }

        /**
         * Resets field 24 to "".
         */
        private void clearDevice() {
            device_ = getDefaultInstance().getDevice();
        }

        @Override
        public String getDeviceType() {
            return deviceType_;
        }

        @Override
        public ByteString getDeviceTypeBytes() {
            return ByteString.copyFromUtf8(deviceType_);
        }

        /**
         * Resets field 25 to "".
         */
        private void clearDeviceType() {
            deviceType_ = getDefaultInstance().getDeviceType();
        }

        @Override
        public String getDisplay() {
            return display_;
        }

        @Override
        public ByteString getDisplayBytes() {
            return ByteString.copyFromUtf8(display_);
        }

        /**
         * Resets field 26 to "".
         */
        private void clearDisplay() {
            display_ = getDefaultInstance().getDisplay();
        }

        @Override
        public String getFingerprint() {
            return fingerprint_;
        }

        @Override
        public ByteString getFingerprintBytes() {
            return ByteString.copyFromUtf8(fingerprint_);
        }

        /**
         * Resets field 27 to "".
         */
        private void clearFingerprint() {
            fingerprint_ = getDefaultInstance().getFingerprint();
        }

        @Override
        public String getGaid() {
            return gaid_;
        }

        @Override
        public ByteString getGaidBytes() {
            return ByteString.copyFromUtf8(gaid_);
        }

        /**
         * Resets field 28 to "".
         */
        private void clearGaid() {
            gaid_ = getDefaultInstance().getGaid();
        }

        @Override
        public String getHardware() {
            return hardware_;
        }

        @Override
        public ByteString getHardwareBytes() {
            return ByteString.copyFromUtf8(hardware_);
        }

        /**
         * Resets field 29 to "".
         */
        private void clearHardware() {
            hardware_ = getDefaultInstance().getHardware();
        }

        @Override
        public String getHost() {
            return host_;
        }

        @Override
        public ByteString getHostBytes() {
            return ByteString.copyFromUtf8(host_);
        }

        /**
         * Resets field 30 to "".
         */
        private void clearHost() {
            host_ = getDefaultInstance().getHost();
        }

        @Override
        public String getId() {
            return id_;
        }

        @Override
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }

        /**
         * Resets field 31 to "".
         */
        private void clearId() {
            id_ = getDefaultInstance().getId();
        }

        @Override
        public String getImei() {
            return imei_;
        }

        @Override
        public ByteString getImeiBytes() {
            return ByteString.copyFromUtf8(imei_);
        }

        /**
         * Resets field 32 to "".
         */
        private void clearImei() {
            imei_ = getDefaultInstance().getImei();
        }

        @Override
        public String getInternalStorage() {
            return internalStorage_;
        }

        @Override
        public ByteString getInternalStorageBytes() {
            return ByteString.copyFromUtf8(internalStorage_);
        }

        /**
         * Resets field 33 to "".
         */
        private void clearInternalStorage() {
            internalStorage_ = getDefaultInstance().getInternalStorage();
        }

        @Override
        public String getIp() {
            return ip_;
        }

        @Override
        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }

        /**
         * Resets field 34 to "".
         */
        private void clearIp() {
            ip_ = getDefaultInstance().getIp();
        }

        @Override
        public String getIsoCountryCode() {
            return isoCountryCode_;
        }

        @Override
        public ByteString getIsoCountryCodeBytes() {
            return ByteString.copyFromUtf8(isoCountryCode_);
        }

        /**
         * Resets field 35 to "".
         */
        private void clearIsoCountryCode() {
            isoCountryCode_ = getDefaultInstance().getIsoCountryCode();
        }

        @Override
        public String getLinkspeed() {
            return linkspeed_;
        }

        @Override
        public ByteString getLinkspeedBytes() {
            return ByteString.copyFromUtf8(linkspeed_);
        }

        /**
         * Resets field 36 to "".
         */
        private void clearLinkspeed() {
            linkspeed_ = getDefaultInstance().getLinkspeed();
        }

        @Override
        public String getListOfSensors() {
            return listOfSensors_;
        }

        @Override
        public ByteString getListOfSensorsBytes() {
            return ByteString.copyFromUtf8(listOfSensors_);
        }

        /**
         * Resets field 37 to "".
         */
        private void clearListOfSensors() {
            listOfSensors_ = getDefaultInstance().getListOfSensors();
        }

        @Override
        public String getLocalAreaCode() {
            return localAreaCode_;
        }

        @Override
        public ByteString getLocalAreaCodeBytes() {
            return ByteString.copyFromUtf8(localAreaCode_);
        }

        /**
         * Resets field 38 to "".
         */
        private void clearLocalAreaCode() {
            localAreaCode_ = getDefaultInstance().getLocalAreaCode();
        }

        @Override
        public String getMacAddress() {
            return macAddress_;
        }

        @Override
        public ByteString getMacAddressBytes() {
            return ByteString.copyFromUtf8(macAddress_);
        }

        /**
         * Resets field 39 to "".
         */
        private void clearMacAddress() {
            macAddress_ = getDefaultInstance().getMacAddress();
        }

        @Override
        public String getManufacturer() {
            return manufacturer_;
        }

        @Override
        public ByteString getManufacturerBytes() {
            return ByteString.copyFromUtf8(manufacturer_);
        }

        /**
         * Resets field 40 to "".
         */
        private void clearManufacturer() {
            manufacturer_ = getDefaultInstance().getManufacturer();
        }

        @Override
        public String getMobileCountryCode() {
            return mobileCountryCode_;
        }

        @Override
        public ByteString getMobileCountryCodeBytes() {
            return ByteString.copyFromUtf8(mobileCountryCode_);
        }

        /**
         * Resets field 41 to "".
         */
        private void clearMobileCountryCode() {
            mobileCountryCode_ = getDefaultInstance().getMobileCountryCode();
        }

        @Override
        public String getMobileNetworkCode() {
            return mobileNetworkCode_;
        }

        @Override
        public ByteString getMobileNetworkCodeBytes() {
            return ByteString.copyFromUtf8(mobileNetworkCode_);
        }

        /**
         * Resets field 42 to "".
         */
        private void clearMobileNetworkCode() {
            mobileNetworkCode_ = getDefaultInstance().getMobileNetworkCode();
        }

        @Override
        public String getModel() {
            return model_;
        }

        @Override
        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(model_);
        }

        /**
         * Resets field 43 to "".
         */
        private void clearModel() {
            model_ = getDefaultInstance().getModel();
        }

        @Override
        public String getNetworkId() {
            return networkId_;
        }

        @Override
        public ByteString getNetworkIdBytes() {
            return ByteString.copyFromUtf8(networkId_);
        }

        /**
         * Resets field 44 to "".
         */
        private void clearNetworkId() {
            networkId_ = getDefaultInstance().getNetworkId();
        }

        @Override
        public String getNetworkName() {
            return networkName_;
        }

        @Override
        public ByteString getNetworkNameBytes() {
            return ByteString.copyFromUtf8(networkName_);
        }

        /**
         * Resets field 45 to "".
         */
        private void clearNetworkName() {
            networkName_ = getDefaultInstance().getNetworkName();
        }

        @Override
        public String getNetworkType() {
            return networkType_;
        }

        @Override
        public ByteString getNetworkTypeBytes() {
            return ByteString.copyFromUtf8(networkType_);
        }

        /**
         * Resets field 46 to "".
         */
        private void clearNetworkType() {
            networkType_ = getDefaultInstance().getNetworkType();
        }

        @Override
        public String getOsPlatform() {
            return osPlatform_;
        }

        @Override
        public ByteString getOsPlatformBytes() {
            return ByteString.copyFromUtf8(osPlatform_);
        }

        /**
         * Resets field 47 to "".
         */
        private void clearOsPlatform() {
            osPlatform_ = getDefaultInstance().getOsPlatform();
        }

        @Override
        public String getPhoneType() {
            return phoneType_;
        }

        @Override
        public ByteString getPhoneTypeBytes() {
            return ByteString.copyFromUtf8(phoneType_);
        }

        /**
         * Resets field 48 to "".
         */
        private void clearPhoneType() {
            phoneType_ = getDefaultInstance().getPhoneType();
        }

        @Override
        public String getProduct() {
            return product_;
        }

        @Override
        public ByteString getProductBytes() {
            return ByteString.copyFromUtf8(product_);
        }

        /**
         * Resets field 49 to "".
         */
        private void clearProduct() {
            product_ = getDefaultInstance().getProduct();
        }

        @Override
        public float getProximityResolution() {
            return proximityResolution_;
        }

        /**
         * Stores field 62 as given.
         */
        private void setProximityResolution(float value) {
            proximityResolution_ = value;
        }

        /**
         * 0F drops field 62 from output.
         */
        private void clearProximityResolution() {
            proximityResolution_ = 0F;
        }

        @Override
        public String getSimSerialNumber() {
            return simSerialNumber_;
        }

        @Override
        public ByteString getSimSerialNumberBytes() {
            return ByteString.copyFromUtf8(simSerialNumber_);
        }

        /**
         * Resets field 50 to "".
         */
        private void clearSimSerialNumber() {
            simSerialNumber_ = getDefaultInstance().getSimSerialNumber();
        }

        @Override
        public String getProximityVendor() {
            return proximityVendor_;
        }

        @Override
        public ByteString getProximityVendorBytes() {
            return ByteString.copyFromUtf8(proximityVendor_);
        }

        /**
         * Resets field 51 to "".
         */
        private void clearProximityVendor() {
            proximityVendor_ = getDefaultInstance().getProximityVendor();
        }

        @Override
        public int getProximityVersion() {
            return proximityVersion_;
        }

        /**
         * Stores field 56 as given.
         */
        private void setProximityVersion(int value) {
            proximityVersion_ = value;
        }

        /**
         * Zero drops field 56 from output.
         */
        private void clearProximityVersion() {
            proximityVersion_ = 0;
        }

        @Override
        public String getSdkCode() {
            return sdkCode_;
        }

        @Override
        public ByteString getSdkCodeBytes() {
            return ByteString.copyFromUtf8(sdkCode_);
        }

        /**
         * Resets field 52 to "".
         */
        private void clearSdkCode() {
            sdkCode_ = getDefaultInstance().getSdkCode();
        }

        @Override
        public String getRssi() {
            return rssi_;
        }

        @Override
        public ByteString getRssiBytes() {
            return ByteString.copyFromUtf8(rssi_);
        }

        /**
         * Resets field 53 to "".
         */
        private void clearRssi() {
            rssi_ = getDefaultInstance().getRssi();
        }

        @Override
        public String getScreenHeight() {
            return screenHeight_;
        }

        @Override
        public ByteString getScreenHeightBytes() {
            return ByteString.copyFromUtf8(screenHeight_);
        }

        /**
         * Resets field 54 to "".
         */
        private void clearScreenHeight() {
            screenHeight_ = getDefaultInstance().getScreenHeight();
        }

        @Override
        public String getScreenWidth() {
            return screenWidth_;
        }

        @Override
        public ByteString getScreenWidthBytes() {
            return ByteString.copyFromUtf8(screenWidth_);
        }

        /**
         * Resets field 55 to "".
         */
        private void clearScreenWidth() {
            screenWidth_ = getDefaultInstance().getScreenWidth();
        }

        @Override
        public boolean getSuFiles() {
            return suFiles_;
        }

        /**
         * Stores field 60, which is written only when true.
         */
        private void setSuFiles(boolean value) {
            suFiles_ = value;
        }

        private void clearSuFiles() {
            suFiles_ = false;
        }

        @Override
        public long getTotalDiskSpace() {
            return totalDiskSpace_;
        }

        /**
         * Stores field 57 as given.
         */
        private void setTotalDiskSpace(long value) {
            totalDiskSpace_ = value;
        }

        private void clearTotalDiskSpace() {
            totalDiskSpace_ = 0L;
        }

        @Override
        public String getSsid() {
            return ssid_;
        }

        @Override
        public ByteString getSsidBytes() {
            return ByteString.copyFromUtf8(ssid_);
        }

        /**
         * Resets field 63 to "".
         */
        private void clearSsid() {
            ssid_ = getDefaultInstance().getSsid();
        }

        /**
         * Returns the field as it is, which may be frozen. Callers must only read from it, and
         * writers go through internalGetMutableAttrs.
         */
        private MapFieldLite<String, String> internalGetAttrs() {
            return attrs_;
        }

        /**
         * The only write path the Builder uses. It returns the map after any copy-on-first-write
         * swap, so puts never reach a frozen map.
         */
        private Map<String, String> getMutableAttrsMap() {
            return internalGetMutableAttrs();
        }

        /**
         * Counts entries in the current map; 0 both for a never-touched map and for one that has
         * been emptied.
         */
        @Override
        public int getAttrsCount() {
            return internalGetAttrs().size();
        }

        /**
         * Deprecated alias that returns the same read-only view as getAttrsMap.
         */
        @Override
        @Deprecated
        public Map<String, String> getAttrs() {
            return getAttrsMap();
        }

        /**
         * Returns the frozen template; it reads as all defaults and refuses map writes.
         */
        public static DeviceFp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * getParserForType runs the GET_PARSER case, so the first call creates the shared parser.
         */
        public static Parser<DeviceFp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * The read API shared by DeviceFp and DeviceFp.Builder, so code that only reads can accept
   * either without building first.
   */
  public interface DeviceFpOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * Null keys throw in both implementations.
     */
    boolean containsAttrs(
        java.lang.String key);

    java.lang.String getAccelerometerResolution();

    ByteString getAccelerometerResolutionBytes();

    java.lang.String getAcclerometerVendor();

    ByteString getAcclerometerVendorBytes();

    java.lang.String getAcclerometerVersion();

    ByteString getAcclerometerVersionBytes();

    java.lang.String getAndroidId();

    ByteString getAndroidIdBytes();

    java.lang.String getAndroidOs();

    ByteString getAndroidOsBytes();

    java.lang.String getArchitecture();

    ByteString getArchitectureBytes();

    /**
     * Use {@link #getAttrsMap()} instead.
     */
    @java.lang.Deprecated
    Map<java.lang.String, java.lang.String>
    getAttrs();

    /**
     * Number of map entries; duplicates cannot occur since the map keys are unique.
     */
    int getAttrsCount();

    Map<java.lang.String, java.lang.String>
        getAttrsMap();

    /**
     * Returns defaultValue only when the key is missing, not when its value is "".
     */
    java.lang.String getAttrsOrDefault(
        java.lang.String key,
        java.lang.String defaultValue);

    /**
     * Throws IllegalArgumentException for a missing key.
     */
    java.lang.String getAttrsOrThrow(
        java.lang.String key);

    java.lang.String getBasebandVersion();

    ByteString getBasebandVersionBytes();

    java.lang.String getBluetoothAddress();

    ByteString getBluetoothAddressBytes();

    java.lang.String getBoard();

    ByteString getBoardBytes();

    java.lang.String getBrand();

    ByteString getBrandBytes();

    java.lang.String getBssid();

    ByteString
        getBssidBytes();

    java.lang.String getBuildId();

    ByteString getBuildIdBytes();

    java.lang.String getBuildTag();

    ByteString getBuildTagBytes();

    /**
     * Reports the raw long from field 58, 0 when absent.
     */
    long getBuildTime();

    java.lang.String getBuildVersion();

    ByteString getBuildVersionBytes();

    int getCameraMaxSupportedHeight();

    int getCameraMaxSupportedWidth();

    java.lang.String getCellNumber();

    ByteString
        getCellNumberBytes();

    java.lang.String getCellTowerCid();

    ByteString
        getCellTowerCidBytes();

    java.lang.String getCellTowerId();

    ByteString
        getCellTowerIdBytes();

    java.lang.String getCellTowerLac();

    ByteString
        getCellTowerLacBytes();

    java.lang.String getCpuArchitecture();

    ByteString getCpuArchitectureBytes();

    java.lang.String getCpuCores();

    ByteString getCpuCoresBytes();

    java.lang.String getDevice();

    ByteString getDeviceBytes();

    java.lang.String getDeviceType();

    ByteString getDeviceTypeBytes();

    java.lang.String getDisplay();

    ByteString getDisplayBytes();

    java.lang.String getFingerprint();

    ByteString getFingerprintBytes();

    java.lang.String getGaid();

    ByteString
        getGaidBytes();

    java.lang.String getHardware();

    ByteString getHardwareBytes();

    java.lang.String getHost();

    ByteString getHostBytes();

    java.lang.String getId();

    ByteString getIdBytes();

    java.lang.String getImei();

    ByteString getImeiBytes();

    java.lang.String getInternalStorage();

    ByteString getInternalStorageBytes();

    java.lang.String getIp();

    ByteString getIpBytes();

    java.lang.String getIsoCountryCode();

    ByteString getIsoCountryCodeBytes();

    java.lang.String getLinkspeed();

    ByteString getLinkspeedBytes();

    java.lang.String getListOfSensors();

    ByteString getListOfSensorsBytes();

    java.lang.String getLocalAreaCode();

    ByteString
        getLocalAreaCodeBytes();

    java.lang.String getMacAddress();

    ByteString getMacAddressBytes();

    java.lang.String getManufacturer();

    ByteString getManufacturerBytes();

    java.lang.String getMobileCountryCode();

    ByteString
        getMobileCountryCodeBytes();

    java.lang.String getMobileNetworkCode();

    ByteString
        getMobileNetworkCodeBytes();

    java.lang.String getModel();

    ByteString getModelBytes();

    java.lang.String getNetworkId();

    ByteString
        getNetworkIdBytes();

    java.lang.String getNetworkName();

    ByteString getNetworkNameBytes();

    java.lang.String getNetworkType();

    ByteString getNetworkTypeBytes();

    java.lang.String getOsPlatform();

    ByteString getOsPlatformBytes();

    java.lang.String getPhoneType();

    ByteString
        getPhoneTypeBytes();

    java.lang.String getProduct();

    ByteString getProductBytes();

    /**
     * Reports field 62, 0F when absent.
     */
    float getProximityResolution();

    java.lang.String getProximityVendor();

    ByteString getProximityVendorBytes();

    int getProximityVersion();

    java.lang.String getRssi();

    ByteString getRssiBytes();

    java.lang.String getScreenHeight();

    ByteString getScreenHeightBytes();

    java.lang.String getScreenWidth();

    ByteString getScreenWidthBytes();

    java.lang.String getSdkCode();

    ByteString
        getSdkCodeBytes();

    java.lang.String getSimSerialNumber();

    ByteString getSimSerialNumberBytes();

    java.lang.String getSimState();

    ByteString getSimStateBytes();

    java.lang.String getSsid();

    ByteString getSsidBytes();

    /**
     * false when absent.
     */
    boolean getSuFiles();

    java.lang.String getSubscriberId();

    ByteString getSubscriberIdBytes();

    /**
     * Reports field 57, 0L when absent.
     */
    long getTotalDiskSpace();
}

  /**
   * Three fields: two strings, numbers 1 and 2, and a float, number 3. The same default-skipping
   * and copy-on-write rules as DeviceFp apply, but there is no map to freeze.
   */
  public static final class LocationFp extends
      GeneratedMessageLite<LocationFp, LocationFp.Builder> implements
      LocationFpOrBuilder {
    /**
     * The strings are set to "" here rather than at their declarations; the effect is the same, so
     * the isEmpty() checks never see null.
     */
    private LocationFp() {
      lat_ = "";
      long_ = "";
    }
    /**
     * Field 1, tag 10 (1<<3|2).
     */
    public static final int LAT_FIELD_NUMBER = 1;
    private String lat_;
    /**
     * <code>string lat = 1;</code>
     */
    @Override
    public String getLat() {
      return lat_;
    }
    /**
     * <code>string lat = 1;</code>
     */
    @Override
    public ByteString
        getLatBytes() {
      return ByteString.copyFromUtf8(lat_);
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void setLat(
        String value) {
      // The explicit null check gives the same NullPointerException as Objects.requireNonNull in
      // DeviceFp.
      if (value == null) { throw new NullPointerException(); }

      lat_ = value;
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void clearLat() {

      // Takes "" from the frozen template, which removes field 1 from output.
      lat_ = getDefaultInstance().getLat();
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void setLatBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws IllegalArgumentException for malformed UTF-8 before the field is changed.
      checkByteStringIsUtf8(value);
      lat_ = value.toStringUtf8();

    }

    /**
     * Field 2, tag 18. The Java field is long_ because long is a keyword; the wire name stays
     * long.
     */
    public static final int LONG_FIELD_NUMBER = 2;
    private String long_;
    /**
     * <code>string long = 2;</code>
     */
    @Override
    public String getLong() {
      return long_;
    }
    /**
     * <code>string long = 2;</code>
     */
    @Override
    public ByteString
        getLongBytes() {
      return ByteString.copyFromUtf8(long_);
    }
    /**
     * <code>string long = 2;</code>
     */
    private void setLong(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      long_ = value;
    }
    /**
     * <code>string long = 2;</code>
     */
    private void clearLong() {

      long_ = getDefaultInstance().getLong();
    }
    /**
     * <code>string long = 2;</code>
     */
    private void setLongBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      long_ = value.toStringUtf8();

    }

    /**
     * Field 3, tag 29 (3<<3|5), a 4-byte float.
     */
    public static final int ACCURACY_FIELD_NUMBER = 3;
    private float accuracy_;
    /**
     * <code>float accuracy = 3;</code>
     */
    @Override
    public float getAccuracy() {
      return accuracy_;
    }
    /**
     * <code>float accuracy = 3;</code>
     */
    private void setAccuracy(float value) {

      // Any float is accepted. Zero, including -0F, is not serialized, while NaN is.
      accuracy_ = value;
    }
    /**
     * <code>float accuracy = 3;</code>
     */
    private void clearAccuracy() {

      // 0F removes field 3 from output.
      accuracy_ = 0F;
    }

    /**
     * Writes fields 1, 2 and 3 in order, each only when non-default. These tests must stay the
     * same as in getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!lat_.isEmpty()) {
        output.writeString(1, getLat());
      }
      if (!long_.isEmpty()) {
        output.writeString(2, getLong());
      }
      // -0F compares equal to 0F in Java, so negative zero is skipped just like zero.
      if (accuracy_ != 0F) {
        output.writeFloat(3, accuracy_);
      }
    }

    /**
     * Cached in memoizedSerializedSize. Example: lat "1.5" (1 + 1 + 3 = 5), long "" (0) and
     * accuracy 2.0F (1 + 4 = 5) give 10. An all-default instance gives 0.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!lat_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getLat());
      }
      if (!long_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getLong());
      }
      if (accuracy_ != 0F) {
        size += CodedOutputStream
          .computeFloatSize(3, accuracy_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The two-argument call resolves to the inherited
     * GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data), not back to this one-argument
     * method, so there is no recursion.
     */
    public static LocationFp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocationFp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LocationFp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LocationFp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message.
     */
    public static LocationFp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationFp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then the message. At a clean end of stream the library
     * returns null.
     */
    public static LocationFp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationFp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LocationFp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LocationFp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The cast is needed because toBuilder returns the generic builder type.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a new builder.
     */
    public static Builder newBuilder(LocationFp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Same copy-on-write pattern as DeviceFp.Builder: each mutator calls copyOnWrite before
     * touching instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<LocationFp, LocationFp.Builder> implements
        LocationFpOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string lat = 1;</code>
       */
      @Override
      public String getLat() {
        // Reads the current instance without copying it.
        return instance.getLat();
      }
      /**
       * <code>string lat = 1;</code>
       */
      @Override
      public ByteString
          getLatBytes() {
        return instance.getLatBytes();
      }
      /**
       * <code>string lat = 1;</code>
       */
      public Builder setLat(
          String value) {
        // A null value throws NullPointerException after copyOnWrite has already run.
        copyOnWrite();
        instance.setLat(value);
        return this;
      }
      /**
       * <code>string lat = 1;</code>
       */
      public Builder clearLat() {
        // Removes field 1 from the next build.
        copyOnWrite();
        instance.clearLat();
        return this;
      }
      /**
       * <code>string lat = 1;</code>
       */
      public Builder setLatBytes(
          ByteString value) {
        // Rejects malformed UTF-8 through the instance setter.
        copyOnWrite();
        instance.setLatBytes(value);
        return this;
      }

      /**
       * <code>string long = 2;</code>
       */
      @Override
      public String getLong() {
        return instance.getLong();
      }
      /**
       * <code>string long = 2;</code>
       */
      @Override
      public ByteString
          getLongBytes() {
        return instance.getLongBytes();
      }
      /**
       * <code>string long = 2;</code>
       */
      public Builder setLong(
          String value) {
        // Sets field 2.
        copyOnWrite();
        instance.setLong(value);
        return this;
      }
      /**
       * <code>string long = 2;</code>
       */
      public Builder clearLong() {
        // Removes field 2.
        copyOnWrite();
        instance.clearLong();
        return this;
      }
      /**
       * <code>string long = 2;</code>
       */
      public Builder setLongBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLongBytes(value);
        return this;
      }

      /**
       * <code>float accuracy = 3;</code>
       */
      @Override
      public float getAccuracy() {
        return instance.getAccuracy();
      }
      /**
       * <code>float accuracy = 3;</code>
       */
      public Builder setAccuracy(float value) {
        // Sets field 3. 0F makes it absent.
        copyOnWrite();
        instance.setAccuracy(value);
        return this;
      }
      /**
       * <code>float accuracy = 3;</code>
       */
      public Builder clearAccuracy() {
        // Removes field 3.
        copyOnWrite();
        instance.clearAccuracy();
        return this;
      }
}
    /**
     * Dispatch point for the lite runtime, with the same cases as DeviceFp. Here the stream case's
     * fall-through into GET_DEFAULT_INSTANCE is marked in the code.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LocationFp();
        }
        case IS_INITIALIZED: {
          // A non-null result reports the message as initialized; no field is checked.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Two strings and a float are already immutable values, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Under the merge visitor a non-empty lat or long, or a non-zero accuracy, from the other
        // message replaces this one's value.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LocationFp other = (LocationFp) arg1;
          lat_ = visitor.visitString(!lat_.isEmpty(), lat_,
              !other.lat_.isEmpty(), other.lat_);
          long_ = visitor.visitString(!long_.isEmpty(), long_,
              !other.long_.isEmpty(), other.long_);
          accuracy_ = visitor.visitFloat(accuracy_ != 0F, accuracy_,
              other.accuracy_ != 0F, other.accuracy_);
          // Empty body: this message has no presence bits to combine.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        // Reads tags until end of input or a tag skipField refuses. Repeated fields overwrite
        // earlier values.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              // Returns 0 at end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown tags are skipped. skipField returns false only on an end-group tag, and
                // that ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 as a length-delimited string; malformed UTF-8 throws.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  lat_ = s;
                  break;
                }
                // Tag 18 is field 2.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  long_ = s;
                  break;
                }
                // Tag 29 is field 3 as a fixed 32-bit float. The same field number with another
                // wire type lands in the default branch and is skipped.
                case 29: {

                  accuracy_ = input.readFloat();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The failure is wrapped because dynamicMethod declares no checked exceptions. The
            // partially read instance goes with it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // fall through
        }
        // Also where a finished parse ends up, through the fall-through above.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
              synchronized (LocationFp.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<LocationFp>(
                      DEFAULT_INSTANCE);
                }
              }
            }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value the switch does not return for.
      throw new UnsupportedOperationException();
    }


    /**
     * Assigned in the static block below, which runs before any method can use it, and frozen
     * right after construction.
     */
    private static final LocationFp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LocationFp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocationFp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Lazily created by GET_PARSER. It is declared after the static block, but static fields of
     * reference type start as null, so nothing is lost.
     */
    private static volatile Parser<LocationFp> PARSER;

    public static Parser<LocationFp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
}

  public interface LocationFpOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string lat = 1;</code>
     */
    String getLat();
    /**
     * <code>string lat = 1;</code>
     */
    ByteString
        getLatBytes();

    /**
     * <code>string long = 2;</code>
     */
    String getLong();
    /**
     * <code>string long = 2;</code>
     */
    ByteString
        getLongBytes();

    /**
     * <code>float accuracy = 3;</code>
     */
    float getAccuracy();
}

  /**
   * Carries a single string-to-string map, field 1. It uses the same copy-on-first-write map
   * handling as DeviceFp's attrs, with its own entry codec.
   */
  public static final class UserFp extends
      GeneratedMessageLite<UserFp, UserFp.Builder> implements
      UserFpOrBuilder {
    /**
     * Field 1, so each map entry goes under tag 10 (1<<3|2).
     */
    public static final int ATTRS_FIELD_NUMBER = 1;

    private UserFp() {
    }
    /**
     * May return the frozen shared empty map; read only.
     */
    private MapFieldLite<String, String> internalGetAttrs() {
      return attrs_;
    }
    /**
     * Swaps a frozen map for a mutable copy before the first write, so neither the template nor a
     * built message is changed.
     */
    private MapFieldLite<String, String> internalGetMutableAttrs() {
      if (!attrs_.isMutable()) {
        attrs_ = attrs_.mutableCopy();
      }
      return attrs_;
    }

    /**
     * 0 for an untouched or emptied map.
     */
    @Override
    public int getAttrsCount() {
      return internalGetAttrs().size();
    }
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    private static final class AttrsDefaultEntryHolder {
      /**
       * Deferred until first use; it encodes each entry as key field 1 and value field 2, both
       * strings defaulting to "".
       */
      static final MapEntryLite<
          String, String> defaultEntry =
              MapEntryLite
              .<String, String>newDefaultInstance(
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.STRING,
                  "");
}

    /**
     * Initialized when an instance is created, before the constructor body runs, even though it is
     * declared below the methods that use it.
     */
    private MapFieldLite<
        String, String> attrs_ = MapFieldLite.emptyMapField();
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    @Override
    public boolean containsAttrs(
        String key) {
      // A null key throws before the lookup.
      if (key == null) { throw new NullPointerException(); }
      return internalGetAttrs().containsKey(key);
    }
    /**
     * Use {@link #getAttrsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getAttrs() {
      // Deprecated alias of getAttrsMap.
      return getAttrsMap();
    }
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    @Override
    public Map<String, String> getAttrsMap() {
      // Read-only view over the map object current at call time. After a copy-on-first-write swap,
      // an older view no longer sees new entries.
      return java.util.Collections.unmodifiableMap(
          internalGetAttrs());
    }
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    @Override
    public String getAttrsOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map =
          internalGetAttrs();
      // A present key with value "" returns "", not defaultValue.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    @Override
    public String getAttrsOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      Map<String, String> map =
          internalGetAttrs();
      // A missing key throws IllegalArgumentException with no message.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    /**
     * Write path used by the Builder; it makes sure the map is mutable first.
     */
    private Map<String, String> getMutableAttrsMap() {
      return internalGetMutableAttrs();
    }

    /**
     * Each entry becomes one length-delimited record under tag 10, in map iteration order. Entries
     * whose key or value is "" are still written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      for (Map.Entry<String, String> entry
           : internalGetAttrs().entrySet()) {
        AttrsDefaultEntryHolder.defaultEntry.serializeTo(
            output,
            1,
            entry.getKey(),
            entry.getValue());
      }
    }

    /**
     * Cached like the other messages. Example: one entry "a" to "b" costs 3 + 3 = 6 inside, plus 1
     * tag byte and 1 length byte, so 8.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (Map.Entry<String, String> entry
           : internalGetAttrs().entrySet()) {
        size += AttrsDefaultEntryHolder.defaultEntry.computeMessageSize(
            1, entry.getKey(), entry.getValue());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static UserFp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Resolves to the inherited two-argument parse, not to itself.
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserFp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserFp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserFp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserFp parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserFp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserFp parseDelimitedFrom(InputStream input)
        throws IOException {
      // A clean end of stream yields null from the library rather than an exception.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserFp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserFp parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserFp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder over a fresh mutable instance.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's map entries in; keys that already exist take the prototype's value.
     */
    public static Builder newBuilder(UserFp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Copy-on-write builder: each map mutator calls copyOnWrite, then gets the mutable map from
     * the instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<UserFp, UserFp.Builder> implements
        UserFpOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public int getAttrsCount() {
        // Reads the count without copying anything.
        return instance.getAttrsMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */

      @Override
      public boolean containsAttrs(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        // Null keys are rejected before the lookup.
        return instance.getAttrsMap().containsKey(key);
      }
      /**
       * Use {@link #getAttrsMap()} instead.
       */
      @Override
      @Deprecated
      public Map<String, String> getAttrs() {
        return getAttrsMap();
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */
      @Override
      public Map<String, String> getAttrsMap() {
        // Wrapped again so the builder's map cannot be changed through the returned view.
        return java.util.Collections.unmodifiableMap(
            instance.getAttrsMap());
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */
      @Override
      public String getAttrsOrDefault(
          String key,
          String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        Map<String, String> map =
            instance.getAttrsMap();
        // Returns defaultValue only for a missing key.
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */
      @Override
      public String getAttrsOrThrow(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        Map<String, String> map =
            instance.getAttrsMap();
        if (!map.containsKey(key)) {
          // Missing key: IllegalArgumentException.
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      /**
       * copyOnWrite runs first, then getMutableAttrsMap may copy the frozen map, and only that
       * private copy is cleared. A built message keeps its entries.
       */
      public Builder clearAttrs() {
        copyOnWrite();
        instance.getMutableAttrsMap().clear();
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */

      public Builder removeAttrs(
          String key) {
        // The null check comes before copyOnWrite, so a rejected call changes nothing. Removing an
        // absent key still forces the copy.
        if (key == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableAttrsMap().remove(key);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */
      public Builder putAttrs(
          String key,
          String value) {
        // Both nulls are rejected before any copying. An existing key gets the new value.
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        copyOnWrite();
        instance.getMutableAttrsMap().put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */

      public Builder putAllAttrs(
          Map<String, String> values) {
        // Adds all entries, and equal keys are overwritten. There is no explicit null check here
        // before copyOnWrite.
        copyOnWrite();
        instance.getMutableAttrsMap().putAll(values);
        return this;
      }
}
    /**
     * Same dispatch structure as the other messages, with only one map field to handle.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UserFp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the map so later puts fail until a copy is made.
          attrs_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UserFp other = (UserFp) arg1;
          // Under merge, a non-empty other map is copied into a mutable version of this map, and
          // the other's values win on equal keys.
          attrs_ = visitor.visitMap(
              attrs_, other.internalGetAttrs());
          // Empty body: there are no presence bits to combine.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is one map entry. The map is made mutable first, and a duplicate key in
                // the stream keeps the last value read.
                case 10: {
                  if (!attrs_.isMutable()) {
                    attrs_ = attrs_.mutableCopy();
                  }
                  AttrsDefaultEntryHolder.defaultEntry.parseInto(
                        attrs_, input, extensionRegistry);
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wraps the parse failure together with the partially filled instance.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // fall through
        }
        // Also reached at the end of a parse through the fall-through.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
              synchronized (UserFp.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<UserFp>(
                      DEFAULT_INSTANCE);
                }
              }
            }
          return PARSER;
        }
      }
      // Any unhandled MethodToInvoke value ends up here.
      throw new UnsupportedOperationException();
    }


    /**
     * Frozen in the static block below, so its map refuses writes.
     */
    private static final UserFp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UserFp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserFp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserFp> PARSER;

    /**
     * First call creates the parser through GET_PARSER.
     */
    public static Parser<UserFp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
}

  /**
   * Read API shared by UserFp and UserFp.Builder.
   */
  public interface UserFpOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    int getAttrsCount();
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    boolean containsAttrs(
        String key);
    /**
     * Use {@link #getAttrsMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getAttrs();
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    Map<String, String>
    getAttrsMap();
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */

    String getAttrsOrDefault(
        String key,
        String defaultValue);
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */

    String getAttrsOrThrow(
        String key);
}

    // 组合所有指纹
    public static final class ProtoFpRequest extends
            GeneratedMessageLite<ProtoFpRequest, ProtoFpRequest.Builder> implements
            ProtoFpRequestOrBuilder {
        /**
         * Device is field 1 (tag 10), user is field 2 (tag 18) and location is field 3 (tag 26).
         * Writing follows these numbers, not the declaration order here.
         */
        public static final int MESSAGE_DEVICE_FIELD_NUMBER = 1;
        public static final int MESSAGE_LOCATION_FIELD_NUMBER = 3;
        public static final int MESSAGE_USER_FIELD_NUMBER = 2;
        /**
         * Lazily created in GET_PARSER under double-checked locking.
         */
        private static volatile Parser<ProtoFpRequest> PARSER;
        /**
         * Built at class initialization and frozen by the static block below. All three
         * sub-message references stay null in it.
         */
        private static final ProtoFpRequest DEFAULT_INSTANCE = new ProtoFpRequest();
        /**
         * null means the sub-message is absent. The getters substitute that type's default
         * instance, and the has-methods report the difference.
         */
        private DeviceFp messageDevice_;
        private LocationFp messageLocation_;
        private UserFp messageUser_;

        static {
            // Runs MAKE_IMMUTABLE on the template.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Only reached through the template and NEW_MUTABLE_INSTANCE.
         */
        private ProtoFpRequest() {
        }

        /**
         * Copy-on-write builder for the wrapper. Each mutator copies the instance if it was
         * already built, then delegates to the private setter of the same name.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoFpRequest, ProtoFpRequest.Builder> implements
                ProtoFpRequestOrBuilder {
            private Builder() {
                super(ProtoFpRequest.DEFAULT_INSTANCE);
            }

            /**
             * @return The messageDevice.
             */
            @Override
            public DeviceFp getMessageDevice() {
                // Returns the DeviceFp default instance when no device message is set; use
                // hasMessageDevice to tell the two apart.
                return instance.getMessageDevice();
            }

            /**
             * @return Whether messageDevice is set.
             */
            @Override
            public boolean hasMessageDevice() {
                return instance.hasMessageDevice();
            }

            /**
             * A null value throws NullPointerException in the instance setter after copyOnWrite
             * has run.
             */
            public ProtoFpRequest.Builder setMessageDevice(FpRequestPB.DeviceFp value) {
                copyOnWrite();
                instance.setMessageDevice(value);
                return this;
            }

            /**
             * Builds the sub-builder at once. Later changes to that sub-builder do not reach this
             * request.
             */
            public ProtoFpRequest.Builder setMessageDevice(
                    DeviceFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageDevice(builderForValue);
                return this;
            }

            /**
             * Merges into an existing device message field by field, or just stores the value when
             * none is set yet.
             */
            public ProtoFpRequest.Builder mergeMessageDevice(FpRequestPB.DeviceFp value) {
                copyOnWrite();
                instance.mergeMessageDevice(value);
                return this;
            }

            /**
             * Sets the reference back to null, so hasMessageDevice becomes false and field 1 is no
             * longer written.
             */
            public ProtoFpRequest.Builder clearMessageDevice() {
                copyOnWrite();
                instance.clearMessageDevice();
                return this;
            }

            /**
             * @return The messageUser.
             */
            @Override
            public UserFp getMessageUser() {
                return instance.getMessageUser();
            }

            /**
             * @return Whether messageUser is set.
             */
            @Override
            public boolean hasMessageUser() {
                return instance.hasMessageUser();
            }

            /**
             * Stores the user message; null is rejected.
             */
            public ProtoFpRequest.Builder setMessageUser(FpRequestPB.UserFp value) {
                copyOnWrite();
                instance.setMessageUser(value);
                return this;
            }

            /**
             * Takes a snapshot by building the sub-builder now.
             */
            public ProtoFpRequest.Builder setMessageUser(
                    UserFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageUser(builderForValue);
                return this;
            }

            /**
             * Merges map entries into an existing user message, or stores the value when none is
             * set.
             */
            public ProtoFpRequest.Builder mergeMessageUser(FpRequestPB.UserFp value) {
                copyOnWrite();
                instance.mergeMessageUser(value);
                return this;
            }

            /**
             * Makes field 2 absent.
             */
            public ProtoFpRequest.Builder clearMessageUser() {
                copyOnWrite();
                instance.clearMessageUser();
                return this;
            }

            /**
             * @return The messageLocation.
             */
            @Override
            public LocationFp getMessageLocation() {
                return instance.getMessageLocation();
            }

            /**
             * @return Whether messageLocation is set.
             */
            @Override
            public boolean hasMessageLocation() {
                return instance.hasMessageLocation();
            }

            /**
             * Stores the location message; null is rejected.
             */
            public ProtoFpRequest.Builder setMessageLocation(FpRequestPB.LocationFp value) {
                copyOnWrite();
                instance.setMessageLocation(value);
                return this;
            }

            /**
             * Builds the sub-builder now, so later changes to it are not seen.
             */
            public ProtoFpRequest.Builder setMessageLocation(
                    LocationFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageLocation(builderForValue);
                return this;
            }

            /**
             * Merges into an existing location, where non-default fields of value win, or stores
             * the value when none is set.
             */
            public ProtoFpRequest.Builder mergeMessageLocation(FpRequestPB.LocationFp value) {
                copyOnWrite();
                instance.mergeMessageLocation(value);
                return this;
            }

            /**
             * Makes field 3 absent.
             */
            public ProtoFpRequest.Builder clearMessageLocation() {
                copyOnWrite();
                instance.clearMessageLocation();
                return this;
            }
}

        /**
         * Dispatch for the wrapper. Unlike the other messages, the stream case and
         * GET_DEFAULT_INSTANCE leave the switch with break and share the return at the end.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FpRequestPB.ProtoFpRequest();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; the sub-messages are not checked here.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The wrapper has no map of its own to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new FpRequestPB.ProtoFpRequest.Builder();
                }
                // The merge visitor combines sub-messages: when both sides are present they are
                // merged field by field, and when only one is present that one is kept.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ProtoFpRequest other = (ProtoFpRequest) arg1;
                    messageDevice_ = visitor.visitMessage(messageDevice_, other.messageDevice_);
                    messageUser_ = visitor.visitMessage(messageUser_, other.messageUser_);
                    messageLocation_ = visitor.visitMessage(messageLocation_, other.messageLocation_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Each loop pass reads one tag, and exceptions are handled per pass inside the
                    // loop.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 marks the end of input.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // field 1: messageDevice, merged into any value already present
                                DeviceFp.Builder subBuilder = null;
                                // When a device message is already present, its builder is kept so
                                // the newly read one is merged onto it rather than replacing it.
                                if (messageDevice_ != null) {
                                    subBuilder = messageDevice_.toBuilder();
                                }
                                // Reads a length-prefixed DeviceFp with its own parser and passes
                                // the registry down.
                                messageDevice_ = input.readMessage(DeviceFp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    // Merging keeps earlier values unless the new occurrence has
                                    // non-default ones. First bytes carrying brand "A" and later
                                    // bytes carrying model "M" yield both fields.
                                    subBuilder.mergeFrom(messageDevice_);
                                    messageDevice_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                // field 2: messageUser
                                UserFp.Builder subBuilder = null;
                                // Same accumulate-then-merge handling for field 2. Map entries
                                // from several occurrences add up.
                                if (messageUser_ != null) {
                                    subBuilder = messageUser_.toBuilder();
                                }
                                messageUser_ = input.readMessage(UserFp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(messageUser_);
                                    messageUser_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 26) {
                                // field 3: messageLocation
                                LocationFp.Builder subBuilder = null;
                                // Same handling for field 3. A later non-empty lat replaces an
                                // earlier one.
                                if (messageLocation_ != null) {
                                    subBuilder = messageLocation_.toBuilder();
                                }
                                messageLocation_ = input.readMessage(LocationFp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(messageLocation_);
                                    messageLocation_ = subBuilder.buildPartial();
                                }
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the failure and attaches the partially parsed wrapper, since
                            // dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch, so the method returns DEFAULT_INSTANCE from its last
                    // line.
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    // Also returns through the final statement below.
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking ensures exactly one parser instance.
                    if (PARSER == null) {
                        synchronized (FpRequestPB.ProtoFpRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ProtoFpRequest>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    // Any other MethodToInvoke value has no handler here.
                    throw new UnsupportedOperationException();
            }
            // Shared return for the stream case and GET_DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE;
        }

        /**
         * Each present sub-message costs a tag byte, a varint length and its own cached size. An
         * empty but present LocationFp costs 1 + 1 + 0 = 2 bytes, so a set-but-empty sub-message
         * is still written and hasMessageLocation holds after a round trip.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (messageDevice_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getMessageDevice());
            }
            if (messageUser_ != null) {
                size += CodedOutputStream.computeMessageSize(2, getMessageUser());
            }
            if (messageLocation_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getMessageLocation());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes present sub-messages in field order 1, 2, 3, under the same null tests
         * getSerializedSize uses.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (messageDevice_ != null) {
                output.writeMessage(1, getMessageDevice());
            }
            if (messageUser_ != null) {
                output.writeMessage(2, getMessageUser());
            }
            if (messageLocation_ != null) {
                output.writeMessage(3, getMessageLocation());
            }
        }

        /**
         * @return The messageDevice.
         */
        @Override
        public FpRequestPB.DeviceFp getMessageDevice() {
            // Never returns null, so callers can read fields without a check; only
            // hasMessageDevice shows whether a message was really set.
            return messageDevice_ == null ? FpRequestPB.DeviceFp.getDefaultInstance() : messageDevice_;
        }

        /**
         * @return Whether messageDevice is set.
         */
        @Override
        public boolean hasMessageDevice() {
            return messageDevice_ != null;
        }

        /**
         * Null is rejected, so clearing must go through clearMessageDevice.
         */
        private void setMessageDevice(FpRequestPB.DeviceFp value) {
            Objects.requireNonNull(value);
            messageDevice_ = value;
        }

        /**
         * build() runs immediately; the request keeps the built message, not the builder.
         */
        private void setMessageDevice(
                DeviceFp.Builder builderForValue) {
            messageDevice_ = builderForValue.build();
        }

        /**
         * When nothing is set, or the current value is the very default instance object, value is
         * stored directly. Otherwise a builder copies the current message, merges value into it
         * and builds, and the current message object itself is not changed.
         */
        private void mergeMessageDevice(DeviceFp value) {
            if (messageDevice_ != null &&
                    messageDevice_ != DeviceFp.getDefaultInstance()) {
                messageDevice_ =
                        DeviceFp.newBuilder(messageDevice_).mergeFrom(value).buildPartial();
            } else {
                messageDevice_ = value;
            }
        }

        /**
         * null restores the absent state.
         */
        private void clearMessageDevice() {
            messageDevice_ = null;
        }

        /**
         * @return The messageUser.
         */
        @Override
        public FpRequestPB.UserFp getMessageUser() {
            // Falls back to the UserFp default when unset.
            return messageUser_ == null ? FpRequestPB.UserFp.getDefaultInstance() : messageUser_;
        }

        /**
         * @return Whether messageUser is set.
         */
        @Override
        public boolean hasMessageUser() {
            return messageUser_ != null;
        }

        private void setMessageUser(FpRequestPB.UserFp value) {
            Objects.requireNonNull(value);
            messageUser_ = value;
        }

        private void setMessageUser(
                UserFp.Builder builderForValue) {
            messageUser_ = builderForValue.build();
        }

        /**
         * Same merge rule as for the device message: direct store when unset or default, otherwise
         * a field-wise merge into a copy.
         */
        private void mergeMessageUser(FpRequestPB.UserFp value) {
            if (messageUser_ != null &&
                    messageUser_ != FpRequestPB.UserFp.getDefaultInstance()) {
                messageUser_ =
                        UserFp.newBuilder(messageUser_).mergeFrom(value).buildPartial();
            } else {
                messageUser_ = value;
            }
        }

        private void clearMessageUser() {
            messageUser_ = null;
        }

        /**
         * @return The messageLocation.
         */
        @Override
        public FpRequestPB.LocationFp getMessageLocation() {
            // Falls back to the LocationFp default, whose strings are "" and accuracy 0F.
            return messageLocation_ == null ? FpRequestPB.LocationFp.getDefaultInstance() : messageLocation_;
        }

        /**
         * @return Whether messageLocation is set.
         */
        @Override
        public boolean hasMessageLocation() {
            return messageLocation_ != null;
        }

        private void setMessageLocation(FpRequestPB.LocationFp value) {
            Objects.requireNonNull(value);
            messageLocation_ = value;
        }

        private void setMessageLocation(
                LocationFp.Builder builderForValue) {
            messageLocation_ = builderForValue.build();
        }

        /**
         * Same merge rule: lat and long are replaced only by non-empty values, accuracy only by a
         * non-zero one.
         */
        private void mergeMessageLocation(FpRequestPB.LocationFp value) {
            if (messageLocation_ != null &&
                    messageLocation_ != FpRequestPB.LocationFp.getDefaultInstance()) {
                messageLocation_ =
                        LocationFp.newBuilder(messageLocation_).mergeFrom(value).buildPartial();
            } else {
                messageLocation_ = value;
            }
        }

        private void clearMessageLocation() {
            messageLocation_ = null;
        }

        /**
         * New builder over a fresh mutable instance.
         */
        public static ProtoFpRequest.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's present sub-messages into a new builder.
         */
        public static ProtoFpRequest.Builder newBuilder(ProtoFpRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Length-prefixed read; at a clean end of stream the library returns null.
         */
        public static ProtoFpRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoFpRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses a whole ByteString as one request.
         */
        public static ProtoFpRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoFpRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoFpRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoFpRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message.
         */
        public static ProtoFpRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoFpRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoFpRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoFpRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The frozen template, with no sub-messages set.
         */
        public static FpRequestPB.ProtoFpRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared parser, created on first use.
         */
        public static Parser<FpRequestPB.ProtoFpRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
}

    /**
     * Read API shared by ProtoFpRequest and its Builder. Each getter returns the sub-type's
     * default instance when unset, and the has-methods report real presence.
     */
    public interface ProtoFpRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return The messageDevice.
         */
        DeviceFp getMessageDevice();

        /**
         * @return The messageLocation.
         */
        LocationFp getMessageLocation();

        /**
         * @return The messageUser.
         */
        UserFp getMessageUser();

        /**
         * @return Whether messageDevice is set.
         */
        boolean hasMessageDevice();

        /**
         * @return Whether messageLocation is set.
         */
        boolean hasMessageLocation();

        /**
         * @return Whether messageUser is set.
         */
        boolean hasMessageUser();
}
}
