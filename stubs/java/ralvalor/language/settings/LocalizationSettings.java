package ralvalor.language.settings;

/**
 * Stand-in for the localisation SDK's settings (the SDK is not served). Its licence check refuses
 * in this build, so localisation stays off.
 */
public final class LocalizationSettings {

    private LocalizationSettings() {
    }

    public static boolean isLocalizationEnabled() {
        return false;
    }
}
