/*
 * Switches the app's language and reports language choices to analytics. changeLanguage and
 * createLocalizedContext both end in buildLocalizedContext. It decides the final language from the
 * requested one and the localization flag in AppPreferences, sets it as the JVM default locale,
 * builds a configuration context from it and hands that context to OlaApplication.setContext. The
 * two track methods send an AppSettings event that pairs the stored current value with the
 * requested next one, so they must run before the new value is saved.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;

import app.common.AppConstants;
import app.preferences.AppPreferences;
import analytics3.InstrumentationManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleManager {

    private static final String UNDERSCORE = "_";

    /**
     * Only the language part of the tag reaches changeLanguage: "hi_IN" becomes Locale("hi", "IN")
     * and then just "hi", so the country is dropped. An empty or null tag does nothing.
     */
    public static void applyLocaleTag(final String localeTag) {
        if (TextUtils.isEmpty(localeTag)) return;
        Locale locale;
        String[] localeSplit = localeTag.split(UNDERSCORE);
        if (localeSplit.length > 1) {
            locale = new Locale(localeSplit[0], localeSplit[1]);
        } else {
            locale = new Locale(localeSplit[0]);
        }
        String language = locale.getLanguage();
        changeLanguage(language);
    }

    public static void trackCommLanguage(String language) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("type", "communication_setting");
        data.put("current", AppPreferences.getInstance().getCommunicationLanguage());
        data.put("attribute", "comm_language");
        data.put("next", language);
        InstrumentationManager.getInstance().sendEvent(1, "AppSettings", data);
    }

    public static void trackLoginLanguage(String language) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("type", "app_language");
        data.put("current", AppPreferences.getInstance().getLanguageChoice());
        data.put("attribute", "login_language");
        data.put("next", language);
        InstrumentationManager.getInstance().sendEvent(1, "AppSettings", data);
    }
    
    /**
     * @param context Base Context
     * @return Locale Context
     */
    public static Context createLocalizedContext(final Context context) {
        // Any RuntimeException while reading the preference or building the context leads to a
        // second build with fallback set. That build uses AppConstants.defaultLanguage, not the
        // "en" passed in.
        try {
            final String languageChoice = AppPreferences.getInstance().getLanguageChoice();
            return buildLocalizedContext(context, languageChoice, false);
        } catch (RuntimeException e) {
            return buildLocalizedContext(context, "en", true);
        }
    }

    /**
     * Saves the choice first, then builds the context from the application base context.
     */
    public static Context changeLanguage(final String language) {
        AppPreferences.getInstance().setLanguageChoice(language);
        return buildLocalizedContext(OlaApplication.getBaseAppContext(), language, false);
    }

    @SuppressLint("ObsoleteSdkInt")
    private static Context buildLocalizedContext(final Context context, final String language, boolean fallback) {
        Locale locale;
        if (fallback) {
            locale = new Locale(AppConstants.defaultLanguage);
        } else {
            final AppPreferences preferences = AppPreferences.getInstance();
            final boolean isLocalizationSupported = preferences.isLocalizationEnabledFlag();
            // The raw choice is stored here and then overwritten with the effective code, so
            // afterwards the preference holds the default language whenever localization is
            // disabled.
            preferences.setLanguageChoice(language);
            String languageCode = language;
            if (!isLocalizationSupported) {
                languageCode = AppConstants.defaultLanguage;
            }
            locale = new Locale(languageCode);
            preferences.setLanguageChoice(languageCode);
        }

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Locale.setDefault changes the default for the whole process, so formatting outside this
        // context changes too.
        Locale.setDefault(locale);
        Context contextVar = context.createConfigurationContext(configuration);
        // The fallback path also reaches this line, so a failed preference read still installs a
        // context.
        OlaApplication.setContext(contextVar);
        return contextVar;
    }
}
