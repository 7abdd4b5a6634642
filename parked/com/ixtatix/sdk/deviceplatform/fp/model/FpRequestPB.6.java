package com.ixtatix.sdk.deviceplatform.fp.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.WireFormat;
import java.util.Map;

/**
 * The outer class only groups the DeviceFp message and its read interface, and holds no state of
 * its own.
 */
public final class FpRequestPB {

  /**
   * DeviceFp is an immutable message. Its values can only be set through a Builder and read
   * through the DeviceFpOrBuilder methods.
   */
  public static final class DeviceFp extends
      GeneratedMessageLite<DeviceFp, DeviceFp.Builder> implements
      DeviceFpOrBuilder {
    /**
     * One shared default instance is the starting point for every new builder. With no field set,
     * all its strings read as "", its numbers as 0 and getSuFiles() as false.
     */
    private static final DeviceFp DEFAULT_INSTANCE = new DeviceFp();

    /**
     * The builder holds one private instance and passes every read and write to it. Each setter
     * returns this, so calls can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          DeviceFp, Builder> implements
        DeviceFpOrBuilder {

      /**
       * This Bytes setter stores the raw ByteString in the same field that setMobileNetworkCode
       * fills. Whichever of the two is called last wins.
       */
      public Builder setMobileNetworkCodeBytes(
          ByteString value) {
        // Every setter calls copyOnWrite() before touching the instance, so a message already
        // returned by build(), or the shared default, is never changed. If this call were dropped,
        // a later setter would alter that earlier result.
        copyOnWrite();
        instance.setMobileNetworkCodeBytes(value);
        return this;
      }

      public Builder setModel(
          java.lang.String value) {
        copyOnWrite();
        instance.setModel(value);
        return this;
      }

      /**
       * setModel and setModelBytes write the same field. The Bytes form takes the UTF-8 encoding
       * of the text, so "é" is passed as 2 bytes.
       */
      public Builder setModelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setModelBytes(value);
        return this;
      }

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
       * Proximity resolution is a 32-bit float, which keeps about 7 significant digits. 0.0f
       * cannot be told apart from an unset value.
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
       * Proximity version is an int, and 0 reads the same as unset.
       */
      public Builder setProximityVersion(int value) {
        copyOnWrite();
        instance.setProximityVersion(value);
        return this;
      }

      /**
       * Rssi is kept as text, so a negative reading such as "-67" travels unchanged. Nothing here
       * checks that it parses as a number.
       */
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

      /**
       * Screen height is stored as text, not a number. No range or format check is made here, so
       * "1920" and "abc" are both accepted, and any parsing is left to the reader.
       */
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

      /**
       * Screen width is text, like screen height. Nothing here checks that the two values agree or
       * parse as numbers.
       */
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
       * The su-files flag defaults to false. An unset flag and an explicit false read the same.
       */
      public Builder setSuFiles(boolean value) {
        copyOnWrite();
        instance.setSuFiles(value);
        return this;
      }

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
       * Total disk space is a 64-bit long. A value above 2,147,483,647 in whatever unit callers
       * use, which would overflow an int, fits here. Negative values are not rejected.
       */
      public Builder setTotalDiskSpace(long value) {
        copyOnWrite();
        instance.setTotalDiskSpace(value);
        return this;
      }

      private Builder() {
        // The builder begins on the shared DEFAULT_INSTANCE. The first setter copies it, so the
        // default stays unchanged.
        super(DEFAULT_INSTANCE);
      }

      /**
       * The builder's getters read the current instance, so they show values as they stand before
       * build(). A getter never causes a copy.
       */
      @java.lang.Override
      public java.lang.String getAccelerometerResolution() {
        return instance.getAccelerometerResolution();
      }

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
        // This is kept only for old callers. It returns the same map as getAttrsMap(), so new code
        // should call that directly.
        return getAttrsMap();
      }

      @java.lang.Override
      public int getAttrsCount() {
        // This reads the map straight from the current instance and does not copy it, so counting
        // entries never makes the builder copy its instance. The count covers only distinct keys;
        // putting the same key again replaces its value.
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
       * Build time is a long, so it holds values wider than 32 bits. 0 means either not set or a
       * true zero.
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
       * Camera height and width are ints, each defaulting to 0. No check ties the two values
       * together.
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

      @java.lang.Override
      public long getTotalDiskSpace() {
        return instance.getTotalDiskSpace();
      }
    }

    // Default entry of the attrs map: string keys and string values, both empty by default.
    private static final class AttrsDefaultEntryHolder {
      /**
       * This map entry gives the attrs map "" as the default for both key and value. The nested
       * holder class is initialized on first use, so this entry is built only when the attrs map
       * is first needed.
       */
      static final MapEntryLite<
          java.lang.String, java.lang.String> defaultEntry =
              MapEntryLite
              .<java.lang.String, java.lang.String>newDefaultInstance(
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.STRING,
                  "");
    }
  }

  /**
   * There is no has-method for any field, so callers cannot tell a field left unset from one set
   * to "", 0, 0.0f or false. Code reading these values must treat empty or zero as "not reported".
   */
  public interface DeviceFpOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * This reports whether the key is present. That is the only way to tell a key stored with ""
     * from a key that was never put.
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

    int getAttrsCount();

    Map<java.lang.String, java.lang.String>
        getAttrsMap();

    /**
     * defaultValue is returned only when the key is absent. A key that is present with value ""
     * returns "", not defaultValue.
     */
    java.lang.String getAttrsOrDefault(
        java.lang.String key,
        java.lang.String defaultValue);

    /**
     * Under protobuf's map accessor convention this throws IllegalArgumentException when the key
     * is absent. Use containsAttrs or getAttrsOrDefault when the key may be missing.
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
     * Build time is exposed as long, the same as its getter on the builder.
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
     * The interface exposes this as float, the same as the builder setter, so no precision is lost
     * between them.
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

    boolean getSuFiles();

    java.lang.String getSubscriberId();

    ByteString getSubscriberIdBytes();

    /**
     * Total disk space is declared long here too, so callers must not narrow it to int. For
     * example, 3,000,000,000 would wrap to a negative int.
     */
    long getTotalDiskSpace();
  }
}
