package com.ixtatix.sdk.deviceplatform.fp.model;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * This class only groups the generated message type. It holds no state of its own.
 */
public final class FpRequestPB {

    /**
     * Device attributes are encoded as proto3 fields 1 to 63. Fields 1 to 55, except 2, are UTF-8
     * strings. Field 2 is a string-to-string map, 56 to 62 are numeric or boolean, and 63 is a
     * string.
     */
    public static final class DeviceFp extends GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements DeviceFpOrBuilder {
        /**
         * DEFAULT_INSTANCE is shared by every caller and serves as the template for the parser. It
         * must never be mutated.
         */
        private static final DeviceFp DEFAULT_INSTANCE = new DeviceFp();
        private static volatile Parser<DeviceFp> PARSER;
        private int bitField0_;
        private int bitField1_;
        /**
         * Starts as the shared empty map field. The parse path copies it before writing, so the
         * shared instance stays untouched.
         */
        private MapFieldLite<String, String> attrs_ = MapFieldLite.emptyMapField();
        /**
         * Empty string is the proto3 default and stands for "not set". Any non-empty value counts
         * as present in the merge below.
         */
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
        /**
         * Zero, 0L, 0.0f and false are the proto3 defaults for these fields and are treated as
         * absent.
         */
        private int proximityVersion_;
        private long totalDiskSpace_;
        private long buildTime_;
        private int cameraMaxSupportedHeight_;
        private boolean suFiles_;
        private int cameraMaxSupportedWidth_;
        private float proximityResolution_;
        private String ssid_ = "";

