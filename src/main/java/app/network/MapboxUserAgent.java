/*
 * Exposes one constant user-agent string, built once at class load with the US locale.
 */
package app.network;

import java.util.Locale;

public final class MapboxUserAgent {

    public MapboxUserAgent()
    {
    }

    public static final String userAgent = String.format(Locale.US, "MapboxJava/%s (%s)", new Object[] {
        "5.9.0", "c328d36a"
    });

}
