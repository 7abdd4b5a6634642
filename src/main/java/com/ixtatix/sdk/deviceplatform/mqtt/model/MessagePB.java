/*
 * Protocol Buffers lite message classes for an envelope with ten fields, plus the two nested
 * message types it carries: one holds a single string and one holds two strings. Each message
 * keeps its fields in private members and exposes getters through an OrBuilder interface that its
 * Builder also implements. Values are changed only through the Builder, which calls copyOnWrite
 * before each change. Encoding runs through writeTo and getSerializedSize, which skip fields at
 * their default value, and decoding runs from the parseFrom overloads into the MERGE_FROM_STREAM
 * case of dynamicMethod. Every class keeps one immutable default instance, built in a static
 * block, which serves as the prototype for builders and parsers and as the value returned for an
 * absent nested message.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

/**
 * Holder for the three message types and their read interfaces; it carries no state of its own,
 * and all behaviour lives in the nested classes.
 */
public final class MessagePB {

    /**
     * The private constructor keeps the holder from being instantiated, since only its static
     * nested types are meant to be used.
     */
    private MessagePB() {}

    /**
     * Declares no extensions, so the body has nothing to add to the registry; callers may still
     * pass a registry to the parseFrom overloads that accept one.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by ProtoMessage and ProtoMessage.Builder, so code that only reads
     * fields can accept either a finished message or a builder still being filled.
     */
    public interface ProtoMessageOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        long getTtl();

        String getMessageId();

        com.google.protobuf.ByteString
        getMessageIdBytes();

        String getDestination();

        com.google.protobuf.ByteString
        getDestinationBytes();

        String getCheckSum();

        com.google.protobuf.ByteString
        getCheckSumBytes();

        long getTimestamp();

        /**
         * Nested message fields report presence separately, because their getters never return
         * null and would otherwise hide whether the field was set.
         */
        boolean hasMessageContent();

        Content getMessageContent();

        boolean hasMessageMetadata();

        MetaData getMessageMetadata();

        /**
         * The raw number is kept alongside the enum getter so values outside the known constants
         * survive a parse and a re-encode unchanged, while getType reports them as UNRECOGNIZED.
         */
        int getTypeValue();

        ProtoMessage.Type getType();

        int getContentTypeValue();

        ProtoMessage.ContentType getContentType();

        int getCommandTypeValue();

