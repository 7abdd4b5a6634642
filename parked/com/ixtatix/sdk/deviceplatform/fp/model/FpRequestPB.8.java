package com.ixtatix.sdk.deviceplatform.fp.model;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Holds the protobuf-lite request message that bundles the device, user and location fingerprints
 * into one payload, plus its read-only view.
 */
public final class FpRequestPB {

    // 组合所有指纹
    public static final class ProtoFpRequest extends
            GeneratedMessageLite<ProtoFpRequest, ProtoFpRequest.Builder> implements
            ProtoFpRequestOrBuilder {
        /**
         * Field numbers fix the wire format: device is 1, user is 2, location is 3. They are
         * declared alphabetically, not in numeric order, so check the value rather than the
         * position before changing one.
         */
        public static final int MESSAGE_DEVICE_FIELD_NUMBER = 1;
        public static final int MESSAGE_LOCATION_FIELD_NUMBER = 3;
        public static final int MESSAGE_USER_FIELD_NUMBER = 2;
        /**
         * Created lazily under a lock in dynamicMethod. The volatile modifier makes the
         * double-checked read see a fully built parser.
         */
        private static volatile Parser<ProtoFpRequest> PARSER;
        private static final ProtoFpRequest DEFAULT_INSTANCE = new ProtoFpRequest();
        private DeviceFp messageDevice_;
        private LocationFp messageLocation_;
        private UserFp messageUser_;

        static {
            // Every builder starts from this shared instance, so it must be frozen before any
            // builder can copy from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ProtoFpRequest() {
        }

        /**
         * Every mutator calls copyOnWrite first, so a message already returned by build is not
         * changed by later edits through the same builder.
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
                return instance.getMessageDevice();
            }

            /**
             * @return Whether messageDevice is set.
             */
            @Override
            public boolean hasMessageDevice() {
                return instance.hasMessageDevice();
            }

            public ProtoFpRequest.Builder setMessageDevice(FpRequestPB.DeviceFp value) {
                copyOnWrite();
                instance.setMessageDevice(value);
                return this;
            }

            public ProtoFpRequest.Builder setMessageDevice(
                    DeviceFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageDevice(builderForValue);
                return this;
            }

            public ProtoFpRequest.Builder mergeMessageDevice(FpRequestPB.DeviceFp value) {
                copyOnWrite();
                instance.mergeMessageDevice(value);
                return this;
            }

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

            public ProtoFpRequest.Builder setMessageUser(FpRequestPB.UserFp value) {
                copyOnWrite();
                instance.setMessageUser(value);
                return this;
            }

            public ProtoFpRequest.Builder setMessageUser(
                    UserFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageUser(builderForValue);
                return this;
            }

            public ProtoFpRequest.Builder mergeMessageUser(FpRequestPB.UserFp value) {
                copyOnWrite();
                instance.mergeMessageUser(value);
                return this;
            }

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

            public ProtoFpRequest.Builder setMessageLocation(FpRequestPB.LocationFp value) {
                copyOnWrite();
                instance.setMessageLocation(value);
                return this;
            }

            public ProtoFpRequest.Builder setMessageLocation(
                    LocationFp.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageLocation(builderForValue);
                return this;
            }

            public ProtoFpRequest.Builder mergeMessageLocation(FpRequestPB.LocationFp value) {
                copyOnWrite();
                instance.mergeMessageLocation(value);
                return this;
            }

            public ProtoFpRequest.Builder clearMessageLocation() {
                copyOnWrite();
                instance.clearMessageLocation();
                return this;
            }
        }

