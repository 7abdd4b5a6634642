/*
 * Static getters that read device hardware, build and identifier values from android.os.Build,
 * from system services reached through SdkManager's context, from the Java runtime and from
 * SystemPropertyUtils. Every call queries its source again; nothing is cached and no state is
 * shared between methods. String results are normalized so that a null or empty value becomes
 * "unknown", either through fixEmptyValue or, for system properties, inside SystemPropertyUtils.
 * Sensor getters that return numbers use -1 when the default sensor is absent. Many getters log
 * the raw value through Logger.e, which reads SdkManager's app config, so SdkManager must be set
 * up before any of them is called.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

import java.io.File;
import java.util.List;

/**
 * This class will provide various info about Device & System software.
 */

public class FingerPrintUtils {

    /**
     * Fallback text for absent or empty string values; it is lowercase, unlike
     * NetworkUtil.UNKNOWN.
     */
    private static final String UNKNOWN = "unknown";
    private static final String LOGTAG = FingerPrintUtils.class.getSimpleName();


    /**
     * Looks up the default accelerometer each call and returns its resolution, or -1 when the
     * device reports none; the cast chain assumes SdkManager holds a non-null context.
     */
    public static float accelerometerResolution() {
        Sensor accelerometer = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            Logger.e(LOGTAG, "Accelerometer Resolution " + accelerometer.getResolution());
            return accelerometer.getResolution();
        } else {
            return -1;
        }
    }

    /**
     * Returns "unknown" both when there is no default accelerometer and when its vendor string is
     * empty; fixEmptyValue(UNKNOWN) simply passes UNKNOWN through.
     */
    public static String accelerometerVendor() {
        Sensor accelerometer = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            Logger.e(LOGTAG, "Accelerometer Vendor " + accelerometer.getVendor());
            return fixEmptyValue(accelerometer.getVendor());
        } else {
            return fixEmptyValue(UNKNOWN);
        }
    }

    /**
     * Same lookup as accelerometerResolution, returning the sensor's version number or -1 when
     * absent.
     */
    public static int accelerometerVersion() {
        Sensor accelerometer = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            Logger.e(LOGTAG, "Accelerometer Version " + accelerometer.getVersion());
            return accelerometer.getVersion();
        } else {
            return -1;
        }
    }

    /**
     * Returns the API level as a decimal string, e.g. SDK_INT 28 gives "28"; an int always
     * converts to a non-empty string, so "unknown" remains only if the read throws.
     */
    public static String androidOS() {
        String androidOS = UNKNOWN;
        try {
            androidOS = fixEmptyValue(String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception e) {
            Logger.e("Unknown android OS");
        }
        return androidOS;
    }

    /**
     * The radio version can be null when it is not known, and fixEmptyValue turns that into
     * "unknown".
     */
    public static String basebandVersion() {
        Logger.e(LOGTAG, "Baseband version " + Build.getRadioVersion());
        return fixEmptyValue(Build.getRadioVersion());
    }



    public static String bootloader() {
        Logger.e(LOGTAG, "Bootloader " + Build.BOOTLOADER);
        return fixEmptyValue(Build.BOOTLOADER);
    }


    public static String borad() {
        Logger.e(LOGTAG, "Board " + Build.BOARD);
        return fixEmptyValue(Build.BOARD);
    }

    /**
     * Build.TIME is a long in milliseconds, so it is returned as is without empty-value handling.
     */
    public static long buildTime() {
        Logger.e(LOGTAG, "Build time " + Build.TIME);
        return Build.TIME;
    }



    public static String brand() {
        Logger.e(LOGTAG, "Brand " + Build.BRAND);
        return fixEmptyValue(Build.BRAND);
    }



    public static String buildId() {
        Logger.e(LOGTAG, "Build_ID " + Build.ID);
        return fixEmptyValue(Build.ID);
    }

    public static String buildTag() {
        Logger.e(LOGTAG, "Build Tag " + Build.TAGS);
        return fixEmptyValue(Build.TAGS);
    }

    public static int cameraMaxHeight() {
        return 0;
    }

    public static int cameraMaxWidth() {
        return 0;
    }

    /**
     * Reports the number of processors available to the VM as a string, e.g. 8 gives "8".
     */
    public static String cpuCores() {
        String cpuCores = UNKNOWN;
        try {
            cpuCores = String.valueOf(Runtime.getRuntime().availableProcessors());
        } catch (Exception e) {
            Logger.e("Unknown cpuCores");
        }
        return fixEmptyValue(cpuCores);
    }

    public static String device() {
        Logger.e(LOGTAG, "Device " + Build.DEVICE);
        return fixEmptyValue(Build.DEVICE);
    }

    public static String display() {
        Logger.e(LOGTAG, "Display " + Build.DISPLAY);
        return fixEmptyValue(Build.DISPLAY);

    }

    public static String fingerPrint() {
        Logger.e(LOGTAG, "Finger print " + Build.FINGERPRINT);
        return fixEmptyValue(Build.FINGERPRINT);
    }

    /**
     * Reads the JVM "os.arch" property, e.g. "aarch64"; a null result becomes "unknown".
     */
    public static String getArchitecture() {
        String architecture = UNKNOWN;
        try {
            architecture = fixEmptyValue(System.getProperty("os.arch"));
        } catch (Exception e) {
            Logger.e("Unknown architecture");
        }
        return architecture;
    }

    /**
     * Returns "unknown" directly when there is no Bluetooth adapter; if getAddress throws,
     * bluetoothAddress keeps UNKNOWN and fixEmptyValue leaves it unchanged.
     */
    public static String getBluetoothAddress() {
        String bluetoothAddress = UNKNOWN;
        try {
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            if (myDevice == null) {
                Logger.e(LOGTAG, "device does not support bluetooth");
                return UNKNOWN;
            } else {
                bluetoothAddress = myDevice.getAddress();
            }
        } catch (Exception e) {
            Logger.e("Unknown bluetooth address");
        }
        return fixEmptyValue(bluetoothAddress);
    }

    /**
     * Computes the size of the data partition in bytes as block count times block size, e.g.
     * 1,000,000 blocks of 4096 bytes give 4,096,000,000.
     */
    public static long getTotalInternalMemorySize() {
        File ext = Environment.getExternalStorageDirectory();
        long total = ext.getTotalSpace();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        // The long getters exist only from API 18; older releases use the int getters, whose
        // values are widened into long locals so the multiplication cannot overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        long storage = totalBlocks * blockSize;
        Logger.e(LOGTAG, "Internal storage " + storage);
        return storage;
    }

    /**
     * Passes no fallback of its own because SystemPropertyUtils already returns "unknown" on an
     * empty value or a failure.
     */
    public static String getGsmRil() {
        return SystemPropertyUtils.getSystemProperty(SystemPropertyUtils.Properties.GSM_RIL);

    }

    public static String hardware() {
        Logger.e(LOGTAG, "Hardware " + Build.HARDWARE);
        return fixEmptyValue(Build.HARDWARE);
    }

    public static String host() {
        Logger.e(LOGTAG, "HOST " + Build.HOST);
        return fixEmptyValue(Build.HOST);

    }

    /**
     * Joins all sensor names with a trailing comma, e.g. "A,B,"; an empty or null list gives ""
     * and so "unknown".
     */
    public static String listofSensors() {
        List<Sensor> sensorList = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
        Logger.e(LOGTAG, "Sensor list:");
        StringBuilder ts = new StringBuilder();
        if (sensorList != null) {
            for (Sensor sensor : sensorList) {
                Logger.e(LOGTAG, sensor.getName());
                ts.append(sensor.getName());
                ts.append(",");
            }
        }
        return fixEmptyValue(ts.toString());
    }

    /**
     * Any exception, such as a null WifiManager or null connection info, leaves mac as "unknown".
     */
    public static String macAddress() {
        String mac = UNKNOWN;
        try {
            WifiManager wifiManager = (WifiManager) SdkManager.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            mac = wInfo.getMacAddress();
        } catch (Exception e) {
            Logger.e(LOGTAG, "Mac Address unknown");
        }
        return fixEmptyValue(mac);
    }

    public static String manufacturer() {
        Logger.e(LOGTAG, "Manufacturer" + Build.MANUFACTURER);
        return fixEmptyValue(Build.MANUFACTURER);
    }

    public static String model() {
        Logger.e(LOGTAG, "Model " + Build.MODEL);
        return fixEmptyValue(Build.MODEL);
    }

    public static String product() {
        String product = UNKNOWN;
        try {
            product = fixEmptyValue(Build.PRODUCT);
        } catch (Exception e) {
            Logger.e("Unknown product");
        }
        return product;
    }

    /**
     * Proximity counterpart of accelerometerResolution: the default proximity sensor's resolution,
     * or -1 when absent.
     */
    public static float proximityResolution() {
        Sensor proximity = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            Logger.e(LOGTAG, "Proximity Resolution " + proximity.getResolution());
            return proximity.getResolution();
        } else {
            return -1;
        }

    }

    /**
     * Returns "unknown" when there is no proximity sensor or its vendor string is empty.
     */
    public static String proximityVendor() {
        Sensor proximity = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            Logger.e(LOGTAG, "Proximity Vendor " + proximity.getVendor());
            return fixEmptyValue(proximity.getVendor());
        } else {
            return fixEmptyValue(UNKNOWN);
        }
    }

    /**
     * Returns the proximity sensor's version, or -1 when the device has none.
     */
    public static int proximityVersion() {
        Sensor proximity = ((SensorManager) SdkManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PROXIMITY);

        if (proximity != null) {
            Logger.e(LOGTAG, "Proximity Version " + proximity.getVersion());
            return proximity.getVersion();
        } else {
            return -1;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty; whitespace-only strings are returned
     * unchanged.
     */
    private static String fixEmptyValue(String s) {
        if (TextUtils.isEmpty(s)) {
            return UNKNOWN;
        }
        return s;
    }

    /**
     * Returns the longer display side whatever the orientation, e.g. 1080x2340 and 2340x1080 both
     * give "2340"; the log line prints size.y, which can differ from the returned value.
     */
    public static String getScreenHeight() {
        String screenHeight = UNKNOWN;
        try {
            WindowManager windowManager = (WindowManager) SdkManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Logger.e(LOGTAG, "Screen height " + size.y);
            int width = size.x;
            int height = size.y;
            if (width > height) {
                screenHeight = String.valueOf(width);
            } else {
                screenHeight = String.valueOf(height);
            }

        } catch (Exception e) {
            Logger.e("Unknown screen height");
        }
        return fixEmptyValue(screenHeight);
    }

    /**
     * Returns the shorter display side, e.g. 1080x2340 and 2340x1080 both give "1080"; with equal
     * sides the height is used, which has the same value.
     */
    public static String getScreenWidth() {
        String screenWidth = UNKNOWN;
        try {
            WindowManager windowManager = (WindowManager) SdkManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Logger.e(LOGTAG, "Screen width " + size.x);
            int width = size.x;
            int height = size.y;
            if (width < height) {
                screenWidth = String.valueOf(width);
            } else {
                screenWidth = String.valueOf(height);
            }
        } catch (Exception e) {
            Logger.e("Unknown screen width");
        }
        return fixEmptyValue(screenWidth);
    }

    /**
     * Reads "ro.serialno" through reflection; an unreadable or empty value comes back as
     * "unknown".
     */
    public static String getSerialNumber() {
        return SystemPropertyUtils.getSystemProperty(SystemPropertyUtils.Properties.SERIAL_NO);
    }

    /**
     * Delegates to DeviceUtils and maps a null or empty SIM serial to "unknown".
     */
    public static String simSerialNumber() {
        return fixEmptyValue(DeviceUtils.getSimSerialNumber());
    }

}