        /**
         * One entry point dispatches every protobuf-lite operation for this message. The returned
         * object's meaning depends on which operation was requested.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
            // Despite its name, this flag is only the stop condition of the stream-merge loop. It
            // becomes true at end of input or on a tag that cannot be skipped.
            boolean unknownFields = false;
            switch (invoke) {
                // A new instance starts with every string empty, every number zero, suFiles false
                // and an empty map.
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceFp();
                // Any non-null result means initialized. Nothing here is checked, so every
                // instance counts as initialized.
                case IS_INITIALIZED:
                    return DeviceFp.DEFAULT_INSTANCE;
                // Only the map needs freezing. Every other field is an immutable String or a
                // primitive.
                case MAKE_IMMUTABLE:
                    this.attrs_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new DeviceFp.Builder();
                case VISIT:
                    // arg0 is the visitor and arg1 is the other message. Each call below decides,
                    // from the two presence flags, which value ends up in this object.
                    final Visitor visitor = (Visitor) arg0;
                    final DeviceFp deviceFp = (DeviceFp) arg1;
                    // String fields count as present only when non-empty. When merging, an empty
                    // incoming value never overwrites a non-empty one here.
                    this.accelerometerResolution_ = visitor.visitString(!this.accelerometerResolution_.isEmpty(), this.accelerometerResolution_, !deviceFp.accelerometerResolution_.isEmpty(), deviceFp.accelerometerResolution_);
                    // The map is visited as a whole. The visitor decides how entries from the
                    // other message combine with this one.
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
                    // Numeric fields follow the same rule with zero: a zero in the other message
                    // leaves this value unchanged.
                    this.proximityVersion_ = visitor.visitInt(this.proximityVersion_ != 0, this.proximityVersion_, deviceFp.proximityVersion_ != 0, deviceFp.proximityVersion_);
                    this.totalDiskSpace_ = visitor.visitLong(this.totalDiskSpace_ != 0L, this.totalDiskSpace_, deviceFp.totalDiskSpace_ != 0L, deviceFp.totalDiskSpace_);
                    this.buildTime_ = visitor.visitLong(this.buildTime_ != 0L, this.buildTime_, deviceFp.buildTime_ != 0L, deviceFp.buildTime_);
                    this.cameraMaxSupportedHeight_ = visitor.visitInt(this.cameraMaxSupportedHeight_ != 0, this.cameraMaxSupportedHeight_, deviceFp.cameraMaxSupportedHeight_ != 0, deviceFp.cameraMaxSupportedHeight_);
                    // The boolean is passed as its own presence flag, so false counts as absent. A
                    // merge can turn false into true but never true into false.
                    this.suFiles_ = visitor.visitBoolean(this.suFiles_, this.suFiles_, deviceFp.suFiles_, deviceFp.suFiles_);
                    this.cameraMaxSupportedWidth_ = visitor.visitInt(this.cameraMaxSupportedWidth_ != 0, this.cameraMaxSupportedWidth_, deviceFp.cameraMaxSupportedWidth_ != 0, deviceFp.cameraMaxSupportedWidth_);
                    // In Java, -0.0f != 0.0f is false, so negative zero counts as unset and does
                    // not overwrite. NaN is always treated as set.
                    this.proximityResolution_ = visitor.visitFloat(this.proximityResolution_ != 0.0f, this.proximityResolution_, deviceFp.proximityResolution_ != 0.0f, deviceFp.proximityResolution_);
                    this.ssid_ = visitor.visitString(!this.ssid_.isEmpty(), this.ssid_, !deviceFp.ssid_.isEmpty(), deviceFp.ssid_);
                    // The presence bit fields are combined only for a merge. Other visitors leave
                    // these words as they are.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= deviceFp.bitField0_;
                        this.bitField1_ |= deviceFp.bitField1_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    final CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    final ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    // Reads tagged fields until end of input or a field that cannot be skipped
                    while (!unknownFields) {
                        try {
                            // Each tag is (field number << 3) | wire type. For example, 10 = (1 <<
                            // 3) | 2 is field 1 as a length-delimited string. From field 16 on,
                            // the tag needs two varint bytes, as in 130 = (16 << 3) | 2.
                            final int tag = codedInputStream.readTag();
                            switch (tag) {
                                default:
                                    // Unrecognised tags are skipped and their data is dropped, so
                                    // unknown fields are not kept on this object. skipField
                                    // returns false on an end-group tag, and that also ends the
                                    // loop.
                                    if (!codedInputStream.skipField(tag)) {
                                        unknownFields = true;
                                        continue;
                                    }
                                    continue;
                                // readTag returns 0 at end of input. That sets the stop flag, so a
                                // message with no bytes leaves every field at its default.
                                case 0:
                                    unknownFields = true;
                                    continue;
                                case 10:
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // on malformed UTF-8. That exception is then wrapped in the
                                    // catch below rather than stored as a partial string.
                                    this.accelerometerResolution_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                                case 18:
                                    // The map may have been frozen by MAKE_IMMUTABLE or shared
                                    // from the empty default. A private mutable copy is taken
                                    // before the first entry is written.
                                    if (!this.attrs_.isMutable()) {
                                        this.attrs_ = this.attrs_.mutableCopy();
                                    }
                                    // Each occurrence of field 2 carries one key/value entry, so
                                    // the map grows one entry per tag. A repeated key replaces the
                                    // earlier value, so the last one wins.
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
                                // The wire type changes here. 448 = (56 << 3) | 0 is a varint, so
                                // a negative int32 is read back from its ten-byte varint encoding.
                                case 448:
                                    this.proximityVersion_ = codedInputStream.readInt32();
                                    continue;
                                // 457 = (57 << 3) | 1 is fixed64, always eight bytes. The same
                                // holds for 465, which is field 58.
                                case 457:
                                    this.totalDiskSpace_ = codedInputStream.readFixed64();
                                    continue;
                                case 465:
                                    this.buildTime_ = codedInputStream.readFixed64();
                                    continue;
                                case 472:
                                    this.cameraMaxSupportedHeight_ = codedInputStream.readInt32();
                                    continue;
                                case 480:
                                    this.suFiles_ = codedInputStream.readBool();
                                    continue;
                                case 488:
                                    this.cameraMaxSupportedWidth_ = codedInputStream.readInt32();
                                    continue;
                                // 501 = (62 << 3) | 5 is fixed32, the four-byte float encoding.
                                // Changing the read call without changing this tag would
                                // desynchronise the stream.
                                case 501:
                                    this.proximityResolution_ = codedInputStream.readFloat();
                                    continue;
                                // 506 = (63 << 3) | 2 puts ssid last on the wire, even though it
                                // is declared after the numeric fields.
                                case 506:
                                    this.ssid_ = codedInputStream.readStringRequireUtf8();
                                    continue;
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            // Parse errors leave this dynamicMethod wrapped in a RuntimeException.
                            // The partly filled message is attached so the caller can inspect what
                            // was read before the failure.
                            throw new RuntimeException(ex.setUnfinishedMessage(this));
                        } catch (IOException ex2) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers see a single exception type inside the wrapper.
                            throw new RuntimeException(new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // The stream-merge case has no return of its own. When the read loop stops,
                // control falls through to here and returns the default instance. The parsed
                // values live only in this object, not in the returned one.
                case GET_DEFAULT_INSTANCE:
                    return DeviceFp.DEFAULT_INSTANCE;
                case GET_PARSER:
                    // This is double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and only one parser is ever
                    // created.
                    if (PARSER == null) {
                        synchronized (DeviceFp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<DeviceFp>(DeviceFp.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return DeviceFp.PARSER;
                default:
                    // Any other MethodToInvoke value is rejected, so a new operation needs its own
                    // case.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The holder class defers building the map entry prototype until the first attrs entry is
         * parsed, and the JVM's class initialisation makes that creation thread-safe.
         */
        private static final class AttrsDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry;

            static {
                // Both key and value use the STRING wire type with an empty default. An entry
                // missing its key or value therefore decodes to an empty string.
                defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
            }
        }
    }
}
