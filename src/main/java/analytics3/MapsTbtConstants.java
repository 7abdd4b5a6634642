/*
 * Channel-name constants, each built by appending one shared version suffix to its base name.
 */
package analytics3;

public class MapsTbtConstants {
    public static final String TBT_CHANNEL = "ola_maps_tbt" + getVersionSuffix();
    public static final String TBT_FINO_CHANNEL = "ola_maps_tbt_fino" + getVersionSuffix();

    private static String getVersionSuffix() {
        return "-v-1.0.42";
    }
}
