/*
 * Parses a semicolon-separated payload of "key:value" pairs into packageName and extras. On
 * dispatch it hands itself, together with the parse request, to the listener's inbox callback.
 */
package app.deeplink

import android.text.TextUtils
import app.util.Logger2

class PlayStoreModule(data: String?, listener: ModuleCallback?) : BaseModule(data, listener) {

    /**
     * Set only by validate(), and only when a "packageName" pair is present; reading it earlier
     * throws.
     */
    lateinit var packageName: String

    var extras: String? = null
        private set

    override fun validate(): Boolean {
        if (TextUtils.isEmpty(payload)) return false
        // For "packageName:a.b;extras:x" the loop sets packageName to "a.b" and extras to "x". An
        // element whose value contains ":" splits into more than two parts and is skipped, as are
        // unknown keys and pairs with an empty half.
        val elements = payload.split(";")
        if (elements.isNotEmpty()) {
            elements.forEach { it ->
                if (!TextUtils.isEmpty(it) && it.contains(":")) {
                    val subElements = it.split(":")
                    if (subElements.size == 2 && !TextUtils.isEmpty(subElements[0]) && !TextUtils.isEmpty(subElements[1])) {
                        when (subElements[0]) {
                            "packageName" -> {
                                packageName = subElements[1]
                                Logger2.logVerbose(TAG, "packageName : $packageName")
                            }
                            "extras" -> {
                                extras = subElements[1]
                                Logger2.logVerbose(TAG, "extras : $extras")
                            }
                        }

                    }
                }
            }
        } else {
            return false
        }
        // Any non-empty payload reaches true, even when no pair matched, so packageName may still
        // be unset afterwards.
        return true
    }

    override fun dispatch(listener: ModuleListener?, source: ParseRequest) {
        Logger2.logVerbose(TAG, "Launching Play Store Module : $payload")
        listener?.onInbox(this, source)
    }

    companion object {
        private val TAG = Logger2.buildTag("PlayStoreModule")
    }

}
