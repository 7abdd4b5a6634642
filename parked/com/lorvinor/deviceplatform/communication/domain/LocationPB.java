/*
 * Defines a protocol buffer message type, Location, with 35 fields of string, double, int, long
 * and boolean type, together with its Builder, its binary parser and its descriptor. Values get in
 * through Builder setters or through PARSER, which runs the private stream constructor one tag at
 * a time. They leave through writeTo, whose byte count getSerializedSize computes and caches. Each
 * field has one presence bit, in bitField0_ for fields 1 to 32 and in bitField1_ for fields 33 to
 * 35, and only fields whose bit is set are written. String fields are held as either String or
 * ByteString and converted lazily in whichever direction a getter needs. Reflection access depends
 * on the outer class's static block having built the file descriptor, which happens when
 * LocationPB is first initialized.
 */
package com.lorvinor.deviceplatform.communication.domain;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder for the Location message type and for the static descriptor state that reflection
 * on it needs. It is not instantiated, and its static initializer at the end builds the file
 * descriptor that Location.getDescriptor and the field accessor table read.
 */
public final class LocationPB {
  private LocationPB() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by Location and Location.Builder, so code that only inspects values can
   * accept either one. For each field, hasX reports whether the value was set or parsed, and getX
   * returns the stored value, which is the type default when the field is unset; hasX false with
   * getX returning 0, false or an empty value is how absence shows.
   */
  public interface LocationOrBuilder extends
      MessageOrBuilder {

    boolean hasDeviceId();
    String getDeviceId();
    /**
     * String fields also offer a ByteString form. It returns the UTF-8 bytes that writeTo emits,
     * and lets a caller pass data along without decoding it.
     */
    ByteString
        getDeviceIdBytes();

    boolean hasDeviceType();
    String getDeviceType();
    ByteString
        getDeviceTypeBytes();

    boolean hasDeviceCategory();
    String getDeviceCategory();
    ByteString
        getDeviceCategoryBytes();

    boolean hasDeviceStatus();
    String getDeviceStatus();
    ByteString
        getDeviceStatusBytes();

    boolean hasCity();
    String getCity();
    ByteString
        getCityBytes();

    /**
     * timestamp, fixTime and uptime travel as fixed64, so they take eight value bytes on the wire
     * whatever their magnitude.
     */
    boolean hasTimestamp();
    long getTimestamp();

    boolean hasType();
    String getType();
    ByteString
        getTypeBytes();

    boolean hasMessageId();
    String getMessageId();
    ByteString
        getMessageIdBytes();

    boolean hasName();
    String getName();
    ByteString
        getNameBytes();

    boolean hasLatitude();
    double getLatitude();

    boolean hasLongitude();
    double getLongitude();

    boolean hasSpeed();
    /**
     * speed and the other int fields travel as int32 varints: small non-negative values are short,
     * while a negative value costs ten value bytes.
     */
    int getSpeed();

    boolean hasAltitude();
    double getAltitude();

    boolean hasAccuracy();
    double getAccuracy();

    boolean hasFixTime();
    long getFixTime();

    boolean hasBearing();
    int getBearing();

    boolean hasProvider();
    String getProvider();
    ByteString
        getProviderBytes();

    boolean hasMobileCountryCode();
    int getMobileCountryCode();

    boolean hasMobileNetworkCode();
    int getMobileNetworkCode();

    boolean hasLocationAreaCode();
    int getLocationAreaCode();

    boolean hasCellTowerId();
    int getCellTowerId();

    boolean hasNetworkMode();
    String getNetworkMode();
    ByteString
        getNetworkModeBytes();

    boolean hasGooglePlayStatus();
    boolean getGooglePlayStatus();

    boolean hasGooglePlayConnected();
    String getGooglePlayConnected();
    ByteString
        getGooglePlayConnectedBytes();

    boolean hasScreenLocked();
    boolean getScreenLocked();

    boolean hasUptime();
    long getUptime();

    boolean hasGpsEnabled();
    boolean getGpsEnabled();

    boolean hasBatteryOnCharge();
    boolean getBatteryOnCharge();

    boolean hasBatteryLevel();
    int getBatteryLevel();

    boolean hasDeviceActive();
    boolean getDeviceActive();

    boolean hasIpAddress();
    String getIpAddress();
    ByteString
        getIpAddressBytes();

    boolean hasDeviceCategories();
    String getDeviceCategories();
    ByteString
        getDeviceCategoriesBytes();

    boolean hasIsChangedCategory();
    boolean getIsChangedCategory();

    boolean hasAttendanceId();
    String getAttendanceId();
    ByteString
        getAttendanceIdBytes();

    boolean hasVersionCode();
    int getVersionCode();
  }

