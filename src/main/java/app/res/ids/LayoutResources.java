/*
 * Exposes the map activity's layout resource id as a constant.
 */
package app.res.ids;

import com.lorvinor.oladriver.R;

public final class LayoutResources {
    public static final int layoutId = R.layout.google_activity_map;
}
