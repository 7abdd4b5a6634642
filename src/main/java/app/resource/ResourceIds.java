/*
 * Exposes the generated view resource id as a constant, assigned in a static initializer.
 */
package app.resource;

import com.lorvinor.oladriver.R;

public final class ResourceIds {

    public static final int viewId;

    static {
        viewId = R.id.view;
    }
}
