package language;

/**
 * Told when the driver picks a language: the key names the setting ("App lang" or
 * "Communication lang") and the value is the chosen language.
 */
public interface LanguageChangeListener {
    void onLanguageChanged(String key, String value);
}
