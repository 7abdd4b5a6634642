package com.ixtatix.sdk.deviceplatform.fp.model;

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
import java.util.Map;

public final class FpRequestPB {

  /**
   * Lat and long are carried as strings and accuracy as a float. No field tracks presence beyond
   * being non-default.
   */
  public static final class LocationFp extends
      GeneratedMessageLite<LocationFp, LocationFp.Builder> implements
      LocationFpOrBuilder {
    /**
     * Strings start as "" so writeTo and getSerializedSize can call isEmpty without a null check.
     */
    private LocationFp() {
      lat_ = "";
      long_ = "";
    }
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
      // Encodes a new ByteString on every call; nothing is cached.
      return ByteString.copyFromUtf8(lat_);
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void setLat(
        String value) {
      // Null is refused, so lat_ is never null.
      if (value == null) { throw new NullPointerException(); }

      lat_ = value;
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void clearLat() {

      // Resets lat_ to "", the value held by the default instance.
      lat_ = getDefaultInstance().getLat();
    }
    /**
     * <code>string lat = 1;</code>
     */
    private void setLatBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws if value is not valid UTF-8, so lat_ always holds decodable text.
      checkByteStringIsUtf8(value);
      lat_ = value.toStringUtf8();

    }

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

      accuracy_ = value;
    }
    /**
     * <code>float accuracy = 3;</code>
     */
    private void clearAccuracy() {

      accuracy_ = 0F;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Proto3 omits default values: an empty string or 0F is never written. After a round trip, a
      // field set to "" or 0 looks the same as one never set. Fields go out in field-number order.
      if (!lat_.isEmpty()) {
        output.writeString(1, getLat());
      }
      if (!long_.isEmpty()) {
        output.writeString(2, getLong());
      }
      // -0.0F compares equal to 0F, so it is dropped too and comes back as 0.0 after parsing. NaN
      // is not equal to 0F, so it is written.
      if (accuracy_ != 0F) {
        output.writeFloat(3, accuracy_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed. After the first call the cached value is returned,
      // so the fields must not change after that.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // These conditions must match writeTo exactly, or the reported size will disagree with the
      // bytes written. Example: lat "12.5" costs 1 tag byte + 1 length byte + 4 = 6 bytes, and a
      // nonzero accuracy costs 1 + 4 = 5.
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

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LocationFp prototype) {
      // Only fields set in prototype are copied. Empty or zero fields are skipped, which leaves
      // the same defaults because the base is empty.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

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
        // copyOnWrite gives the builder a private copy before writing, so a message already
        // returned from build() is not altered.
        copyOnWrite();
        instance.setLat(value);
        return this;
      }
      /**
       * <code>string lat = 1;</code>
       */
      public Builder clearLat() {
        copyOnWrite();
        instance.clearLat();
        return this;
      }
      /**
       * <code>string lat = 1;</code>
       */
      public Builder setLatBytes(
          ByteString value) {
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
        copyOnWrite();
        instance.setLong(value);
        return this;
      }
      /**
       * <code>string long = 2;</code>
       */
      public Builder clearLong() {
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
        copyOnWrite();
        instance.setAccuracy(value);
        return this;
      }
      /**
       * <code>float accuracy = 3;</code>
       */
      public Builder clearAccuracy() {
        copyOnWrite();
        instance.clearAccuracy();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LocationFp();
        }
        // A non-null result means initialized. This message has no required fields, so every
        // instance passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Every field holds an immutable value, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LocationFp other = (LocationFp) arg1;
          // Each visit gets presence flags, where a non-empty string or nonzero float counts as
          // set. Under a merge, a set value in other replaces this one, and an unset one leaves
          // this value alone.
          lat_ = visitor.visitString(!lat_.isEmpty(), lat_,
              !other.lat_.isEmpty(), other.lat_);
          long_ = visitor.visitString(!long_.isEmpty(), long_,
              !other.long_.isEmpty(), other.long_);
          accuracy_ = visitor.visitFloat(accuracy_ != 0F, accuracy_,
              other.accuracy_ != 0F, other.accuracy_);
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
                // A zero tag means the input has no more fields.
                case 0:
                  done = true;
                  break;
                // Unknown tags are skipped, so fields added by a sender are ignored here.
                // skipField returns false on an end-group tag, which also ends this message.
                // Placing default before the other cases does not change which case matches.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-prefixed string.
                // A lat sent with any other wire type falls to default and is skipped.
                case 10: {
                  // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException rather
                  // than being stored.
                  String s = input.readStringRequireUtf8();

                  // A repeated field 1 in the input overwrites the earlier value, so the last one
                  // wins.
                  lat_ = s;
                  break;
                }
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18).
                case 18: {
                  String s = input.readStringRequireUtf8();

                  long_ = s;
                  break;
                }
                // Tag 29 is field 3 with wire type 5 (3 << 3 | 5 = 29), a four-byte float.
                case 29: {

                  accuracy_ = input.readFloat();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw a checked exception, so it is wrapped. The partly filled
            // message is attached so the caller can see what was read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // fall through
        }
        // A successful stream merge falls through to here and returns DEFAULT_INSTANCE. The parsed
        // values stay in this instance, not in the returned object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser.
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
      throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable empty message. Builders start from it, clear methods read defaults from it,
     * and parsing uses it as the template.
     */
    private static final LocationFp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new LocationFp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocationFp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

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
   * Holds a string-to-string map in field 1, written as one nested entry message per pair.
   */
  public static final class UserFp extends
      GeneratedMessageLite<UserFp, UserFp.Builder> implements
      UserFpOrBuilder {
    public static final int ATTRS_FIELD_NUMBER = 1;

    private UserFp() {
    }
    private MapFieldLite<String, String> internalGetAttrs() {
      return attrs_;
    }
    /**
     * The map starts as the shared immutable empty map and is frozen by makeImmutable. A mutable
     * copy is taken before the first write, so a frozen map is never changed.
     */
    private MapFieldLite<String, String> internalGetMutableAttrs() {
      if (!attrs_.isMutable()) {
        attrs_ = attrs_.mutableCopy();
      }
      return attrs_;
    }

    @Override
    public int getAttrsCount() {
      return internalGetAttrs().size();
    }
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    private static final class AttrsDefaultEntryHolder {
      /**
       * This is the entry template. Key and value are both strings with "" as the default, so an
       * entry missing its key or value parses as "".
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

    private MapFieldLite<
        String, String> attrs_ = MapFieldLite.emptyMapField();
    /**
     * <code>map&lt;string, string&gt; attrs = 1;</code>
     */
    @Override
    public boolean containsAttrs(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return internalGetAttrs().containsKey(key);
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
      // This is a read-only view; changes go through the Builder.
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
      // Stored values are never null, so containsKey tells absence apart. The default is returned
      // only for a missing key, never for a stored "".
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
      if (!map.containsKey(key)) {
        // An absent key raises IllegalArgumentException.
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<String, String> getMutableAttrsMap() {
      return internalGetMutableAttrs();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each pair is written as its own field-1 entry, and an empty map writes nothing.
      for (Map.Entry<String, String> entry
           : internalGetAttrs().entrySet()) {
        AttrsDefaultEntryHolder.defaultEntry.serializeTo(
            output,
            1,
            entry.getKey(),
            entry.getValue());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (Map.Entry<String, String> entry
           : internalGetAttrs().entrySet()) {
        // Example: key "a" and value "b" each cost 3 bytes (tag, length, one byte). That gives an
        // entry body of 6, plus a tag byte and a length byte, for 8 bytes.
        size += AttrsDefaultEntryHolder.defaultEntry.computeMessageSize(
            1, entry.getKey(), entry.getValue());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static UserFp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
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

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UserFp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<UserFp, UserFp.Builder> implements
        UserFpOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public int getAttrsCount() {
        // Builder reads go through instance, so they reflect every put and remove made so far.
        return instance.getAttrsMap().size();
      }
      /**
       * <code>map&lt;string, string&gt; attrs = 1;</code>
       */

      @Override
      public boolean containsAttrs(
          String key) {
        if (key == null) { throw new NullPointerException(); }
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
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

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
        // The null check runs before copyOnWrite, so a rejected call leaves the builder untouched.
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
        // Both checks run before copyOnWrite, so a null key or value leaves the builder untouched.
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
        copyOnWrite();
        instance.getMutableAttrsMap().putAll(values);
        return this;
      }

    }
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
        // Freezes the map, so the default instance and built messages reject writes.
        case MAKE_IMMUTABLE: {
          attrs_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UserFp other = (UserFp) arg1;
          // Under a merge, the other message's entries are put into this map, and its values win
          // on shared keys.
          attrs_ = visitor.visitMap(
              attrs_, other.internalGetAttrs());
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
                // Tag 10 is field 1 with wire type 2. Each occurrence is one entry, and a key seen
                // again replaces the earlier value. A frozen map is copied before the first
                // insert.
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
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // fall through
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
              // Same double-checked locking as in LocationFp, guarded by the UserFp class lock.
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
      throw new UnsupportedOperationException();
    }


    private static final UserFp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UserFp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserFp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserFp> PARSER;

    public static Parser<UserFp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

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

}
