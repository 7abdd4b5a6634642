package sensor

import android.app.Application
import android.content.Context
import androidx.core.util.Supplier

/**
 * Distance source of the work-order tasks: the running distance in metres that the trip meter
 * keeps in the billing preferences, read afresh on each get().
 */
class SensorModule {

    fun provideFloatSupplier(application: Application): Supplier<Float> {
        val prefs = application.getSharedPreferences("billingPreference", Context.MODE_PRIVATE)
        return Supplier { prefs.getFloat("billing_distance", 0f) }
    }
}
