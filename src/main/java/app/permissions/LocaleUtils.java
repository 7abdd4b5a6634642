/*
 * Builds a Context whose resources use a chosen language, and also sets the process-wide default
 * Locale. A tag such as "fr_CA" is split into language and country, but only the language is
 * passed on, so the country is dropped. The new context is always made from the application
 * context.
 */
package app.permissions;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {
    public static Context wrapContextForLocaleTag(Context ctx, String localeTag) {
        // A null or empty tag returns null, so callers must handle a null Context.
        if (TextUtils.isEmpty(localeTag)) {
            return null;
        }

        String[] localeValues = localeTag.split("_");
        // For "fr_CA" this gives Locale("fr", "CA"), and getLanguage then passes on "fr". For "de"
        // it passes on "de".
        Locale locale = localeValues.length > 1 ? new Locale(localeValues[0], localeValues[1]) : new Locale(localeValues[0]);
        return wrapContextForLocale(ctx, locale.getLanguage());
    }

    private static Context applyLocale(Context context, String localeValue) {
        Locale locale = new Locale(localeValue);
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        // This changes the JVM default Locale for the whole process, not only for the returned
        // context.
        Locale.setDefault(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContextForLocale(Context context, String localeLanguage) {
        return applyLocale(context.getApplicationContext(), localeLanguage);
    }
}
