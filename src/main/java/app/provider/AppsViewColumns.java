/*
 * Column name arrays for an apps view; both arrays list the same six columns in the same order.
 */
package app.provider;

public class AppsViewColumns {

    public static final String[] appColumns = {"app_name", "pkg_name", "launch_intent", "icon_url",
            "extras", "access_states"};
    public static final String[] projectionColumns = {"app_name", "pkg_name", "launch_intent", "icon_url",
            "extras", "access_states"};

}
