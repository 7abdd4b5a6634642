/*
 * Holds fixed map provider settings, set in the constructor.
 */
package app.maps2;

public class MapsConfig {

    public MapsConfig()
    {
        provider = "google";
        baseUrl = "https://maps.googleapis.com";
    }

    public final String baseUrl;
    public final String provider;
}
