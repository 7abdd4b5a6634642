/*
 * Dagger module that hands out shared objects: an analytics singleton, a Moshi instance,
 * SharedPreferences and several Supplier lambdas. Each Supplier reads preferences, the context or
 * the scope only when get() is called, so it sees values written after injection. Named qualifiers
 * tell apart the providers that share the Supplier<Boolean> and Supplier<Context> types.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.util.Supplier
import com.lorvinor.partner.wom.WorkOrderApplication
import dagger.Module
import dagger.Provides
import javax.inject.Named
import language.LanguageSetting
import app.metrics.WorkOrderAnalytics
import prefs.PrefStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope

@Module
class AppModule {

    @Provides
    fun provideSharedDependency(): WorkOrderAnalytics {
        return WorkOrderAnalytics.instance
    }

    @Provides
    fun provideRequestOptions(): Moshi {
        // Unscoped, so each injection builds a new Moshi; the Kotlin reflection factory lets it
        // map Kotlin classes without generated adapters.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    @Provides
    @Named("applicationContext")
    fun provideApplicationContextProvider(application: Application): Supplier<Context> {
        return Supplier { application.applicationContext }
    }

    @Provides
    fun provideWorkOrderConfigProvider(application: Application): Supplier<CoroutineScope?> {
        // The safe cast yields null when the Application is not a WorkOrderApplication, which is
        // why the scope is nullable.
        return Supplier {
            (application as? WorkOrderApplication)?.scope
        }
    }

    @Provides
    @Named("loggedIn")
    fun provideLoggedInProvider(
        prefStore: PrefStore,
        application: Application
    ): Supplier<Boolean> {
        return Supplier {
            val sessionId = prefStore.getString("session_id");
            // True only for a non-empty session_id and a version code of exactly 1; the &&
            // short-circuits, so the hard cast, which throws for any other Application type, runs
            // only when a session exists.
            !sessionId.isNullOrEmpty() && (application as WorkOrderApplication).getVersionCode() == 1;
        }
    }

    @Provides
    @Named("activeDuty")
    fun provideActiveDutyProvider(
        prefStore: PrefStore,
        application: Application
    ): Supplier<Boolean> {
        return Supplier {
            val value = prefStore.getString("active_duty_app");
            // Case-insensitive match on either name; a missing key or any other value gives false.
            value != null && (value.equals("OlaDriverApp", true) || value.equals("WorkOrder", true))

        }
    }
    @Provides
    @Named("session")
    fun provideSessionProvider(prefStore: PrefStore): Supplier<Boolean> {
        return Supplier {
            val sessionId = prefStore.getString("session_id")
            // Unlike loggedIn, this ignores the version code and never casts the application.
            !sessionId.isNullOrEmpty()
        }
    }

    @Provides
    @Named("localizedContext")
    fun provideLocalizedContextProvider(
        languageSetting: LanguageSetting,
        application: Application
    ): Supplier<Context> {
        return Supplier {
            val base = application.applicationContext
            languageSetting.wrapContext(base)
        }
    }

    @Provides
    fun provideLanguageChoiceProvider(
        prefStore: PrefStore,
        application: Application
    ): Supplier<String> {
        return Supplier {
            // A missing key falls back to "en"; a stored empty string is returned unchanged.
            prefStore.getString("KEY_LANGUAGE_CHOICE") ?: "en"
        }
    }

    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences("olaSharedPreference", Context.MODE_PRIVATE);
    }
}
