/*
 * Defines a protocol buffer lite message that carries one device status report: identifiers,
 * network mode, speed, battery, version code, IP address, uptime, a client timestamp, an
 * authenticated flag and a string-to-string attribute map. DeviceSyncMessage holds the values and
 * sizes, writes, parses and merges itself through dynamicMethod, getSerializedSize and writeTo.
 * Its setters are private, so callers change values only through the nested Builder, which
 * forwards every read and write to a wrapped instance and calls copyOnWrite before each change.
 * One immutable default instance, created in the static block, is the starting point for every
 * builder, parser and parseFrom call. Fields equal to zero, false or the empty string are left off
 * the wire, so such values and absent fields read back the same.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Holder only: the private constructor keeps it from being instantiated, and the message type and
 * its read-only interface are nested inside.
 */
public final class DeviceSync {
    private DeviceSync() {
    }

    /**
     * Does nothing, because no extensions are declared here; any registry passed in is left
     * unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registryLite) {
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code that only reads
     * values can accept either one.
     */
    public interface DeviceSyncMessageOrBuilder extends MessageLiteOrBuilder {

        boolean containsAttributes(String key);

        /**
         * Both implementations here return the same unmodifiable view as getAttributesMap.
         */
        @Deprecated
        Map<String, String> getAttributes();

        int getAttributesCount();

        Map<String, String> getAttributesMap();

        String getAttributesOrDefault(String key, String defaultValue);

        String getAttributesOrThrow(String key);

        int getBatteryLevel();

        boolean getBatteryOnCharge();

        long getClientTimestamp();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        String getIpAddress();

        ByteString getIpAddressBytes();

        boolean getIsAuthenticated();

        String getMessageId();

        ByteString getMessageIdBytes();

        String getNetworkMode();

        ByteString getNetworkModeBytes();

        int getSpeed();

        long getUptime();

        int getVersionCode();
    }

    public static final class DeviceSyncMessage
            extends GeneratedMessageLite<DeviceSyncMessage, DeviceSyncMessage.Builder>
            implements DeviceSyncMessageOrBuilder {

        /**
         * Wire field numbers. Each must match the number used in getSerializedSize and writeTo and
         * the tag constants in MERGE_FROM_STREAM, where tag = field number × 8 + wire type.
         */
        public static final int ATTRIBUTES_FIELD_NUMBER = 12;
        public static final int BATTERY_LEVEL_FIELD_NUMBER = 4;
        public static final int BATTERY_ON_CHARGE_FIELD_NUMBER = 8;
        public static final int CLIENT_TIMESTAMP_FIELD_NUMBER = 9;
        private static final DeviceSyncMessage DEFAULT_INSTANCE;
        public static final int DEVICE_ID_FIELD_NUMBER = 1;
        public static final int IP_ADDRESS_FIELD_NUMBER = 6;
        public static final int IS_AUTHENTICATED_FIELD_NUMBER = 11;
        public static final int MESSAGE_ID_FIELD_NUMBER = 10;
        public static final int NETWORK_MODE_FIELD_NUMBER = 2;
        /**
         * Built lazily with double-checked locking in GET_PARSER; volatile so a thread that sees a
         * non-null value also sees a fully built parser.
         */
        private static volatile Parser<DeviceSyncMessage> PARSER = null;
        public static final int SPEED_FIELD_NUMBER = 3;
        public static final int UPTIME_FIELD_NUMBER = 7;
        public static final int VERSION_CODE_FIELD_NUMBER = 5;
        /**
         * Starts as the shared empty map field, which cannot be changed; every write first swaps
         * in a private mutable copy, either through internalGetMutableAttributes or through the
         * mutableCopy in the parser.
         */
        private MapFieldLite<String, String> attributes_ = MapFieldLite.emptyMapField();
        private int bitField0_;
        private int batteryLevel_;
        private boolean batteryOnCharge_;
        /**
         * Like uptime_, written as fixed64, which always takes eight bytes, so any 64-bit value,
         * negative ones included, round-trips unchanged.
         */
        private long clientTimestamp_;
        /**
         * The String fields are never null: they start empty and every setter rejects null, so
         * getSerializedSize and writeTo can call isEmpty on them without a null check.
         */
        private String deviceId_ = "";
        private String ipAddress_ = "";
        private boolean isAuthenticated_;
        private String messageId_ = "";
        private String networkMode_ = "";
        private int speed_;
        private long uptime_;
        private int versionCode_;

        /**
         * Private: instances come only from the static block, NEW_MUTABLE_INSTANCE or parsing.
         */
        private DeviceSyncMessage() {
        }

        /**
         * Mutable front end for the message. It keeps a working message in this.instance, answers
         * every getter straight from it, and calls copyOnWrite before each change so that a
         * message already returned by build() is not altered by later calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DeviceSyncMessage, Builder> implements DeviceSyncMessageOrBuilder {
            private Builder() {
                // Passes the shared default instance as the prototype from which the builder's
                // working message is made.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getDeviceId() {
                // Reads the working message directly, so the result reflects every setter called
                // so far on this builder.
                return ((DeviceSyncMessage) this.instance).getDeviceId();
            }

            @Override
            public ByteString getDeviceIdBytes() {
                return ((DeviceSyncMessage) this.instance).getDeviceIdBytes();
            }

            public Builder setDeviceId(String value) {
                // copyOnWrite must come before the write so the change lands on a message owned
                // only by this builder; this order is repeated in every mutating Builder method
                // below.
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setDeviceId(value);
                return this;
            }

            /**
             * Sets the same field as setDeviceId but from raw bytes, which the message checks for
             * valid UTF-8 before storing them as a String.
             */
            public Builder setDeviceIdBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setDeviceIdBytes(byteString);
                return this;
            }

