/*
 * Content URI and column arrays for a device state table of state type and state value pairs in
 * the DriverDB provider.
 */
package app.provider;

import android.net.Uri;

public class DeviceStateColumns {

    public static final Uri contentUri = Uri.parse(
            "content://com.lorvinor.oladriver.provider.DriverDB/device_state_table");

    public static final String[] allColumns = {"state_type", "state_value"};
    public static final String[] typeColumn = { "state_type" };
    public static final String[] valueColumn = { "state_value" };

}
