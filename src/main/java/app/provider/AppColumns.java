/*
 * Column name arrays for the app table, grouped into the full list, the text columns, id and
 * weight, and the flag columns.
 */
package app.provider;

public class AppColumns {

    public static final String[] allColumns = {"id", "app_name", "display_name", "pkg_name", "launch_intent",
            "icon_url", "is_active", "weight", "parent_app", "access_states", "extras", "is_dashboard_app"};
    public static final String[] textColumns = {"app_name", "display_name", "pkg_name", "launch_intent",
            "icon_url", "parent_app", "access_states", "extras"};
    public static final String[] idWeightColumns = {"id", "weight"};
    public static final String[] flagColumns = {"is_active", "is_dashboard_app"};

}
