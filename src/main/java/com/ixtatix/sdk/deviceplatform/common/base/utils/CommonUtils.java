package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import androidx.core.content.ContextCompat;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.config.AppConfig;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CommonUtils {

    public static boolean hasPermission(String permission) {
        try {
            return ContextCompat.checkSelfPermission(SdkManager.getInstance().getContext(),
                    permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger.e("No permission **** " + permission);
            return false;
        }

    }

    public static long getAvailableRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) SdkManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static String getTotalRam() {
        String str = "-1";
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) SdkManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.totalMem / 1048576L;
            str = availableMegs + "";
        } catch (Exception ignored) {

        }
        return str;
    }

    public static String getAppVersionName() {
        String name = "NA";
        SdkManager sdkManager = SdkManager.getInstance();
        Context context = sdkManager.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getStackTrace();
        }
        String appId = "dapp";
        if (null != sdkManager.getAppConfig()) {
            appId = sdkManager.getAppConfig().getAppId();
        }

        return appId + "." + name;
    }

    public static String getSmsSender(Intent intent) {

        Bundle myBundle = intent.getExtras();

        String destination = null;

        if (null != myBundle) {

            Object[] messages = (Object[]) myBundle.get("pdus");

            if (null != messages) {

                byte[] pdu = (byte[]) messages[0];

                SmsMessage sms = SmsMessage.createFromPdu(pdu);
                destination = sms.getDisplayOriginatingAddress();
                destination = sms.getOriginatingAddress();
            }
        }

        return destination;
    }

    public static String getSmsString(Intent intent) {
        Bundle myBundle = intent.getExtras();

        String destination = null;

        if (null != myBundle) {

            Object[] messages = (Object[]) myBundle.get("pdus");

            if (null != messages) {

                byte[] pdu = (byte[]) messages[0];

                SmsMessage sms = SmsMessage.createFromPdu(pdu);
                destination = sms.getDisplayMessageBody();
            }
        }

        return destination;
    }

    public static String getMd5(String str) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder(2 * digest.length);
            for (byte b : digest) {
                sb.append(hexDigits[(b & 0xf0) >> 4]);
                sb.append(hexDigits[b & 0x0f]);
            }

            str = sb.toString();
        } catch (Exception e) {
            // handle stack tract & exception
            str = "";
            e.printStackTrace();
        }
        return str;
    }

    public static boolean isProductionMode() {

        AppConfig appConfig = SdkManager.getInstance().getAppConfig();

        if (null == appConfig) {
            return true;
        }

        int flavor = appConfig.getAppFlavour();

        return (flavor & Constants.AppFlavor.STAGING) != Constants.AppFlavor.STAGING;
    }

    private static String buildVFSPayload(String header) {

        StringBuilder msg = new StringBuilder();
        msg.append(header).append("#")
                .append(SdkManager.getInstance().getAppConfig().getAppId())
                .append("#")
                .append(DeviceUtils.getDeviceImei())
                .append("#")
                .append(DeviceUtils.getSimSerialNumber())//Sim SNO
                .append("#")
                .append(System.currentTimeMillis())
                .append("#")
                .append("#")
                .append(CommonUtils.getMd5(msg.toString()));

        return msg.toString();
    }

    private static void sendSMS(String phoneNumber, String message) {
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, null, null);
    }

    public static void sendSSNSmsToVfs() {
        String number;
        String msgHeader;

        if ((SdkManager.getInstance().getAppConfig().getAppFlavour() & Constants.AppFlavor.STAGING)
                != Constants.AppFlavor.STAGING) {
            number = Constants.VFS_NO.production;
            msgHeader = Constants.VFS_HEADER.production;
        } else {
            number = Constants.VFS_NO.staging;
            msgHeader = Constants.VFS_HEADER.staging;
        }
        HashMap<String, String> eventExtras = new HashMap<>();
        eventExtras.put("smsNo", number);
        eventExtras.put("smsHeader", msgHeader);
        AnalyticsFacade.getInstance().sendEvent("SMS_TO_VFS", eventExtras);
        sendSMS(number, buildVFSPayload(msgHeader));
    }

    public static int getBatteryTemperature() {
        int temp = -1;
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = SdkManager.getInstance().getContext().registerReceiver(null, iFilter);
            if (batteryStatus == null) {
                return temp;
            }
            temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        } catch (Exception ignored) {

        }
        return temp;
    }

    public static Calendar getCalendarDate(String date) {
        Logger.e("DATA_USAGE", "getCalendarDate enter " + date);
        Calendar calendarDate = Calendar.getInstance();
        Locale english_india = new Locale("en", "IN");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", english_india);

        try {
            Date requestDate = format.parse(date);
            calendarDate.setTime(requestDate);
        } catch (ParseException ex) {
            return null;
        }
        Logger.e("DATA_USAGE", "getCalendarDate exit " + calendarDate.get(Calendar.DAY_OF_MONTH));
        return calendarDate;
    }

    public static String getFormattedDate(Date date) {
        Locale english_india = new Locale("en", "IN");
        SimpleDateFormat sdfDefault = new SimpleDateFormat("yyyy-MM-dd", english_india);
        return sdfDefault.format(date);

    }
}
