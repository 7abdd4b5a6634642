/*
 * Defines two protobuf-lite message types for an acknowledgement: a nested MetaData holding one
 * string, and ProtoAck, which carries three strings, a fixed64 number, an optional MetaData and a
 * string-to-string map. Each message keeps one frozen, shared default instance that anchors
 * parsing, builder creation and the lazily built parser. Reading goes through the
 * MERGE_FROM_STREAM branch of dynamicMethod, which dispatches on wire tags, while
 * getSerializedSize and writeTo emit the same non-default fields in field-number order. Messages
 * change only through their Builder, whose setters call copyOnWrite before calling the private
 * setters on the working instance, so built messages stay unchanged. The OrBuilder interfaces give
 * messages and builders one read API.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Holder for the message classes; the private constructor keeps it from being instantiated.
 */
public final class AckPB {
    private AckPB() {
    }

    /**
     * Neither message declares extensions, so there is nothing to add to the registry and the body
     * is empty.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Message with one string, field 1. An empty string counts as unset: it is not counted in the
     * size, it is not written, and a merge does not let it overwrite a non-empty value.
     */
    public static final class MetaData extends
            GeneratedMessageLite<MetaData, MetaData.Builder> implements
            MetaDataOrBuilder {
        /**
         * Combined with wire type 2 this gives the parse tag (1 << 3) | 2 = 10, the case
         * MERGE_FROM_STREAM matches.
         */
        public static final int METADATA_FIELD_NUMBER = 1;
        /**
         * Shared empty instance; every parseFrom overload and newBuilder starts from it, and
         * GET_DEFAULT_INSTANCE returns it.
         */
        private static final MetaData DEFAULT_INSTANCE;
        /**
         * Created on the first GET_PARSER request; volatile so the double-checked locking there
         * publishes a fully built parser to other threads.
         */
        private static volatile Parser<MetaData> PARSER;

        static {
            DEFAULT_INSTANCE = new MetaData();
            // Frozen right after creation because all callers share this one object.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Holds field 1; never null, since every setter rejects null and parsing assigns a decoded
         * string.
         */
        private String metadata_ = "";

        private MetaData() {
        }

        /**
         * Parses a complete message from the bytes; malformed input surfaces as
         * InvalidProtocolBufferException.
         */
        public static MetaData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static MetaData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Reads the whole stream as one message, unlike parseDelimitedFrom, which first reads a
         * length prefix.
         */
        public static MetaData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Returns the same parser object that GET_PARSER caches.
         */
        public static Parser<MetaData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>string metadata = 1;</code>
         *
         * @return The metadata.
         */
        @Override
        public String getMetadata() {
            return metadata_;
        }

        /**
         * Private so only the Builder can call it, after copyOnWrite; a null value throws
         * NullPointerException before the field is changed.
         */
        private void setMetadata(
                String value) {
            Objects.requireNonNull(value);

            metadata_ = value;
        }

        /**
         * <code>string metadata = 1;</code>
         *
         * @return The bytes for metadata.
         */
        @Override
        public ByteString
        getMetadataBytes() {
            // Encodes the string on every call, building a new ByteString from the current value.
            return ByteString.copyFromUtf8(metadata_);
        }

        /**
         * The UTF-8 check runs before decoding, so bytes that are not valid UTF-8 are rejected and
         * the field keeps its old value.
         */
        private void setMetadataBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            metadata_ = value.toStringUtf8();
        }

        private void clearMetadata() {

            // Copies the default instance's value, restoring what a fresh message holds, which
            // size and write then skip as unset.
            metadata_ = getDefaultInstance().getMetadata();
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Hook the GeneratedMessageLite base calls for creation, freezing, merging, parsing
            // and parser lookup; any other request throws UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MetaData();
                }
                // The message has no required fields, so a non-null result is returned for the
                // initialization check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Strings are immutable, so freezing this message needs no work.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MetaData other = (MetaData) arg1;
                    // With a merge visitor the other message's value replaces this one only when
                    // it is non-empty; merging "a" with "" keeps "a".
                    metadata_ = visitor.visitString(
                            !metadata_.isEmpty(), metadata_,
                            !other.metadata_.isEmpty(), other.metadata_);
                    MergeFromVisitor
                            mergeFromVisitor = (MergeFromVisitor) MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops until end of input or an end-group tag; each pass through the switch
                    // consumes exactly one field.
                    while (!done) {
                        try {
                            // readTag returns 0 when the input is exhausted, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Fields with unknown tags are read past and dropped;
                                    // skipField returns false for an end-group tag, which stops
                                    // parsing.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2; if the field occurs again
                                // the later value overwrites the earlier one, so the last wins.
                                case 10: {
                                    // Bytes that are not valid UTF-8 raise
                                    // InvalidProtocolBufferException here.
                                    metadata_ = input.readStringRequireUtf8();

                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The checked exception cannot leave dynamicMethod, so it is wrapped
                            // in a RuntimeException with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are turned into InvalidProtocolBufferException with
                            // the same text before wrapping, so callers see one parse-error type.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own, so once its loop ends control falls
                // through to this case and returns the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronized test avoids the lock once the
                    // parser exists, and the second test inside the lock stops two threads from
                    // each creating one.
                    if (PARSER == null) {
                        synchronized (MetaData.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<MetaData>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until computed; later calls return the cached value.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Skips an empty string, matching writeTo; for "abc" the size is 1 tag byte + 1 length
            // byte + 3 = 5.
            if (!metadata_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getMetadata());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Must write exactly what getSerializedSize counted, because output buffers are sized from
         * that number.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!metadata_.isEmpty()) {
                output.writeString(1, getMetadata());
            }
        }

        /**
         * Mutable front end for MetaData; each setter calls copyOnWrite so a message already
         * returned by build is not changed afterwards.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MetaData, Builder> implements
                MetaDataOrBuilder {
            // Construct using com.ixtatix.sdk.deviceplatform.mqtt.model.AckPB.MetaData.newBuilder()
            private Builder() {
                // The base builder obtains its working copy, the instance field, from the default
                // instance.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string metadata = 1;</code>
             *
             * @return The metadata.
             */
            @Override
            public String getMetadata() {
                // Reads straight from the working instance without copying.
                return instance.getMetadata();
            }

            /**
             * <code>string metadata = 1;</code>
             *
             * @return The bytes for metadata.
             */
            @Override
            public ByteString
            getMetadataBytes() {
                return instance.getMetadataBytes();
            }

            /**
             * <code>string metadata = 1;</code>
             */
            public Builder setMetadata(
                    String value) {
                // Makes the working instance private to this builder before the private setter
                // changes it; a null value still throws inside setMetadata.
                copyOnWrite();
                instance.setMetadata(value);
                return this;
            }

            /**
             * <code>string metadata = 1;</code>
             */
            public Builder setMetadataBytes(
                    ByteString value) {
                // Same copy-then-set order; invalid UTF-8 is rejected inside setMetadataBytes.
                copyOnWrite();
                instance.setMetadataBytes(value);
                return this;
            }

            /**
             * <code>string metadata = 1;</code>
             */
            public Builder clearMetadata() {
                // Resets field 1 on the working copy only.
                copyOnWrite();
                instance.clearMetadata();
                return this;
            }
        }

        /**
         * Overloads taking an ExtensionRegistryLite parse the same way; this message declares no
         * extensions, so the registry adds nothing.
         */
        public static MetaData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MetaData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MetaData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Lets a caller continue reading from a CodedInputStream it already holds.
         */
        public static MetaData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static MetaData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes as one message, so several
         * messages can share one stream.
         */
        public static MetaData parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MetaData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared frozen instance, whose field holds the default value.
         */
        public static MetaData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // Every builder starts from the default instance, so its field begins at its default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MetaData prototype) {
            // Merges the prototype into a fresh builder, copying its non-empty value while the
            // prototype stays unchanged.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
    }

    /**
     * Read API common to MetaData and its Builder, so code can accept either.
     */
    public interface MetaDataOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string metadata = 1;</code>
         *
         * @return The metadata.
         */
        String getMetadata();

        /**
         * <code>string metadata = 1;</code>
         *
         * @return The bytes for metadata.
         */
        ByteString
        getMetadataBytes();
    }

    /**
     * Acknowledgement message. Strings and the number count as unset when empty or zero, the
     * nested MetaData when null, and the map when it has no entries; unset fields are neither
     * counted nor written.
     */
    public static final class ProtoAck extends
            GeneratedMessageLite<ProtoAck, ProtoAck.Builder> implements
            ProtoAckOrBuilder {
        /**
         * Field numbers combine with wire types into parse tags: fields 1, 2, 4, 5 and 6 are
         * length-delimited (tags 10, 18, 34, 42, 50), and field 3 is fixed64, (3 << 3) | 1 = 25.
         */
        public static final int MESSAGE_ID_FIELD_NUMBER = 1;
        public static final int CHECK_SUM_FIELD_NUMBER = 2;
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        public static final int MESSAGE_METADATA_FIELD_NUMBER = 4;
        public static final int IMEI_HASH_FIELD_NUMBER = 5;
        public static final int ACK_DATA_FIELD_NUMBER = 6;
        private static final ProtoAck DEFAULT_INSTANCE;
        /**
         * Built lazily under double-checked locking in GET_PARSER; volatile makes the published
         * parser visible to other threads.
         */
        private static volatile Parser<ProtoAck> PARSER;

        static {
            DEFAULT_INSTANCE = new ProtoAck();
            // Freezing also freezes the ack map through MAKE_IMMUTABLE, so callers sharing the
            // default instance cannot change it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private int bitField0_;
        private String messageId_ = "";
        private String checkSum_ = "";
        private long timestamp_;
        /**
         * Null means field 4 is absent; hasMessageMetadata tests exactly this.
         */
        private MetaData messageMetadata_;
        private String imeiHash_ = "";

        private ProtoAck() {
        }

        /**
         * Parses a complete ProtoAck; the nested MetaData and the map entries are parsed in the
         * same pass.
         */
        public static ProtoAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static Parser<ProtoAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static ProtoAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a length prefix first, then exactly that many bytes, so consecutive acks in one
         * stream can be told apart.
         */
        public static ProtoAck parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAck parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ProtoAck parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoAck parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAck parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ProtoAck parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAck parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAck parseFrom(
                InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @return The messageId.
         */
        @Override
        public String getMessageId() {
            return messageId_;
        }

        /**
         * Private so only the Builder, after copyOnWrite, can change the field; null throws before
         * assignment.
         */
        private void setMessageId(
                String value) {
            Objects.requireNonNull(value);

            messageId_ = value;
        }

        /**
         * <code>string message_id = 1;</code>
         *
         * @return The bytes for messageId.
         */
        @Override
        public ByteString
        getMessageIdBytes() {
            // Builds a new UTF-8 ByteString from the current string on every call.
            return ByteString.copyFromUtf8(messageId_);
        }

        /**
         * Validates UTF-8 before decoding, so an invalid value leaves the field unchanged.
         */
        private void setMessageIdBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            messageId_ = value.toStringUtf8();
        }

        private void clearMessageId() {

            // Restores the default's value, which writeTo then omits.
            messageId_ = getDefaultInstance().getMessageId();
        }

        /**
         * <code>string check_sum = 2;</code>
         *
         * @return The checkSum.
         */
        @Override
        public String getCheckSum() {
            return checkSum_;
        }

        private void setCheckSum(
                String value) {
            // Rejecting null keeps string fields non-null, which the isEmpty checks in size and
            // write depend on.
            Objects.requireNonNull(value);

            checkSum_ = value;
        }

        /**
         * <code>string check_sum = 2;</code>
         *
         * @return The bytes for checkSum.
         */
        @Override
        public ByteString
        getCheckSumBytes() {
            return ByteString.copyFromUtf8(checkSum_);
        }

        /**
         * Same validate-then-decode order as the other byte setters.
         */
        private void setCheckSumBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            checkSum_ = value.toStringUtf8();
        }

        private void clearCheckSum() {

            checkSum_ = getDefaultInstance().getCheckSum();
        }

        /**
         * <code>fixed64 timestamp = 3;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Any long is accepted; zero is treated as unset and is not serialized.
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        private void clearTimestamp() {

            // Zero is the unset value, so a cleared timestamp is not written.
            timestamp_ = 0L;
        }

        /**
         * <code>MetaData message_metadata = 4;</code>
         */
        @Override
        public boolean hasMessageMetadata() {
            return messageMetadata_ != null;
        }

        /**
         * <code>MetaData message_metadata = 4;</code>
         */
        @Override
        public MetaData getMessageMetadata() {
            // Never returns null; an absent field reads as MetaData's default instance, so use
            // hasMessageMetadata to tell absence from an empty MetaData.
            return messageMetadata_ == null ? MetaData.getDefaultInstance() : messageMetadata_;
        }

        /**
         * Replaces rather than merges; null throws before assignment.
         */
        private void setMessageMetadata(MetaData value) {
            Objects.requireNonNull(value);
            messageMetadata_ = value;
        }

        /**
         * Builds the message from the builder at set time; later changes to that builder are not
         * seen here.
         */
        private void setMessageMetadata(MetaData.Builder builderForValue) {
            messageMetadata_ = builderForValue.build();
        }

        /**
         * Merges only onto an existing value that is neither null nor the shared default instance;
         * otherwise the given message is stored as is. Example: current metadata "a" merged with
         * "" keeps "a", merged with "b" yields "b".
         */
        private void mergeMessageMetadata(MetaData value) {
            if (messageMetadata_ != null &&
                    messageMetadata_ != MetaData.getDefaultInstance()) {
                // buildPartial skips the initialization check; MetaData has no required fields, so
                // the result equals what build would give.
                messageMetadata_ =
                        MetaData.newBuilder(messageMetadata_).mergeFrom(value).buildPartial();
            } else {
                messageMetadata_ = value;
            }

        }

        private void clearMessageMetadata() {
            // Setting null makes hasMessageMetadata false and drops field 4 from output.
            messageMetadata_ = null;
        }

        /**
         * <code>string imei_hash = 5;</code>
         *
         * @return The imeiHash.
         */
        @Override
        public String getImeiHash() {
            return imeiHash_;
        }

        /**
         * Null is rejected so the isEmpty checks in size and write never see null.
         */
        private void setImeiHash(
                String value) {
            Objects.requireNonNull(value);

            imeiHash_ = value;
        }

        /**
         * <code>string imei_hash = 5;</code>
         *
         * @return The bytes for imeiHash.
         */
        @Override
        public ByteString
        getImeiHashBytes() {
            return ByteString.copyFromUtf8(imeiHash_);
        }

        /**
         * UTF-8 is validated before decoding; invalid bytes leave imeiHash_ unchanged.
         */
        private void setImeiHashBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            imeiHash_ = value.toStringUtf8();
        }

        private void clearImeiHash() {

            imeiHash_ = getDefaultInstance().getImeiHash();
        }

        /**
         * Read access that never copies; nothing may write through it, because it can be the
         * shared empty map or a frozen one.
         */
        private MapFieldLite<String, String>
        internalGetAckData() {
            return ackData_;
        }

        private MapFieldLite<String, String>
        internalGetMutableAckData() {
            // A frozen or shared map is replaced by a mutable copy before any write, so the
            // default instance and built messages keep their entries.
            if (!ackData_.isMutable()) {
                ackData_ = ackData_.mutableCopy();
            }
            return ackData_;
        }

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        @Override
        public int getAckDataCount() {
            // Counts distinct keys, since the map keeps one value per key.
            return internalGetAckData().size();
        }

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        @Override
        public boolean containsAckData(
                String key) {
            // A null key throws NullPointerException instead of returning false.
            Objects.requireNonNull(key);
            return internalGetAckData().containsKey(key);
        }

        /**
         * Use {@link #getAckDataMap()} instead.
         */
        @Deprecated
        @Override
        public Map<String, String> getAckData() {
            return getAckDataMap();
        }

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        @Override
        public Map<String, String> getAckDataMap() {
            // Read-only view; put or remove on it throws UnsupportedOperationException.
            return Collections.unmodifiableMap(
                    internalGetAckData());
        }

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        @Override
        public String getAckDataOrDefault(
                String key,
                String defaultValue) {
            Objects.requireNonNull(key);

            Map<String, String> map =
                    internalGetAckData();
            // Tests containsKey first so a present key yields its stored value; a missing key
            // yields defaultValue, which may itself be null.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        @Override
        public String getAckDataOrThrow(
                String key) {
            Objects.requireNonNull(key);

            Map<String, String> map =
                    internalGetAckData();
            // A missing key throws IllegalArgumentException with no message, unlike
            // getAckDataOrDefault.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // Same dispatch as in MetaData, plus freezing the map and parsing the nested message
            // and the map entries.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoAck();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The map is the only mutable part; once frozen, writes have to go through
                    // internalGetMutableAckData, which copies it.
                    ackData_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ProtoAck other = (ProtoAck) arg1;
                    // With a merge visitor, each string or number from the other message replaces
                    // this one's only when it is non-empty or non-zero.
                    messageId_ = visitor.visitString(
                            !messageId_.isEmpty(), messageId_,
                            !other.messageId_.isEmpty(), other.messageId_);
                    checkSum_ = visitor.visitString(
                            !checkSum_.isEmpty(), checkSum_,
                            !other.checkSum_.isEmpty(), other.checkSum_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_, other.timestamp_ != 0L, other.timestamp_);
                    // With a merge visitor the nested metadata is merged rather than replaced when
                    // both sides have it.
                    messageMetadata_ = (MetaData) visitor.visitMessage(messageMetadata_, other.messageMetadata_);
                    imeiHash_ = visitor.visitString(
                            !imeiHash_.isEmpty(), imeiHash_,
                            !other.imeiHash_.isEmpty(), other.imeiHash_);
                    // With a merge visitor the other map's entries are added to this one, the
                    // other side winning on duplicate keys.
                    ackData_ = visitor.visitMap(
                            ackData_, other.internalGetAckData());
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Consumes one field per iteration until readTag returns 0 or skipField meets
                    // an end-group tag; unknown tags are skipped and dropped.
                    while (!done) {
                        try {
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
                                case 10: {
                                    messageId_ = input.readStringRequireUtf8();

                                    break;
                                }
                                case 18: {
                                    checkSum_ = input.readStringRequireUtf8();

                                    break;
                                }
                                // Tag 25 is field 3 with wire type 1; readFixed64 reads exactly 8
                                // little-endian bytes.
                                case 25: {

                                    timestamp_ = input.readFixed64();
                                    break;
                                }
                                case 34: {
                                    // If metadata already exists, the newly read copy is merged
                                    // into it instead of replacing it, so field 4 appearing twice
                                    // in the input combines both occurrences.
                                    MetaData.Builder subBuilder = null;
                                    if (messageMetadata_ != null) {
                                        subBuilder = messageMetadata_.toBuilder();
                                    }
                                    messageMetadata_ =
                                            input.readMessage(MetaData.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(messageMetadata_);
                                        messageMetadata_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 42: {
                                    imeiHash_ = input.readStringRequireUtf8();

                                    break;
                                }
                                case 50: {
                                    // The map may be the shared empty map or a frozen one, so it
                                    // is copied before the entry is added.
                                    if (!ackData_.isMutable()) {
                                        ackData_ = ackData_.mutableCopy();
                                    }
                                    // Each tag-50 field holds one key-value entry; parseInto adds
                                    // it to the map, and a later entry with the same key replaces
                                    // an earlier one.
                                    AckDataDefaultEntryHolder.defaultEntry.parseInto(ackData_, input, extensionRegistry);
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partly filled message, since
                            // dynamicMethod cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached both directly and by falling through from MERGE_FROM_STREAM once its
                // loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ProtoAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ProtoAck>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed; the cached value is reused afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Uses the same conditions as writeTo, so the size matches the bytes written.
            if (!messageId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getMessageId());
            }
            if (!checkSum_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getCheckSum());
            }
            // fixed64 always takes 8 bytes plus a 1-byte tag, so any non-zero timestamp adds 9.
            if (timestamp_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeFixed64Size(3, timestamp_);
            }
            // A present MetaData adds tag, length prefix and its own size, even when its string is
            // empty; a MetaData holding "ab" adds 1 + 1 + 4 = 6.
            if (messageMetadata_ != null) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(4, getMessageMetadata());
            }
            if (!imeiHash_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getImeiHash());
            }
            // Each entry counts as its own field-6 message holding key and value; an empty map
            // adds nothing.
            for (Map.Entry<String, String> entry
                    : internalGetAckData().entrySet()) {
                size += AckDataDefaultEntryHolder.defaultEntry.computeMessageSize(6, entry.getKey(), entry.getValue());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes fields in number order under the same conditions getSerializedSize counts; the
         * two must change together.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            if (!messageId_.isEmpty()) {
                output.writeString(1, getMessageId());
            }
            if (!checkSum_.isEmpty()) {
                output.writeString(2, getCheckSum());
            }
            if (timestamp_ != 0L) {
                output.writeFixed64(3, timestamp_);
            }
            if (messageMetadata_ != null) {
                output.writeMessage(4, getMessageMetadata());
            }
            if (!imeiHash_.isEmpty()) {
                output.writeString(5, getImeiHash());
            }
            for (Map.Entry<String, String> entry
                    : internalGetAckData().entrySet()) {
                // Each map entry is written as a separate field-6 message, the form that case 50
                // of MERGE_FROM_STREAM reads back.
                AckDataDefaultEntryHolder.defaultEntry.serializeTo(output, 6, entry.getKey(), entry.getValue());
            }
        }

        /**
         * Copies the prototype's non-default fields into a new builder; the prototype is
         * unchanged.
         */
        public static Builder newBuilder(ProtoAck prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Used by the Builder's map mutators after copyOnWrite; returns a writable map, copying a
         * frozen one first.
         */
        private Map<String, String> getMutableAckDataMap() {
            return internalGetMutableAckData();
        }

        /**
         * Mutable front end for ProtoAck; reads go to the working instance and each mutator calls
         * copyOnWrite before changing it.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoAck, Builder> implements
                ProtoAckOrBuilder {
            // Construct using com.ixtatix.sdk.deviceplatform.mqtt.model.AckPB.ProtoAck.newBuilder()
            private Builder() {
                // The working instance starts from the default instance, so every field starts
                // unset and the map empty.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string message_id = 1;</code>
             *
             * @return The messageId.
             */
            @Override
            public String getMessageId() {
                return instance.getMessageId();
            }

            /**
             * <code>string message_id = 1;</code>
             *
             * @return The bytes for messageId.
             */
            @Override
            public ByteString
            getMessageIdBytes() {
                return instance.getMessageIdBytes();
            }

            /**
             * <code>string message_id = 1;</code>
             */
            public Builder setMessageId(
                    String value) {
                // copyOnWrite runs first, so an ack already returned by build keeps its old
                // message ID.
                copyOnWrite();
                instance.setMessageId(value);
                return this;
            }

            /**
             * <code>string message_id = 1;</code>
             */
            public Builder setMessageIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageIdBytes(value);
                return this;
            }

            /**
             * <code>string message_id = 1;</code>
             */
            public Builder clearMessageId() {
                copyOnWrite();
                instance.clearMessageId();
                return this;
            }

            /**
             * <code>string check_sum = 2;</code>
             *
             * @return The checkSum.
             */
            @Override
            public String getCheckSum() {
                return instance.getCheckSum();
            }

            /**
             * <code>string check_sum = 2;</code>
             *
             * @return The bytes for checkSum.
             */
            @Override
            public ByteString
            getCheckSumBytes() {
                return instance.getCheckSumBytes();
            }

            /**
             * <code>string check_sum = 2;</code>
             */
            public Builder setCheckSum(
                    String value) {
                copyOnWrite();
                instance.setCheckSum(value);
                return this;
            }

            /**
             * <code>string check_sum = 2;</code>
             */
            public Builder setCheckSumBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCheckSumBytes(value);
                return this;
            }

            /**
             * <code>string check_sum = 2;</code>
             */
            public Builder clearCheckSum() {
                copyOnWrite();
                instance.clearCheckSum();
                return this;
            }

            /**
             * <code>fixed64 timestamp = 3;</code>
             *
             * @return The timestamp.
             */
            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            /**
             * <code>fixed64 timestamp = 3;</code>
             */
            public Builder setTimestamp(long value) {
                // Zero is accepted but means unset, so it will not be written.
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            /**
             * <code>fixed64 timestamp = 3;</code>
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            @Override
            public boolean hasMessageMetadata() {
                return instance.hasMessageMetadata();
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            @Override
            public MetaData getMessageMetadata() {
                return instance.getMessageMetadata();
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            public Builder setMessageMetadata(MetaData value) {
                // A null value throws inside the instance setter, after copyOnWrite has run.
                copyOnWrite();
                instance.setMessageMetadata(value);
                return this;
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            public Builder setMessageMetadata(
                    MetaData.Builder builderForValue) {
                // The builder is built immediately; later changes to it do not affect this ack.
                copyOnWrite();
                instance.setMessageMetadata(builderForValue);
                return this;
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            public Builder mergeMessageMetadata(MetaData value) {
                // Merges into existing metadata when present; the instance method holds the rules.
                copyOnWrite();
                instance.mergeMessageMetadata(value);
                return this;
            }

            /**
             * <code>MetaData message_metadata = 4;</code>
             */
            public Builder clearMessageMetadata() {
                copyOnWrite();
                // Makes hasMessageMetadata return false on the working copy.
                instance.clearMessageMetadata();
                return this;
            }

            /**
             * <code>string imei_hash = 5;</code>
             *
             * @return The imeiHash.
             */
            @Override
            public String getImeiHash() {
                return instance.getImeiHash();
            }

            /**
             * <code>string imei_hash = 5;</code>
             *
             * @return The bytes for imeiHash.
             */
            @Override
            public ByteString
            getImeiHashBytes() {
                return instance.getImeiHashBytes();
            }

            /**
             * <code>string imei_hash = 5;</code>
             */
            public Builder setImeiHash(
                    String value) {
                // copyOnWrite before the private setter keeps previously built acks unchanged.
                copyOnWrite();
                instance.setImeiHash(value);
                return this;
            }

            /**
             * <code>string imei_hash = 5;</code>
             */
            public Builder setImeiHashBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setImeiHashBytes(value);
                return this;
            }

            /**
             * <code>string imei_hash = 5;</code>
             */
            public Builder clearImeiHash() {
                copyOnWrite();
                instance.clearImeiHash();
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            @Override
            public int getAckDataCount() {
                // Reads through the instance's read-only view without copying.
                return instance.getAckDataMap().size();
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            @Override
            public boolean containsAckData(
                    String key) {
                // A null key throws here before the map is consulted.
                Objects.requireNonNull(key);
                return instance.getAckDataMap().containsKey(key);
            }

            /**
             * Use {@link #getAckDataMap()} instead.
             */
            @Deprecated
            @Override
            public Map<String, String> getAckData() {
                return getAckDataMap();
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            @Override
            public Map<String, String> getAckDataMap() {
                return Collections.unmodifiableMap(
                        instance.getAckDataMap());
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            @Override
            public String getAckDataOrDefault(
                    String key,
                    String defaultValue) {
                Objects.requireNonNull(key);

                Map<String, String> map =
                        instance.getAckDataMap();
                // A missing key returns defaultValue.
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            @Override
            public String getAckDataOrThrow(
                    String key) {
                Objects.requireNonNull(key);

                Map<String, String> map =
                        instance.getAckDataMap();
                // A missing key throws IllegalArgumentException.
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearAckData() {
                // The instance is copied before clearing so built acks keep their entries;
                // getMutableAckDataMap then copies the map if it is frozen.
                copyOnWrite();
                instance.getMutableAckDataMap().clear();
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; ack_data = 6;</code>
             */
            public Builder removeAckData(
                    String key) {
                // The key is checked before copyOnWrite, so a null key leaves the builder
                // untouched; removing an absent key changes no entries.
                Objects.requireNonNull(key);

                copyOnWrite();
                instance.getMutableAckDataMap().remove(key);
                return this;
            }

            public Builder putAckData(
                    String key,
                    String value) {
                // Both arguments are checked before copyOnWrite; an existing key has its value
                // replaced.
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);

                copyOnWrite();
                instance.getMutableAckDataMap().put(key, value);
                return this;
            }

            public Builder putAllAckData(
                    Map<String, String> values) {
                // Adds each entry of values, replacing the values of keys already present.
                copyOnWrite();
                instance.getMutableAckDataMap().putAll(values);
                return this;
            }
        }

        /**
         * Nested holder so the entry codec is created on first use; it describes each map entry as
         * a string key and a string value.
         */
        private static final class AckDataDefaultEntryHolder {
            /**
             * Shared codec for every field-6 entry, used for parsing, sizing and writing.
             */
            static final MapEntryLite<
                    String, String> defaultEntry =
                    MapEntryLite
                            .newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        /**
         * Starts as the shared empty map field; the first write goes to a mutable copy.
         */
        private MapFieldLite<
                String, String> ackData_ =
                MapFieldLite.emptyMapField();
    }

    /**
     * Read API common to ProtoAck and its Builder, including the map lookups.
     */
    public interface ProtoAckOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string message_id = 1;</code>
         *
         * @return The messageId.
         */
        String getMessageId();

        /**
         * <code>string message_id = 1;</code>
         *
         * @return The bytes for messageId.
         */
        ByteString
        getMessageIdBytes();

        /**
         * <code>string check_sum = 2;</code>
         *
         * @return The checkSum.
         */
        String getCheckSum();

        /**
         * <code>string check_sum = 2;</code>
         *
         * @return The bytes for checkSum.
         */
        ByteString
        getCheckSumBytes();

        /**
         * <code>fixed64 timestamp = 3;</code>
         *
         * @return The timestamp.
         */
        long getTimestamp();

        /**
         * <code>MetaData message_metadata = 4;</code>
         */
        boolean hasMessageMetadata();

        /**
         * <code>MetaData message_metadata = 4;</code>
         */
        MetaData getMessageMetadata();

        /**
         * <code>string imei_hash = 5;</code>
         *
         * @return The imeiHash.
         */
        String getImeiHash();

        /**
         * <code>string imei_hash = 5;</code>
         *
         * @return The bytes for imeiHash.
         */
        ByteString
        getImeiHashBytes();

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        int getAckDataCount();

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        boolean containsAckData(
                String key);

        /**
         * Use {@link #getAckDataMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getAckData();

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        Map<String, String>
        getAckDataMap();

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        String getAckDataOrDefault(
                String key,
                String defaultValue);

        /**
         * <code>map&lt;string, string&gt; ack_data = 6;</code>
         */
        String getAckDataOrThrow(
                String key);
    }


}
