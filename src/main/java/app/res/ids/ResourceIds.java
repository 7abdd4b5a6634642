/*
 * Exposes the toolbar view's resource id as a constant.
 */
package app.res.ids;

import com.lorvinor.oladriver.R;

public final class ResourceIds {
    public static final int toolbarId = R.id.toolbar;
}
