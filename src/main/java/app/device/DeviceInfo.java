/*
 * Snapshots hardware, build, network and identifier values of the running device into one object
 * shaped for Gson. Each field is filled by its initializer when an instance is constructed, in
 * declaration order, mostly through FingerPrintUtils and DeviceUtils plus the two private helpers
 * getLocalIp and getAdvertisingId. No member of the class assigns a field again, so an instance
 * keeps the values seen at construction. @SerializedName sets each JSON key, so renaming a Java
 * field leaves the output unchanged but editing a key does not. The getters read the captured
 * values, and getImei is the only one that rewrites its value, turning null into an empty string.
 */
package app.device;

import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.FingerPrintUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Creating an instance runs every lookup below at once on the calling thread, including a scan of
 * the network interfaces and the advertising ID request. Their cost and any thread rules they have
 * apply to new DeviceInfo().
 */
public class DeviceInfo {

    @Expose
    @SerializedName("board")
    private String board = FingerPrintUtils.borad();

    @Expose
    @SerializedName("buildVersion")
    private String buildVersion = FingerPrintUtils.buildId();

    /**
     * Starts as an empty string and no code in this class assigns it again. It therefore
     * serializes as "", like every other field initialized with "".
     */
    @Expose
    @SerializedName("cellNumber")
    private String cellNumber = "";

    @Expose
    @SerializedName("deviceType")
    private String deviceType = FingerPrintUtils.device();

    @Expose
    @SerializedName("fingerprint")
    private String fingerprint = FingerPrintUtils.fingerPrint();

    /**
     * Comes from the same DeviceUtils call as androidId; getId and getId2 both return this field.
     */
    @Expose
    @SerializedName("id")
    private String id = DeviceUtils.getAndroidId();

    @Expose
    @SerializedName("osPlatform")
    private String osPlatform = FingerPrintUtils.androidOS();

    /**
     * Uses the same FingerPrintUtils call as osPlatform and androidOs, so three JSON keys are
     * filled from one lookup.
     */
    @Expose
    @SerializedName("sdkCode")
    private String sdkCode = FingerPrintUtils.androidOS();

    /**
     * Kept as a number here, while internalStorage holds the result of the same call as text.
     */
    @Expose
    @SerializedName("totalDiskSpace")
    private long totalDiskSpace = FingerPrintUtils.getTotalInternalMemorySize();

    @Expose
    @SerializedName("cellTowerId")
    private String cellTowerId = "";

    @Expose
    @SerializedName("cellTowerCid")
    private String cellTowerCid = "";

    @Expose
    @SerializedName("cellTowerLac")
    private String cellTowerLac = "";

    @Expose
    @SerializedName("isoCountryCode")
    private String isoCountryCode = "";

    @Expose
    @SerializedName("localAreaCode")
    private String localAreaCode = "";

    @Expose
    @SerializedName("mobileCountryCode")
    private String mobileCountryCode = "";

    @Expose
    @SerializedName("mobileNetworkCode")
    private String mobileNetworkCode = "";

    @Expose
    @SerializedName("networkName")
    private String networkName = "";

    @Expose
    @SerializedName("networkType")
    private String networkType = "";

    @Expose
    @SerializedName("phoneType")
    private String phoneType = "";

    @Expose
    @SerializedName("simSerialNumber")
    private String simSerialNumber = FingerPrintUtils.simSerialNumber();

    @Expose
    @SerializedName("simState")
    private String simState = "";

    @Expose
    @SerializedName("subscriberId")
    private String subscriberId = "";

    /**
     * Holds the first non-loopback address found by getLocalIp, or an empty string when there is
     * none or listing fails.
     */
    @Expose
    @SerializedName("ip")
    private String ip = getLocalIp();

    @Expose
    @SerializedName("linkspeed")
    private String linkspeed = "";

    @Expose
    @SerializedName("macAddress")
    private String macAddress = FingerPrintUtils.macAddress();

    @Expose
    @SerializedName("networkId")
    private String networkId = "";

    @Expose
    @SerializedName("rssi")
    private String rssi = "";

    @Expose
    @SerializedName("ssid")
    private String ssid = "";

    @Expose
    @SerializedName("bssid")
    private String bssid = "";

    /**
     * Boxed Boolean that starts as false; Gson writes it as a JSON boolean, not as a string.
     */
    @Expose
    @SerializedName("suFiles")
    private Boolean suFiles = false;