        ProtoMessage.CommandType getCommandType();
    }

    /**
     * Envelope message with ten fields numbered 1 to 10: two fixed64 numbers, three strings, two
     * nested messages and three enums. Instances are immutable once built; every setter is private
     * and reached only through Builder.
     */
    public  static final class ProtoMessage extends
            com.google.protobuf.GeneratedMessageLite<
                    ProtoMessage, ProtoMessage.Builder> implements
                    ProtoMessageOrBuilder {
            /**
             * String fields start as empty strings rather than null because writeTo,
             * getSerializedSize and VISIT call isEmpty on them directly, and a null would throw
             * there.
             */
            private ProtoMessage() {
                messageId_ = "";
                destination_ = "";
                checkSum_ = "";
            }

            /**
             * Kind of envelope carried in field 8; UNKNOWN is number 0, the default that writeTo
             * leaves out.
             */
            public enum Type
                    implements com.google.protobuf.Internal.EnumLite {
                UNKNOWN(0),
                COMMAND(1),
                DATA(2),
                /**
                 * Stands for any number forNumber does not know; getType returns it instead of
                 * null so callers always get a constant.
                 */
                UNRECOGNIZED(-1),
                ;

                public static final int UNKNOWN_VALUE = 0;
                public static final int COMMAND_VALUE = 1;
                public static final int DATA_VALUE = 2;


                /**
                 * UNRECOGNIZED reports -1 here, so a value stored through setType(UNRECOGNIZED) is
                 * -1, and forNumber(-1) then yields null, mapping it back to UNRECOGNIZED on read.
                 */
                public final int getNumber() {
                    return value;
                }

                /**
                 * Kept only as an alias; it forwards to forNumber and so also returns null for
                 * unknown numbers instead of throwing like Enum.valueOf(String).
                 */
                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Returns null, not UNRECOGNIZED, for any number other than 0, 1 or 2, including
                 * -1; callers such as getType turn that null into UNRECOGNIZED.
                 */
                public static Type forNumber(int value) {
                    switch (value) {
                        case 0: return UNKNOWN;
                        case 1: return COMMAND;
                        case 2: return DATA;
                        default: return null;
                    }
                }

                /**
                 * Exposes the number-to-constant lookup in the form the protobuf runtime expects
                 * for an enum type.
                 */
                public static com.google.protobuf.Internal.EnumLiteMap<Type>
                internalGetValueMap() {
                    return internalValueMap;
                }
                /**
                 * A single shared map whose lookups delegate to forNumber, so it gives the same
                 * null result for unknown numbers.
                 */
                private static final com.google.protobuf.Internal.EnumLiteMap<
                        Type> internalValueMap =
                        new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                            @Override
                            public Type findValueByNumber(int number) {
                                return Type.forNumber(number);
                            }
                        };
                private final int value;

                private Type(int value) {
                    this.value = value;
                }
            }

            /**
             * Format tag for the payload, stored in field 9; INVALID is number 0, so a message
             * with no content type set encodes no bytes for it.
             */
            public enum ContentType
                    implements com.google.protobuf.Internal.EnumLite {
                INVALID(0),
                JSON(1),
                DELIMITER(2),
                UNRECOGNIZED(-1),
                ;

                public static final int INVALID_VALUE = 0;
                public static final int JSON_VALUE = 1;
                public static final int DELIMITER_VALUE = 2;


                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static ContentType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Maps 0, 1 and 2 to constants; any other number yields null, which getContentType
                 * turns into UNRECOGNIZED.
                 */
                public static ContentType forNumber(int value) {
                    switch (value) {
                        case 0: return INVALID;
                        case 1: return JSON;
                        case 2: return DELIMITER;
                        default: return null;
                    }
                }

                public static com.google.protobuf.Internal.EnumLiteMap<ContentType>
                internalGetValueMap() {
                    return internalValueMap;
                }
                private static final com.google.protobuf.Internal.EnumLiteMap<
                        ContentType> internalValueMap =
                        new com.google.protobuf.Internal.EnumLiteMap<ContentType>() {
                            @Override
                            public ContentType findValueByNumber(int number) {
                                return ContentType.forNumber(number);
                            }
                        };
                private final int value;

                private ContentType(int value) {
                    this.value = value;
                }
            }

            /**
             * Command kind stored in field 10, with six known numbers from NONE at 0 to BROADCAST
             * at 5.
             */
            public enum CommandType
                    implements com.google.protobuf.Internal.EnumLite {
                NONE(0),
                PUB(1),
                SUB(2),
                UNSUB(3),
                ACTION(4),
                BROADCAST(5),
                UNRECOGNIZED(-1),
                ;

                public static final int NONE_VALUE = 0;
                public static final int PUB_VALUE = 1;
                public static final int SUB_VALUE = 2;
                public static final int UNSUB_VALUE = 3;
                public static final int ACTION_VALUE = 4;
                public static final int BROADCAST_VALUE = 5;


                public final int getNumber() {
                    return value;
                }

                @Deprecated
                public static CommandType valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * For example, forNumber(6) returns null and getCommandType then reports
                 * UNRECOGNIZED, while getCommandTypeValue still returns 6.
                 */
                public static CommandType forNumber(int value) {
                    switch (value) {
                        case 0: return NONE;
                        case 1: return PUB;
                        case 2: return SUB;
                        case 3: return UNSUB;
                        case 4: return ACTION;
                        case 5: return BROADCAST;
                        default: return null;
                    }
                }

                public static com.google.protobuf.Internal.EnumLiteMap<CommandType>
                internalGetValueMap() {
                    return internalValueMap;
                }
                private static final com.google.protobuf.Internal.EnumLiteMap<
                        CommandType> internalValueMap =
                        new com.google.protobuf.Internal.EnumLiteMap<CommandType>() {
                            @Override
                            public CommandType findValueByNumber(int number) {
                                return CommandType.forNumber(number);
                            }
                        };
                private final int value;

                private CommandType(int value) {
                    this.value = value;
                }
            }

            /**
             * Field 1 is encoded as fixed64, so any non-zero value takes exactly one tag byte plus
             * eight data bytes.
             */
            public static final int TTL_FIELD_NUMBER = 1;
            private long ttl_;
            @Override
            public long getTtl() {
                return ttl_;
            }
            /**
             * Private: only Builder.setTtl calls it, after copyOnWrite, so a built message's value
             * never changes.
             */
            private void setTtl(long value) {

                ttl_ = value;
            }
            /**
             * Resets to 0, which writeTo treats as absent and does not encode.
             */
            private void clearTtl() {

                ttl_ = 0L;
            }

            public static final int MESSAGE_ID_FIELD_NUMBER = 2;
            /**
             * Never null: the constructor sets it to an empty string and every setter rejects
             * null, which lets writeTo call isEmpty safely.
             */
            private String messageId_;
            @Override
            public String getMessageId() {
                return messageId_;
            }
            @Override
            public com.google.protobuf.ByteString
            getMessageIdBytes() {
                // Encodes the string to UTF-8 on every call; nothing is cached, so repeated calls
                // do the conversion again.
                return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
            }
            /**
             * Rejects null so the non-null invariant that writeTo and VISIT rely on holds.
             */
            private void setMessageId(
                    String value) {
                Objects.requireNonNull(value);

                messageId_ = value;
            }
            /**
             * Restores the value the default instance holds, the empty string set by its
             * constructor, which writeTo then omits.
             */
            private void clearMessageId() {

                messageId_ = getDefaultInstance().getMessageId();
            }
            /**
             * Checks the bytes are valid UTF-8 before decoding, so the stored String always
             * round-trips to the same bytes when written with writeString.
             */
            private void setMessageIdBytes(
                    com.google.protobuf.ByteString value) {
                Objects.requireNonNull(value);
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                messageId_ = value.toStringUtf8();
            }

            public static final int DESTINATION_FIELD_NUMBER = 3;
            /**
             * Same non-null, empty-by-default rules as messageId_; written as field 3 only when
             * non-empty.
             */
            private String destination_;
            @Override
            public String getDestination() {
                return destination_;
            }
            @Override
            public com.google.protobuf.ByteString
            getDestinationBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(destination_);
            }
            private void setDestination(
                    String value) {
                Objects.requireNonNull(value);

                destination_ = value;
            }
            private void clearDestination() {

                destination_ = getDefaultInstance().getDestination();
            }
            /**
             * Invalid UTF-8 input is rejected by checkByteStringIsUtf8 before the field changes,
             * so a failed call leaves the old value in place.
             */
            private void setDestinationBytes(
                    com.google.protobuf.ByteString value) {
                Objects.requireNonNull(value);
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                destination_ = value.toStringUtf8();
            }

            public static final int CHECK_SUM_FIELD_NUMBER = 4;
            /**
             * Same non-null, empty-by-default rules as the other strings; written as field 4 only
             * when non-empty.
             */
            private String checkSum_;
            @Override
            public String getCheckSum() {
                return checkSum_;
            }
            @Override
            public com.google.protobuf.ByteString
            getCheckSumBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(checkSum_);
            }
            private void setCheckSum(
                    String value) {
                Objects.requireNonNull(value);

                checkSum_ = value;
            }
            private void clearCheckSum() {

                checkSum_ = getDefaultInstance().getCheckSum();
            }
            private void setCheckSumBytes(
                    com.google.protobuf.ByteString value) {
                Objects.requireNonNull(value);
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                checkSum_ = value.toStringUtf8();
            }

            /**
             * Field 5 is fixed64 like the ttl, so a non-zero timestamp always costs nine bytes
             * however small its value.
             */
            public static final int TIMESTAMP_FIELD_NUMBER = 5;
            private long timestamp_;
            @Override
            public long getTimestamp() {
                return timestamp_;
            }
            private void setTimestamp(long value) {

                timestamp_ = value;
            }
            private void clearTimestamp() {

                timestamp_ = 0L;
            }

            public static final int MESSAGE_CONTENT_FIELD_NUMBER = 6;
            /**
             * Presence is tracked by null: null means the field was never set or was cleared, and
             * writeTo skips it.
             */
            private Content messageContent_;
            @Override
            public boolean hasMessageContent() {
                return messageContent_ != null;
            }
            @Override
            public Content getMessageContent() {
                // Substitutes the shared immutable default instance when the field is absent, so
                // callers can chain getters without null checks; use hasMessageContent to tell the
                // two cases apart.
                return messageContent_ == null ? Content.getDefaultInstance() : messageContent_;
            }
            /**
             * Stores the given object itself; Content is immutable once built, so sharing it
             * across messages does not let one change the other.
             */
            private void setMessageContent(Content value) {
                Objects.requireNonNull(value);
                messageContent_ = value;

            }
            /**
             * Builds the sub-builder immediately, so later changes to that builder do not reach
             * this message.
             */
            private void setMessageContent(
                    Content.Builder builderForValue) {
                messageContent_ = builderForValue.build();

            }
            /**
             * Merges field by field when a value is already present: a non-empty topic or data in
             * value replaces the old one and empty ones leave it alone. When the field is absent
             * or holds the default instance, value is simply stored.
             */
            private void mergeMessageContent(Content value) {
                if (messageContent_ != null &&
                        messageContent_ != Content.getDefaultInstance()) {
                    messageContent_ =
                            Content.newBuilder(messageContent_).mergeFrom(value).buildPartial();
                } else {
                    messageContent_ = value;
                }

            }
            /**
             * Back to null, so hasMessageContent turns false and the field is not encoded.
             */
            private void clearMessageContent() {  messageContent_ = null;

            }

            public static final int MESSAGE_METADATA_FIELD_NUMBER = 7;
            /**
             * Same null-means-absent rule as messageContent_, written as field 7 when present.
             */
            private MetaData messageMetadata_;
            @Override
            public boolean hasMessageMetadata() {
                return messageMetadata_ != null;
            }
            @Override
            public MetaData getMessageMetadata() {
                // Returns the shared MetaData default instance when absent, never null.
                return messageMetadata_ == null ? MetaData.getDefaultInstance() : messageMetadata_;
            }
            private void setMessageMetadata(MetaData value) {
                Objects.requireNonNull(value);
                messageMetadata_ = value;

            }
            private void setMessageMetadata(
                    MetaData.Builder builderForValue) {
                messageMetadata_ = builderForValue.build();

            }
            /**
             * Same merge rule as mergeMessageContent: an absent or default-instance field is
             * replaced outright, otherwise value's non-empty metadata string overrides the old
             * one.
             */
            private void mergeMessageMetadata(MetaData value) {
                if (messageMetadata_ != null &&
                        messageMetadata_ != MetaData.getDefaultInstance()) {
                    messageMetadata_ =
                            MetaData.newBuilder(messageMetadata_).mergeFrom(value).buildPartial();
                } else {
                    messageMetadata_ = value;
                }

            }
            /**
             * Back to null, so hasMessageMetadata is false and field 7 is not written.
             */
            private void clearMessageMetadata() {  messageMetadata_ = null;

            }

            public static final int TYPE_FIELD_NUMBER = 8;
            /**
             * Stored as a raw int, not the enum, so an unknown number read from the wire is kept
             * and re-encoded as it was.
             */
            private int type_;
            @Override
            public int getTypeValue() {
                return type_;
            }
            @Override
            public Type getType() {
                // Looks up the raw number and maps an unknown one to UNRECOGNIZED instead of
                // returning null.
                Type result = Type.forNumber(type_);
                return result == null ? Type.UNRECOGNIZED : result;
            }
            /**
             * Accepts any int without checking it against the known numbers; getType reports
             * unknown ones as UNRECOGNIZED.
             */
            private void setTypeValue(int value) {
                type_ = value;
            }
            /**
             * Passing UNRECOGNIZED stores -1; because -1 is not 0, writeTo will encode it, as a
             * ten-byte varint plus one tag byte.
             */
            private void setType(Type value) {
                Objects.requireNonNull(value);
                type_ = value.getNumber();

            }
            private void clearType() {

                // 0 is the UNKNOWN number, which writeTo omits.
                type_ = 0;
            }

            public static final int CONTENT_TYPE_FIELD_NUMBER = 9;
            /**
             * Raw number for field 9, handled like type_: unknown numbers are kept and read back
             * as UNRECOGNIZED.
             */
            private int contentType_;
            @Override
            public int getContentTypeValue() {
                return contentType_;
            }
            @Override
            public ContentType getContentType() {
                ContentType result = ContentType.forNumber(contentType_);
                return result == null ? ContentType.UNRECOGNIZED : result;
            }
            private void setContentTypeValue(int value) {
                contentType_ = value;
            }
            private void setContentType(ContentType value) {
                Objects.requireNonNull(value);
                contentType_ = value.getNumber();

            }
            private void clearContentType() {

                // 0 is INVALID, the default that writeTo leaves out.
                contentType_ = 0;
            }

            public static final int COMMAND_TYPE_FIELD_NUMBER = 10;
            /**
             * Raw number for field 10, handled like type_ and contentType_.
             */
            private int commandType_;
            @Override
            public int getCommandTypeValue() {
                return commandType_;
            }
            @Override
            public CommandType getCommandType() {
                CommandType result = CommandType.forNumber(commandType_);
                return result == null ? CommandType.UNRECOGNIZED : result;
            }
            private void setCommandTypeValue(int value) {
                commandType_ = value;
            }
            private void setCommandType(CommandType value) {
                Objects.requireNonNull(value);
                commandType_ = value.getNumber();

            }
            private void clearCommandType() {

                // 0 is NONE, the default that writeTo leaves out.
                commandType_ = 0;
            }

            /**
             * Writes fields in ascending field-number order and skips any field at its default
             * value (0, empty string, null message or the zero enum), so a freshly built empty
             * message encodes to zero bytes. The conditions here must match getSerializedSize
             * exactly, or the size stored for a length prefix would disagree with the bytes
             * written.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (ttl_ != 0L) {
                    // For example, a ttl of 5 gives one tag byte plus eight little-endian bytes,
                    // nine bytes in all.
                    output.writeFixed64(1, ttl_);
                }
                if (!messageId_.isEmpty()) {
                    output.writeString(2, getMessageId());
                }
                if (!destination_.isEmpty()) {
                    output.writeString(3, getDestination());
                }
                if (!checkSum_.isEmpty()) {
                    output.writeString(4, getCheckSum());
                }
                if (timestamp_ != 0L) {
                    output.writeFixed64(5, timestamp_);
                }
                // A nested message set to its default instance still counts as present and is
                // written as a tag byte and a zero length byte, two bytes, whereas an absent one
                // writes nothing.
                if (messageContent_ != null) {
                    output.writeMessage(6, getMessageContent());
                }
                if (messageMetadata_ != null) {
                    output.writeMessage(7, getMessageMetadata());
                }
                // Enums are compared by number, so a stored unknown number such as 7 is written as
                // 7 and survives a round trip.
                if (type_ != Type.UNKNOWN.getNumber()) {
                    output.writeEnum(8, type_);
                }
                if (contentType_ != ContentType.INVALID.getNumber()) {
                    output.writeEnum(9, contentType_);
                }
                if (commandType_ != CommandType.NONE.getNumber()) {
                    output.writeEnum(10, commandType_);
                }
            }

            /**
             * Computes the byte count writeTo will produce and stores it in
             * memoizedSerializedSize; -1 there means not yet computed. Caching is possible because
             * setters are private and reached only through Builder after copyOnWrite.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                // For example, ttl 5, messageId "abc" and type DATA give 9 + 5 + 2 = 16 bytes: the
                // string is tag, one length byte and three characters, and the enum is tag plus
                // one varint byte.
                if (ttl_ != 0L) {
                    size += CodedOutputStream.computeFixed64Size(1, ttl_);
                }
                if (!messageId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, getMessageId());
                }
                if (!destination_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, getDestination());
                }
                if (!checkSum_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, getCheckSum());
                }
                if (timestamp_ != 0L) {
                    size += CodedOutputStream.computeFixed64Size(5, timestamp_);
                }
                // A nested size covers the tag, the length varint and the nested message's own
                // getSerializedSize.
                if (messageContent_ != null) {
                    size += CodedOutputStream.computeMessageSize(6, getMessageContent());
                }
                if (messageMetadata_ != null) {
                    size += CodedOutputStream.computeMessageSize(7, getMessageMetadata());
                }
                if (type_ != Type.UNKNOWN.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(8, type_);
                }
                if (contentType_ != ContentType.INVALID.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(9, contentType_);
                }
                if (commandType_ != CommandType.NONE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(10, commandType_);
                }
                // Stored only after every field is counted, so a partly summed value is never
                // cached.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the prototype; the
             * runtime creates a fresh instance and fills it through the MERGE_FROM_STREAM case of
             * dynamicMethod.
             */
            public static ProtoMessage parseFrom(
                    byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static ProtoMessage parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static ProtoMessage parseFrom(java.io.InputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static ProtoMessage parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix first and then exactly that many bytes as one message,
             * so several messages can be read one after another from the same stream.
             */
            public static ProtoMessage parseDelimitedFrom(java.io.InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static ProtoMessage parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static ProtoMessage parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static ProtoMessage parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            /**
             * Reads from the current position of an existing CodedInputStream; the message ends at
             * tag 0 or at a tag skipField refuses.
             */
            public static ProtoMessage parseFrom(com.google.protobuf.CodedInputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static ProtoMessage parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Starts from the default instance, so every field begins at its default value.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Copies the prototype's non-default fields into the new builder through the VISIT
             * merge, leaving the prototype untouched.
             */
            public static Builder newBuilder(ProtoMessage prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front end for ProtoMessage: each setter calls copyOnWrite first, so a
             * message returned earlier by build() is not changed by later edits to this builder.
             * Getters read the current instance directly.
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            ProtoMessage, Builder> implements
                            ProtoMessageOrBuilder {
                /**
                 * The parent constructor takes the default instance and obtains a fresh mutable
                 * instance from it through dynamicMethod.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                @Override
                public long getTtl() {
                    return instance.getTtl();
                }
                /**
                 * copyOnWrite must come before the write; without it a message already built from
                 * this builder would see the new ttl too.
                 */
                public Builder setTtl(long value) {
                    copyOnWrite();
                    instance.setTtl(value);
                    return this;
                }
                public Builder clearTtl() {
                    copyOnWrite();
                    instance.clearTtl();
                    return this;
                }

                @Override
                public String getMessageId() {
                    return instance.getMessageId();
                }
                @Override
                public com.google.protobuf.ByteString
                getMessageIdBytes() {
                    return instance.getMessageIdBytes();
                }
                /**
                 * Null is rejected by the instance setter, after copyOnWrite has already run, so a
                 * null argument throws but leaves the fields unchanged.
                 */
                public Builder setMessageId(
                        String value) {
                    copyOnWrite();
                    instance.setMessageId(value);
                    return this;
                }
                public Builder clearMessageId() {
                    copyOnWrite();
                    instance.clearMessageId();
                    return this;
                }
                public Builder setMessageIdBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setMessageIdBytes(value);
                    return this;
                }

                @Override
                public String getDestination() {
                    return instance.getDestination();
                }
                @Override
                public com.google.protobuf.ByteString
                getDestinationBytes() {
                    return instance.getDestinationBytes();
                }
                public Builder setDestination(
                        String value) {
                    copyOnWrite();
                    instance.setDestination(value);
                    return this;
                }
                public Builder clearDestination() {
                    copyOnWrite();
                    instance.clearDestination();
                    return this;
                }
                public Builder setDestinationBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setDestinationBytes(value);
                    return this;
                }

                @Override
                public String getCheckSum() {
                    return instance.getCheckSum();
                }
                @Override
                public com.google.protobuf.ByteString
                getCheckSumBytes() {
                    return instance.getCheckSumBytes();
                }
                public Builder setCheckSum(
                        String value) {
                    copyOnWrite();
                    instance.setCheckSum(value);
                    return this;
                }
                public Builder clearCheckSum() {
                    copyOnWrite();
                    instance.clearCheckSum();
                    return this;
                }
                public Builder setCheckSumBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setCheckSumBytes(value);
                    return this;
                }

                @Override
                public long getTimestamp() {
                    return instance.getTimestamp();
                }
                public Builder setTimestamp(long value) {
                    copyOnWrite();
                    instance.setTimestamp(value);
                    return this;
                }
                public Builder clearTimestamp() {
                    copyOnWrite();
                    instance.clearTimestamp();
                    return this;
                }

                @Override
                public boolean hasMessageContent() {
                    return instance.hasMessageContent();
                }
                @Override
                public Content getMessageContent() {
                    return instance.getMessageContent();
                }
                public Builder setMessageContent(Content value) {
                    copyOnWrite();
                    instance.setMessageContent(value);
                    return this;
                    }
                /**
                 * The builder is built at call time, so later edits to builderForValue do not
                 * reach this message.
                 */
                public Builder setMessageContent(
                        Content.Builder builderForValue) {
                    copyOnWrite();
                    instance.setMessageContent(builderForValue);
                    return this;
                }
                /**
                 * Merges into the present value, or replaces it when absent; see
                 * mergeMessageContent on the message for the rule.
                 */
                public Builder mergeMessageContent(Content value) {
                    copyOnWrite();
                    instance.mergeMessageContent(value);
                    return this;
                    }
                public Builder clearMessageContent() { copyOnWrite();
                    instance.clearMessageContent();
                    return this;
                }

                @Override
                public boolean hasMessageMetadata() {
                    return instance.hasMessageMetadata();
                }
                @Override
                public MetaData getMessageMetadata() {
                    return instance.getMessageMetadata();
                }
                public Builder setMessageMetadata(MetaData value) {
                    copyOnWrite();
                    instance.setMessageMetadata(value);
                    return this;
                    }
                public Builder setMessageMetadata(
                        MetaData.Builder builderForValue) {
                    copyOnWrite();
                    instance.setMessageMetadata(builderForValue);
                    return this;
                }
                public Builder mergeMessageMetadata(MetaData value) {
                    copyOnWrite();
                    instance.mergeMessageMetadata(value);
                    return this;
                    }
                public Builder clearMessageMetadata() { copyOnWrite();
                    instance.clearMessageMetadata();
                    return this;
                }

                @Override
                public int getTypeValue() {
                    return instance.getTypeValue();
                }
                /**
                 * Lets callers store a raw number the enum does not list, for example to pass on a
                 * value received from a newer sender.
                 */
                public Builder setTypeValue(int value) {
                    copyOnWrite();
                    instance.setTypeValue(value);
                    return this;
                }
                @Override
                public Type getType() {
                    return instance.getType();
                }
                public Builder setType(Type value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }
                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                @Override
                public int getContentTypeValue() {
                    return instance.getContentTypeValue();
                }
                public Builder setContentTypeValue(int value) {
                    copyOnWrite();
                    instance.setContentTypeValue(value);
                    return this;
                }
                @Override
                public ContentType getContentType() {
                    return instance.getContentType();
                }
                /**
                 * A null argument throws after copyOnWrite, leaving the stored number as it was.
                 */
                public Builder setContentType(ContentType value) {
                    copyOnWrite();
                    instance.setContentType(value);
                    return this;
                }
                public Builder clearContentType() {
                    copyOnWrite();
                    instance.clearContentType();
                    return this;
                }

                @Override
                public int getCommandTypeValue() {
                    return instance.getCommandTypeValue();
                }
                public Builder setCommandTypeValue(int value) {
                    copyOnWrite();
                    instance.setCommandTypeValue(value);
                    return this;
                }
                @Override
                public CommandType getCommandType() {
                    return instance.getCommandType();
                }
                public Builder setCommandType(CommandType value) {
                    copyOnWrite();
                    instance.setCommandType(value);
                    return this;
                }
                public Builder clearCommandType() {
                    copyOnWrite();
                    instance.clearCommandType();
                    return this;
                }
            }
            /**
             * Single dispatch point the protobuf lite runtime calls to create instances and
             * builders, visit fields for merging and equality, parse from a stream and fetch the
             * parser. Each case matches one MethodToInvoke value; cases not listed throw.
             */
            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    // Used by builders and parsers to get a fresh mutable instance with the
                    // constructor defaults.
                    case NEW_MUTABLE_INSTANCE: {
                        return new ProtoMessage();
                    }
                    // No field needs checking, so a non-null result is returned for every
                    // instance, marking it as initialized.
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    // None of the fields is a repeated or map field, so there is nothing extra to
                    // freeze and the case only returns.
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    // Backs toBuilder and newBuilder; the builder starts from the default instance
                    // until its first change.
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // Applies a visitor to each field pair of this and other. For each field it
                    // passes whether each side holds a non-default value, with zero and empty
                    // counting as unset, so a merging visitor keeps this side's value where
                    // other's is unset. Enums are compared by raw number, so unknown numbers are
                    // treated like known ones.
                    case VISIT: {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ProtoMessage other = (ProtoMessage) arg1;
                        ttl_ = visitor.visitLong(ttl_ != 0L, ttl_,
                                other.ttl_ != 0L, other.ttl_);
                        messageId_ = visitor.visitString(!messageId_.isEmpty(), messageId_,
                                !other.messageId_.isEmpty(), other.messageId_);
                        destination_ = visitor.visitString(!destination_.isEmpty(), destination_,
                                !other.destination_.isEmpty(), other.destination_);
                        checkSum_ = visitor.visitString(!checkSum_.isEmpty(), checkSum_,
                                !other.checkSum_.isEmpty(), other.checkSum_);
                        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                                other.timestamp_ != 0L, other.timestamp_);
                        // Nested messages are passed without flags; the visitor sees null for an
                        // absent side.
                        messageContent_ = visitor.visitMessage(messageContent_, other.messageContent_);
                        messageMetadata_ = visitor.visitMessage(messageMetadata_, other.messageMetadata_);
                        type_ = visitor.visitInt(type_ != 0, type_,
                                other.type_ != 0, other.type_);
                        contentType_ = visitor.visitInt(contentType_ != 0, contentType_,
                                other.contentType_ != 0, other.contentType_);
                        commandType_ = visitor.visitInt(commandType_ != 0, commandType_,
                                other.commandType_ != 0, other.commandType_);
                        return this;
                    }
                    // Parses tags from the stream into this instance until tag 0 or an end-group
                    // tag. A scalar or string field seen twice keeps the last value, while nested
                    // messages seen twice are merged.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                // Each tag is (field number << 3) | wire type.
                                int tag = input.readTag();
                                switch (tag) {
                                    // readTag returns 0 at the end of the input, which ends the
                                    // message.
                                    case 0:
                                        done = true;
                                        break;
                                    // Field 1 with wire type 1 (eight-byte fixed); the same
                                    // numbers give 41 for field 5.
                                    case 9:
                                        ttl_ = input.readFixed64();
                                        break;
                                    // Field 2 with wire type 2 (length-delimited); 26, 34, 50 and
                                    // 58 follow the same pattern for fields 3, 4, 6 and 7.
                                    // readStringRequireUtf8 throws on invalid UTF-8, so a bad
                                    // string aborts the parse.
                                    case 18:
                                        messageId_ = input.readStringRequireUtf8();
                                        break;
                                    case 26:
                                        destination_ = input.readStringRequireUtf8();
                                        break;
                                    case 34:
                                        checkSum_ = input.readStringRequireUtf8();
                                        break;
                                    case 41:
                                        timestamp_ = input.readFixed64();
                                        break;
                                    // If field 6 was already read, the new bytes are parsed on
                                    // their own and then merged over the earlier value, so
                                    // non-empty strings in the later copy win and empty ones keep
                                    // the earlier ones.
                                    case 50: {
                                        Content.Builder subBuilder = null;
                                        if (messageContent_ != null) {
                                            subBuilder = messageContent_.toBuilder();
                                        }
                                        messageContent_ = input.readMessage(Content.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(messageContent_);
                                            messageContent_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Same merge-on-repeat handling as field 6, for the metadata
                                    // sub-message.
                                    case 58: {
                                        MetaData.Builder subBuilder = null;
                                        if (messageMetadata_ != null) {
                                            subBuilder = messageMetadata_.toBuilder();
                                        }
                                        messageMetadata_ = input.readMessage(MetaData.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(messageMetadata_);
                                            messageMetadata_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Fields 8 to 10 use wire type 0 (varint), giving tags 64, 72
                                    // and 80. readEnum returns the raw number, which is stored
                                    // even when the enum does not know it.
                                    case 64:
                                        type_ = input.readEnum();
                                        break;
                                    case 72:
                                        contentType_ = input.readEnum();
                                        break;
                                    case 80:
                                        commandType_ = input.readEnum();
                                        break;
                                    // Unknown fields, or known field numbers with an unexpected
                                    // wire type, are skipped and dropped. skipField returns false
                                    // on an end-group tag, which also stops the loop.
                                    default:
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the parse error is
                            // wrapped in a RuntimeException with the partly filled message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into an
                            // InvalidProtocolBufferException with the same text, so callers see
                            // one exception type either way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                    case GET_DEFAULT_INSTANCE: {
                        // A successful parse falls through to here and returns the default
                        // instance; the parsed values live in this, not in the returned object.
                        return DEFAULT_INSTANCE;
                    }
                    // Creates the parser lazily with double-checked locking: the volatile PARSER
                    // is read once without a lock, then read again under the class lock before a
                    // parser is created, so concurrent first calls still end up sharing one
                    // parser.
                    case GET_PARSER: {
                        com.google.protobuf.Parser<ProtoMessage> parser = PARSER;
                        if (parser == null) {
                            synchronized (ProtoMessage.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                        new DefaultInstanceBasedParser<ProtoMessage>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                }
                // Reached only for a MethodToInvoke value that has no case above.
                throw new UnsupportedOperationException();
            }


        /**
         * Shared prototype for builders and parsers and the value returned by getDefaultInstance;
         * all its fields hold their defaults.
         */
        private static final ProtoMessage DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ProtoMessage();
            // Frozen right after creation so no code can change the instance every builder and
            // absent-field getter shares.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ProtoMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so a parser published by one thread in GET_PARSER is seen fully built by
         * others; it stays null until the first request.
         */
        private static volatile com.google.protobuf.Parser<ProtoMessage> PARSER;

        /**
         * Asks the default instance for its parser, which reaches GET_PARSER and creates it on the
         * first call.
         */
        public static com.google.protobuf.Parser<ProtoMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by MetaData and its Builder.
     */
    public interface MetaDataOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        String getMetadata();

        com.google.protobuf.ByteString
        getMetadataBytes();
    }

    /**
     * Message with a single string in field 1, carried in field 7 of ProtoMessage. It follows the
     * same rules as the envelope: a non-null string, private setters and Builder-only changes.
     */
    public static final class MetaData extends
            com.google.protobuf.GeneratedMessageLite<
                    MetaData, MetaData.Builder> implements
                    MetaDataOrBuilder {
            /**
             * Starts empty, not null, because writeTo and VISIT call isEmpty on it.
             */
            private MetaData() {
                metadata_ = "";
            }

            public static final int METADATA_FIELD_NUMBER = 1;
            private String metadata_;
            @Override
            public String getMetadata() {
                return metadata_;
            }
            @Override
            public com.google.protobuf.ByteString
            getMetadataBytes() {
                // Encodes the stored string to UTF-8 on each call.
                return com.google.protobuf.ByteString.copyFromUtf8(metadata_);
            }
            private void setMetadata(
                    String value) {
                Objects.requireNonNull(value);

                metadata_ = value;
            }
            private void clearMetadata() {

                metadata_ = getDefaultInstance().getMetadata();
            }
            /**
             * Rejects invalid UTF-8 before storing, so the string re-encodes to the same bytes.
             */
            private void setMetadataBytes(
                    com.google.protobuf.ByteString value) {
                Objects.requireNonNull(value);
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                metadata_ = value.toStringUtf8();
            }

            /**
             * Writes nothing when the string is empty. For example, "ab" gives tag 10, length 2
             * and two bytes, four in all.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (!metadata_.isEmpty()) {
                    output.writeString(1, getMetadata());
                }
            }

            /**
             * Must apply the same empty check as writeTo; the result is cached in
             * memoizedSerializedSize, where -1 means not yet computed.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (!metadata_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, getMetadata());
                }
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * All overloads pass DEFAULT_INSTANCE as the prototype and fill a fresh instance
             * through MERGE_FROM_STREAM.
             */
            public static MetaData parseFrom(
                    byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static MetaData parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static MetaData parseFrom(java.io.InputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static MetaData parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix before the message bytes.
             */
            public static MetaData parseDelimitedFrom(java.io.InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static MetaData parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static MetaData parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
            }
            public static MetaData parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static MetaData parseFrom(com.google.protobuf.CodedInputStream input)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input);
            }
            public static MetaData parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return com.google.protobuf.GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Starts at the default: an empty metadata string.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Copies the prototype's string if it is non-empty.
             */
            public static Builder newBuilder(MetaData prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Mutable front end for MetaData; setters call copyOnWrite so messages already built
             * are left unchanged.
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageLite.Builder<
                            MetaData, Builder> implements
                            MetaDataOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                @Override
                public String getMetadata() {
                    return instance.getMetadata();
                }
                @Override
                public com.google.protobuf.ByteString
                getMetadataBytes() {
                    return instance.getMetadataBytes();
                }
                /**
                 * A null value throws from the instance setter after copyOnWrite, and the old
                 * string stays.
                 */
                public Builder setMetadata(
                        String value) {
                    copyOnWrite();
                    instance.setMetadata(value);
                    return this;
                }
                public Builder clearMetadata() {
                    copyOnWrite();
                    instance.clearMetadata();
                    return this;
                }
                public Builder setMetadataBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setMetadataBytes(value);
                    return this;
                }
            }
            /**
             * Same dispatch as ProtoMessage.dynamicMethod, for a message with one string field.
             */
            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new MetaData();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // An empty string counts as unset, so when merging, an empty string from other
                    // leaves this value alone.
                    case VISIT: {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        MetaData other = (MetaData) arg1;
                        metadata_ = visitor.visitString(!metadata_.isEmpty(), metadata_,
                                !other.metadata_.isEmpty(), other.metadata_);
                        return this;
                    }
                    // The registry argument is not read here, since MetaData has no nested message
                    // fields to hand it to.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        try {
                            boolean done = false;
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Field 1 with wire type 2; a repeated field 1 keeps the last
                                    // string read.
                                    case 10:
                                        metadata_ = input.readStringRequireUtf8();
                                        break;
                                    default:
                                        // Any other field is skipped and dropped; an end-group tag
                                        // stops the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error with the partial message attached, as
                            // ProtoMessage does.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                    case GET_DEFAULT_INSTANCE: {
                        // A successful parse falls through here; the parsed value stays in this.
                        return DEFAULT_INSTANCE;
                    }
                    // Lazy, double-checked creation of the shared parser, as in ProtoMessage.
                    case GET_PARSER: {
                        com.google.protobuf.Parser<MetaData> parser = PARSER;
                        if (parser == null) {
                            synchronized (MetaData.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                        new DefaultInstanceBasedParser<MetaData>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                }
                throw new UnsupportedOperationException();
            }


        /**
         * Immutable default instance with an empty string, returned by
         * ProtoMessage.getMessageMetadata when metadata is absent.
         */
        private static final MetaData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new MetaData();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MetaData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stays null until the first GET_PARSER request; volatile for the double-checked read.
         */
        private static volatile com.google.protobuf.Parser<MetaData> PARSER;

        /**
         * Creates the parser on first use through GET_PARSER.
         */
        public static com.google.protobuf.Parser<MetaData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by Content and its Builder.
     */
    public interface ContentOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        String getTopic();

        com.google.protobuf.ByteString
        getTopicBytes();

        String getData();

        com.google.protobuf.ByteString
        getDataBytes();
    }

    /**
     * Message with two strings, topic in field 1 and data in field 2, carried in field 6 of
     * ProtoMessage. Both strings are non-null and empty by default.
     */
    public static final class Content extends
            com.google.protobuf.GeneratedMessageLite<
                    Content, Content.Builder> implements
            ContentOrBuilder {
        /**
         * Both strings start empty so isEmpty checks in writeTo and VISIT never meet null.
         */
        private Content() {
            topic_ = "";
            data_ = "";
        }

        public static final int TOPIC_FIELD_NUMBER = 1;
        private String topic_;
        @Override
        public String getTopic() {
            return topic_;
        }
        @Override
        public com.google.protobuf.ByteString
        getTopicBytes() {
            // UTF-8 encoding is redone on every call.
            return com.google.protobuf.ByteString.copyFromUtf8(topic_);
        }
        private void setTopic(
                String value) {
            Objects.requireNonNull(value);

            topic_ = value;
        }
        private void clearTopic() {

            topic_ = getDefaultInstance().getTopic();
        }
        /**
         * Validates UTF-8 before storing; invalid bytes leave the field unchanged.
         */
        private void setTopicBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            topic_ = value.toStringUtf8();
        }

        public static final int DATA_FIELD_NUMBER = 2;
        private String data_;
        @Override
        public String getData() {
            return data_;
        }
        @Override
        public com.google.protobuf.ByteString
        getDataBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(data_);
        }
        /**
         * Rejects null to keep the non-null invariant.
         */
        private void setData(
                String value) {
            Objects.requireNonNull(value);

            data_ = value;
        }
        private void clearData() {

            // Restores the default instance's empty value, which writeTo omits.
            data_ = getDefaultInstance().getData();
        }
        private void setDataBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            data_ = value.toStringUtf8();
        }

        /**
         * Writes topic then data, each only when non-empty. For example, topic "a" and data "xy"
         * give 3 + 4 = 7 bytes; wrapped as field 6 of ProtoMessage, that becomes 9 bytes with the
         * tag and length byte.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!topic_.isEmpty()) {
                output.writeString(1, getTopic());
            }
            if (!data_.isEmpty()) {
                output.writeString(2, getData());
            }
        }

        /**
         * Mirrors the checks in writeTo and caches the total; -1 in memoizedSerializedSize means
         * not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!topic_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getTopic());
            }
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getData());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All overloads pass DEFAULT_INSTANCE as the prototype and fill a new instance through
         * MERGE_FROM_STREAM.
         */
        public static Content parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Content parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Content parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Content parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Content parseFrom(java.io.InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Content parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint length prefix before the message bytes.
         */
        public static Content parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Content parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Content parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Content parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default: empty topic and data.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's non-empty strings into the new builder.
         */
        public static Builder newBuilder(Content prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front end for Content; each setter calls copyOnWrite first, so messages already
         * built stay unchanged.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        Content, Builder> implements
                ContentOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getTopic() {
                return instance.getTopic();
            }
            @Override
            public com.google.protobuf.ByteString
            getTopicBytes() {
                return instance.getTopicBytes();
            }
            public Builder setTopic(
                    String value) {
                // The order matters: copyOnWrite before the write keeps a built message from
                // seeing the new topic.
                copyOnWrite();
                instance.setTopic(value);
                return this;
            }
            public Builder clearTopic() {
                copyOnWrite();
                instance.clearTopic();
                return this;
            }
            public Builder setTopicBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTopicBytes(value);
                return this;
            }

            @Override
            public String getData() {
                return instance.getData();
            }
            @Override
            public com.google.protobuf.ByteString
            getDataBytes() {
                return instance.getDataBytes();
            }
            public Builder setData(
                    String value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }
            public Builder setDataBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDataBytes(value);
                return this;
            }
        }
        /**
         * Same dispatch as the other messages, for two string fields.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Content();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Each string counts as unset when empty, so merging keeps this value wherever
                // other's string is empty.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Content other = (Content) arg1;
                    topic_ = visitor.visitString(!topic_.isEmpty(), topic_,
                            !other.topic_.isEmpty(), other.topic_);
                    data_ = visitor.visitString(!data_.isEmpty(), data_,
                            !other.data_.isEmpty(), other.data_);
                    return this;
                }
                // The extension registry is not read here because Content has no nested message
                // fields.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Field 1 with wire type 2 is the topic; a repeat keeps the last
                                // value.
                                case 10:
                                    topic_ = input.readStringRequireUtf8();
                                    break;
                                // Field 2 with wire type 2 is the data; invalid UTF-8 throws and
                                // aborts the parse.
                                case 18:
                                    data_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped and dropped; an end-group tag
                                    // ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps parse errors with the partly filled message attached, as the other
                        // messages do.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // A successful parse falls through to return the default instance; the parsed
                    // strings live in this.
                    return DEFAULT_INSTANCE;
                }
                // Lazy, double-checked creation of one shared parser per class.
                case GET_PARSER: {
                    com.google.protobuf.Parser<Content> parser = PARSER;
                    if (parser == null) {
                        synchronized (Content.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new DefaultInstanceBasedParser<Content>(
                                        DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Immutable default instance with empty strings, returned by
         * ProtoMessage.getMessageContent when content is absent and used as the builder and parser
         * prototype.
         */
        private static final Content DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Content();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Content getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Content> PARSER;

        /**
         * Creates the parser on first use through GET_PARSER and returns the same one afterwards.
         */
        public static com.google.protobuf.Parser<Content> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }



}
