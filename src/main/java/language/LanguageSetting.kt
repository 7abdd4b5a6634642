package language

import android.content.Context
import android.content.res.Configuration
import androidx.core.util.Supplier
import java.util.Locale

/**
 * Applies the driver's chosen language (a language code such as "en") to a context.
 */
class LanguageSetting(private val languageChoice: Supplier<String>) {

    fun wrapContext(base: Context): Context {
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(Locale(languageChoice.get()))
        return base.createConfigurationContext(configuration)
    }
}
