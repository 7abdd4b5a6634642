/*
 * Defines two protobuf-lite message types: one record of device, position, cell network, battery
 * and status fields plus a string-to-string attributes map, and a list message that repeats that
 * record under field 1. Builders change a private working instance through copyOnWrite and then
 * yield the message, while writeTo and getSerializedSize encode only fields that differ from their
 * defaults, in ascending field-number order. The parse methods hand bytes to the library, which
 * calls back into dynamicMethod to decode tag by tag into a fresh instance. Each message class
 * shares a static immutable DEFAULT_INSTANCE and a lazily created PARSER across all threads.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Outer holder class for the nested message types; it holds no state of its own.
 */
public final class LocationPB {
	/**
	 * Private so the holder is never instantiated; only its nested types and static members are
	 * used.
	 */
	private LocationPB() {
	}

	/**
	 * Kept for the library's usual registration entry point; no extensions are declared here, so
	 * the registry passed in is left untouched.
	 */
	public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
	}

	/**
	 * Read-only view shared by LocationList and its Builder, so code that only reads the list can
	 * accept either a finished message or one still being built.
	 */
	public interface LocationListOrBuilder
			extends MessageLiteOrBuilder {
		LocationPB.Location getLocationList(int index);
		int getLocationListCount();
		List<LocationPB.Location> getLocationListList();
	}
	/**
	 * Read-only view shared by Location and its Builder; each text field has a String getter and a
	 * ByteString getter that returns the same text encoded as UTF-8.
	 */
	public interface LocationOrBuilder
			extends MessageLiteOrBuilder {
		String getDeviceId();
		ByteString getDeviceIdBytes();
		String getDeviceType();
		ByteString getDeviceTypeBytes();
		String getDeviceCategory();
		ByteString getDeviceCategoryBytes();
		String getDeviceStatus();
		ByteString getDeviceStatusBytes();
		String getCity();
		ByteString getCityBytes();
		long getTimestamp();
		String getType();
		ByteString getTypeBytes();
		String getMessageId();
		ByteString getMessageIdBytes();
		String getName();
		ByteString getNameBytes();
		double getLatitude();
		double getLongitude();
		int getSpeed();
		double getAltitude();
		double getAccuracy();
		long getFixTime();
		int getBearing();
		String getProvider();
		ByteString getProviderBytes();
		int getMobileCountryCode();
		int getMobileNetworkCode();
		int getLocationAreaCode();
		int getCellTowerId();
		String getNetworkMode();
		ByteString getNetworkModeBytes();
		boolean getGooglePlayStatus();
		String getGooglePlayConnected();
		ByteString getGooglePlayConnectedBytes();
		boolean getScreenLocked();
		long getUptime();
		boolean getGpsEnabled();
		boolean getBatteryOnCharge();
		int getBatteryLevel();
		boolean getDeviceActive();
		String getIpAddress();
		ByteString getIpAddressBytes();
		String getDeviceCategories();
		ByteString getDeviceCategoriesBytes();
		boolean getIsChangedCategory();
		String getAttendanceId();
		ByteString getAttendanceIdBytes();
		int getVersionCode();
		int getAttributesCount();
		/**
		 * Both implementations throw NullPointerException for a null key instead of returning
		 * false.
		 */
		boolean containsAttributes(
				String key);
		/**
		 * Returns the same unmodifiable map as getAttributesMap in both implementations.
		 */
		@Deprecated
		Map<String, String> getAttributes();
		Map<String, String>
		getAttributesMap();
		String getAttributesOrDefault(
				String key,
				String defaultValue);
		String getAttributesOrThrow(
				String key);
		String getDeviceSource();
		ByteString getDeviceSourceBytes();
		boolean getIsAuthenticated();
	}
	/**
	 * Message whose one field is an ordered, repeated list of Location messages; order and
	 * duplicates are kept exactly as added or parsed.
	 */
	public static final class LocationList extends
			GeneratedMessageLite<
					LocationList, LocationList.Builder> implements
			LocationListOrBuilder {
		/**
		 * Starts with the library's shared empty list, which cannot be modified; the first write
		 * replaces it with a mutable copy.
		 */
		private LocationList() {
			locationList_ = emptyProtobufList();
		}
		/**
		 * On the wire each element is a length-delimited entry with tag 10, that is field 1
		 * shifted left by three bits with wire type 2.
		 */
		public static final int LOCATIONLIST_FIELD_NUMBER = 1;
		/**
		 * Holds the elements; after MAKE_IMMUTABLE runs, the list rejects changes, so every
		 * mutator below first goes through ensureLocationListIsMutable.
		 */
		private Internal.ProtobufList<Location> locationList_;
		/**
		 * Returns the internal list itself rather than a copy; once the message is finished the
		 * list is immutable, so callers cannot change it through this reference.
		 */
		@Override
		public List<Location> getLocationListList() {
			return locationList_;
		}
		/**
		 * Same list as getLocationListList, typed as the read-only interface for callers that
		 * accept either messages or builders.
		 */
		public List<? extends LocationOrBuilder>
		getLocationListOrBuilderList() {
			return locationList_;
		}
		@Override
		public int getLocationListCount() {
			return locationList_.size();
		}
		/**
		 * Index must lie in 0 to count minus 1; otherwise the list throws
		 * IndexOutOfBoundsException.
		 */
		@Override
		public Location getLocationList(int index) {
			return locationList_.get(index);
		}
		public LocationOrBuilder getLocationListOrBuilder(
				int index) {
			return locationList_.get(index);
		}
		/**
		 * Replaces an immutable list with a mutable copy only once; later calls see a modifiable
		 * list and do nothing, so repeated edits do not copy again.
		 */
		private void ensureLocationListIsMutable() {
			if (!locationList_.isModifiable()) {
				locationList_ =
						GeneratedMessageLite.mutableCopy(locationList_);
			}
		}

		/**
		 * Null is rejected before the list is touched, so a failed call leaves the list unchanged;
		 * the index must point at an existing element.
		 */
		private void setLocationList(
				int index, Location value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureLocationListIsMutable();
			locationList_.set(index, value);
		}
		/**
		 * Builds the given builder and stores the result; a null builder fails with
		 * NullPointerException when build is called, after the list has already been made mutable.
		 */
		private void setLocationList(
				int index, Location.Builder builderForValue) {
			ensureLocationListIsMutable();
			locationList_.set(index, builderForValue.build());
		}
		/**
		 * Appends at the end; null is rejected because the list holds only real messages.
		 */
		private void addLocationList(Location value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureLocationListIsMutable();
			locationList_.add(value);
		}
		/**
		 * Inserts at the index and shifts later elements one place right; an index equal to the
		 * count appends, as with any List.
		 */
		private void addLocationList(
				int index, Location value) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureLocationListIsMutable();
			locationList_.add(index, value);
		}
		/**
		 * Appends the message built from the given builder at the moment of this call; later
		 * changes to that builder are not seen here.
		 */
		private void addLocationList(
				Location.Builder builderForValue) {
			ensureLocationListIsMutable();
			locationList_.add(builderForValue.build());
		}
		private void addLocationList(
				int index, Location.Builder builderForValue) {
			ensureLocationListIsMutable();
			locationList_.add(index, builderForValue.build());
		}
		/**
		 * Hands the whole iterable to the library helper, which appends the elements to this list
		 * in iteration order.
		 */
		private void addAllLocationList(
				Iterable<? extends Location> values) {
			ensureLocationListIsMutable();
			AbstractMessageLite.addAll(
					values, locationList_);
		}
		/**
		 * Swaps in a fresh empty list instead of clearing in place, which works even when the
		 * current list is immutable.
		 */
		private void clearLocationList() {
			locationList_ = emptyProtobufList();
		}
		/**
		 * Removes the element at the index and shifts later elements left by one.
		 */
		private void removeLocationList(int index) {
			ensureLocationListIsMutable();
			locationList_.remove(index);
		}

		/**
		 * Writes each element as field 1 in list order; an empty list writes zero bytes, which
		 * reads back as an empty list.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			for (int i = 0; i < locationList_.size(); i++) {
				output.writeMessage(1, locationList_.get(i));
			}
		}

		/**
		 * Sums tag, length prefix and body for each element; for example two elements with 5-byte
		 * bodies cost 1 + 1 + 5 = 7 each, 14 in total.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			// A cached value of -1 means the size has not been computed yet; any other value is
			// returned at once.
			if (size != -1) return size;

			size = 0;
			for (int i = 0; i < locationList_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(1, locationList_.get(i));
			}
			// Cached so repeated calls and writeTo's callers do not walk the list again; the cache
			// is not cleared by the private mutators.
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Each parseFrom overload passes DEFAULT_INSTANCE as the template so the library can
		 * create a new instance and fill it through dynamicMethod; malformed input surfaces as
		 * InvalidProtocolBufferException.
		 */
		public static LocationList parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static LocationList parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LocationList parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static LocationList parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LocationList parseFrom(InputStream input)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static LocationList parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first and then exactly that many bytes, so several messages
		 * can be read one after another from one stream.
		 */
		public static LocationList parseDelimitedFrom(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static LocationList parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads from an already positioned coded stream, continuing from wherever that stream
		 * currently is.
		 */
		public static LocationList parseFrom(CodedInputStream input)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static LocationList parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Builders start from the shared default instance, so a new builder reports an empty list.
		 */
		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Starts from the default and merges the prototype in, so the new builder begins with a
		 * copy of the prototype's elements.
		 */
		public static Builder newBuilder(LocationList prototype) {
			return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Mutable companion for LocationList; each mutator calls copyOnWrite before delegating to
		 * the message's private method of the same name, then returns this builder for chaining.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<
						LocationList, Builder> implements
				LocationListOrBuilder {
			/**
			 * Hands DEFAULT_INSTANCE to the library base class as this builder's starting point;
			 * construction goes through newBuilder.
			 */
			private Builder() {
				super(
						LocationList.DEFAULT_INSTANCE);
			}
			/**
			 * Wrapped as unmodifiable because the builder's working list may still be mutable, and
			 * callers must not change it behind the builder's back.
			 */
			@Override
			public List<Location> getLocationListList() {
				return Collections.unmodifiableList(
						instance.getLocationListList());
			}
			@Override
			public int getLocationListCount() {
				return instance.getLocationListCount();
			}
			@Override
			public Location getLocationList(int index) {
				return instance.getLocationList(index);
			}
			/**
			 * copyOnWrite runs first so a message already produced by this builder is not altered
			 * by the change that follows.
			 */
			public Builder setLocationList(
					int index, Location value) {
				copyOnWrite();
				instance.setLocationList(index, value);
				return this;
			}
			public Builder setLocationList(
					int index, Location.Builder builderForValue) {
				copyOnWrite();
				instance.setLocationList(index, builderForValue);
				return this;
			}
			/**
			 * Same copy-then-delegate pattern; a null value throws after the copy, leaving the
			 * elements unchanged.
			 */
			public Builder addLocationList(Location value) {
				copyOnWrite();
				instance.addLocationList(value);
				return this;
			}
			public Builder addLocationList(
					int index, Location value) {
				copyOnWrite();
				instance.addLocationList(index, value);
				return this;
			}
			public Builder addLocationList(
					Location.Builder builderForValue) {
				copyOnWrite();
				instance.addLocationList(builderForValue);
				return this;
			}
			public Builder addLocationList(
					int index, Location.Builder builderForValue) {
				copyOnWrite();
				instance.addLocationList(index, builderForValue);
				return this;
			}
			/**
			 * Appends every element of the iterable to the working instance, after copyOnWrite has
			 * given the builder its own copy.
			 */
			public Builder addAllLocationList(
					Iterable<? extends Location> values) {
				copyOnWrite();
				instance.addAllLocationList(values);
				return this;
			}
			/**
			 * Leaves the builder with an empty list; messages built earlier keep their elements.
			 */
			public Builder clearLocationList() {
				copyOnWrite();
				instance.clearLocationList();
				return this;
			}
			/**
			 * Out-of-range indexes throw from the underlying list after copyOnWrite has run.
			 */
			public Builder removeLocationList(int index) {
				copyOnWrite();
				instance.removeLocationList(index);
				return this;
			}

		}

		/**
		 * Single entry point the library calls for instance creation, freezing, merging, parsing
		 * and parser lookup; the method argument selects the branch and arg0 and arg1 mean
		 * different things per branch.
		 */
		@Override
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				// Fresh instance with the empty list, used as the target for parsing and building.
				case NEW_MUTABLE_INSTANCE: {
					return new LocationList();
				}
				// There are no required fields to check, so the shared default instance is
				// returned without looking at any element.
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				// Freezes the list so later writes through this instance fail; nested Location
				// elements are not visited here.
				case MAKE_IMMUTABLE: {
					locationList_.makeImmutable();
					return null;
				}
				case NEW_BUILDER: {
					return new Builder();
				}
				// arg0 is the visitor and arg1 the other message; for a merge, visitList adds the
				// other message's elements to this one's.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					LocationList other = (LocationList) arg1;
					locationList_= visitor.visitList(
							locationList_, other.locationList_);
					if (visitor == MergeFromVisitor
							.INSTANCE) {
					}
					return this;
				}
				// arg0 is the coded input and arg1 the extension registry; the loop reads one tag
				// per pass until the end of input.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry =
							(ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							// readTag returns 0 at the end of input, which ends the loop through
							// case 0.
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								// Tag 10 is field 1 length-delimited, so each occurrence is one
								// more Location element appended in order.
								case 10: {
									// The list may still be the shared immutable empty list, so it
									// is copied before the first add.
									if (!locationList_.isModifiable()) {
										locationList_ =
												GeneratedMessageLite.mutableCopy(locationList_);
									}
									// Parses exactly one nested Location from its length-delimited
									// bytes using that type's own parser.
									locationList_.add(
											input.readMessage(Location.parser(), extensionRegistry));
									break;
								}
								// Unknown fields are skipped and not kept; skipField returns false
								// on an end-group tag, which also ends the loop.
								default: {
									if (!input.skipField(tag)) {
										done = true;
									}
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// dynamicMethod declares no checked exceptions, so the parse error
							// travels wrapped in a RuntimeException, carrying the partly filled
							// message.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							// Plain I/O failures are turned into InvalidProtocolBufferException
							// with the same message, so callers see one error type with the
							// partial message attached.
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also reached by fall-through from the stream-merge case, which has no return
				// after its loop; placing another case between them would change what parsing
				// returns.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Double-checked locking on the volatile PARSER creates exactly one parser per
				// class even when many threads ask at once.
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (LocationList.class) {
							if (PARSER == null) {
								PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			// Any branch not listed above is unsupported for this type.
			throw new UnsupportedOperationException();
		}

		/**
		 * Shared template returned by getDefaultInstance and used as the parse and builder
		 * starting point; it must stay empty and immutable.
		 */
		private static final LocationList DEFAULT_INSTANCE;
		static {
			// Built through the private constructor and frozen right away, so no caller can add
			// elements to the shared default.
			DEFAULT_INSTANCE = new LocationList();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static LocationList getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Left null until the first GET_PARSER request; volatile makes the fully built parser
		 * visible to other threads.
		 */
		private static volatile Parser<LocationList> PARSER;

		/**
		 * Asks the default instance for its parser, which goes through the GET_PARSER branch
		 * above.
		 */
		public static Parser<LocationList> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Message of 38 fields: 37 scalar or text fields and one string-to-string map under field 36;
	 * every scalar follows the same pattern of getter, private setter and private clear, with
	 * builders exposing the public forms.
	 */
	public static final class Location extends
			GeneratedMessageLite<
					Location, Location.Builder> implements
			LocationOrBuilder {
		/**
		 * Text fields start as empty strings, never null, so isEmpty checks in writeTo and VISIT
		 * need no null guards.
		 */
		private Location() {
			deviceId_ = "";
			deviceType_ = "";
			deviceCategory_ = "";
			deviceStatus_ = "";
			city_ = "";
			type_ = "";
			messageId_ = "";
			name_ = "";
			provider_ = "";
			networkMode_ = "";
			googlePlayConnected_ = "";
			ipAddress_ = "";
			deviceCategories_ = "";
			attendanceId_ = "";
			deviceSource_ = "";
		}
		private int bitField0_;
		private int bitField1_;
		/**
		 * Field 1 text goes on the wire under tag 10 (1 shifted left by three, wire type 2); the
		 * value "abc" costs 1 tag byte, 1 length byte and 3 data bytes.
		 */
		public static final int DEVICE_ID_FIELD_NUMBER = 1;
		private String deviceId_;
		/**
		 * Returns the stored String directly; it is empty when the field was never set or was
		 * cleared.
		 */
		@Override
		public String getDeviceId() {
			return deviceId_;
		}
		/**
		 * Encodes the String to UTF-8 bytes again on every call; nothing is cached.
		 */
		@Override
		public ByteString
		getDeviceIdBytes() {
			return ByteString.copyFromUtf8(deviceId_);
		}
		/**
		 * Rejects null so the empty-string-means-unset rule holds; any other string, including an
		 * empty one, is stored as is.
		 */
		private void setDeviceId(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceId_ = value;
		}
		/**
		 * Reads the default instance's value, which the constructor set to the empty string, so a
		 * cleared field is omitted by writeTo.
		 */
		private void clearDeviceId() {

			deviceId_ = getDefaultInstance().getDeviceId();
		}
		/**
		 * Checks that the bytes are valid UTF-8 before converting, so a bad byte sequence is
		 * rejected instead of being stored as replacement characters.
		 */
		private void setDeviceIdBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceId_ = value.toStringUtf8();
		}

		public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
		/**
		 * Field 2 text, tag 18 (2 << 3 | 2); same empty-means-unset, null-rejecting and
		 * UTF-8-checked rules as field 1.
		 */
		private String deviceType_;
		@Override
		public String getDeviceType() {
			return deviceType_;
		}
		@Override
		public ByteString
		getDeviceTypeBytes() {
			return ByteString.copyFromUtf8(deviceType_);
		}
		private void setDeviceType(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceType_ = value;
		}
		private void clearDeviceType() {

			deviceType_ = getDefaultInstance().getDeviceType();
		}
		private void setDeviceTypeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceType_ = value.toStringUtf8();
		}

		public static final int DEVICE_CATEGORY_FIELD_NUMBER = 3;
		/**
		 * Field 3 text, tag 26; stored and cleared the same way as the other text fields.
		 */
		private String deviceCategory_;
		@Override
		public String getDeviceCategory() {
			return deviceCategory_;
		}
		@Override
		public ByteString
		getDeviceCategoryBytes() {
			return ByteString.copyFromUtf8(deviceCategory_);
		}
		private void setDeviceCategory(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceCategory_ = value;
		}
		private void clearDeviceCategory() {

			deviceCategory_ = getDefaultInstance().getDeviceCategory();
		}
		private void setDeviceCategoryBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceCategory_ = value.toStringUtf8();
		}

		public static final int DEVICE_STATUS_FIELD_NUMBER = 4;
		/**
		 * Field 4 text, tag 34; an empty value is not written and reads back as empty.
		 */
		private String deviceStatus_;
		@Override
		public String getDeviceStatus() {
			return deviceStatus_;
		}
		@Override
		public ByteString
		getDeviceStatusBytes() {
			return ByteString.copyFromUtf8(deviceStatus_);
		}
		private void setDeviceStatus(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceStatus_ = value;
		}
		private void clearDeviceStatus() {

			deviceStatus_ = getDefaultInstance().getDeviceStatus();
		}
		private void setDeviceStatusBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceStatus_ = value.toStringUtf8();
		}

		public static final int CITY_FIELD_NUMBER = 5;
		/**
		 * Field 5 text, tag 42; setting it to "" has the same effect as clearing it.
		 */
		private String city_;
		@Override
		public String getCity() {
			return city_;
		}
		@Override
		public ByteString
		getCityBytes() {
			return ByteString.copyFromUtf8(city_);
		}
		private void setCity(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			city_ = value;
		}
		private void clearCity() {

			city_ = getDefaultInstance().getCity();
		}
		private void setCityBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			city_ = value.toStringUtf8();
		}

		public static final int TIMESTAMP_FIELD_NUMBER = 6;
		/**
		 * Field 6 uses fixed64 encoding, tag 49 (6 << 3 | 1), so any non-zero value costs 1 tag
		 * byte plus 8 data bytes, 9 in total, however small it is.
		 */
		private long timestamp_;
		@Override
		public long getTimestamp() {
			return timestamp_;
		}
		/**
		 * Accepts any long, including negative values; only zero is treated as unset.
		 */
		private void setTimestamp(long value) {

			this.timestamp_ = value;
		}
		/**
		 * Resets to 0L, the one value writeTo leaves out.
		 */
		private void clearTimestamp() {

			this.timestamp_ = 0L;
		}

		public static final int TYPE_FIELD_NUMBER = 7;
		/**
		 * Field 7 text, tag 58; same text-field rules as above.
		 */
		private String type_;
		@Override
		public String getType() {
			return type_;
		}
		@Override
		public ByteString
		getTypeBytes() {
			return ByteString.copyFromUtf8(type_);
		}
		private void setType(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			type_ = value;
		}
		private void clearType() {

			type_ = getDefaultInstance().getType();
		}
		private void setTypeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			type_ = value.toStringUtf8();
		}

		public static final int MESSAGE_ID_FIELD_NUMBER = 8;
		/**
		 * Field 8 text, tag 66; empty means absent on the wire.
		 */
		private String messageId_;
		@Override
		public String getMessageId() {
			return messageId_;
		}
		@Override
		public ByteString
		getMessageIdBytes() {
			return ByteString.copyFromUtf8(messageId_);
		}
		private void setMessageId(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			messageId_ = value;
		}
		private void clearMessageId() {

			messageId_ = getDefaultInstance().getMessageId();
		}
		private void setMessageIdBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			messageId_ = value.toStringUtf8();
		}

		public static final int NAME_FIELD_NUMBER = 9;
		/**
		 * Field 9 text, tag 74; empty means absent on the wire.
		 */
		private String name_;
		@Override
		public String getName() {
			return name_;
		}
		@Override
		public ByteString
		getNameBytes() {
			return ByteString.copyFromUtf8(name_);
		}
		private void setName(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			name_ = value;
		}
		private void clearName() {

			name_ = getDefaultInstance().getName();
		}
		private void setNameBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			name_ = value.toStringUtf8();
		}

		public static final int LATITUDE_FIELD_NUMBER = 10;
		/**
		 * Field 10 is a double, tag 81 (10 << 3 | 1), always 8 data bytes; a value of exactly 0.0
		 * is not written and reads back as 0.0.
		 */
		private double latitude_;
		@Override
		public double getLatitude() {
			return latitude_;
		}
		private void setLatitude(double value) {

			this.latitude_ = value;
		}
		/**
		 * After clearing, the field cannot be told apart from a real value of 0.0 once serialized.
		 */
		private void clearLatitude() {

			this.latitude_ = 0D;
		}

		public static final int LONGITUDE_FIELD_NUMBER = 11;
		/**
		 * Field 11 double, tag 89; 9 bytes on the wire when non-zero.
		 */
		private double longitude_;
		@Override
		public double getLongitude() {
			return longitude_;
		}
		private void setLongitude(double value) {

			this.longitude_ = value;
		}
		private void clearLongitude() {

			this.longitude_ = 0D;
		}

		public static final int SPEED_FIELD_NUMBER = 12;
		/**
		 * Field 12 int32 varint, tag 96 (12 << 3 | 0); 90 costs 1 tag byte and 1 value byte, while
		 * any negative value is sign-extended to 10 value bytes.
		 */
		private int speed_;
		@Override
		public int getSpeed() {
			return speed_;
		}
		private void setSpeed(int value) {

			this.speed_ = value;
		}
		private void clearSpeed() {

			this.speed_ = 0;
		}

		public static final int ALTITUDE_FIELD_NUMBER = 13;
		/**
		 * Field 13 double, tag 105; same zero-is-omitted rule as the other doubles.
		 */
		private double altitude_;
		@Override
		public double getAltitude() {
			return altitude_;
		}
		private void setAltitude(double value) {

			this.altitude_ = value;
		}
		private void clearAltitude() {

			this.altitude_ = 0D;
		}

		public static final int ACCURACY_FIELD_NUMBER = 14;
		/**
		 * Field 14 double, tag 113; 9 bytes on the wire when non-zero.
		 */
		private double accuracy_;
		@Override
		public double getAccuracy() {
			return accuracy_;
		}
		private void setAccuracy(double value) {

			this.accuracy_ = value;
		}
		private void clearAccuracy() {

			this.accuracy_ = 0D;
		}

		public static final int FIX_TIME_FIELD_NUMBER = 15;
		/**
		 * Field 15 fixed64, tag 121; 9 bytes whenever non-zero.
		 */
		private long fixTime_;
		@Override
		public long getFixTime() {
			return fixTime_;
		}
		private void setFixTime(long value) {

			this.fixTime_ = value;
		}
		private void clearFixTime() {

			this.fixTime_ = 0L;
		}

		public static final int BEARING_FIELD_NUMBER = 16;
		/**
		 * Field 16 int32, tag 128; from field 16 upward the tag itself needs 2 varint bytes, so 90
		 * costs 3 bytes in total.
		 */
		private int bearing_;
		@Override
		public int getBearing() {
			return bearing_;
		}
		private void setBearing(int value) {

			this.bearing_ = value;
		}
		private void clearBearing() {

			this.bearing_ = 0;
		}

		public static final int PROVIDER_FIELD_NUMBER = 17;
		/**
		 * Field 17 text, tag 138, a two-byte tag; same text-field rules.
		 */
		private String provider_;
		@Override
		public String getProvider() {
			return provider_;
		}
		@Override
		public ByteString
		getProviderBytes() {
			return ByteString.copyFromUtf8(provider_);
		}
		private void setProvider(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			provider_ = value;
		}
		private void clearProvider() {

			provider_ = getDefaultInstance().getProvider();
		}
		private void setProviderBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			provider_ = value.toStringUtf8();
		}

		public static final int MOBILE_COUNTRY_CODE_FIELD_NUMBER = 18;
		/**
		 * Field 18 int32, tag 144; zero is treated as unset.
		 */
		private int mobileCountryCode_;
		@Override
		public int getMobileCountryCode() {
			return mobileCountryCode_;
		}
		private void setMobileCountryCode(int value) {

			this.mobileCountryCode_ = value;
		}
		private void clearMobileCountryCode() {

			this.mobileCountryCode_ = 0;
		}

		public static final int MOBILE_NETWORK_CODE_FIELD_NUMBER = 19;
		/**
		 * Field 19 int32, tag 152; zero is treated as unset.
		 */
		private int mobileNetworkCode_;
		@Override
		public int getMobileNetworkCode() {
			return mobileNetworkCode_;
		}
		private void setMobileNetworkCode(int value) {

			this.mobileNetworkCode_ = value;
		}
		private void clearMobileNetworkCode() {

			this.mobileNetworkCode_ = 0;
		}

		public static final int LOCATION_AREA_CODE_FIELD_NUMBER = 20;
		/**
		 * Field 20 int32, tag 160; negative values take 10 value bytes after the 2-byte tag.
		 */
		private int locationAreaCode_;
		@Override
		public int getLocationAreaCode() {
			return locationAreaCode_;
		}
		private void setLocationAreaCode(int value) {

			this.locationAreaCode_ = value;
		}
		private void clearLocationAreaCode() {

			this.locationAreaCode_ = 0;
		}

		public static final int CELL_TOWER_ID_FIELD_NUMBER = 21;
		/**
		 * Field 21 int32, tag 168; zero is treated as unset.
		 */
		private int cellTowerId_;
		@Override
		public int getCellTowerId() {
			return cellTowerId_;
		}
		private void setCellTowerId(int value) {

			this.cellTowerId_ = value;
		}
		private void clearCellTowerId() {

			this.cellTowerId_ = 0;
		}

		public static final int NETWORK_MODE_FIELD_NUMBER = 22;
		/**
		 * Field 22 text, tag 178; empty means absent on the wire.
		 */
		private String networkMode_;
		@Override
		public String getNetworkMode() {
			return networkMode_;
		}
		@Override
		public ByteString
		getNetworkModeBytes() {
			return ByteString.copyFromUtf8(networkMode_);
		}
		private void setNetworkMode(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			networkMode_ = value;
		}
		private void clearNetworkMode() {

			networkMode_ = getDefaultInstance().getNetworkMode();
		}
		private void setNetworkModeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			networkMode_ = value.toStringUtf8();
		}

		public static final int GOOGLE_PLAY_STATUS_FIELD_NUMBER = 23;
		/**
		 * Field 23 bool, tag 184; true costs 2 tag bytes plus 1 value byte, false is not written.
		 */
		private boolean googlePlayStatus_;
		@Override
		public boolean getGooglePlayStatus() {
			return googlePlayStatus_;
		}
		private void setGooglePlayStatus(boolean value) {

			this.googlePlayStatus_ = value;
		}
		private void clearGooglePlayStatus() {

			this.googlePlayStatus_ = false;
		}

		public static final int GOOGLE_PLAY_CONNECTED_FIELD_NUMBER = 24;
		/**
		 * Field 24 is text, not a boolean, tag 194; same text-field rules.
		 */
		private String googlePlayConnected_;
		@Override
		public String getGooglePlayConnected() {
			return googlePlayConnected_;
		}
		@Override
		public ByteString
		getGooglePlayConnectedBytes() {
			return ByteString.copyFromUtf8(googlePlayConnected_);
		}
		private void setGooglePlayConnected(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			googlePlayConnected_ = value;
		}
		private void clearGooglePlayConnected() {

			googlePlayConnected_ = getDefaultInstance().getGooglePlayConnected();
		}
		private void setGooglePlayConnectedBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			googlePlayConnected_ = value.toStringUtf8();
		}

		public static final int SCREEN_LOCKED_FIELD_NUMBER = 25;
		/**
		 * Field 25 bool, tag 200; written only when true.
		 */
		private boolean screenLocked_;
		@Override
		public boolean getScreenLocked() {
			return screenLocked_;
		}
		private void setScreenLocked(boolean value) {

			this.screenLocked_ = value;
		}
		private void clearScreenLocked() {

			this.screenLocked_ = false;
		}

		public static final int UPTIME_FIELD_NUMBER = 26;
		/**
		 * Field 26 fixed64, tag 209; 10 bytes in total when non-zero, because the tag takes 2
		 * bytes.
		 */
		private long uptime_;
		@Override
		public long getUptime() {
			return uptime_;
		}
		private void setUptime(long value) {

			this.uptime_ = value;
		}
		private void clearUptime() {

			this.uptime_ = 0L;
		}

		public static final int GPS_ENABLED_FIELD_NUMBER = 27;
		/**
		 * Field 27 bool, tag 216; written only when true.
		 */
		private boolean gpsEnabled_;
		@Override
		public boolean getGpsEnabled() {
			return gpsEnabled_;
		}
		private void setGpsEnabled(boolean value) {

			this.gpsEnabled_ = value;
		}
		private void clearGpsEnabled() {

			this.gpsEnabled_ = false;
		}

		public static final int BATTERY_ON_CHARGE_FIELD_NUMBER = 28;
		/**
		 * Field 28 bool, tag 224; written only when true.
		 */
		private boolean batteryOnCharge_;
		@Override
		public boolean getBatteryOnCharge() {
			return batteryOnCharge_;
		}
		private void setBatteryOnCharge(boolean value) {

			this.batteryOnCharge_ = value;
		}
		private void clearBatteryOnCharge() {

			this.batteryOnCharge_ = false;
		}

		public static final int BATTERY_LEVEL_FIELD_NUMBER = 29;
		/**
		 * Field 29 int32, tag 232; a value such as 85 costs 2 tag bytes plus 1 value byte.
		 */
		private int batteryLevel_;
		@Override
		public int getBatteryLevel() {
			return batteryLevel_;
		}
		private void setBatteryLevel(int value) {

			this.batteryLevel_ = value;
		}
		private void clearBatteryLevel() {

			this.batteryLevel_ = 0;
		}

		public static final int DEVICE_ACTIVE_FIELD_NUMBER = 30;
		/**
		 * Field 30 bool, tag 240; written only when true.
		 */
		private boolean deviceActive_;
		@Override
		public boolean getDeviceActive() {
			return deviceActive_;
		}
		private void setDeviceActive(boolean value) {

			this.deviceActive_ = value;
		}
		private void clearDeviceActive() {

			this.deviceActive_ = false;
		}

		public static final int IP_ADDRESS_FIELD_NUMBER = 31;
		/**
		 * Field 31 text, tag 250; stored as a plain string with no format check beyond UTF-8.
		 */
		private String ipAddress_;
		@Override
		public String getIpAddress() {
			return ipAddress_;
		}
		@Override
		public ByteString
		getIpAddressBytes() {
			return ByteString.copyFromUtf8(ipAddress_);
		}
		private void setIpAddress(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			ipAddress_ = value;
		}
		private void clearIpAddress() {

			ipAddress_ = getDefaultInstance().getIpAddress();
		}
		private void setIpAddressBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			ipAddress_ = value.toStringUtf8();
		}

		public static final int DEVICE_CATEGORIES_FIELD_NUMBER = 32;
		/**
		 * Field 32 text, tag 258; it holds one string, separate from field 3.
		 */
		private String deviceCategories_;
		@Override
		public String getDeviceCategories() {
			return deviceCategories_;
		}
		@Override
		public ByteString
		getDeviceCategoriesBytes() {
			return ByteString.copyFromUtf8(deviceCategories_);
		}
		private void setDeviceCategories(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceCategories_ = value;
		}
		private void clearDeviceCategories() {

			deviceCategories_ = getDefaultInstance().getDeviceCategories();
		}
		private void setDeviceCategoriesBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceCategories_ = value.toStringUtf8();
		}

		public static final int IS_CHANGED_CATEGORY_FIELD_NUMBER = 33;
		/**
		 * Field 33 bool, tag 264; written only when true.
		 */
		private boolean isChangedCategory_;
		@Override
		public boolean getIsChangedCategory() {
			return isChangedCategory_;
		}
		private void setIsChangedCategory(boolean value) {

			this.isChangedCategory_ = value;
		}
		private void clearIsChangedCategory() {

			this.isChangedCategory_ = false;
		}

		public static final int ATTENDANCE_ID_FIELD_NUMBER = 34;
		/**
		 * Field 34 text, tag 274; empty means absent on the wire.
		 */
		private String attendanceId_;
		@Override
		public String getAttendanceId() {
			return attendanceId_;
		}
		@Override
		public ByteString
		getAttendanceIdBytes() {
			return ByteString.copyFromUtf8(attendanceId_);
		}
		private void setAttendanceId(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			attendanceId_ = value;
		}
		private void clearAttendanceId() {

			attendanceId_ = getDefaultInstance().getAttendanceId();
		}
		private void setAttendanceIdBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			attendanceId_ = value.toStringUtf8();
		}

		public static final int VERSION_CODE_FIELD_NUMBER = 35;
		/**
		 * Field 35 int32, tag 280; zero is treated as unset.
		 */
		private int versionCode_;
		@Override
		public int getVersionCode() {
			return versionCode_;
		}
		private void setVersionCode(int value) {

			this.versionCode_ = value;
		}
		private void clearVersionCode() {

			this.versionCode_ = 0;
		}

		/**
		 * Field 36 is a map; each entry travels as its own length-delimited message under tag 290
		 * (36 << 3 | 2).
		 */
		public static final int ATTRIBUTES_FIELD_NUMBER = 36;
		/**
		 * Nested holder so the entry prototype is built only when the class is first used; it
		 * fixes key and value as strings, each defaulting to "".
		 */
		private static final class AttributesDefaultEntryHolder {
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
		 * Starts as the library's shared empty map field, which is immutable, so writes go through
		 * internalGetMutableAttributes.
		 */
		private MapFieldLite<
				String, String> attributes_ =
				MapFieldLite.emptyMapField();
		/**
		 * Returns the live map field for reads; callers in this class must not change it through
		 * this reference.
		 */
		private MapFieldLite<String, String>
		internalGetAttributes() {
			return attributes_;
		}
		/**
		 * Copies the map field only when it is still immutable, so the first write copies and
		 * later writes reuse the copy.
		 */
		private MapFieldLite<String, String>
		internalGetMutableAttributes() {
			if (!attributes_.isMutable()) {
				attributes_ = attributes_.mutableCopy();
			}
			return attributes_;
		}
		/**
		 * Number of distinct keys; duplicate keys from parsing or puts collapse to one entry.
		 */
		@Override
		public int getAttributesCount() {
			return internalGetAttributes().size();
		}
		@Override
		public boolean containsAttributes(
				String key) {

			if (key == null) { throw new NullPointerException(); }
			return internalGetAttributes().containsKey(key);
		}

		@Override
		@Deprecated
		public Map<String, String> getAttributes() {
			return getAttributesMap();
		}

		/**
		 * Unmodifiable wrapper over the live map, so it reflects the message's own entries without
		 * allowing changes.
		 */
		@Override
		public Map<String, String> getAttributesMap() {
			return Collections.unmodifiableMap(
					internalGetAttributes());
		}

		/**
		 * Returns defaultValue, which may itself be null, only when the key is absent; for
		 * example, with no "k" entry, ("k", "x") returns "x".
		 */
		@Override
		public String getAttributesOrDefault(
				String key,
				String defaultValue) {
			if (key == null) { throw new NullPointerException(); }

			Map<String, String> map =
					internalGetAttributes();

			return map.containsKey(key)
					? map.get(key) : defaultValue;
		}

		/**
		 * Throws IllegalArgumentException when the key is absent, so a present key always yields
		 * its stored value.
		 */
		@Override
		public String getAttributesOrThrow(
				String key) {
			if (key == null) { throw new NullPointerException(); }

			Map<String, String> map =
					internalGetAttributes();

			if (!map.containsKey(key)) {
				throw new IllegalArgumentException();
			}
			return map.get(key);
		}

		/**
		 * Returns the live, mutable map after any needed copy; the Builder's clear, remove and put
		 * methods change the message through it.
		 */
		private Map<String, String>
		getMutableAttributesMap() {
			return internalGetMutableAttributes();
		}

		public static final int DEVICE_SOURCE_FIELD_NUMBER = 37;
		/**
		 * Field 37 text, tag 298; written after the map entries because writeTo follows
		 * field-number order.
		 */
		private String deviceSource_;
		@Override
		public String getDeviceSource() {
			return deviceSource_;
		}
		@Override
		public ByteString
		getDeviceSourceBytes() {
			return ByteString.copyFromUtf8(deviceSource_);
		}
		private void setDeviceSource(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}

			deviceSource_ = value;
		}
		private void clearDeviceSource() {

			deviceSource_ = getDefaultInstance().getDeviceSource();
		}
		private void setDeviceSourceBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			deviceSource_ = value.toStringUtf8();
		}

		public static final int IS_AUTHENTICATED_FIELD_NUMBER = 38;
		/**
		 * Field 38 bool, tag 304; the highest field number, written last.
		 */
		private boolean isAuthenticated_;
		@Override
		public boolean getIsAuthenticated() {
			return isAuthenticated_;
		}
		private void setIsAuthenticated(boolean value) {

			this.isAuthenticated_ = value;
		}
		private void clearIsAuthenticated() {

			this.isAuthenticated_ = false;
		}

		/**
		 * Writes fields in ascending number order and skips every field equal to its default; -0.0
		 * compares equal to 0D and is skipped, while NaN is written.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (!deviceId_.isEmpty()) {
				output.writeString(1, getDeviceId());
			}
			if (!deviceType_.isEmpty()) {
				output.writeString(2, getDeviceType());
			}
			if (!deviceCategory_.isEmpty()) {
				output.writeString(3, getDeviceCategory());
			}
			if (!deviceStatus_.isEmpty()) {
				output.writeString(4, getDeviceStatus());
			}
			if (!city_.isEmpty()) {
				output.writeString(5, getCity());
			}
			// Fixed64 is used here, so the 8 raw bytes of the long go out regardless of magnitude.
			if (timestamp_ != 0L) {
				output.writeFixed64(6, timestamp_);
			}
			if (!type_.isEmpty()) {
				output.writeString(7, getType());
			}
			if (!messageId_.isEmpty()) {
				output.writeString(8, getMessageId());
			}
			if (!name_.isEmpty()) {
				output.writeString(9, getName());
			}
			// Doubles go out as 8 raw bytes; a latitude of 0.0 is omitted while 0.0001 is written.
			if (latitude_ != 0D) {
				output.writeDouble(10, latitude_);
			}
			if (longitude_ != 0D) {
				output.writeDouble(11, longitude_);
			}
			// Int32 varint: small positive values are short, but negative ones are sign-extended
			// and always take 10 bytes.
			if (speed_ != 0) {
				output.writeInt32(12, speed_);
			}
			if (altitude_ != 0D) {
				output.writeDouble(13, altitude_);
			}
			if (accuracy_ != 0D) {
				output.writeDouble(14, accuracy_);
			}
			if (fixTime_ != 0L) {
				output.writeFixed64(15, fixTime_);
			}
			if (bearing_ != 0) {
				output.writeInt32(16, bearing_);
			}
			if (!provider_.isEmpty()) {
				output.writeString(17, getProvider());
			}
			if (mobileCountryCode_ != 0) {
				output.writeInt32(18, mobileCountryCode_);
			}
			if (mobileNetworkCode_ != 0) {
				output.writeInt32(19, mobileNetworkCode_);
			}
			if (locationAreaCode_ != 0) {
				output.writeInt32(20, locationAreaCode_);
			}
			if (cellTowerId_ != 0) {
				output.writeInt32(21, cellTowerId_);
			}
			if (!networkMode_.isEmpty()) {
				output.writeString(22, getNetworkMode());
			}
			// Booleans are written only when true, so false and never-set look the same to a
			// reader.
			if (googlePlayStatus_) {
				output.writeBool(23, googlePlayStatus_);
			}
			if (!googlePlayConnected_.isEmpty()) {
				output.writeString(24, getGooglePlayConnected());
			}
			if (screenLocked_) {
				output.writeBool(25, screenLocked_);
			}
			if (uptime_ != 0L) {
				output.writeFixed64(26, uptime_);
			}
			if (gpsEnabled_) {
				output.writeBool(27, gpsEnabled_);
			}
			if (batteryOnCharge_) {
				output.writeBool(28, batteryOnCharge_);
			}
			if (batteryLevel_ != 0) {
				output.writeInt32(29, batteryLevel_);
			}
			if (deviceActive_) {
				output.writeBool(30, deviceActive_);
			}
			if (!ipAddress_.isEmpty()) {
				output.writeString(31, getIpAddress());
			}
			if (!deviceCategories_.isEmpty()) {
				output.writeString(32, getDeviceCategories());
			}
			if (isChangedCategory_) {
				output.writeBool(33, isChangedCategory_);
			}
			if (!attendanceId_.isEmpty()) {
				output.writeString(34, getAttendanceId());
			}
			if (versionCode_ != 0) {
				output.writeInt32(35, versionCode_);
			}
			// Each map entry is written as its own field-36 message holding key and value, in the
			// map's iteration order; an empty map writes nothing.
			for (Map.Entry<String, String> entry
					: internalGetAttributes().entrySet()) {
				AttributesDefaultEntryHolder.defaultEntry.serializeTo(
						output, 36, entry.getKey(), entry.getValue());
			}
			if (!deviceSource_.isEmpty()) {
				output.writeString(37, getDeviceSource());
			}
			if (isAuthenticated_) {
				output.writeBool(38, isAuthenticated_);
			}
		}

		/**
		 * Must mirror writeTo field for field; if one adds a field the other must too, or the
		 * length prefixes used for nested messages will be wrong.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			// -1 means not yet computed; otherwise the cached total is reused.
			if (size != -1) return size;

			size = 0;
			// Text size is tag bytes plus length varint plus UTF-8 bytes, not the Java character
			// count; "é" counts as 2 data bytes.
			if (!deviceId_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(1, getDeviceId());
			}
			if (!deviceType_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(2, getDeviceType());
			}
			if (!deviceCategory_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(3, getDeviceCategory());
			}
			if (!deviceStatus_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(4, getDeviceStatus());
			}
			if (!city_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(5, getCity());
			}
			// Fixed64 size is constant: 1 tag byte plus 8 data bytes, 9 for field 6.
			if (timestamp_ != 0L) {
				size += CodedOutputStream
						.computeFixed64Size(6, timestamp_);
			}
			if (!type_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(7, getType());
			}
			if (!messageId_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(8, getMessageId());
			}
			if (!name_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(9, getName());
			}
			if (latitude_ != 0D) {
				size += CodedOutputStream
						.computeDoubleSize(10, latitude_);
			}
			if (longitude_ != 0D) {
				size += CodedOutputStream
						.computeDoubleSize(11, longitude_);
			}
			// For example speed 5 adds 2 bytes, while speed -1 adds 11, matching what writeInt32
			// emits.
			if (speed_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(12, speed_);
			}
			if (altitude_ != 0D) {
				size += CodedOutputStream
						.computeDoubleSize(13, altitude_);
			}
			if (accuracy_ != 0D) {
				size += CodedOutputStream
						.computeDoubleSize(14, accuracy_);
			}
			if (fixTime_ != 0L) {
				size += CodedOutputStream
						.computeFixed64Size(15, fixTime_);
			}
			if (bearing_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(16, bearing_);
			}
			if (!provider_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(17, getProvider());
			}
			if (mobileCountryCode_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(18, mobileCountryCode_);
			}
			if (mobileNetworkCode_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(19, mobileNetworkCode_);
			}
			if (locationAreaCode_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(20, locationAreaCode_);
			}
			if (cellTowerId_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(21, cellTowerId_);
			}
			if (!networkMode_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(22, getNetworkMode());
			}
			// A true boolean at field 23 adds 3 bytes: 2 for the tag and 1 for the value.
			if (googlePlayStatus_) {
				size += CodedOutputStream
						.computeBoolSize(23, googlePlayStatus_);
			}
			if (!googlePlayConnected_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(24, getGooglePlayConnected());
			}
			if (screenLocked_) {
				size += CodedOutputStream
						.computeBoolSize(25, screenLocked_);
			}
			if (uptime_ != 0L) {
				size += CodedOutputStream
						.computeFixed64Size(26, uptime_);
			}
			if (gpsEnabled_) {
				size += CodedOutputStream
						.computeBoolSize(27, gpsEnabled_);
			}
			if (batteryOnCharge_) {
				size += CodedOutputStream
						.computeBoolSize(28, batteryOnCharge_);
			}
			if (batteryLevel_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(29, batteryLevel_);
			}
			if (deviceActive_) {
				size += CodedOutputStream
						.computeBoolSize(30, deviceActive_);
			}
			if (!ipAddress_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(31, getIpAddress());
			}
			if (!deviceCategories_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(32, getDeviceCategories());
			}
			if (isChangedCategory_) {
				size += CodedOutputStream
						.computeBoolSize(33, isChangedCategory_);
			}
			if (!attendanceId_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(34, getAttendanceId());
			}
			if (versionCode_ != 0) {
				size += CodedOutputStream
						.computeInt32Size(35, versionCode_);
			}
			// Each entry adds its tag, its length prefix and the encoded key and value, computed
			// by the same entry prototype used by writeTo.
			for (Map.Entry<String, String> entry
					: internalGetAttributes().entrySet()) {
				size += AttributesDefaultEntryHolder.defaultEntry.computeMessageSize(
						36, entry.getKey(), entry.getValue());
			}
			if (!deviceSource_.isEmpty()) {
				size += CodedOutputStream
						.computeStringSize(37, getDeviceSource());
			}
			if (isAuthenticated_) {
				size += CodedOutputStream
						.computeBoolSize(38, isAuthenticated_);
			}
			// Cached after the first full computation so later calls return at once.
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Each parseFrom overload decodes one whole message through MERGE_FROM_STREAM; invalid
		 * UTF-8 in any text field makes it fail.
		 */
		public static Location parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static Location parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static Location parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static Location parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static Location parseFrom(InputStream input)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static Location parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a varint length first, then exactly that many bytes, so back-to-back messages in
		 * one stream can be read in turn.
		 */
		public static Location parseDelimitedFrom(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static Location parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static Location parseFrom(CodedInputStream input)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static Location parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Starts from the shared default, so every field begins empty, zero or false and the map
		 * empty.
		 */
		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Starts from the default and merges the prototype, copying its non-default fields and all
		 * of its map entries.
		 */
		public static Builder newBuilder(Location prototype) {
			return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Mutable companion for Location; getters read the working instance, and every mutator
		 * calls copyOnWrite first, delegates to the private method of the same name, then returns
		 * this builder for chaining.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<
						Location, Builder> implements
				LocationOrBuilder {
			/**
			 * Hands DEFAULT_INSTANCE to the library base class as this builder's starting point;
			 * construction goes through newBuilder.
			 */
			private Builder() {
				super(
						Location.DEFAULT_INSTANCE);
			}
			/**
			 * Reads straight from the working instance, so it shows changes made earlier through
			 * this builder.
			 */
			@Override
			public String getDeviceId() {
				return instance.getDeviceId();
			}
			@Override
			public ByteString
			getDeviceIdBytes() {
				return instance.getDeviceIdBytes();
			}
			/**
			 * copyOnWrite runs before the null check inside setDeviceId, so a rejected null still
			 * costs a copy but leaves the field unchanged.
			 */
			public Builder setDeviceId(
					String value) {
				copyOnWrite();
				instance.setDeviceId(value);
				return this;
			}
			/**
			 * Restores the empty default, which writeTo then leaves out.
			 */
			public Builder clearDeviceId() {
				copyOnWrite();
				instance.clearDeviceId();
				return this;
			}
			/**
			 * Invalid UTF-8 is rejected inside the instance's setter after the copy, leaving the
			 * old value in place.
			 */
			public Builder setDeviceIdBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceIdBytes(value);
				return this;
			}

			@Override
			public String getDeviceType() {
				return instance.getDeviceType();
			}
			@Override
			public ByteString
			getDeviceTypeBytes() {
				return instance.getDeviceTypeBytes();
			}
			public Builder setDeviceType(
					String value) {
				copyOnWrite();
				instance.setDeviceType(value);
				return this;
			}
			public Builder clearDeviceType() {
				copyOnWrite();
				instance.clearDeviceType();
				return this;
			}
			public Builder setDeviceTypeBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceTypeBytes(value);
				return this;
			}

			@Override
			public String getDeviceCategory() {
				return instance.getDeviceCategory();
			}
			@Override
			public ByteString
			getDeviceCategoryBytes() {
				return instance.getDeviceCategoryBytes();
			}
			public Builder setDeviceCategory(
					String value) {
				copyOnWrite();
				instance.setDeviceCategory(value);
				return this;
			}
			public Builder clearDeviceCategory() {
				copyOnWrite();
				instance.clearDeviceCategory();
				return this;
			}
			public Builder setDeviceCategoryBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceCategoryBytes(value);
				return this;
			}

			@Override
			public String getDeviceStatus() {
				return instance.getDeviceStatus();
			}
			@Override
			public ByteString
			getDeviceStatusBytes() {
				return instance.getDeviceStatusBytes();
			}
			public Builder setDeviceStatus(
					String value) {
				copyOnWrite();
				instance.setDeviceStatus(value);
				return this;
			}
			public Builder clearDeviceStatus() {
				copyOnWrite();
				instance.clearDeviceStatus();
				return this;
			}
			public Builder setDeviceStatusBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceStatusBytes(value);
				return this;
			}

			@Override
			public String getCity() {
				return instance.getCity();
			}
			@Override
			public ByteString
			getCityBytes() {
				return instance.getCityBytes();
			}
			public Builder setCity(
					String value) {
				copyOnWrite();
				instance.setCity(value);
				return this;
			}
			public Builder clearCity() {
				copyOnWrite();
				instance.clearCity();
				return this;
			}
			public Builder setCityBytes(
					ByteString value) {
				copyOnWrite();
				instance.setCityBytes(value);
				return this;
			}

			@Override
			public long getTimestamp() {
				return instance.getTimestamp();
			}
			/**
			 * Any long is accepted; 0 behaves the same as clearing.
			 */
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
			public String getType() {
				return instance.getType();
			}
			@Override
			public ByteString
			getTypeBytes() {
				return instance.getTypeBytes();
			}
			public Builder setType(
					String value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}
			public Builder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}
			public Builder setTypeBytes(
					ByteString value) {
				copyOnWrite();
				instance.setTypeBytes(value);
				return this;
			}

			@Override
			public String getMessageId() {
				return instance.getMessageId();
			}
			@Override
			public ByteString
			getMessageIdBytes() {
				return instance.getMessageIdBytes();
			}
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
					ByteString value) {
				copyOnWrite();
				instance.setMessageIdBytes(value);
				return this;
			}

			@Override
			public String getName() {
				return instance.getName();
			}
			@Override
			public ByteString
			getNameBytes() {
				return instance.getNameBytes();
			}
			public Builder setName(
					String value) {
				copyOnWrite();
				instance.setName(value);
				return this;
			}
			public Builder clearName() {
				copyOnWrite();
				instance.clearName();
				return this;
			}
			public Builder setNameBytes(
					ByteString value) {
				copyOnWrite();
				instance.setNameBytes(value);
				return this;
			}

			@Override
			public double getLatitude() {
				return instance.getLatitude();
			}
			/**
			 * Any double is accepted, including NaN and infinities, which are written as their
			 * 8-byte form.
			 */
			public Builder setLatitude(double value) {
				copyOnWrite();
				instance.setLatitude(value);
				return this;
			}
			public Builder clearLatitude() {
				copyOnWrite();
				instance.clearLatitude();
				return this;
			}

			@Override
			public double getLongitude() {
				return instance.getLongitude();
			}
			public Builder setLongitude(double value) {
				copyOnWrite();
				instance.setLongitude(value);
				return this;
			}
			public Builder clearLongitude() {
				copyOnWrite();
				instance.clearLongitude();
				return this;
			}

			@Override
			public int getSpeed() {
				return instance.getSpeed();
			}
			public Builder setSpeed(int value) {
				copyOnWrite();
				instance.setSpeed(value);
				return this;
			}
			public Builder clearSpeed() {
				copyOnWrite();
				instance.clearSpeed();
				return this;
			}

			@Override
			public double getAltitude() {
				return instance.getAltitude();
			}
			public Builder setAltitude(double value) {
				copyOnWrite();
				instance.setAltitude(value);
				return this;
			}
			public Builder clearAltitude() {
				copyOnWrite();
				instance.clearAltitude();
				return this;
			}

			@Override
			public double getAccuracy() {
				return instance.getAccuracy();
			}
			public Builder setAccuracy(double value) {
				copyOnWrite();
				instance.setAccuracy(value);
				return this;
			}
			public Builder clearAccuracy() {
				copyOnWrite();
				instance.clearAccuracy();
				return this;
			}

			@Override
			public long getFixTime() {
				return instance.getFixTime();
			}
			public Builder setFixTime(long value) {
				copyOnWrite();
				instance.setFixTime(value);
				return this;
			}
			public Builder clearFixTime() {
				copyOnWrite();
				instance.clearFixTime();
				return this;
			}

			@Override
			public int getBearing() {
				return instance.getBearing();
			}
			public Builder setBearing(int value) {
				copyOnWrite();
				instance.setBearing(value);
				return this;
			}
			public Builder clearBearing() {
				copyOnWrite();
				instance.clearBearing();
				return this;
			}

			@Override
			public String getProvider() {
				return instance.getProvider();
			}
			@Override
			public ByteString
			getProviderBytes() {
				return instance.getProviderBytes();
			}
			public Builder setProvider(
					String value) {
				copyOnWrite();
				instance.setProvider(value);
				return this;
			}
			public Builder clearProvider() {
				copyOnWrite();
				instance.clearProvider();
				return this;
			}
			public Builder setProviderBytes(
					ByteString value) {
				copyOnWrite();
				instance.setProviderBytes(value);
				return this;
			}

			@Override
			public int getMobileCountryCode() {
				return instance.getMobileCountryCode();
			}
			public Builder setMobileCountryCode(int value) {
				copyOnWrite();
				instance.setMobileCountryCode(value);
				return this;
			}
			public Builder clearMobileCountryCode() {
				copyOnWrite();
				instance.clearMobileCountryCode();
				return this;
			}

			@Override
			public int getMobileNetworkCode() {
				return instance.getMobileNetworkCode();
			}
			public Builder setMobileNetworkCode(int value) {
				copyOnWrite();
				instance.setMobileNetworkCode(value);
				return this;
			}
			public Builder clearMobileNetworkCode() {
				copyOnWrite();
				instance.clearMobileNetworkCode();
				return this;
			}

			@Override
			public int getLocationAreaCode() {
				return instance.getLocationAreaCode();
			}
			public Builder setLocationAreaCode(int value) {
				copyOnWrite();
				instance.setLocationAreaCode(value);
				return this;
			}
			public Builder clearLocationAreaCode() {
				copyOnWrite();
				instance.clearLocationAreaCode();
				return this;
			}

			@Override
			public int getCellTowerId() {
				return instance.getCellTowerId();
			}
			public Builder setCellTowerId(int value) {
				copyOnWrite();
				instance.setCellTowerId(value);
				return this;
			}
			public Builder clearCellTowerId() {
				copyOnWrite();
				instance.clearCellTowerId();
				return this;
			}

			@Override
			public String getNetworkMode() {
				return instance.getNetworkMode();
			}
			@Override
			public ByteString
			getNetworkModeBytes() {
				return instance.getNetworkModeBytes();
			}
			public Builder setNetworkMode(
					String value) {
				copyOnWrite();
				instance.setNetworkMode(value);
				return this;
			}
			public Builder clearNetworkMode() {
				copyOnWrite();
				instance.clearNetworkMode();
				return this;
			}
			public Builder setNetworkModeBytes(
					ByteString value) {
				copyOnWrite();
				instance.setNetworkModeBytes(value);
				return this;
			}

			@Override
			public boolean getGooglePlayStatus() {
				return instance.getGooglePlayStatus();
			}
			/**
			 * Setting false has the same effect on the wire as clearing.
			 */
			public Builder setGooglePlayStatus(boolean value) {
				copyOnWrite();
				instance.setGooglePlayStatus(value);
				return this;
			}
			public Builder clearGooglePlayStatus() {
				copyOnWrite();
				instance.clearGooglePlayStatus();
				return this;
			}

			@Override
			public String getGooglePlayConnected() {
				return instance.getGooglePlayConnected();
			}
			@Override
			public ByteString
			getGooglePlayConnectedBytes() {
				return instance.getGooglePlayConnectedBytes();
			}
			public Builder setGooglePlayConnected(
					String value) {
				copyOnWrite();
				instance.setGooglePlayConnected(value);
				return this;
			}
			public Builder clearGooglePlayConnected() {
				copyOnWrite();
				instance.clearGooglePlayConnected();
				return this;
			}
			public Builder setGooglePlayConnectedBytes(
					ByteString value) {
				copyOnWrite();
				instance.setGooglePlayConnectedBytes(value);
				return this;
			}

			@Override
			public boolean getScreenLocked() {
				return instance.getScreenLocked();
			}
			public Builder setScreenLocked(boolean value) {
				copyOnWrite();
				instance.setScreenLocked(value);
				return this;
			}
			public Builder clearScreenLocked() {
				copyOnWrite();
				instance.clearScreenLocked();
				return this;
			}

			@Override
			public long getUptime() {
				return instance.getUptime();
			}
			public Builder setUptime(long value) {
				copyOnWrite();
				instance.setUptime(value);
				return this;
			}
			public Builder clearUptime() {
				copyOnWrite();
				instance.clearUptime();
				return this;
			}

			@Override
			public boolean getGpsEnabled() {
				return instance.getGpsEnabled();
			}
			public Builder setGpsEnabled(boolean value) {
				copyOnWrite();
				instance.setGpsEnabled(value);
				return this;
			}
			public Builder clearGpsEnabled() {
				copyOnWrite();
				instance.clearGpsEnabled();
				return this;
			}

			@Override
			public boolean getBatteryOnCharge() {
				return instance.getBatteryOnCharge();
			}
			public Builder setBatteryOnCharge(boolean value) {
				copyOnWrite();
				instance.setBatteryOnCharge(value);
				return this;
			}
			public Builder clearBatteryOnCharge() {
				copyOnWrite();
				instance.clearBatteryOnCharge();
				return this;
			}

			@Override
			public int getBatteryLevel() {
				return instance.getBatteryLevel();
			}
			public Builder setBatteryLevel(int value) {
				copyOnWrite();
				instance.setBatteryLevel(value);
				return this;
			}
			public Builder clearBatteryLevel() {
				copyOnWrite();
				instance.clearBatteryLevel();
				return this;
			}

			@Override
			public boolean getDeviceActive() {
				return instance.getDeviceActive();
			}
			public Builder setDeviceActive(boolean value) {
				copyOnWrite();
				instance.setDeviceActive(value);
				return this;
			}
			public Builder clearDeviceActive() {
				copyOnWrite();
				instance.clearDeviceActive();
				return this;
			}

			@Override
			public String getIpAddress() {
				return instance.getIpAddress();
			}
			@Override
			public ByteString
			getIpAddressBytes() {
				return instance.getIpAddressBytes();
			}
			public Builder setIpAddress(
					String value) {
				copyOnWrite();
				instance.setIpAddress(value);
				return this;
			}
			public Builder clearIpAddress() {
				copyOnWrite();
				instance.clearIpAddress();
				return this;
			}
			public Builder setIpAddressBytes(
					ByteString value) {
				copyOnWrite();
				instance.setIpAddressBytes(value);
				return this;
			}

			@Override
			public String getDeviceCategories() {
				return instance.getDeviceCategories();
			}
			@Override
			public ByteString
			getDeviceCategoriesBytes() {
				return instance.getDeviceCategoriesBytes();
			}
			public Builder setDeviceCategories(
					String value) {
				copyOnWrite();
				instance.setDeviceCategories(value);
				return this;
			}
			public Builder clearDeviceCategories() {
				copyOnWrite();
				instance.clearDeviceCategories();
				return this;
			}
			public Builder setDeviceCategoriesBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceCategoriesBytes(value);
				return this;
			}

			@Override
			public boolean getIsChangedCategory() {
				return instance.getIsChangedCategory();
			}
			public Builder setIsChangedCategory(boolean value) {
				copyOnWrite();
				instance.setIsChangedCategory(value);
				return this;
			}
			public Builder clearIsChangedCategory() {
				copyOnWrite();
				instance.clearIsChangedCategory();
				return this;
			}

			@Override
			public String getAttendanceId() {
				return instance.getAttendanceId();
			}
			@Override
			public ByteString
			getAttendanceIdBytes() {
				return instance.getAttendanceIdBytes();
			}
			public Builder setAttendanceId(
					String value) {
				copyOnWrite();
				instance.setAttendanceId(value);
				return this;
			}
			public Builder clearAttendanceId() {
				copyOnWrite();
				instance.clearAttendanceId();
				return this;
			}
			public Builder setAttendanceIdBytes(
					ByteString value) {
				copyOnWrite();
				instance.setAttendanceIdBytes(value);
				return this;
			}

			@Override
			public int getVersionCode() {
				return instance.getVersionCode();
			}
			public Builder setVersionCode(int value) {
				copyOnWrite();
				instance.setVersionCode(value);
				return this;
			}
			public Builder clearVersionCode() {
				copyOnWrite();
				instance.clearVersionCode();
				return this;
			}

			/**
			 * Counts through the instance's unmodifiable view, so the result matches the number of
			 * distinct keys.
			 */
			@Override
			public int getAttributesCount() {
				return instance.getAttributesMap().size();
			}
			/**
			 * Null keys throw before the map is consulted, matching the message's own rule.
			 */
			@Override
			public boolean containsAttributes(
					String key) {
				if (key == null) { throw new NullPointerException(); }
				return instance.getAttributesMap().containsKey(key);
			}

			@Override
			@Deprecated
			public Map<String, String> getAttributes() {
				return getAttributesMap();
			}

			/**
			 * Wraps the instance's already unmodifiable view, so callers cannot change the
			 * builder's map through it.
			 */
			@Override
			public Map<String, String> getAttributesMap() {
				return Collections.unmodifiableMap(
						instance.getAttributesMap());
			}

			/**
			 * Same lookup rule as the message: defaultValue comes back only when the key is
			 * absent.
			 */
			@Override
			public String getAttributesOrDefault(
					String key,
					String defaultValue) {
				if (key == null) { throw new NullPointerException(); }

				Map<String, String> map =
						instance.getAttributesMap();

				return map.containsKey(key)
						? map.get(key) : defaultValue;
			}

			/**
			 * Throws IllegalArgumentException for a missing key, after the null check.
			 */
			@Override
			public String getAttributesOrThrow(
					String key) {
				if (key == null) { throw new NullPointerException(); }

				Map<String, String> map =
						instance.getAttributesMap();

				if (!map.containsKey(key)) {
					throw new IllegalArgumentException();
				}
				return map.get(key);
			}

			/**
			 * Empties the builder's map; messages built earlier keep their entries.
			 */
			public Builder clearAttributes() {
				copyOnWrite();
				instance.getMutableAttributesMap().clear();
				return this;
			}

			/**
			 * Null keys throw before copyOnWrite; removing a key that is not present changes
			 * nothing.
			 */
			public Builder removeAttributes(
					String key) {
				if (key == null) { throw new NullPointerException(); }
				copyOnWrite();
				instance.getMutableAttributesMap().remove(key);
				return this;
			}

			/**
			 * Both key and value are checked before copying; an existing key has its value
			 * replaced, so the count stays the same.
			 */
			public Builder putAttributes(
					String key,
					String value) {
				if (key == null) { throw new NullPointerException(); }
				if (value == null) { throw new NullPointerException(); }
				copyOnWrite();
				instance.getMutableAttributesMap().put(key, value);
				return this;
			}

			/**
			 * Copies every entry of the given map into the builder's map; keys already present
			 * take the new values.
			 */
			public Builder putAllAttributes(
					Map<String, String> values) {
				copyOnWrite();
				instance.getMutableAttributesMap().putAll(values);
				return this;
			}

			@Override
			public String getDeviceSource() {
				return instance.getDeviceSource();
			}
			@Override
			public ByteString
			getDeviceSourceBytes() {
				return instance.getDeviceSourceBytes();
			}
			public Builder setDeviceSource(
					String value) {
				copyOnWrite();
				instance.setDeviceSource(value);
				return this;
			}
			public Builder clearDeviceSource() {
				copyOnWrite();
				instance.clearDeviceSource();
				return this;
			}
			public Builder setDeviceSourceBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDeviceSourceBytes(value);
				return this;
			}

			/**
			 * Reads field 38 from the working instance.
			 */
			@Override
			public boolean getIsAuthenticated() {
				return instance.getIsAuthenticated();
			}
			public Builder setIsAuthenticated(boolean value) {
				copyOnWrite();
				instance.setIsAuthenticated(value);
				return this;
			}
			public Builder clearIsAuthenticated() {
				copyOnWrite();
				instance.clearIsAuthenticated();
				return this;
			}

		}

		/**
		 * Same dispatcher contract as in LocationList: the library picks the branch, and arg0 and
		 * arg1 depend on that branch.
		 */
		@Override
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new Location();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				// Only the map needs freezing here, since strings and primitives are already
				// immutable.
				case MAKE_IMMUTABLE: {
					attributes_.makeImmutable();
					return null;
				}
				case NEW_BUILDER: {
					return new Builder();
				}
				// arg0 is the visitor and arg1 the other message; each field is passed with a
				// has-value flag for both sides, computed as not-empty, not-zero, or the boolean
				// itself.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					Location other = (Location) arg1;
					// During a merge the other side's value wins only when its flag is set, so
					// merging "" into "abc" keeps "abc", while merging "xyz" yields "xyz".
					deviceId_ = visitor.visitString(
							!deviceId_.isEmpty(), deviceId_,
							!other.deviceId_.isEmpty(), other.deviceId_);
					deviceType_ = visitor.visitString(
							!deviceType_.isEmpty(), deviceType_,
							!other.deviceType_.isEmpty(), other.deviceType_);
					deviceCategory_ = visitor.visitString(
							!deviceCategory_.isEmpty(), deviceCategory_,
							!other.deviceCategory_.isEmpty(), other.deviceCategory_);
					deviceStatus_ = visitor.visitString(
							!deviceStatus_.isEmpty(), deviceStatus_,
							!other.deviceStatus_.isEmpty(), other.deviceStatus_);
					city_ = visitor.visitString(
							!city_.isEmpty(), city_,
							!other.city_.isEmpty(), other.city_);
					// Example: this 5, other 0 keeps 5; this 5, other 7 yields 7.
					timestamp_ = visitor.visitLong(
							timestamp_ != 0L, timestamp_,
							other.timestamp_ != 0L, other.timestamp_);
					type_ = visitor.visitString(
							!type_.isEmpty(), type_,
							!other.type_.isEmpty(), other.type_);
					messageId_ = visitor.visitString(
							!messageId_.isEmpty(), messageId_,
							!other.messageId_.isEmpty(), other.messageId_);
					name_ = visitor.visitString(
							!name_.isEmpty(), name_,
							!other.name_.isEmpty(), other.name_);
					latitude_ = visitor.visitDouble(
							latitude_ != 0D, latitude_,
							other.latitude_ != 0D, other.latitude_);
					longitude_ = visitor.visitDouble(
							longitude_ != 0D, longitude_,
							other.longitude_ != 0D, other.longitude_);
					speed_ = visitor.visitInt(
							speed_ != 0, speed_,
							other.speed_ != 0, other.speed_);
					altitude_ = visitor.visitDouble(
							altitude_ != 0D, altitude_,
							other.altitude_ != 0D, other.altitude_);
					accuracy_ = visitor.visitDouble(
							accuracy_ != 0D, accuracy_,
							other.accuracy_ != 0D, other.accuracy_);
					fixTime_ = visitor.visitLong(
							fixTime_ != 0L, fixTime_,
							other.fixTime_ != 0L, other.fixTime_);
					bearing_ = visitor.visitInt(
							bearing_ != 0, bearing_,
							other.bearing_ != 0, other.bearing_);
					provider_ = visitor.visitString(
							!provider_.isEmpty(), provider_,
							!other.provider_.isEmpty(), other.provider_);
					mobileCountryCode_ = visitor.visitInt(
							mobileCountryCode_ != 0, mobileCountryCode_,
							other.mobileCountryCode_ != 0, other.mobileCountryCode_);
					mobileNetworkCode_ = visitor.visitInt(
							mobileNetworkCode_ != 0, mobileNetworkCode_,
							other.mobileNetworkCode_ != 0, other.mobileNetworkCode_);
					locationAreaCode_ = visitor.visitInt(
							locationAreaCode_ != 0, locationAreaCode_,
							other.locationAreaCode_ != 0, other.locationAreaCode_);
					cellTowerId_ = visitor.visitInt(
							cellTowerId_ != 0, cellTowerId_,
							other.cellTowerId_ != 0, other.cellTowerId_);
					networkMode_ = visitor.visitString(
							!networkMode_.isEmpty(), networkMode_,
							!other.networkMode_.isEmpty(), other.networkMode_);
					// Because the flag is the value itself, merging a false never clears a true;
					// only true values are carried over.
					googlePlayStatus_ = visitor.visitBoolean(
							googlePlayStatus_, googlePlayStatus_,
							other.googlePlayStatus_, other.googlePlayStatus_);
					googlePlayConnected_ = visitor.visitString(
							!googlePlayConnected_.isEmpty(), googlePlayConnected_,
							!other.googlePlayConnected_.isEmpty(), other.googlePlayConnected_);
					screenLocked_ = visitor.visitBoolean(
							screenLocked_, screenLocked_,
							other.screenLocked_, other.screenLocked_);
					uptime_ = visitor.visitLong(
							uptime_ != 0L, uptime_,
							other.uptime_ != 0L, other.uptime_);
					gpsEnabled_ = visitor.visitBoolean(
							gpsEnabled_, gpsEnabled_,
							other.gpsEnabled_, other.gpsEnabled_);
					batteryOnCharge_ = visitor.visitBoolean(
							batteryOnCharge_, batteryOnCharge_,
							other.batteryOnCharge_, other.batteryOnCharge_);
					batteryLevel_ = visitor.visitInt(
							batteryLevel_ != 0, batteryLevel_,
							other.batteryLevel_ != 0, other.batteryLevel_);
					deviceActive_ = visitor.visitBoolean(
							deviceActive_, deviceActive_,
							other.deviceActive_, other.deviceActive_);
					ipAddress_ = visitor.visitString(
							!ipAddress_.isEmpty(), ipAddress_,
							!other.ipAddress_.isEmpty(), other.ipAddress_);
					deviceCategories_ = visitor.visitString(
							!deviceCategories_.isEmpty(), deviceCategories_,
							!other.deviceCategories_.isEmpty(), other.deviceCategories_);
					isChangedCategory_ = visitor.visitBoolean(
							isChangedCategory_, isChangedCategory_,
							other.isChangedCategory_, other.isChangedCategory_);
					attendanceId_ = visitor.visitString(
							!attendanceId_.isEmpty(), attendanceId_,
							!other.attendanceId_.isEmpty(), other.attendanceId_);
					versionCode_ = visitor.visitInt(
							versionCode_ != 0, versionCode_,
							other.versionCode_ != 0, other.versionCode_);
					// Merges the other message's entries into this map; for a key present on both
					// sides the other message's value is kept.
					attributes_ = visitor.visitMap(
							attributes_, other.internalGetAttributes());
					deviceSource_ = visitor.visitString(
							!deviceSource_.isEmpty(), deviceSource_,
							!other.deviceSource_.isEmpty(), other.deviceSource_);
					isAuthenticated_ = visitor.visitBoolean(
							isAuthenticated_, isAuthenticated_,
							other.isAuthenticated_, other.isAuthenticated_);
					// The bit fields are combined only on a merge, not for other visitors.
					if (visitor == MergeFromVisitor
							.INSTANCE) {
						bitField0_ |= other.bitField0_;
						bitField1_ |= other.bitField1_;
					}
					return this;
				}
				// Decodes tags until end of input; a field that appears more than once takes the
				// last value read, except map entries, which accumulate.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry =
							(ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								// Tag 10 is field 1 text; readStringRequireUtf8 rejects invalid
								// UTF-8 instead of storing a damaged string.
								case 10: {
									deviceId_ = input.readStringRequireUtf8();

									break;
								}
								case 18: {
									deviceType_ = input.readStringRequireUtf8();

									break;
								}
								case 26: {
									deviceCategory_ = input.readStringRequireUtf8();

									break;
								}
								case 34: {
									deviceStatus_ = input.readStringRequireUtf8();

									break;
								}
								case 42: {
									city_ = input.readStringRequireUtf8();

									break;
								}
								// Tag 49 is field 6 with wire type 1; exactly 8 bytes are read as
								// a long.
								case 49: {

									timestamp_ = input.readFixed64();
									break;
								}
								case 58: {
									type_ = input.readStringRequireUtf8();

									break;
								}
								case 66: {
									messageId_ = input.readStringRequireUtf8();

									break;
								}
								case 74: {
									name_ = input.readStringRequireUtf8();

									break;
								}
								// Tag 81 is field 10 with wire type 1, read as an 8-byte double.
								case 81: {

									latitude_ = input.readDouble();
									break;
								}
								case 89: {

									longitude_ = input.readDouble();
									break;
								}
								// Tag 96 is field 12 with wire type 0, a varint truncated to
								// int32.
								case 96: {

									speed_ = input.readInt32();
									break;
								}
								case 105: {

									altitude_ = input.readDouble();
									break;
								}
								case 113: {

									accuracy_ = input.readDouble();
									break;
								}
								case 121: {

									fixTime_ = input.readFixed64();
									break;
								}
								// Tag 128 is field 16 with wire type 0, the first field whose tag
								// needs 2 bytes.
								case 128: {

									bearing_ = input.readInt32();
									break;
								}
								case 138: {
									provider_ = input.readStringRequireUtf8();

									break;
								}
								case 144: {

									mobileCountryCode_ = input.readInt32();
									break;
								}
								case 152: {

									mobileNetworkCode_ = input.readInt32();
									break;
								}
								case 160: {

									locationAreaCode_ = input.readInt32();
									break;
								}
								case 168: {

									cellTowerId_ = input.readInt32();
									break;
								}
								case 178: {
									networkMode_ = input.readStringRequireUtf8();

									break;
								}
								case 184: {

									googlePlayStatus_ = input.readBool();
									break;
								}
								case 194: {
									googlePlayConnected_ = input.readStringRequireUtf8();

									break;
								}
								case 200: {

									screenLocked_ = input.readBool();
									break;
								}
								case 209: {

									uptime_ = input.readFixed64();
									break;
								}
								case 216: {

									gpsEnabled_ = input.readBool();
									break;
								}
								case 224: {

									batteryOnCharge_ = input.readBool();
									break;
								}
								case 232: {

									batteryLevel_ = input.readInt32();
									break;
								}
								case 240: {

									deviceActive_ = input.readBool();
									break;
								}
								case 250: {
									ipAddress_ = input.readStringRequireUtf8();

									break;
								}
								case 258: {
									deviceCategories_ = input.readStringRequireUtf8();

									break;
								}
								case 264: {

									isChangedCategory_ = input.readBool();
									break;
								}
								case 274: {
									attendanceId_ = input.readStringRequireUtf8();

									break;
								}
								case 280: {

									versionCode_ = input.readInt32();
									break;
								}
								// Tag 290 is one map entry; the map is copied if still immutable,
								// then the entry is parsed and put, so a repeated key keeps the
								// later value.
								case 290: {
									if (!attributes_.isMutable()) {
										attributes_ =
												attributes_.mutableCopy();
									}
									AttributesDefaultEntryHolder.defaultEntry.parseInto(
											attributes_, input, extensionRegistry);
									break;
								}
								case 298: {
									deviceSource_ = input.readStringRequireUtf8();

									break;
								}
								// Tag 304 is field 38 as a varint bool.
								case 304: {

									isAuthenticated_ = input.readBool();
									break;
								}
								// Unknown tags, including a known field sent with a different wire
								// type, are skipped and discarded, so they do not survive a
								// re-serialize.
								default: {
									if (!input.skipField(tag)) {
										done = true;
									}
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Wrapped because dynamicMethod declares no checked exceptions; the
							// partly filled message is attached to the cause.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							// Other I/O failures become InvalidProtocolBufferException with the
							// same message, so callers handle a single exception type.
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also reached by fall-through after the parse loop, which has no return of its
				// own; keep this case directly after it.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Double-checked locking on the volatile PARSER makes every thread use one shared
				// parser.
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (Location.class) {
							if (PARSER == null) {
								PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			// Branches not listed are not supported by this type.
			throw new UnsupportedOperationException();
		}

		/**
		 * Shared, frozen instance with every field at its default; it serves as the template for
		 * builders and parsing.
		 */
		private static final Location DEFAULT_INSTANCE;
		static {
			// Frozen right after construction so its map can never gain entries.
			DEFAULT_INSTANCE = new Location();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static Location getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Created on first request by GET_PARSER and then reused; volatile makes the finished
		 * parser visible across threads.
		 */
		private static volatile Parser<Location> PARSER;

		/**
		 * Returns the shared parser through the default instance, which goes through the
		 * GET_PARSER branch.
		 */
		public static Parser<Location> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

}