    /**
     * If DeviceUtils returns null, getImei still gives callers "". Gson by default skips null
     * fields unless serializeNulls is set, so the imei key would then be missing from the JSON.
     */
    @Expose
    @SerializedName("imei")
    private String imei = DeviceUtils.getDeviceImei();

    @Expose
    @SerializedName("bluetoothAddress")
    private String bluetoothAddress = FingerPrintUtils.getBluetoothAddress();

    @Expose
    @SerializedName("cpuCores")
    private String cpuCores = FingerPrintUtils.cpuCores();

    @Expose
    @SerializedName("architecture")
    private String architecture = FingerPrintUtils.getArchitecture();

    @Expose
    @SerializedName("product")
    private String product = FingerPrintUtils.product();

    @Expose
    @SerializedName("screenWidth")
    private String screenWidth = FingerPrintUtils.getScreenWidth();

    @Expose
    @SerializedName("screenHeight")
    private String screenHeight = FingerPrintUtils.getScreenHeight();

    @Expose
    @SerializedName("androidId")
    private String androidId = DeviceUtils.getAndroidId();

    @Expose
    @SerializedName("androidOs")
    private String androidOs = FingerPrintUtils.androidOS();

    @Expose
    @SerializedName("hardware")
    private String hardware = FingerPrintUtils.hardware();

    /**
     * The JSON key cameraMaxSupportedWidth differs from the field name; consumers of the JSON see
     * only the key.
     */
    @Expose
    @SerializedName("cameraMaxSupportedWidth")
    private int cameraMaxWidth = FingerPrintUtils.cameraMaxWidth();

    @Expose
    @SerializedName("cameraMaxSupportedHeight")
    private int cameraMaxHeight = FingerPrintUtils.cameraMaxHeight();

    @Expose
    @SerializedName("listOfSensors")
    private String listOfSensors = FingerPrintUtils.listofSensors();

    @Expose
    @SerializedName("proximityVendor")
    private String proximityVendor = FingerPrintUtils.proximityVendor();

    /**
     * Proximity version and resolution stay numeric and serialize as JSON numbers, while the
     * accelerometer values below are turned into strings first.
     */
    @Expose
    @SerializedName("proximityVersion")
    private int proximityVersion = FingerPrintUtils.proximityVersion();

    @Expose
    @SerializedName("proximityResolution")
    private float proximityResolution = FingerPrintUtils.proximityResolution();

    /**
     * The serialized key is spelled exactly as written and differs from the field name; changing
     * it changes what readers of the JSON receive.
     */
    @Expose
    @SerializedName("acclerometerVendor")
    private String accelerometerVendor = FingerPrintUtils.accelerometerVendor();

    /**
     * String.valueOf turns whatever accelerometerVersion returns into text, so the JSON carries a
     * string rather than a number.
     */
    @Expose
    @SerializedName("acclerometerVersion")
    private String accelerometerVersion = String.valueOf(FingerPrintUtils.accelerometerVersion());

    @Expose
    @SerializedName("accelerometerResolution")
    private String accelerometerResolution = String.valueOf(FingerPrintUtils.accelerometerResolution());

    /**
     * Text form of the same size as totalDiskSpace; for example 64000000000 becomes "64000000000".
     */
    @Expose
    @SerializedName("internalStorage")
    private String internalStorage = String.valueOf(FingerPrintUtils.getTotalInternalMemorySize());

    @Expose
    @SerializedName("model")
    private String model = FingerPrintUtils.model();

    @Expose
    @SerializedName("device")
    private String device = FingerPrintUtils.device();

    @Expose
    @SerializedName("manufacturer")
    private String manufacturer = FingerPrintUtils.manufacturer();

    @Expose
    @SerializedName("brand")
    private String brand = FingerPrintUtils.brand();

    @Expose
    @SerializedName("display")
    private String display = FingerPrintUtils.display();

    @Expose
    @SerializedName("host")
    private String host = "";

    @Expose
    @SerializedName("buildId")
    private String buildId = FingerPrintUtils.buildId();

    /**
     * Numeric build time kept as a long, serialized as a JSON number.
     */
    @Expose
    @SerializedName("buildTime")
    private long buildTime = FingerPrintUtils.buildTime();