  /**
   * Location has only getters and no setters, so its values come from Builder.buildPartial or from
   * the parsing constructor. getSerializedSize caches its answer on that basis. The getters may
   * swap a String field between its String and ByteString forms, but that changes only the
   * representation held, not the bytes that writeTo emits.
   */
  public static final class Location extends
      GeneratedMessage implements
      LocationOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Used by Builder.buildPartial. The superclass constructor takes the builder's unknown fields,
     * and buildPartial then copies every field value and both has-bit words itself.
     */
    private Location(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Sets every field to its type default with no has-bit set. DEFAULT_INSTANCE is built with it,
     * and the parsing constructor calls it first, so fields absent from the input keep these
     * values.
     */
    private Location() {
      deviceId_ = "";
      deviceType_ = "";
      deviceCategory_ = "";
      deviceStatus_ = "";
      city_ = "";
      timestamp_ = 0L;
      type_ = "";
      messageId_ = "";
      name_ = "";
      latitude_ = 0D;
      longitude_ = 0D;
      speed_ = 0;
      altitude_ = 0D;
      accuracy_ = 0D;
      fixTime_ = 0L;
      bearing_ = 0;
      provider_ = "";
      mobileCountryCode_ = 0;
      mobileNetworkCode_ = 0;
      locationAreaCode_ = 0;
      cellTowerId_ = 0;
      networkMode_ = "";
      googlePlayStatus_ = false;
      googlePlayConnected_ = "";
      screenLocked_ = false;
      uptime_ = 0L;
      gpsEnabled_ = false;
      batteryOnCharge_ = false;
      batteryLevel_ = 0;
      deviceActive_ = false;
      ipAddress_ = "";
      deviceCategories_ = "";
      isChangedCategory_ = false;
      attendanceId_ = "";
      versionCode_ = 0;
    }

    /**
     * Returns the fields whose tags matched no case during parsing, or that came from a builder.
     * They are kept so that writeTo and getSerializedSize carry them through unchanged.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Decodes one message from the stream. Each loop step reads a tag, which packs the field
     * number and wire type as (number << 3) | type, and the switch picks the field. A repeated tag
     * overwrites the earlier value, so the last occurrence wins. Checked parse errors are wrapped
     * in RuntimeException because this constructor declares none, and PARSER.parsePartialFrom
     * unwraps them again.
     */
    private Location(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      this();
      UnknownFieldSet.Builder unknownFieldsBuilder =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag also checks the tag itself: a nonzero tag whose field number is 0 is rejected
          // with an exception instead of being returned.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 marks the end of the input.
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2, field 1 with wire type 2, length-delimited. readBytes
            // consumes a varint length and then that many bytes. The raw bytes are stored without
            // decoding, and getDeviceId decodes them on first use.
            case 10: {
              ByteString bs = input.readBytes();
              // The has-bit is set only after readBytes has returned, so a truncated length or
              // body leaves the field marked absent in the unfinished message.
              bitField0_ |= 0x00000001;
              deviceId_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              deviceType_ = bs;
              break;
            }
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              deviceCategory_ = bs;
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              deviceStatus_ = bs;
              break;
            }
            case 42: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              city_ = bs;
              break;
            }
            // Tag 49 = (6 << 3) | 1. Wire type 1 is a fixed 64-bit value, always eight
            // little-endian bytes, so readFixed64 reads no length prefix.
            case 49: {
              bitField0_ |= 0x00000020;
              timestamp_ = input.readFixed64();
              break;
            }
            case 58: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              type_ = bs;
              break;
            }
            case 66: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              messageId_ = bs;
              break;
            }
            case 74: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              name_ = bs;
              break;
            }
            // Tag 81 = (10 << 3) | 1. Doubles also use wire type 1, and readDouble reads the eight
            // bytes as IEEE 754 bits.
            case 81: {
              bitField0_ |= 0x00000200;
              latitude_ = input.readDouble();
              break;
            }
            case 89: {
              bitField0_ |= 0x00000400;
              longitude_ = input.readDouble();
              break;
            }
            // Tag 96 = (12 << 3) | 0, a varint. readInt32 keeps the low 32 bits, so the ten-byte
            // varint that a negative value produces still decodes to that negative int.
            case 96: {
              bitField0_ |= 0x00000800;
              speed_ = input.readInt32();
              break;
            }
            case 105: {
              bitField0_ |= 0x00001000;
              altitude_ = input.readDouble();
              break;
            }
            case 113: {
              bitField0_ |= 0x00002000;
              accuracy_ = input.readDouble();
              break;
            }
            case 121: {
              bitField0_ |= 0x00004000;
              fixTime_ = input.readFixed64();
              break;
            }
            // Tag 128 = (16 << 3) | 0 is the first tag above 127. From field 16 on, every tag
            // takes two varint bytes on the wire, and the compute*Size helpers in
            // getSerializedSize count that.
            case 128: {
              bitField0_ |= 0x00008000;
              bearing_ = input.readInt32();
              break;
            }
            case 138: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00010000;
              provider_ = bs;
              break;
            }
            case 144: {
              bitField0_ |= 0x00020000;
              mobileCountryCode_ = input.readInt32();
              break;
            }
            case 152: {
              bitField0_ |= 0x00040000;
              mobileNetworkCode_ = input.readInt32();
              break;
            }
            case 160: {
              bitField0_ |= 0x00080000;
              locationAreaCode_ = input.readInt32();
              break;
            }
            case 168: {
              bitField0_ |= 0x00100000;
              cellTowerId_ = input.readInt32();
              break;
            }
            case 178: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00200000;
              networkMode_ = bs;
              break;
            }
            case 184: {
              bitField0_ |= 0x00400000;
              googlePlayStatus_ = input.readBool();
              break;
            }
            case 194: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00800000;
              googlePlayConnected_ = bs;
              break;
            }
            case 200: {
              bitField0_ |= 0x01000000;
              screenLocked_ = input.readBool();
              break;
            }
            // Tag 209 = (26 << 3) | 1, again a fixed 64-bit value, read the same way as timestamp
            // and fixTime.
            case 209: {
              bitField0_ |= 0x02000000;
              uptime_ = input.readFixed64();
              break;
            }
            case 216: {
              bitField0_ |= 0x04000000;
              gpsEnabled_ = input.readBool();
              break;
            }
            case 224: {
              bitField0_ |= 0x08000000;
              batteryOnCharge_ = input.readBool();
              break;
            }
            case 232: {
              bitField0_ |= 0x10000000;
              batteryLevel_ = input.readInt32();
              break;
            }
            case 240: {
              bitField0_ |= 0x20000000;
              deviceActive_ = input.readBool();
              break;
            }
            case 250: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x40000000;
              ipAddress_ = bs;
              break;
            }
            // Tag 258 = (32 << 3) | 2. Field 32 takes the last free bit of bitField0_, 0x80000000,
            // which is the int sign bit. The has-tests compare the masked value with the mask, so
            // the sign makes no difference.
            case 258: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x80000000;
              deviceCategories_ = bs;
              break;
            }
            // Tag 264 = (33 << 3) | 0. bitField0_ is full, so fields 33 to 35 record presence in
            // bitField1_, starting again at bit 0x00000001.
            case 264: {
              bitField1_ |= 0x00000001;
              isChangedCategory_ = input.readBool();
              break;
            }
            case 274: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000002;
              attendanceId_ = bs;
              break;
            }
            // Tag 280 = (35 << 3) | 0, the highest field; any larger or unlisted tag falls to the
            // default branch.
            case 280: {
              bitField1_ |= 0x00000004;
              versionCode_ = input.readInt32();
              break;
            }
            // Unlisted tags go to parseUnknownField, which keeps them in the unknown set. This
            // includes a known field number sent with a different wire type, for example tag 8,
            // which is field 1 as a varint. parseUnknownField returns false on an end-group tag,
            // and the loop then stops as if the input had ended.
            default: {
              if (!parseUnknownField(input, unknownFieldsBuilder,
                                     extensionRegistry, tag)) {
                done = true;
              }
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
      } finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the message descriptor that LocationPB's static initializer built. Calling it
     * triggers that initializer if the outer class has not been initialized yet.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
      return LocationPB.internal_static_olacabs_Location_descriptor;
    }

    /**
     * Reflection entry point. The first time it is needed, ensureFieldAccessorsInitialized binds
     * the table's camel-case names to the has, get and set methods of Location and Builder; later
     * calls return the same table.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return LocationPB.internal_static_olacabs_Location_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Location.class, Builder.class);
    }

    /**
     * Has-bits for fields 1 to 32, with bit (n - 1) for field n; for example city, field 5, is
     * 0x00000010. It is set by parsing or copied from the builder, and no Location method changes
     * it afterwards.
     */
    private int bitField0_;
    /**
     * Has-bits for fields 33 to 35, with bit (n - 33) for field n, so versionCode, field 35, is
     * 0x00000004.
     */
    private int bitField1_;
    /**
     * Field numbers match the parse tags and the first argument of the write calls; field 1 pairs
     * with tag 10 and with output.writeBytes(1, ...).
     */
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Parsing stores bytes, Builder setters store whichever
     * form they were given, and the getters replace it with the other form once they have computed
     * it. volatile makes a replacement written by one thread visible to threads that read the
     * field later.
     */
    private volatile Object deviceId_;

    /**
     * True whenever the bit is set, even when the value equals the default: a parsed empty string
     * still reports true.
     */
    public boolean hasDeviceId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns a cached String directly and otherwise decodes the UTF-8 bytes. Invalid sequences
     * still decode, with replacement characters, and are returned, but only a valid decode
     * replaces the stored bytes. Malformed input is therefore kept byte for byte for writeTo.
     */
    public String getDeviceId() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceId_ = s;
        }
        return s;
      }
    }
    /**
     * Inverse of getDeviceId. It encodes a cached String once with copyFromUtf8 and stores the
     * resulting ByteString, so repeated writeTo and getSerializedSize calls reuse the same bytes.
     */
    public ByteString
    getDeviceIdBytes() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 2, has-bit 0x00000002, parsed from tag 18. Its getters use the same String and
     * ByteString caching as deviceId.
     */
    public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
    private volatile Object deviceType_;

    public boolean hasDeviceType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public String getDeviceType() {
      Object ref = deviceType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceType_ = s;
        }
        return s;
      }
    }
    public ByteString
    getDeviceTypeBytes() {
      Object ref = deviceType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 3, has-bit 0x00000004, tag 26. Example: a 10-byte UTF-8 value costs 1 tag byte, 1
     * length byte and 10 data bytes, 12 in total.
     */
    public static final int DEVICE_CATEGORY_FIELD_NUMBER = 3;
    private volatile Object deviceCategory_;

    public boolean hasDeviceCategory() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getDeviceCategory() {
      Object ref = deviceCategory_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceCategory_ = s;
        }
        return s;
      }
    }
    public ByteString
    getDeviceCategoryBytes() {
      Object ref = deviceCategory_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceCategory_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 4, has-bit 0x00000008, tag 34. An explicitly set empty value still costs two bytes,
     * the tag and a zero length, because writeTo tests the has-bit and not the content.
     */
    public static final int DEVICE_STATUS_FIELD_NUMBER = 4;
    private volatile Object deviceStatus_;

    public boolean hasDeviceStatus() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public String getDeviceStatus() {
      Object ref = deviceStatus_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceStatus_ = s;
        }
        return s;
      }
    }
    public ByteString
    getDeviceStatusBytes() {
      Object ref = deviceStatus_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceStatus_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 5, has-bit 0x00000010, tag 42. A value of 128 bytes or more needs a two-byte length
     * prefix, so a 200-byte value costs 1 + 2 + 200 = 203 bytes.
     */
    public static final int CITY_FIELD_NUMBER = 5;
    private volatile Object city_;

    public boolean hasCity() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getCity() {
      Object ref = city_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          city_ = s;
        }
        return s;
      }
    }
    public ByteString
    getCityBytes() {
      Object ref = city_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        city_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 6, has-bit 0x00000020, tag 49. It is stored as a plain long and written as fixed64, so
     * any set value, zero included, takes 1 + 8 = 9 bytes.
     */
    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    private long timestamp_;

    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public long getTimestamp() {
      return timestamp_;
    }

    /**
     * Field 7, has-bit 0x00000040, tag 58, length-delimited like the other String fields.
     */
    public static final int TYPE_FIELD_NUMBER = 7;
    private volatile Object type_;

    public boolean hasType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public String getType() {
      Object ref = type_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          type_ = s;
        }
        return s;
      }
    }
    public ByteString
    getTypeBytes() {
      Object ref = type_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        type_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 8, has-bit 0x00000080, tag 66; the same lazy String and ByteString handling as
     * deviceId.
     */
    public static final int MESSAGE_ID_FIELD_NUMBER = 8;
    private volatile Object messageId_;

    public boolean hasMessageId() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public String getMessageId() {
      Object ref = messageId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          messageId_ = s;
        }
        return s;
      }
    }
    public ByteString
    getMessageIdBytes() {
      Object ref = messageId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        messageId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 9, has-bit 0x00000100, tag 74.
     */
    public static final int NAME_FIELD_NUMBER = 9;
    private volatile Object name_;

    public boolean hasName() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          name_ = s;
        }
        return s;
      }
    }
    public ByteString
    getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 10, has-bit 0x00000200, tag 81. No range is enforced: any double, including NaN or
     * values beyond ±90, is stored and written as given.
     */
    public static final int LATITUDE_FIELD_NUMBER = 10;
    private double latitude_;

    public boolean hasLatitude() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    public double getLatitude() {
      return latitude_;
    }

    /**
     * Field 11, has-bit 0x00000400, tag 89, written as eight bytes like latitude.
     */
    public static final int LONGITUDE_FIELD_NUMBER = 11;
    private double longitude_;

    public boolean hasLongitude() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    public double getLongitude() {
      return longitude_;
    }

    /**
     * Field 12, has-bit 0x00000800, tag 96, an int32 varint. Example: 60 costs 1 + 1 = 2 bytes,
     * 300 costs 1 + 2 = 3, and -1 costs 1 + 10 = 11, because negative int32 values are
     * sign-extended to 64 bits on the wire.
     */
    public static final int SPEED_FIELD_NUMBER = 12;
    private int speed_;

    public boolean hasSpeed() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    public int getSpeed() {
      return speed_;
    }

    /**
     * Field 13, has-bit 0x00001000, tag 105, a double.
     */
    public static final int ALTITUDE_FIELD_NUMBER = 13;
    private double altitude_;

    public boolean hasAltitude() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    public double getAltitude() {
      return altitude_;
    }

    /**
     * Field 14, has-bit 0x00002000, tag 113, a double with no range check.
     */
    public static final int ACCURACY_FIELD_NUMBER = 14;
    private double accuracy_;

    public boolean hasAccuracy() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    public double getAccuracy() {
      return accuracy_;
    }

    /**
     * Field 15, has-bit 0x00004000, tag 121, fixed64 like timestamp.
     */
    public static final int FIX_TIME_FIELD_NUMBER = 15;
    private long fixTime_;

    public boolean hasFixTime() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    public long getFixTime() {
      return fixTime_;
    }

    /**
     * Field 16, has-bit 0x00008000, tag 128. Its two-byte tag makes a value of 90 cost 2 + 1 = 3
     * bytes.
     */
    public static final int BEARING_FIELD_NUMBER = 16;
    private int bearing_;

    public boolean hasBearing() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }

    public int getBearing() {
      return bearing_;
    }

    /**
     * Field 17, has-bit 0x00010000, tag 138, a String field with a two-byte tag.
     */
    public static final int PROVIDER_FIELD_NUMBER = 17;
    private volatile Object provider_;

    public boolean hasProvider() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }

    public String getProvider() {
      Object ref = provider_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          provider_ = s;
        }
        return s;
      }
    }
    public ByteString
    getProviderBytes() {
      Object ref = provider_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        provider_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 18, has-bit 0x00020000, tag 144, an int32 varint.
     */
    public static final int MOBILE_COUNTRY_CODE_FIELD_NUMBER = 18;
    private int mobileCountryCode_;

    public boolean hasMobileCountryCode() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }

    public int getMobileCountryCode() {
      return mobileCountryCode_;
    }

    /**
     * Field 19, has-bit 0x00040000, tag 152.
     */
    public static final int MOBILE_NETWORK_CODE_FIELD_NUMBER = 19;
    private int mobileNetworkCode_;

    public boolean hasMobileNetworkCode() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }

    public int getMobileNetworkCode() {
      return mobileNetworkCode_;
    }

    /**
     * Field 20, has-bit 0x00080000, tag 160. Example: 1000 needs a two-byte varint, so the field
     * costs 2 + 2 = 4 bytes.
     */
    public static final int LOCATION_AREA_CODE_FIELD_NUMBER = 20;
    private int locationAreaCode_;

    public boolean hasLocationAreaCode() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }

    public int getLocationAreaCode() {
      return locationAreaCode_;
    }

    /**
     * Field 21, has-bit 0x00100000, tag 168. Example: 70000 is at least 16384 and below 2097152,
     * so it needs three varint bytes, giving 2 + 3 = 5.
     */
    public static final int CELL_TOWER_ID_FIELD_NUMBER = 21;
    private int cellTowerId_;

    public boolean hasCellTowerId() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }

    public int getCellTowerId() {
      return cellTowerId_;
    }

    /**
     * Field 22, has-bit 0x00200000, tag 178, String.
     */
    public static final int NETWORK_MODE_FIELD_NUMBER = 22;
    private volatile Object networkMode_;

    public boolean hasNetworkMode() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }

    public String getNetworkMode() {
      Object ref = networkMode_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          networkMode_ = s;
        }
        return s;
      }
    }
    public ByteString
    getNetworkModeBytes() {
      Object ref = networkMode_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        networkMode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 23, has-bit 0x00400000, tag 184. A set boolean costs 2 tag bytes plus 1 value byte,
     * whether true or false.
     */
    public static final int GOOGLE_PLAY_STATUS_FIELD_NUMBER = 23;
    private boolean googlePlayStatus_;

    public boolean hasGooglePlayStatus() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }

    public boolean getGooglePlayStatus() {
      return googlePlayStatus_;
    }

    /**
     * Field 24, has-bit 0x00800000, tag 194. It is String-valued, unlike the boolean field 23 next
     * to it.
     */
    public static final int GOOGLE_PLAY_CONNECTED_FIELD_NUMBER = 24;
    private volatile Object googlePlayConnected_;

    public boolean hasGooglePlayConnected() {
      return ((bitField0_ & 0x00800000) == 0x00800000);
    }

    public String getGooglePlayConnected() {
      Object ref = googlePlayConnected_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          googlePlayConnected_ = s;
        }
        return s;
      }
    }
    public ByteString
    getGooglePlayConnectedBytes() {
      Object ref = googlePlayConnected_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        googlePlayConnected_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 25, has-bit 0x01000000, tag 200, boolean.
     */
    public static final int SCREEN_LOCKED_FIELD_NUMBER = 25;
    private boolean screenLocked_;

    public boolean hasScreenLocked() {
      return ((bitField0_ & 0x01000000) == 0x01000000);
    }

    public boolean getScreenLocked() {
      return screenLocked_;
    }

    /**
     * Field 26, has-bit 0x02000000, tag 209, fixed64, so a set value costs 2 + 8 = 10 bytes.
     */
    public static final int UPTIME_FIELD_NUMBER = 26;
    private long uptime_;

    public boolean hasUptime() {
      return ((bitField0_ & 0x02000000) == 0x02000000);
    }

    public long getUptime() {
      return uptime_;
    }

    /**
     * Field 27, has-bit 0x04000000, tag 216, boolean.
     */
    public static final int GPS_ENABLED_FIELD_NUMBER = 27;
    private boolean gpsEnabled_;

    public boolean hasGpsEnabled() {
      return ((bitField0_ & 0x04000000) == 0x04000000);
    }

    public boolean getGpsEnabled() {
      return gpsEnabled_;
    }

    /**
     * Field 28, has-bit 0x08000000, tag 224, boolean.
     */
    public static final int BATTERY_ON_CHARGE_FIELD_NUMBER = 28;
    private boolean batteryOnCharge_;

    public boolean hasBatteryOnCharge() {
      return ((bitField0_ & 0x08000000) == 0x08000000);
    }

    public boolean getBatteryOnCharge() {
      return batteryOnCharge_;
    }

    /**
     * Field 29, has-bit 0x10000000, tag 232, int32 with no range check. Example: 85 costs 2 + 1 =
     * 3 bytes.
     */
    public static final int BATTERY_LEVEL_FIELD_NUMBER = 29;
    private int batteryLevel_;

    public boolean hasBatteryLevel() {
      return ((bitField0_ & 0x10000000) == 0x10000000);
    }

    public int getBatteryLevel() {
      return batteryLevel_;
    }

    /**
     * Field 30, has-bit 0x20000000, tag 240, boolean.
     */
    public static final int DEVICE_ACTIVE_FIELD_NUMBER = 30;
    private boolean deviceActive_;

    public boolean hasDeviceActive() {
      return ((bitField0_ & 0x20000000) == 0x20000000);
    }

    public boolean getDeviceActive() {
      return deviceActive_;
    }

    /**
     * Field 31, has-bit 0x40000000, tag 250, String.
     */
    public static final int IP_ADDRESS_FIELD_NUMBER = 31;
    private volatile Object ipAddress_;

    public boolean hasIpAddress() {
      return ((bitField0_ & 0x40000000) == 0x40000000);
    }

    public String getIpAddress() {
      Object ref = ipAddress_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          ipAddress_ = s;
        }
        return s;
      }
    }
    public ByteString
    getIpAddressBytes() {
      Object ref = ipAddress_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        ipAddress_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 32, has-bit 0x80000000, tag 258, the last field tracked in bitField0_.
     */
    public static final int DEVICE_CATEGORIES_FIELD_NUMBER = 32;
    private volatile Object deviceCategories_;

    public boolean hasDeviceCategories() {
      // bitField0_ & 0x80000000 is negative when the bit is set, and so is the mask, so the
      // equality holds exactly in that case.
      return ((bitField0_ & 0x80000000) == 0x80000000);
    }

    public String getDeviceCategories() {
      Object ref = deviceCategories_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          deviceCategories_ = s;
        }
        return s;
      }
    }
    public ByteString
    getDeviceCategoriesBytes() {
      Object ref = deviceCategories_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceCategories_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 33, has-bit 0x00000001 of bitField1_, tag 264, boolean.
     */
    public static final int IS_CHANGED_CATEGORY_FIELD_NUMBER = 33;
    private boolean isChangedCategory_;

    public boolean hasIsChangedCategory() {
      return ((bitField1_ & 0x00000001) == 0x00000001);
    }

    public boolean getIsChangedCategory() {
      return isChangedCategory_;
    }

    /**
     * Field 34, has-bit 0x00000002 of bitField1_, tag 274, String.
     */
    public static final int ATTENDANCE_ID_FIELD_NUMBER = 34;
    private volatile Object attendanceId_;

    public boolean hasAttendanceId() {
      return ((bitField1_ & 0x00000002) == 0x00000002);
    }

    public String getAttendanceId() {
      Object ref = attendanceId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          attendanceId_ = s;
        }
        return s;
      }
    }
    public ByteString
    getAttendanceIdBytes() {
      Object ref = attendanceId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        attendanceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 35, has-bit 0x00000004 of bitField1_, tag 280, int32.
     */
    public static final int VERSION_CODE_FIELD_NUMBER = 35;
    private int versionCode_;

    public boolean hasVersionCode() {
      return ((bitField1_ & 0x00000004) == 0x00000004);
    }

    public int getVersionCode() {
      return versionCode_;
    }

    /**
     * Cache for isInitialized: -1 means not computed yet and 1 means checked and true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No field is checked, so the first call stores 1 and every call returns true; Builder.build's
     * check therefore passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes each field whose has-bit is set, in ascending field-number order, and then the
     * unknown fields; unset fields produce no bytes. The total matches getSerializedSize because
     * both walk the same bits with the same byte forms.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Uses the bytes form, so a String set through the builder is encoded once and then
        // reused, and bytes kept from parsing go out exactly as they arrived.
        output.writeBytes(1, getDeviceIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getDeviceCategoryBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getDeviceStatusBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getCityBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Numeric fields are written straight from their stored values with no conversion.
        output.writeFixed64(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getTypeBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getMessageIdBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getNameBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeDouble(10, latitude_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeDouble(11, longitude_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeInt32(12, speed_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeDouble(13, altitude_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeDouble(14, accuracy_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeFixed64(15, fixTime_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeInt32(16, bearing_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeBytes(17, getProviderBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeInt32(18, mobileCountryCode_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeInt32(19, mobileNetworkCode_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeInt32(20, locationAreaCode_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeInt32(21, cellTowerId_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBytes(22, getNetworkModeBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeBool(23, googlePlayStatus_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        output.writeBytes(24, getGooglePlayConnectedBytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        output.writeBool(25, screenLocked_);
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        output.writeFixed64(26, uptime_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        output.writeBool(27, gpsEnabled_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        output.writeBool(28, batteryOnCharge_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        output.writeInt32(29, batteryLevel_);
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        output.writeBool(30, deviceActive_);
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        output.writeBytes(31, getIpAddressBytes());
      }
      // 0x80000000 is negative as an int, but the masked equality is still true exactly when bit
      // 31 is set.
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        output.writeBytes(32, getDeviceCategoriesBytes());
      }
      // Fields 33 to 35 read bitField1_, matching the parse cases for tags 264, 274 and 280.
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        output.writeBool(33, isChangedCategory_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(34, getAttendanceIdBytes());
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(35, versionCode_);
      }
      // Unknown fields come last, after all known fields, wherever they sat in the parsed input. A
      // parse-then-write round trip keeps their bytes but may move them.
      unknownFields.writeTo(output);
    }

    /**
     * Cached byte count, -1 until the first getSerializedSize call. Location has no setters, so
     * the value stays valid once stored.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds the tag size plus the value size for every set field, then the unknown fields. Example:
     * deviceId "ab" (1 + 1 + 2 = 4), plus timestamp (1 + 8 = 9), plus isChangedCategory (2 + 1 =
     * 3) gives 16.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeBytesSize counts the tag, the varint length and the data. Calling
        // getDeviceIdBytes here also caches the encoded form that writeTo will use.
        size += CodedOutputStream
          .computeBytesSize(1, getDeviceIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getDeviceTypeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getDeviceCategoryBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getDeviceStatusBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getCityBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeFixed64Size(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(7, getTypeBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeBytesSize(8, getMessageIdBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeBytesSize(9, getNameBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // Doubles add the tag size plus 8; latitude's tag 81 fits in one byte, giving 9.
        size += CodedOutputStream
          .computeDoubleSize(10, latitude_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeDoubleSize(11, longitude_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        // computeInt32Size charges 10 value bytes for a negative number, the same count that
        // writeInt32 emits.
        size += CodedOutputStream
          .computeInt32Size(12, speed_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeDoubleSize(13, altitude_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream
          .computeDoubleSize(14, accuracy_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream
          .computeFixed64Size(15, fixTime_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream
          .computeInt32Size(16, bearing_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream
          .computeBytesSize(17, getProviderBytes());
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream
          .computeInt32Size(18, mobileCountryCode_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream
          .computeInt32Size(19, mobileNetworkCode_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += CodedOutputStream
          .computeInt32Size(20, locationAreaCode_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += CodedOutputStream
          .computeInt32Size(21, cellTowerId_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += CodedOutputStream
          .computeBytesSize(22, getNetworkModeBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += CodedOutputStream
          .computeBoolSize(23, googlePlayStatus_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        size += CodedOutputStream
          .computeBytesSize(24, getGooglePlayConnectedBytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        size += CodedOutputStream
          .computeBoolSize(25, screenLocked_);
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        size += CodedOutputStream
          .computeFixed64Size(26, uptime_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        size += CodedOutputStream
          .computeBoolSize(27, gpsEnabled_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        size += CodedOutputStream
          .computeBoolSize(28, batteryOnCharge_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        size += CodedOutputStream
          .computeInt32Size(29, batteryLevel_);
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        size += CodedOutputStream
          .computeBoolSize(30, deviceActive_);
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        size += CodedOutputStream
          .computeBytesSize(31, getIpAddressBytes());
      }
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        size += CodedOutputStream
          .computeBytesSize(32, getDeviceCategoriesBytes());
      }
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBoolSize(33, isChangedCategory_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(34, getAttendanceIdBytes());
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt32Size(35, versionCode_);
      }
      // Unknown fields add their own encoded size, so a message parsed with fields that no case
      // here knows still reports its full length.
      size += unknownFields.getSerializedSize();
      // Stored so that later calls return at once without walking the fields again.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload goes through PARSER, which builds the message with parsePartialFrom
     * and then checks isInitialized. Failures arrive as InvalidProtocolBufferException with the
     * partial message attached.
     */
    public static Location parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * The registry overloads pass the extension registry down to parseUnknownField for each
     * unlisted tag.
     */
    public static Location parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Location parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Location parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads until the stream ends, so the bytes of several concatenated messages merge into one,
     * with later values winning.
     */
    public static Location parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static Location parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * share one stream. It returns null when the stream is already at its end.
     */
    public static Location parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Location parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream until its end or until an end-group tag, as the
     * constructor's loop dictates.
     */
    public static Location parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static Location parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Returns a new empty builder, the same as newBuilder().
     */
    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes the identity shortcut and returns a new Builder without
     * merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the prototype, copying only the fields whose has-bit is set, plus
     * its unknown fields.
     */
    public static Builder newBuilder(Location prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The identity check skips a merge that would add nothing for the shared default. Any other
     * instance is copied in through mergeFrom(Location).
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message sits inside another builder; the parent learns of later changes
     * through onChanged.
     */
    @Override
    protected Builder
    newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Location, with its own copy of every field and of both has-bit words.
     * Setters set a bit and store the value, clear methods drop the bit and restore the default,
     * and buildPartial copies the current state into a new Location. The builder can still be used
     * after building.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        LocationOrBuilder {
      /**
       * Same bit layout as Location.bitField0_ and bitField1_; buildPartial copies them bit by bit
       * into the result.
       */
      private int bitField0_;
      private int bitField1_;

      public static final Descriptors.Descriptor
          getDescriptor() {
        return LocationPB.internal_static_olacabs_Location_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LocationPB.internal_static_olacabs_Location_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Location.class, Builder.class);
      }

      /**
       * Private; builders come from newBuilder, toBuilder or newBuilderForType.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (alwaysUseFieldBuilders) {
        }
      }
      /**
       * super.clear() drops the unknown fields. Each field is then reset to its default and its
       * bit cleared, and the builder is returned for chaining.
       */
      @Override
      public Builder clear() {
        super.clear();
        deviceId_ = "";
        // bitField0_ & ~0x00000001 clears only field 1's bit; each field below repeats the pair
        // with its own mask.
        bitField0_ = (bitField0_ & ~0x00000001);
        deviceType_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        deviceCategory_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        deviceStatus_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        city_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000020);
        type_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        messageId_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        latitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000200);
        longitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00000400);
        speed_ = 0;
        bitField0_ = (bitField0_ & ~0x00000800);
        altitude_ = 0D;
        bitField0_ = (bitField0_ & ~0x00001000);
        accuracy_ = 0D;
        bitField0_ = (bitField0_ & ~0x00002000);
        fixTime_ = 0L;
        bitField0_ = (bitField0_ & ~0x00004000);
        bearing_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        provider_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        mobileCountryCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00020000);
        mobileNetworkCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00040000);
        locationAreaCode_ = 0;
        bitField0_ = (bitField0_ & ~0x00080000);
        cellTowerId_ = 0;
        bitField0_ = (bitField0_ & ~0x00100000);
        networkMode_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        googlePlayStatus_ = false;
        bitField0_ = (bitField0_ & ~0x00400000);
        googlePlayConnected_ = "";
        bitField0_ = (bitField0_ & ~0x00800000);
        screenLocked_ = false;
        bitField0_ = (bitField0_ & ~0x01000000);
        uptime_ = 0L;
        bitField0_ = (bitField0_ & ~0x02000000);
        gpsEnabled_ = false;
        bitField0_ = (bitField0_ & ~0x04000000);
        batteryOnCharge_ = false;
        bitField0_ = (bitField0_ & ~0x08000000);
        batteryLevel_ = 0;
        bitField0_ = (bitField0_ & ~0x10000000);
        deviceActive_ = false;
        bitField0_ = (bitField0_ & ~0x20000000);
        ipAddress_ = "";
        bitField0_ = (bitField0_ & ~0x40000000);
        deviceCategories_ = "";
        bitField0_ = (bitField0_ & ~0x80000000);
        isChangedCategory_ = false;
        bitField1_ = (bitField1_ & ~0x00000001);
        attendanceId_ = "";
        bitField1_ = (bitField1_ & ~0x00000002);
        versionCode_ = 0;
        bitField1_ = (bitField1_ & ~0x00000004);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return LocationPB.internal_static_olacabs_Location_descriptor;
      }

      /**
       * Returns the shared empty Location, whose fields hold defaults and whose has-bits are all
       * zero.
       */
      @Override
      public Location getDefaultInstanceForType() {
        return Location.getDefaultInstance();
      }

      /**
       * buildPartial plus an initialization check. Location.isInitialized returns true for any
       * content, so this path does not throw and gives the same result as buildPartial.
       */
      @Override
      public Location build() {
        Location result = buildPartial();
        // Kept so that build reports a failing check through newUninitializedMessageException.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies all 35 values into a new Location, including values whose bit is clear, which hold
       * defaults because the clear methods restore them. It then rebuilds the two has-bit words
       * from the builder's bits. String fields share their String or ByteString objects, both
       * immutable types.
       */
      @Override
      public Location buildPartial() {
        Location result = new Location(this);
        // The builder's bits are read once into locals, and the result's bits are gathered in the
        // to_ variables and stored only at the end.
        int from_bitField0_ = bitField0_;
        int from_bitField1_ = bitField1_;
        int to_bitField0_ = 0;
        int to_bitField1_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is copied whether or not the bit was set; the bit alone decides whether
        // writeTo emits it.
        result.deviceId_ = deviceId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.deviceType_ = deviceType_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.deviceCategory_ = deviceCategory_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.deviceStatus_ = deviceStatus_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.city_ = city_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.type_ = type_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.messageId_ = messageId_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.name_ = name_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.latitude_ = latitude_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.longitude_ = longitude_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.speed_ = speed_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.altitude_ = altitude_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.accuracy_ = accuracy_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.fixTime_ = fixTime_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.bearing_ = bearing_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.provider_ = provider_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.mobileCountryCode_ = mobileCountryCode_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.mobileNetworkCode_ = mobileNetworkCode_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.locationAreaCode_ = locationAreaCode_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.cellTowerId_ = cellTowerId_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.networkMode_ = networkMode_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.googlePlayStatus_ = googlePlayStatus_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00800000;
        }
        result.googlePlayConnected_ = googlePlayConnected_;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x01000000;
        }
        result.screenLocked_ = screenLocked_;
        if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
          to_bitField0_ |= 0x02000000;
        }
        result.uptime_ = uptime_;
        if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
          to_bitField0_ |= 0x04000000;
        }
        result.gpsEnabled_ = gpsEnabled_;
        if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
          to_bitField0_ |= 0x08000000;
        }
        result.batteryOnCharge_ = batteryOnCharge_;
        if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
          to_bitField0_ |= 0x10000000;
        }
        result.batteryLevel_ = batteryLevel_;
        if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
          to_bitField0_ |= 0x20000000;
        }
        result.deviceActive_ = deviceActive_;
        if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
          to_bitField0_ |= 0x40000000;
        }
        result.ipAddress_ = ipAddress_;
        if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
          to_bitField0_ |= 0x80000000;
        }
        result.deviceCategories_ = deviceCategories_;
        if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
          to_bitField1_ |= 0x00000001;
        }
        result.isChangedCategory_ = isChangedCategory_;
        if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
          to_bitField1_ |= 0x00000002;
        }
        result.attendanceId_ = attendanceId_;
        if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
          to_bitField1_ |= 0x00000004;
        }
        result.versionCode_ = versionCode_;
        // The bits are stored after all values, so the Location is fully populated before it is
        // returned.
        result.bitField0_ = to_bitField0_;
        result.bitField1_ = to_bitField1_;
        onBuilt();
        return result;
      }

      /**
       * A Location takes the typed path below. Any other Message is merged field by field through
       * the superclass's reflection-based merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Location) {
          return mergeFrom((Location)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies every field that other has set, overwriting this builder's value, and leaves fields
       * other lacks untouched. Example: the builder holds city A and speed 10, other holds only
       * city B, and the result holds city B and speed 10.
       */
      public Builder mergeFrom(Location other) {
        // Merging the default instance would change nothing, so the method returns early without
        // calling onChanged.
        if (other == Location.getDefaultInstance()) return this;
        if (other.hasDeviceId()) {
          bitField0_ |= 0x00000001;
          // The stored object, String or ByteString, is taken as it is, so the merge neither
          // decodes nor encodes.
          deviceId_ = other.deviceId_;
          onChanged();
        }
        if (other.hasDeviceType()) {
          bitField0_ |= 0x00000002;
          deviceType_ = other.deviceType_;
          onChanged();
        }
        if (other.hasDeviceCategory()) {
          bitField0_ |= 0x00000004;
          deviceCategory_ = other.deviceCategory_;
          onChanged();
        }
        if (other.hasDeviceStatus()) {
          bitField0_ |= 0x00000008;
          deviceStatus_ = other.deviceStatus_;
          onChanged();
        }
        if (other.hasCity()) {
          bitField0_ |= 0x00000010;
          city_ = other.city_;
          onChanged();
        }
        if (other.hasTimestamp()) {
          // Scalar fields go through their setter, which sets the bit and calls onChanged itself.
          setTimestamp(other.getTimestamp());
        }
        if (other.hasType()) {
          bitField0_ |= 0x00000040;
          type_ = other.type_;
          onChanged();
        }
        if (other.hasMessageId()) {
          bitField0_ |= 0x00000080;
          messageId_ = other.messageId_;
          onChanged();
        }
        if (other.hasName()) {
          bitField0_ |= 0x00000100;
          name_ = other.name_;
          onChanged();
        }
        if (other.hasLatitude()) {
          setLatitude(other.getLatitude());
        }
        if (other.hasLongitude()) {
          setLongitude(other.getLongitude());
        }
        if (other.hasSpeed()) {
          setSpeed(other.getSpeed());
        }
        if (other.hasAltitude()) {
          setAltitude(other.getAltitude());
        }
        if (other.hasAccuracy()) {
          setAccuracy(other.getAccuracy());
        }
        if (other.hasFixTime()) {
          setFixTime(other.getFixTime());
        }
        if (other.hasBearing()) {
          setBearing(other.getBearing());
        }
        if (other.hasProvider()) {
          bitField0_ |= 0x00010000;
          provider_ = other.provider_;
          onChanged();
        }
        if (other.hasMobileCountryCode()) {
          setMobileCountryCode(other.getMobileCountryCode());
        }
        if (other.hasMobileNetworkCode()) {
          setMobileNetworkCode(other.getMobileNetworkCode());
        }
        if (other.hasLocationAreaCode()) {
          setLocationAreaCode(other.getLocationAreaCode());
        }
        if (other.hasCellTowerId()) {
          setCellTowerId(other.getCellTowerId());
        }
        if (other.hasNetworkMode()) {
          bitField0_ |= 0x00200000;
          networkMode_ = other.networkMode_;
          onChanged();
        }
        if (other.hasGooglePlayStatus()) {
          setGooglePlayStatus(other.getGooglePlayStatus());
        }
        if (other.hasGooglePlayConnected()) {
          bitField0_ |= 0x00800000;
          googlePlayConnected_ = other.googlePlayConnected_;
          onChanged();
        }
        if (other.hasScreenLocked()) {
          setScreenLocked(other.getScreenLocked());
        }
        if (other.hasUptime()) {
          setUptime(other.getUptime());
        }
        if (other.hasGpsEnabled()) {
          setGpsEnabled(other.getGpsEnabled());
        }
        if (other.hasBatteryOnCharge()) {
          setBatteryOnCharge(other.getBatteryOnCharge());
        }
        if (other.hasBatteryLevel()) {
          setBatteryLevel(other.getBatteryLevel());
        }
        if (other.hasDeviceActive()) {
          setDeviceActive(other.getDeviceActive());
        }
        if (other.hasIpAddress()) {
          bitField0_ |= 0x40000000;
          ipAddress_ = other.ipAddress_;
          onChanged();
        }
        if (other.hasDeviceCategories()) {
          bitField0_ |= 0x80000000;
          deviceCategories_ = other.deviceCategories_;
          onChanged();
        }
        if (other.hasIsChangedCategory()) {
          setIsChangedCategory(other.getIsChangedCategory());
        }
        if (other.hasAttendanceId()) {
          bitField1_ |= 0x00000002;
          attendanceId_ = other.attendanceId_;
          onChanged();
        }
        if (other.hasVersionCode()) {
          setVersionCode(other.getVersionCode());
        }
        // Unknown fields from other are merged with this builder's own, and a final onChanged
        // covers the whole merge.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Checks no field and reports true.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a complete message from the stream and merges it over the current values. On a
       * parse error, the partially read message is taken from the exception and still merged in
       * the finally block before the error is rethrown, so the builder keeps whatever was read.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Location parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // getUnfinishedMessage returns the object that the parsing constructor attached with
          // setUnfinishedMessage.
          parsedMessage = (Location) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Null when parsing failed with an exception that carries no partial message; then
          // nothing is merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Starts as an empty String. setDeviceId stores a String and setDeviceIdBytes a ByteString,
       * and the getters convert lazily as Location's do.
       */
      private Object deviceId_ = "";
      public boolean hasDeviceId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Same decoding rule as Location.getDeviceId with the branches in the other order: only a
       * valid UTF-8 decode replaces the stored bytes.
       */
      public String getDeviceId() {
        Object ref = deviceId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDeviceIdBytes() {
        Object ref = deviceId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException before touching the bit, so a failed call leaves
       * the builder unchanged. An empty string is accepted and marks the field present.
       */
      public Builder setDeviceId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000001;
        deviceId_ = value;
        onChanged();
        return this;
      }
      /**
       * Drops the bit and takes the default instance's value, which its no-argument constructor
       * set; after this, writeTo omits the field.
       */
      public Builder clearDeviceId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        deviceId_ = getDefaultInstance().getDeviceId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without checking them as UTF-8. getDeviceId then decodes them with
       * replacement characters, while writeTo sends them unchanged.
       */
      public Builder setDeviceIdBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000001;
        deviceId_ = value;
        onChanged();
        return this;
      }

      private Object deviceType_ = "";
      public boolean hasDeviceType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getDeviceType() {
        Object ref = deviceType_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceType_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDeviceTypeBytes() {
        Object ref = deviceType_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setDeviceType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000002;
        deviceType_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        deviceType_ = getDefaultInstance().getDeviceType();
        onChanged();
        return this;
      }
      public Builder setDeviceTypeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000002;
        deviceType_ = value;
        onChanged();
        return this;
      }

      private Object deviceCategory_ = "";
      public boolean hasDeviceCategory() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getDeviceCategory() {
        Object ref = deviceCategory_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceCategory_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDeviceCategoryBytes() {
        Object ref = deviceCategory_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceCategory_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setDeviceCategory(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        deviceCategory_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceCategory() {
        bitField0_ = (bitField0_ & ~0x00000004);
        deviceCategory_ = getDefaultInstance().getDeviceCategory();
        onChanged();
        return this;
      }
      public Builder setDeviceCategoryBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        deviceCategory_ = value;
        onChanged();
        return this;
      }

      private Object deviceStatus_ = "";
      public boolean hasDeviceStatus() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getDeviceStatus() {
        Object ref = deviceStatus_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceStatus_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDeviceStatusBytes() {
        Object ref = deviceStatus_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceStatus_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setDeviceStatus(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000008;
        deviceStatus_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceStatus() {
        bitField0_ = (bitField0_ & ~0x00000008);
        deviceStatus_ = getDefaultInstance().getDeviceStatus();
        onChanged();
        return this;
      }
      public Builder setDeviceStatusBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000008;
        deviceStatus_ = value;
        onChanged();
        return this;
      }

      private Object city_ = "";
      public boolean hasCity() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getCity() {
        Object ref = city_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            city_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCityBytes() {
        Object ref = city_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          city_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setCity(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000010;
        city_ = value;
        onChanged();
        return this;
      }
      public Builder clearCity() {
        bitField0_ = (bitField0_ & ~0x00000010);
        city_ = getDefaultInstance().getCity();
        onChanged();
        return this;
      }
      public Builder setCityBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000010;
        city_ = value;
        onChanged();
        return this;
      }

      private long timestamp_;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public long getTimestamp() {
        return timestamp_;
      }
      /**
       * Any long is accepted; setting 0 still marks the field present, so it is written as nine
       * bytes.
       */
      public Builder setTimestamp(long value) {
        bitField0_ |= 0x00000020;
        timestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and zeroes the value, so buildPartial, which copies values regardless of
       * bits, carries the default.
       */
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000020);
        timestamp_ = 0L;
        onChanged();
        return this;
      }

      private Object type_ = "";
      public boolean hasType() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getType() {
        Object ref = type_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            type_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTypeBytes() {
        Object ref = type_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          type_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000040;
        type_ = value;
        onChanged();
        return this;
      }
      public Builder clearType() {
        bitField0_ = (bitField0_ & ~0x00000040);
        type_ = getDefaultInstance().getType();
        onChanged();
        return this;
      }
      public Builder setTypeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000040;
        type_ = value;
        onChanged();
        return this;
      }

      private Object messageId_ = "";
      public boolean hasMessageId() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getMessageId() {
        Object ref = messageId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            messageId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMessageIdBytes() {
        Object ref = messageId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          messageId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setMessageId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000080;
        messageId_ = value;
        onChanged();
        return this;
      }
      public Builder clearMessageId() {
        bitField0_ = (bitField0_ & ~0x00000080);
        messageId_ = getDefaultInstance().getMessageId();
        onChanged();
        return this;
      }
      public Builder setMessageIdBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000080;
        messageId_ = value;
        onChanged();
        return this;
      }

      private Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getName() {
        Object ref = name_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            name_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          name_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setName(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000100;
        name_ = value;
        onChanged();
        return this;
      }
      public Builder clearName() {
        bitField0_ = (bitField0_ & ~0x00000100);
        name_ = getDefaultInstance().getName();
        onChanged();
        return this;
      }
      public Builder setNameBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000100;
        name_ = value;
        onChanged();
        return this;
      }

      private double latitude_;
      public boolean hasLatitude() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public double getLatitude() {
        return latitude_;
      }
      /**
       * No range check: any double, NaN included, is stored and marks the field present.
       */
      public Builder setLatitude(double value) {
        bitField0_ |= 0x00000200;
        latitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearLatitude() {
        bitField0_ = (bitField0_ & ~0x00000200);
        latitude_ = 0D;
        onChanged();
        return this;
      }

      private double longitude_;
      public boolean hasLongitude() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public double getLongitude() {
        return longitude_;
      }
      public Builder setLongitude(double value) {
        bitField0_ |= 0x00000400;
        longitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearLongitude() {
        bitField0_ = (bitField0_ & ~0x00000400);
        longitude_ = 0D;
        onChanged();
        return this;
      }

      private int speed_;
      public boolean hasSpeed() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public int getSpeed() {
        return speed_;
      }
      public Builder setSpeed(int value) {
        bitField0_ |= 0x00000800;
        speed_ = value;
        onChanged();
        return this;
      }
      public Builder clearSpeed() {
        bitField0_ = (bitField0_ & ~0x00000800);
        speed_ = 0;
        onChanged();
        return this;
      }

      private double altitude_;
      public boolean hasAltitude() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public double getAltitude() {
        return altitude_;
      }
      public Builder setAltitude(double value) {
        bitField0_ |= 0x00001000;
        altitude_ = value;
        onChanged();
        return this;
      }
      public Builder clearAltitude() {
        bitField0_ = (bitField0_ & ~0x00001000);
        altitude_ = 0D;
        onChanged();
        return this;
      }

      private double accuracy_;
      public boolean hasAccuracy() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public double getAccuracy() {
        return accuracy_;
      }
      public Builder setAccuracy(double value) {
        bitField0_ |= 0x00002000;
        accuracy_ = value;
        onChanged();
        return this;
      }
      public Builder clearAccuracy() {
        bitField0_ = (bitField0_ & ~0x00002000);
        accuracy_ = 0D;
        onChanged();
        return this;
      }

      private long fixTime_;
      public boolean hasFixTime() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public long getFixTime() {
        return fixTime_;
      }
      public Builder setFixTime(long value) {
        bitField0_ |= 0x00004000;
        fixTime_ = value;
        onChanged();
        return this;
      }
      public Builder clearFixTime() {
        bitField0_ = (bitField0_ & ~0x00004000);
        fixTime_ = 0L;
        onChanged();
        return this;
      }

      private int bearing_;
      public boolean hasBearing() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public int getBearing() {
        return bearing_;
      }
      /**
       * Negative values are accepted and then cost ten value bytes on the wire.
       */
      public Builder setBearing(int value) {
        bitField0_ |= 0x00008000;
        bearing_ = value;
        onChanged();
        return this;
      }
      public Builder clearBearing() {
        bitField0_ = (bitField0_ & ~0x00008000);
        bearing_ = 0;
        onChanged();
        return this;
      }

      private Object provider_ = "";
      public boolean hasProvider() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getProvider() {
        Object ref = provider_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            provider_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getProviderBytes() {
        Object ref = provider_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          provider_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setProvider(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00010000;
        provider_ = value;
        onChanged();
        return this;
      }
      public Builder clearProvider() {
        bitField0_ = (bitField0_ & ~0x00010000);
        provider_ = getDefaultInstance().getProvider();
        onChanged();
        return this;
      }
      public Builder setProviderBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00010000;
        provider_ = value;
        onChanged();
        return this;
      }

      private int mobileCountryCode_;
      public boolean hasMobileCountryCode() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public int getMobileCountryCode() {
        return mobileCountryCode_;
      }
      public Builder setMobileCountryCode(int value) {
        bitField0_ |= 0x00020000;
        mobileCountryCode_ = value;
        onChanged();
        return this;
      }
      public Builder clearMobileCountryCode() {
        bitField0_ = (bitField0_ & ~0x00020000);
        mobileCountryCode_ = 0;
        onChanged();
        return this;
      }

      private int mobileNetworkCode_;
      public boolean hasMobileNetworkCode() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public int getMobileNetworkCode() {
        return mobileNetworkCode_;
      }
      public Builder setMobileNetworkCode(int value) {
        bitField0_ |= 0x00040000;
        mobileNetworkCode_ = value;
        onChanged();
        return this;
      }
      public Builder clearMobileNetworkCode() {
        bitField0_ = (bitField0_ & ~0x00040000);
        mobileNetworkCode_ = 0;
        onChanged();
        return this;
      }

      private int locationAreaCode_;
      public boolean hasLocationAreaCode() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public int getLocationAreaCode() {
        return locationAreaCode_;
      }
      public Builder setLocationAreaCode(int value) {
        bitField0_ |= 0x00080000;
        locationAreaCode_ = value;
        onChanged();
        return this;
      }
      public Builder clearLocationAreaCode() {
        bitField0_ = (bitField0_ & ~0x00080000);
        locationAreaCode_ = 0;
        onChanged();
        return this;
      }

      private int cellTowerId_;
      public boolean hasCellTowerId() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public int getCellTowerId() {
        return cellTowerId_;
      }
      public Builder setCellTowerId(int value) {
        bitField0_ |= 0x00100000;
        cellTowerId_ = value;
        onChanged();
        return this;
      }
      public Builder clearCellTowerId() {
        bitField0_ = (bitField0_ & ~0x00100000);
        cellTowerId_ = 0;
        onChanged();
        return this;
      }

      private Object networkMode_ = "";
      public boolean hasNetworkMode() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public String getNetworkMode() {
        Object ref = networkMode_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            networkMode_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNetworkModeBytes() {
        Object ref = networkMode_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          networkMode_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setNetworkMode(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00200000;
        networkMode_ = value;
        onChanged();
        return this;
      }
      public Builder clearNetworkMode() {
        bitField0_ = (bitField0_ & ~0x00200000);
        networkMode_ = getDefaultInstance().getNetworkMode();
        onChanged();
        return this;
      }
      public Builder setNetworkModeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00200000;
        networkMode_ = value;
        onChanged();
        return this;
      }

      private boolean googlePlayStatus_;
      public boolean hasGooglePlayStatus() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public boolean getGooglePlayStatus() {
        return googlePlayStatus_;
      }
      public Builder setGooglePlayStatus(boolean value) {
        bitField0_ |= 0x00400000;
        googlePlayStatus_ = value;
        onChanged();
        return this;
      }
      public Builder clearGooglePlayStatus() {
        bitField0_ = (bitField0_ & ~0x00400000);
        googlePlayStatus_ = false;
        onChanged();
        return this;
      }

      private Object googlePlayConnected_ = "";
      public boolean hasGooglePlayConnected() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public String getGooglePlayConnected() {
        Object ref = googlePlayConnected_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            googlePlayConnected_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getGooglePlayConnectedBytes() {
        Object ref = googlePlayConnected_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          googlePlayConnected_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setGooglePlayConnected(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00800000;
        googlePlayConnected_ = value;
        onChanged();
        return this;
      }
      public Builder clearGooglePlayConnected() {
        bitField0_ = (bitField0_ & ~0x00800000);
        googlePlayConnected_ = getDefaultInstance().getGooglePlayConnected();
        onChanged();
        return this;
      }
      public Builder setGooglePlayConnectedBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00800000;
        googlePlayConnected_ = value;
        onChanged();
        return this;
      }

      private boolean screenLocked_;
      public boolean hasScreenLocked() {
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      public boolean getScreenLocked() {
        return screenLocked_;
      }
      public Builder setScreenLocked(boolean value) {
        bitField0_ |= 0x01000000;
        screenLocked_ = value;
        onChanged();
        return this;
      }
      public Builder clearScreenLocked() {
        bitField0_ = (bitField0_ & ~0x01000000);
        screenLocked_ = false;
        onChanged();
        return this;
      }

      private long uptime_;
      public boolean hasUptime() {
        return ((bitField0_ & 0x02000000) == 0x02000000);
      }
      public long getUptime() {
        return uptime_;
      }
      public Builder setUptime(long value) {
        bitField0_ |= 0x02000000;
        uptime_ = value;
        onChanged();
        return this;
      }
      public Builder clearUptime() {
        bitField0_ = (bitField0_ & ~0x02000000);
        uptime_ = 0L;
        onChanged();
        return this;
      }

      private boolean gpsEnabled_;
      public boolean hasGpsEnabled() {
        return ((bitField0_ & 0x04000000) == 0x04000000);
      }
      public boolean getGpsEnabled() {
        return gpsEnabled_;
      }
      public Builder setGpsEnabled(boolean value) {
        bitField0_ |= 0x04000000;
        gpsEnabled_ = value;
        onChanged();
        return this;
      }
      public Builder clearGpsEnabled() {
        bitField0_ = (bitField0_ & ~0x04000000);
        gpsEnabled_ = false;
        onChanged();
        return this;
      }

      private boolean batteryOnCharge_;
      public boolean hasBatteryOnCharge() {
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      public boolean getBatteryOnCharge() {
        return batteryOnCharge_;
      }
      public Builder setBatteryOnCharge(boolean value) {
        bitField0_ |= 0x08000000;
        batteryOnCharge_ = value;
        onChanged();
        return this;
      }
      public Builder clearBatteryOnCharge() {
        bitField0_ = (bitField0_ & ~0x08000000);
        batteryOnCharge_ = false;
        onChanged();
        return this;
      }

      private int batteryLevel_;
      public boolean hasBatteryLevel() {
        return ((bitField0_ & 0x10000000) == 0x10000000);
      }
      public int getBatteryLevel() {
        return batteryLevel_;
      }
      public Builder setBatteryLevel(int value) {
        bitField0_ |= 0x10000000;
        batteryLevel_ = value;
        onChanged();
        return this;
      }
      public Builder clearBatteryLevel() {
        bitField0_ = (bitField0_ & ~0x10000000);
        batteryLevel_ = 0;
        onChanged();
        return this;
      }

      private boolean deviceActive_;
      public boolean hasDeviceActive() {
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      public boolean getDeviceActive() {
        return deviceActive_;
      }
      public Builder setDeviceActive(boolean value) {
        bitField0_ |= 0x20000000;
        deviceActive_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceActive() {
        bitField0_ = (bitField0_ & ~0x20000000);
        deviceActive_ = false;
        onChanged();
        return this;
      }

      private Object ipAddress_ = "";
      public boolean hasIpAddress() {
        return ((bitField0_ & 0x40000000) == 0x40000000);
      }
      public String getIpAddress() {
        Object ref = ipAddress_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            ipAddress_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getIpAddressBytes() {
        Object ref = ipAddress_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          ipAddress_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setIpAddress(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x40000000;
        ipAddress_ = value;
        onChanged();
        return this;
      }
      public Builder clearIpAddress() {
        bitField0_ = (bitField0_ & ~0x40000000);
        ipAddress_ = getDefaultInstance().getIpAddress();
        onChanged();
        return this;
      }
      public Builder setIpAddressBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x40000000;
        ipAddress_ = value;
        onChanged();
        return this;
      }

      private Object deviceCategories_ = "";
      public boolean hasDeviceCategories() {
        return ((bitField0_ & 0x80000000) == 0x80000000);
      }
      public String getDeviceCategories() {
        Object ref = deviceCategories_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            deviceCategories_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDeviceCategoriesBytes() {
        Object ref = deviceCategories_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          deviceCategories_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setDeviceCategories(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        // Field 32 uses the sign bit of bitField0_; |= sets it like any other bit.
        bitField0_ |= 0x80000000;
        deviceCategories_ = value;
        onChanged();
        return this;
      }
      public Builder clearDeviceCategories() {
        // & ~0x80000000 keeps bits 0 to 30 and clears only bit 31.
        bitField0_ = (bitField0_ & ~0x80000000);
        deviceCategories_ = getDefaultInstance().getDeviceCategories();
        onChanged();
        return this;
      }
      public Builder setDeviceCategoriesBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x80000000;
        deviceCategories_ = value;
        onChanged();
        return this;
      }

      private boolean isChangedCategory_;
      public boolean hasIsChangedCategory() {
        return ((bitField1_ & 0x00000001) == 0x00000001);
      }
      public boolean getIsChangedCategory() {
        return isChangedCategory_;
      }
      /**
       * isChangedCategory lives in bitField1_, so its bit is tracked apart from the 32 fields of
       * bitField0_.
       */
      public Builder setIsChangedCategory(boolean value) {
        bitField1_ |= 0x00000001;
        isChangedCategory_ = value;
        onChanged();
        return this;
      }
      public Builder clearIsChangedCategory() {
        bitField1_ = (bitField1_ & ~0x00000001);
        isChangedCategory_ = false;
        onChanged();
        return this;
      }

      private Object attendanceId_ = "";
      public boolean hasAttendanceId() {
        return ((bitField1_ & 0x00000002) == 0x00000002);
      }
      public String getAttendanceId() {
        Object ref = attendanceId_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            attendanceId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAttendanceIdBytes() {
        Object ref = attendanceId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          attendanceId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setAttendanceId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000002;
        attendanceId_ = value;
        onChanged();
        return this;
      }
      public Builder clearAttendanceId() {
        bitField1_ = (bitField1_ & ~0x00000002);
        attendanceId_ = getDefaultInstance().getAttendanceId();
        onChanged();
        return this;
      }
      public Builder setAttendanceIdBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000002;
        attendanceId_ = value;
        onChanged();
        return this;
      }

      private int versionCode_;
      public boolean hasVersionCode() {
        return ((bitField1_ & 0x00000004) == 0x00000004);
      }
      public int getVersionCode() {
        return versionCode_;
      }
      /**
       * versionCode, field 35, uses bit 0x00000004 of bitField1_; 0 is a valid set value and is
       * written as 2 + 1 = 3 bytes.
       */
      public Builder setVersionCode(int value) {
        bitField1_ |= 0x00000004;
        versionCode_ = value;
        onChanged();
        return this;
      }
      public Builder clearVersionCode() {
        bitField1_ = (bitField1_ & ~0x00000004);
        versionCode_ = 0;
        onChanged();
        return this;
      }

    }

    /**
     * Shared empty message, returned by getDefaultInstance and used by the clear methods and by
     * newBuilder. The static block below creates it once with the no-argument constructor.
     */
    private static final Location DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Location();
    }

    public static Location getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The single parser used by every parseFrom overload, by Builder.mergeFrom and by
     * getParserForType. parsePartialFrom runs the stream constructor and turns its wrapped errors
     * back into checked exceptions.
     */
    public static final Parser<Location>
        PARSER = new AbstractParser<Location>() {
      @Override
      public Location parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        try {
          return new Location(input, extensionRegistry);
        } catch (RuntimeException e) {
          // The constructor wraps both its InvalidProtocolBufferException and converted
          // IOExceptions in RuntimeException, so these are the causes unwrapped here.
          if (e.getCause() instanceof
              InvalidProtocolBufferException) {
            throw (InvalidProtocolBufferException)
                e.getCause();
          }
          // Any other runtime exception passes through unchanged.
          throw e;
        }
      }
    };

    /**
     * Lets code that holds only a Message parse more values of the same type.
     */
    @Override
    public Parser<Location> getParserForType() {
      return PARSER;
    }

    @Override
    public Location getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Message descriptor and reflection table, assigned once by the static block below when
   * LocationPB is initialized.
   */
  private static final Descriptors.Descriptor
    internal_static_olacabs_Location_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_olacabs_Location_fieldAccessorTable;

  /**
   * Returns the file-level descriptor that the static block built.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned from the assigner callback, because the library hands the built descriptor back
   * through that callback.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor. The + joins its string literals into a single array element, and
    // the octal escapes carry raw bytes.
    String[] descriptorData = {
      "\n\030resources/location.proto\022\007olacabs\"\374\005\n\010" +
      "Location\022\021\n\tdevice_id\030\001 \001(\t\022\023\n\013device_t" +
      "ype\030\002 \001(\t\022\027\n\017device_category\030\003 \001(\t\022\025\n\rd" +
      "evice_status\030\004 \001(\t\022\014\n\004city\030\005 \001(\t\022\021\n\ttim" +
      "estamp\030\006 \001(\006\022\014\n\004type\030\007 \001(\t\022\022\n\nmessage_i" +
      "d\030\010 \001(\t\022\014\n\004name\030\t \001(\t\022\020\n\010latitude\030\n \001(\001" +
      "\022\021\n\tlongitude\030\013 \001(\001\022\r\n\005speed\030\014 \001(\005\022\020\n\010a" +
      "ltitude\030\r \001(\001\022\020\n\010accuracy\030\016 \001(\001\022\020\n\010fix_" +
      "time\030\017 \001(\006\022\017\n\007bearing\030\020 \001(\005\022\020\n\010provider" +
      "\030\021 \001(\t\022\033\n\023mobile_country_code\030\022 \001(\005\022\033\n\023m" +
      "obile_network_code\030\023 \001(\005\022\032\n\022location_are" +
      "a_code\030\024 \001(\005\022\025\n\rcell_tower_id\030\025 \001(\005\022\024\n\014n" +
      "etwork_mode\030\026 \001(\t\022\032\n\022google_play_status\030" +
      "\027 \001(\010\022\035\n\025google_play_connected\030\030 \001(\t\022\025\n\r" +
      "screen_locked\030\031 \001(\010\022\016\n\006uptime\030\032 \001(\006\022\023\n\013g" +
      "ps_enabled\030\033 \001(\010\022\031\n\021battery_on_charge\030\034 " +
      "\001(\010\022\025\n\rbattery_level\030\035 \001(\005\022\025\n\rdevice_act" +
      "ive\030\036 \001(\010\022\022\n\nip_address\030\037 \001(\t\022\031\n\021device_" +
      "categories\030  \001(\t\022\033\n\023is_changed_category\030!" +
      " \001(\010\022\025\n\rattendance_id\030\" \001(\t\022\024\n\014version_c" +
      "ode\030# \001(\005B=\n/com.lorvinor.deviceplatform." +
      "communication.domainB\nLocationPB"
    };
    // Callback that the library invokes with the built FileDescriptor. It stores the root in
    // descriptor, and returning null means there is no extension registry to fill.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Parses descriptorData with no dependency files, the empty array, and calls the assigner. It
    // has to run before the two statements below, which read getDescriptor().
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Location is the first message type of the file descriptor, hence index 0.
    internal_static_olacabs_Location_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names follow field-number order and must line up with the descriptor's fields one for
    // one. Each name is bound to has, get and set methods; for example "Timestamp" binds
    // getTimestamp, hasTimestamp and Builder.setTimestamp.
    internal_static_olacabs_Location_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_olacabs_Location_descriptor,
        new String[] { "DeviceId", "DeviceType", "DeviceCategory", "DeviceStatus", "City", "Timestamp", "Type", "MessageId", "Name", "Latitude", "Longitude", "Speed", "Altitude", "Accuracy", "FixTime", "Bearing", "Provider", "MobileCountryCode", "MobileNetworkCode", "LocationAreaCode", "CellTowerId", "NetworkMode", "GooglePlayStatus", "GooglePlayConnected", "ScreenLocked", "Uptime", "GpsEnabled", "BatteryOnCharge", "BatteryLevel", "DeviceActive", "IpAddress", "DeviceCategories", "IsChangedCategory", "AttendanceId", "VersionCode", });
  }
}
