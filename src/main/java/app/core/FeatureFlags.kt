/*
 * Process-wide flags; isPushEnabled can be reassigned only from inside this object.
 */
package app.core

object FeatureFlags {

    var isDebugMode = false
    var isSdkActive = false

    var isPushEnabled = true
        private set
}