            @Override
            public String getNetworkMode() {
                return ((DeviceSyncMessage) this.instance).getNetworkMode();
            }

            @Override
            public ByteString getNetworkModeBytes() {
                return ((DeviceSyncMessage) this.instance).getNetworkModeBytes();
            }

            public Builder setNetworkMode(String value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setNetworkMode(value);
                return this;
            }

            public Builder setNetworkModeBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setNetworkModeBytes(byteString);
                return this;
            }

            @Override
            public int getSpeed() {
                return ((DeviceSyncMessage) this.instance).getSpeed();
            }

            /**
             * Zero is accepted but counts as unset: getSerializedSize and writeTo skip it, so a
             * parsed copy reads back 0 whether or not this was called.
             */
            public Builder setSpeed(int value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setSpeed(value);
                return this;
            }

            @Override
            public int getBatteryLevel() {
                return ((DeviceSyncMessage) this.instance).getBatteryLevel();
            }

            /**
             * A negative value is encoded as a ten-byte varint, as for every int32 field here, so
             * -1 costs 11 bytes on the wire including the tag.
             */
            public Builder setBatteryLevel(int value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setBatteryLevel(value);
                return this;
            }

            @Override
            public int getVersionCode() {
                return ((DeviceSyncMessage) this.instance).getVersionCode();
            }

            public Builder setVersionCode(int value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setVersionCode(value);
                return this;
            }

            @Override
            public String getIpAddress() {
                return ((DeviceSyncMessage) this.instance).getIpAddress();
            }

            @Override
            public ByteString getIpAddressBytes() {
                return ((DeviceSyncMessage) this.instance).getIpAddressBytes();
            }

            public Builder setIpAddress(String value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setIpAddress(value);
                return this;
            }

            public Builder setIpAddressBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setIpAddressBytes(byteString);
                return this;
            }

            @Override
            public long getUptime() {
                return ((DeviceSyncMessage) this.instance).getUptime();
            }

            /**
             * Stored as fixed64, so the encoded size is the same nine bytes (tag plus eight) for 1
             * and for a value near Long.MAX_VALUE; only 0 is left out.
             */
            public Builder setUptime(long value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setUptime(value);
                return this;
            }

            @Override
            public boolean getBatteryOnCharge() {
                return ((DeviceSyncMessage) this.instance).getBatteryOnCharge();
            }

            /**
             * false is never written, so a receiver cannot tell false from a message where this
             * was never set.
             */
            public Builder setBatteryOnCharge(boolean value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setBatteryOnCharge(value);
                return this;
            }

            @Override
            public long getClientTimestamp() {
                return ((DeviceSyncMessage) this.instance).getClientTimestamp();
            }

            public Builder setClientTimestamp(long value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setClientTimestamp(value);
                return this;
            }

            @Override
            public String getMessageId() {
                return ((DeviceSyncMessage) this.instance).getMessageId();
            }

            @Override
            public ByteString getMessageIdBytes() {
                return ((DeviceSyncMessage) this.instance).getMessageIdBytes();
            }

            public Builder setMessageId(String value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setMessageId(value);
                return this;
            }

            public Builder setMessageIdBytes(ByteString byteString) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setMessageIdBytes(byteString);
                return this;
            }

            @Override
            public boolean getIsAuthenticated() {
                return ((DeviceSyncMessage) this.instance).getIsAuthenticated();
            }

            /**
             * As with batteryOnCharge, only true reaches the wire.
             */
            public Builder setIsAuthenticated(boolean value) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).setIsAuthenticated(value);
                return this;
            }

            @Override
            public int getAttributesCount() {
                // Counts the entries of the working message's map; duplicate keys put earlier have
                // already been collapsed, so each key counts once.
                return ((DeviceSyncMessage) this.instance).getAttributesMap().size();
            }

            /**
             * A null key throws NullPointerException instead of returning false, the same check
             * the message itself makes.
             */
            @Override
            public boolean containsAttributes(String key) {
                if (key != null) {
                    return ((DeviceSyncMessage) this.instance).getAttributesMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Override
            @Deprecated
            public Map<String, String> getAttributes() {
                return getAttributesMap();
            }

            @Override
            public Map<String, String> getAttributesMap() {
                // Wrapped in an unmodifiable view so callers cannot bypass putAttributes and its
                // null checks; writes through the view throw UnsupportedOperationException.
                return Collections.unmodifiableMap(((DeviceSyncMessage) this.instance).getAttributesMap());
            }

            /**
             * Uses containsKey rather than testing get for null; a missing key yields
             * defaultValue, which may itself be null.
             */
            @Override
            public String getAttributesOrDefault(String key, String defaultValue) {
                if (key != null) {
                    Map<String, String> attributesMap = ((DeviceSyncMessage) this.instance).getAttributesMap();
                    return attributesMap.containsKey(key) ? attributesMap.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            /**
             * A missing key throws IllegalArgumentException, while a null key throws
             * NullPointerException, so callers can tell the two cases apart.
             */
            @Override
            public String getAttributesOrThrow(String key) {
                if (key != null) {
                    Map<String, String> attributesMap = ((DeviceSyncMessage) this.instance).getAttributesMap();
                    if (attributesMap.containsKey(key)) {
                        return attributesMap.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            /**
             * Empties the map in the working message; the field then adds nothing to the
             * serialized size.
             */
            public Builder clearAttributes() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).getMutableAttributesMap().clear();
                return this;
            }

            /**
             * The null check comes before copyOnWrite, so a rejected call leaves the builder
             * untouched; removing an absent key changes nothing.
             */
            public Builder removeAttributes(String key) {
                if (key != null) {
                    copyOnWrite();
                    ((DeviceSyncMessage) this.instance).getMutableAttributesMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Key and value are both checked before copyOnWrite, so a null in either throws
             * without touching the builder; putting an existing key replaces its value.
             */
            public Builder putAttributes(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    copyOnWrite();
                    ((DeviceSyncMessage) this.instance).getMutableAttributesMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            /**
             * Copies every entry of map into the working map, with entries from map winning for
             * keys already present.
             */
            public Builder putAllAttributes(Map<String, String> map) {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).getMutableAttributesMap().putAll(map);
                return this;
            }

            /**
             * Each clear method below restores the field's default value, which getSerializedSize
             * and writeTo then leave off the wire.
             */
            public Builder clearUptime() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearUptime();
                return this;
            }

            public Builder clearVersionCode() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearVersionCode();
                return this;
            }

            public Builder clearIpAddress() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearIpAddress();
                return this;
            }

            public Builder clearSpeed() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearSpeed();
                return this;
            }

            public Builder clearNetworkMode() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearNetworkMode();
                return this;
            }

            public Builder clearDeviceId() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearDeviceId();
                return this;
            }

            public Builder clearBatteryLevel() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearBatteryLevel();
                return this;
            }

            public Builder clearBatteryOnCharge() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearBatteryOnCharge();
                return this;
            }

            public Builder clearClientTimestamp() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearClientTimestamp();
                return this;
            }

            public Builder clearMessageId() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearMessageId();
                return this;
            }

            public Builder clearIsAuthenticated() {
                copyOnWrite();
                ((DeviceSyncMessage) this.instance).clearIsAuthenticated();
                return this;
            }
        }

        /**
         * Single dispatch point the protobuf runtime calls for each generic operation on this
         * type; arg0 and arg1 mean different things in each case, and most cases return a value
         * while MERGE_FROM_STREAM fills this instance in place.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new DeviceSyncMessage();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    // No field is required, so this case returns a non-null value whatever the
                    // field contents.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Only the attribute map needs freezing, since the other fields are primitives
                    // or Strings; after this, any write must first take a mutable copy.
                    this.attributes_.makeImmutable();
                    return null;
                // Combines this message with the one in arg1 field by field, the visitor in arg0
                // deciding how. Each call passes a presence flag for both sides, computed as
                // non-zero, non-empty or true, so when merging a default value in the other
                // message does not overwrite this one.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    DeviceSyncMessage deviceSyncMessage = (DeviceSyncMessage) arg1;
                    this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !deviceSyncMessage.deviceId_.isEmpty(), deviceSyncMessage.deviceId_);
                    this.networkMode_ = visitor.visitString(!this.networkMode_.isEmpty(), this.networkMode_, !deviceSyncMessage.networkMode_.isEmpty(), deviceSyncMessage.networkMode_);
                    // Example: this speed 5 and other speed 0 give visitInt(true, 5, false, 0),
                    // and a merge keeps 5; if the other speed is 7, the merge takes 7.
                    int thisSpeed = this.speed_;
                    boolean hasSpeed = thisSpeed != 0;
                    int otherSpeed = deviceSyncMessage.speed_;
                    this.speed_ = visitor.visitInt(hasSpeed, thisSpeed, otherSpeed != 0, otherSpeed);
                    int thisBatteryLevel = this.batteryLevel_;
                    boolean hasBatteryLevel = thisBatteryLevel != 0;
                    int otherBatteryLevel = deviceSyncMessage.batteryLevel_;
                    this.batteryLevel_ = visitor.visitInt(hasBatteryLevel, thisBatteryLevel, otherBatteryLevel != 0, otherBatteryLevel);
                    int thisVersionCode = this.versionCode_;
                    boolean hasVersionCode = thisVersionCode != 0;
                    int otherVersionCode = deviceSyncMessage.versionCode_;
                    this.versionCode_ = visitor.visitInt(hasVersionCode, thisVersionCode, otherVersionCode != 0, otherVersionCode);
                    this.ipAddress_ = visitor.visitString(!this.ipAddress_.isEmpty(), this.ipAddress_, !deviceSyncMessage.ipAddress_.isEmpty(), deviceSyncMessage.ipAddress_);
                    long thisUptime = this.uptime_;
                    boolean hasUptime = thisUptime != 0;
                    long otherUptime = deviceSyncMessage.uptime_;
                    this.uptime_ = visitor.visitLong(hasUptime, thisUptime, otherUptime != 0, otherUptime);
                    boolean thisBatteryOnCharge = this.batteryOnCharge_;
                    boolean otherBatteryOnCharge = deviceSyncMessage.batteryOnCharge_;
                    // The boolean value doubles as its own presence flag, so merging a true from
                    // the other message sets true here, while a false there never clears a true
                    // here.
                    this.batteryOnCharge_ = visitor.visitBoolean(thisBatteryOnCharge, thisBatteryOnCharge, otherBatteryOnCharge, otherBatteryOnCharge);
                    long thisClientTimestamp = this.clientTimestamp_;
                    boolean hasClientTimestamp = thisClientTimestamp != 0;
                    long otherClientTimestamp = deviceSyncMessage.clientTimestamp_;
                    this.clientTimestamp_ = visitor.visitLong(hasClientTimestamp, thisClientTimestamp, otherClientTimestamp != 0, otherClientTimestamp);
                    this.messageId_ = visitor.visitString(!this.messageId_.isEmpty(), this.messageId_, !deviceSyncMessage.messageId_.isEmpty(), deviceSyncMessage.messageId_);
                    boolean thisIsAuthenticated = this.isAuthenticated_;
                    boolean otherIsAuthenticated = deviceSyncMessage.isAuthenticated_;
                    this.isAuthenticated_ = visitor.visitBoolean(thisIsAuthenticated, thisIsAuthenticated, otherIsAuthenticated, otherIsAuthenticated);
                    // The whole map goes to the visitor in one call; with the merge visitor,
                    // entries from the other map are added and replace values under equal keys.
                    this.attributes_ = visitor.visitMap(this.attributes_, deviceSyncMessage.internalGetAttributes());
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= deviceSyncMessage.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads fields until the end of input. Each scalar or string read overwrites
                    // the current value, so a field repeated in the stream keeps its last value,
                    // while attribute entries accumulate in the map.
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            // Tag 0 marks the end of the input; unknown fields are skipped
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.deviceId_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 18) {
                                this.networkMode_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 24) {
                                this.speed_ = codedInputStream.readInt32();
                            } else if (readTag == 32) {
                                this.batteryLevel_ = codedInputStream.readInt32();
                            } else if (readTag == 40) {
                                this.versionCode_ = codedInputStream.readInt32();
                            } else if (readTag == 50) {
                                this.ipAddress_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 57) {
                                this.uptime_ = codedInputStream.readFixed64();
                            } else if (readTag == 64) {
                                this.batteryOnCharge_ = codedInputStream.readBool();
                            } else if (readTag == 73) {
                                this.clientTimestamp_ = codedInputStream.readFixed64();
                            } else if (readTag == 82) {
                                this.messageId_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 88) {
                                this.isAuthenticated_ = codedInputStream.readBool();
                            } else if (readTag == 98) {
                                if (!this.attributes_.isMutable()) {
                                    this.attributes_ = this.attributes_.mutableCopy();
                                }
                                AttributesDefaultEntryHolder.defaultEntry.parseInto(this.attributes_, codedInputStream, extensionRegistryLite);
                            } else if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are first turned into
                            // InvalidProtocolBufferException carrying the same message, so both
                            // catch branches produce the same wrapped type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_PARSER:
                    // Double-checked: the unsynchronized test avoids locking once the parser
                    // exists, and the second test inside the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        synchronized (DeviceSyncMessage.class) {
                            if (PARSER == null) {
                                // The parser builds each message from DEFAULT_INSTANCE, so it
                                // relies on the static block having run, which class
                                // initialization guarantees.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // Any operation not listed here is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only through the break after MERGE_FROM_STREAM; the parsed values live in
            // this instance, and the returned default instance carries no result.
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation; after that the cached
            // size is returned unchanged by every later call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each present field adds its tag byte plus payload. Example: deviceId "abc" adds 1 +
            // 1 length byte + 3 = 5, any non-zero uptime adds 1 + 8 = 9, a true batteryOnCharge
            // adds 2, and speed -1 adds 1 + 10 = 11.
            size = 0;
            if (!this.deviceId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getDeviceId());
            }
            if (!this.networkMode_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getNetworkMode());
            }
            if (this.speed_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.speed_);
            }
            if (this.batteryLevel_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, this.batteryLevel_);
            }
            if (this.versionCode_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, this.versionCode_);
            }
            if (!this.ipAddress_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getIpAddress());
            }
            if (this.uptime_ != 0) {
                size += CodedOutputStream.computeFixed64Size(7, this.uptime_);
            }
            if (this.batteryOnCharge_) {
                size += CodedOutputStream.computeBoolSize(8, this.batteryOnCharge_);
            }
            if (this.clientTimestamp_ != 0) {
                size += CodedOutputStream.computeFixed64Size(9, this.clientTimestamp_);
            }
            if (!this.messageId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getMessageId());
            }
            if (this.isAuthenticated_) {
                size += CodedOutputStream.computeBoolSize(11, this.isAuthenticated_);
            }
            // Each entry is sized as a separate field 12 message holding key and value, so an
            // empty map adds nothing.
            for (Map.Entry<String, String> entry : internalGetAttributes().entrySet()) {
                size += AttributesDefaultEntryHolder.defaultEntry.computeMessageSize(12, entry.getKey(), entry.getValue());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.deviceId_.isEmpty()) {
                output.writeString(1, getDeviceId());
            }
            if (!this.networkMode_.isEmpty()) {
                output.writeString(2, getNetworkMode());
            }
            if (this.speed_ != 0) {
                output.writeInt32(3, this.speed_);
            }
            if (this.batteryLevel_ != 0) {
                output.writeInt32(4, this.batteryLevel_);
            }
            if (this.versionCode_ != 0) {
                output.writeInt32(5, this.versionCode_);
            }
            if (!this.ipAddress_.isEmpty()) {
                output.writeString(6, getIpAddress());
            }
            if (this.uptime_ != 0) {
                output.writeFixed64(7, this.uptime_);
            }
            if (this.batteryOnCharge_) {
                output.writeBool(8, this.batteryOnCharge_);
            }
            if (this.clientTimestamp_ != 0) {
                output.writeFixed64(9, this.clientTimestamp_);
            }
            if (!this.messageId_.isEmpty()) {
                output.writeString(10, getMessageId());
            }
            if (this.isAuthenticated_) {
                output.writeBool(11, this.isAuthenticated_);
            }
            // Entries are written in the map's iteration order, one field 12 record each, matching
            // how MERGE_FROM_STREAM reads them back one at a time.
            for (Map.Entry<String, String> entry : internalGetAttributes().entrySet()) {
                AttributesDefaultEntryHolder.defaultEntry.serializeTo(output, 12, entry.getKey(), entry.getValue());
            }
        }

        /**
         * Nested holder, so the entry prototype is built only when first used. It describes string
         * keys and string values with empty defaults and does the key/value encoding and decoding
         * for every attribute entry.
         */
        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        @Override
        public String getDeviceId() {
            return this.deviceId_;
        }

        @Override
        public ByteString getDeviceIdBytes() {
            // Encodes the String to UTF-8 on each call, so every call builds a new ByteString.
            return ByteString.copyFromUtf8(this.deviceId_);
        }

        /**
         * Private setters are reached only through Builder methods, which call copyOnWrite first;
         * a null value throws and the old value is kept.
         */
        private void setDeviceId(String value) {
            if (value != null) {
                this.deviceId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Invalid UTF-8 is rejected before the field changes, so a failed call leaves the old
         * value in place.
         */
        private void setDeviceIdBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.deviceId_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public String getNetworkMode() {
            return this.networkMode_;
        }

        @Override
        public ByteString getNetworkModeBytes() {
            return ByteString.copyFromUtf8(this.networkMode_);
        }

        private void setNetworkMode(String value) {
            if (value != null) {
                this.networkMode_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setNetworkModeBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.networkMode_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public int getSpeed() {
            return this.speed_;
        }

        private void setSpeed(int value) {
            this.speed_ = value;
        }

        @Override
        public int getBatteryLevel() {
            return this.batteryLevel_;
        }

        private void setBatteryLevel(int value) {
            this.batteryLevel_ = value;
        }

        @Override
        public int getVersionCode() {
            return this.versionCode_;
        }

        private void setVersionCode(int value) {
            this.versionCode_ = value;
        }

        @Override
        public String getIpAddress() {
            return this.ipAddress_;
        }

        @Override
        public ByteString getIpAddressBytes() {
            return ByteString.copyFromUtf8(this.ipAddress_);
        }

        private void setIpAddress(String value) {
            if (value != null) {
                this.ipAddress_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setIpAddressBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.ipAddress_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public long getUptime() {
            return this.uptime_;
        }

        private void setUptime(long value) {
            this.uptime_ = value;
        }

        @Override
        public boolean getBatteryOnCharge() {
            return this.batteryOnCharge_;
        }

        private void setBatteryOnCharge(boolean value) {
            this.batteryOnCharge_ = value;
        }

        @Override
        public long getClientTimestamp() {
            return this.clientTimestamp_;
        }

        private void setClientTimestamp(long value) {
            this.clientTimestamp_ = value;
        }

        @Override
        public String getMessageId() {
            return this.messageId_;
        }

        @Override
        public ByteString getMessageIdBytes() {
            return ByteString.copyFromUtf8(this.messageId_);
        }

        private void setMessageId(String value) {
            if (value != null) {
                this.messageId_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setMessageIdBytes(ByteString byteString) {
            if (byteString != null) {
                AbstractMessageLite.checkByteStringIsUtf8(byteString);
                this.messageId_ = byteString.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        @Override
        public boolean getIsAuthenticated() {
            return this.isAuthenticated_;
        }

        private void setIsAuthenticated(boolean value) {
            this.isAuthenticated_ = value;
        }

        /**
         * Returns the field as stored, possibly the shared immutable empty map; read paths use
         * this so they never make a copy.
         */
        private MapFieldLite<String, String> internalGetAttributes() {
            return this.attributes_;
        }

        /**
         * Takes a mutable copy when the map is frozen or still the shared empty one; later writes
         * reuse that copy.
         */
        private MapFieldLite<String, String> internalGetMutableAttributes() {
            if (!this.attributes_.isMutable()) {
                this.attributes_ = this.attributes_.mutableCopy();
            }
            return this.attributes_;
        }

        /**
         * Exposes the mutable field as a plain Map for the Builder's put, remove and clear calls.
         */
        private Map<String, String> getMutableAttributesMap() {
            return internalGetMutableAttributes();
        }

        @Override
        public int getAttributesCount() {
            return internalGetAttributes().size();
        }

        @Override
        public boolean containsAttributes(String key) {
            if (key != null) {
                return internalGetAttributes().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override
        @Deprecated
        public Map<String, String> getAttributes() {
            return getAttributesMap();
        }

        @Override
        public Map<String, String> getAttributesMap() {
            // Read-only view of the stored map; writes through it throw
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        @Override
        public String getAttributesOrDefault(String key, String defaultValue) {
            if (key != null) {
                MapFieldLite<String, String> internalGetAttributes = internalGetAttributes();
                // Uses containsKey, so a missing key returns defaultValue even when defaultValue
                // is null.
                return internalGetAttributes.containsKey(key) ? internalGetAttributes.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override
        public String getAttributesOrThrow(String key) {
            if (key != null) {
                MapFieldLite<String, String> internalGetAttributes = internalGetAttributes();
                if (internalGetAttributes.containsKey(key)) {
                    return internalGetAttributes.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        /**
         * Resets to the default instance's value, so writeTo again leaves the field out.
         */
        private void clearDeviceId() {
            this.deviceId_ = getDefaultInstance().getDeviceId();
        }

        private void clearNetworkMode() {
            this.networkMode_ = getDefaultInstance().getNetworkMode();
        }

        /**
         * Numeric and boolean clears assign zero or false directly, the values getSerializedSize
         * treats as absent.
         */
        private void clearSpeed() {
            this.speed_ = 0;
        }

        private void clearBatteryLevel() {
            this.batteryLevel_ = 0;
        }

        private void clearVersionCode() {
            this.versionCode_ = 0;
        }

        private void clearIpAddress() {
            this.ipAddress_ = getDefaultInstance().getIpAddress();
        }

        private void clearUptime() {
            this.uptime_ = 0;
        }

        private void clearBatteryOnCharge() {
            this.batteryOnCharge_ = false;
        }

        private void clearClientTimestamp() {
            this.clientTimestamp_ = 0;
        }

        private void clearMessageId() {
            this.messageId_ = getDefaultInstance().getMessageId();
        }

        private void clearIsAuthenticated() {
            this.isAuthenticated_ = false;
        }

        /**
         * Each parseFrom overload starts from DEFAULT_INSTANCE and fills a new message through
         * MERGE_FROM_STREAM; malformed input ends in InvalidProtocolBufferException.
         */
        public static DeviceSyncMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static DeviceSyncMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static DeviceSyncMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DeviceSyncMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static DeviceSyncMessage parseFrom(InputStream inputStream) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DeviceSyncMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix and then only that many bytes, so messages written with
         * writeDelimitedTo can be read one after another from the same stream.
         */
        public static DeviceSyncMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static DeviceSyncMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static DeviceSyncMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static DeviceSyncMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DeviceSyncMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        /**
         * Every builder starts from the default instance, so all fields begin at their defaults
         * and the map starts empty.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the given message's non-default fields and all its attributes into a new builder
         * through mergeFrom; the given message is not changed.
         */
        public static Builder newBuilder(DeviceSyncMessage deviceSyncMessage) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(deviceSyncMessage);
        }

        public static DeviceSyncMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DeviceSyncMessage> parser() {
            // Returns the same lazily created parser that GET_PARSER hands out.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Creates the single default instance and freezes its attribute map through
            // MAKE_IMMUTABLE; it must exist before any builder or parser, since both take it as
            // their starting point.
            DeviceSyncMessage deviceSyncMessage = new DeviceSyncMessage();
            DEFAULT_INSTANCE = deviceSyncMessage;
            deviceSyncMessage.makeImmutable();
        }
    }
}