        /**
         * Single dispatch point the lite runtime calls for construction, parsing and parser
         * lookup. Cases that break rather than return fall through to returning DEFAULT_INSTANCE.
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
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new FpRequestPB.ProtoFpRequest.Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ProtoFpRequest other = (ProtoFpRequest) arg1;
                    // Each sub-message field is visited in the same order as its field number:
                    // device, user, then location.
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
                    while (!done) {
                        try {
                            // A tag of 0 means the input is exhausted, which ends the loop
                            // normally.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // field 1: messageDevice, merged into any value already present
                                DeviceFp.Builder subBuilder = null;
                                if (messageDevice_ != null) {
                                    subBuilder = messageDevice_.toBuilder();
                                }
                                // The new value is read first and then merged onto a builder made
                                // from the old one. The later occurrence wins for any scalar both
                                // copies set.
                                messageDevice_ = input.readMessage(DeviceFp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(messageDevice_);
                                    messageDevice_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                // field 2: messageUser
                                UserFp.Builder subBuilder = null;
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
                            // Parse errors are rethrown unchecked because this method cannot
                            // declare IOException. The partially parsed message is attached to the
                            // exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted to InvalidProtocolBufferException
                            // so callers see a single exception type, also carrying the partial
                            // message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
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
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Caching it is sound because a built
            // message is not mutated afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Only fields that were set add bytes. An empty request has size 0 and writes nothing.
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

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order, which is the canonical protobuf
            // encoding. writeTo relies on sizes computed by getSerializedSize for the length
            // prefixes.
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
            // Never returns null. An unset field reads as the empty DeviceFp, so hasMessageDevice
            // is the only way to tell unset from explicitly empty.
            return messageDevice_ == null ? FpRequestPB.DeviceFp.getDefaultInstance() : messageDevice_;
        }

        /**
         * @return Whether messageDevice is set.
         */
        @Override
        public boolean hasMessageDevice() {
            return messageDevice_ != null;
        }

        private void setMessageDevice(FpRequestPB.DeviceFp value) {
            // A null value is rejected here; clearMessageDevice is the way to unset the field.
            Objects.requireNonNull(value);
            messageDevice_ = value;
        }

        private void setMessageDevice(
                DeviceFp.Builder builderForValue) {
            // Stores a built snapshot, so later edits to builderForValue do not affect this
            // message.
            messageDevice_ = builderForValue.build();
        }

        private void mergeMessageDevice(DeviceFp value) {
            // The reference comparison treats the shared default instance like an absent value.
            // The incoming value then replaces it outright instead of being merged field by field.
            if (messageDevice_ != null &&
                    messageDevice_ != DeviceFp.getDefaultInstance()) {
                messageDevice_ =
                        DeviceFp.newBuilder(messageDevice_).mergeFrom(value).buildPartial();
            } else {
                messageDevice_ = value;
            }
        }

        private void clearMessageDevice() {
            messageDevice_ = null;
        }

        /**
         * @return The messageUser.
         */
        @Override
        public FpRequestPB.UserFp getMessageUser() {
            // Same contract as getMessageDevice: an unset field yields the UserFp default, never
            // null.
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

        private void mergeMessageUser(FpRequestPB.UserFp value) {
            // Same merge rule as mergeMessageDevice: replace when absent or the shared default,
            // otherwise merge the incoming fields over the existing ones.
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
            // Same contract as getMessageDevice: an unset field yields the LocationFp default,
            // never null.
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

        private void mergeMessageLocation(FpRequestPB.LocationFp value) {
            // Same merge rule as mergeMessageDevice, applied to the location field.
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

        public static ProtoFpRequest.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProtoFpRequest.Builder newBuilder(ProtoFpRequest prototype) {
            // The prototype is merged onto an empty builder, so only the fields set in the
            // prototype are carried over.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix before the message, allowing several requests to be read
         * from one stream.
         */
        public static ProtoFpRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoFpRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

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

        public static FpRequestPB.ProtoFpRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FpRequestPB.ProtoFpRequest> parser() {
            // Returns the lazily created parser shared by all instances of this message type.
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

    /**
     * Read-only view shared by the message and its builder. The get methods return the field
     * type's default instance when unset, and the has methods report presence.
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
