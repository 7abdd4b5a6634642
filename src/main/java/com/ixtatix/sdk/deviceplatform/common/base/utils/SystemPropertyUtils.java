/*
 * Reads an Android system property by loading android.os.SystemProperties by name and invoking its
 * static get(String) through reflection. Returns "unknown" when the class or method cannot be
 * reached, when the call throws, or when the value is null or empty, logging the exception text
 * through Logger.e.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtils {

    /**
     * Property keys passed to getSystemProperty by FingerPrintUtils.
     */
    interface Properties {
        String GSM_RIL = "gsm.version.ril-impl";
        String SERIAL_NO = "ro.serialno";
    }

    private static final String UNKNOWN = "unknown";

    public static String getSystemProperty(String name) {

        String value = "";
        try {
            final Class<?> SystemProperties = Class
                    .forName("android.os.SystemProperties");

            final Method get = SystemProperties.getMethod("get", String.class);
            // The Class object is passed as the receiver; for a static method, Method.invoke
            // ignores the receiver.
            Object result = get.invoke(SystemProperties, name);
            if (result != null) {
                value = (String) result;
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }

        } catch (ClassNotFoundException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (IllegalAccessException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (InvocationTargetException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (NoSuchMethodException e) {
            Logger.e(e.fillInStackTrace() + "");
        } catch (Exception e) {
            Logger.e(e.fillInStackTrace() + "");
        }
        // Reached on an empty or null value and after any caught exception.
        return UNKNOWN;
    }
}