    @Expose
    @SerializedName("buildTag")
    private String buildTag = FingerPrintUtils.buildTag();

    @Expose
    @SerializedName("basebandVersion")
    private String basebandVersion = FingerPrintUtils.basebandVersion();

    /**
     * Empty string whenever getAdvertisingId catches an exception.
     */
    @Expose
    @SerializedName("gaid")
    private String gaid = getAdvertisingId();

    /**
     * Filled by the same getArchitecture call as architecture.
     */
    @Expose
    @SerializedName("cpuArchitecture")
    private String cpuArchitecture = FingerPrintUtils.getArchitecture();

    /**
     * @return get local ip
     */
    private static String getLocalIp() {
        // Walks every interface and each of its addresses in the order the system lists them. It
        // returns getHostAddress of the first non-loopback address, which can be IPv4 or IPv6
        // text.
        try {
            // Start time used only for the elapsed-time figure written to the log.
            long t = System.currentTimeMillis();
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // NetworkInterface.getNetworkInterfaces returns null when no interfaces exist. This
            // guard gives an empty string instead of a NullPointerException on hasMoreElements.
            if (interfaces == null)
                return "";

            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        Logger.e("@@@@ ***** IP=" + ip + " time taken=" + (System.currentTimeMillis() - t));
                        return ip;
                    }
                }
            }

        } catch (SocketException ex) {
            // A SocketException from listing interfaces is logged and then falls through to the
            // empty result.
            Logger.e("ip error: " + ex.toString());
        }
        // Reached when every address was loopback, when no interface had any address, or after a
        // caught SocketException.
        return "";
    }

    /**
     * Asks Google Play services for the advertising ID using the Context held by SdkManager. Any
     * exception yields an empty string, so construction of DeviceInfo never fails here.
     */
    private static String getAdvertisingId() {
        String gaid = "";
        try {
            // getAdvertisingIdInfo blocks while it contacts Play services and throws if called on
            // the main thread. That error and any other thrown on this line, such as a missing
            // service, are swallowed by the catch below.
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(SdkManager.getInstance().getContext()).getId();
        } catch (Exception e) {
            // advertising id unavailable, keep the empty default
        }

        return gaid;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getId() {
        return id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    /**
     * Returns the same id field as getId.
     */
    public String getId2() {
        return id;
    }

    public String getOsPlatform() {
        return osPlatform;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public long getTotalDiskSpace() {
        return totalDiskSpace;
    }

    public String getMobileNetworkCode() {
        return mobileNetworkCode;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getIp() {
        return ip;
    }

    public String getLinkspeed() {
        return linkspeed;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getRssi() {
        return rssi;
    }

    public Boolean getSuFiles() {
        return suFiles;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so this getter never returns null; a null
     * imei comes back as "".
     */
    public String getImei() {
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getCpuCores() {
        return cpuCores;
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getProduct() {
        return product;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidOs() {
        return androidOs;
    }

    public String getHardware() {
        return hardware;
    }

    public int getCameraMaxWidth() {
        return cameraMaxWidth;
    }

    public int getCameraMaxHeight() {
        return cameraMaxHeight;
    }

    public String getListOfSensors() {
        return listOfSensors;
    }

    public String getInternalStorage() {
        return internalStorage;
    }

    public String getModel() {
        return model;
    }

    public String getDevice() {
        return device;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public String getDisplay() {
        return display;
    }

    public String getHost() {
        return host;
    }

    public String getBuildId() {
        return buildId;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public String getBuildTag() {
        return buildTag;
    }

    public String getBasebandVersion() {
        return basebandVersion;
    }

    public String getGaid() {
        return gaid;
    }

    public String getProximityVendor() {
        return proximityVendor;
    }

    public int getProximityVersion() {
        return proximityVersion;
    }

    public float getProximityResolution() {
        return proximityResolution;
    }

    public String getAccelerometerVendor() {
        return accelerometerVendor;
    }

    public String getAccelerometerResolution() {
        return accelerometerResolution;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getLocalAreaCode() {
        return localAreaCode;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getSimState() {
        return simState;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getBoard() {
        return board;
    }

    public String getCellTowerCid() {
        return cellTowerCid;
    }

    public String getCellTowerLac() {
        return cellTowerLac;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCpuArchitecture() {
        return cpuArchitecture;
    }
}
