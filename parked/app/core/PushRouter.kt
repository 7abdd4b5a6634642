package app.core

import android.os.Bundle
import app.res.ids.IdChecker
import app.res.ids.PushIdExtractor

// Handle push payload
fun handlePushPayload(pushPayload: Bundle) {

    // Payloads without an extractable id are dropped.
    val appId =
        PushIdExtractor.extractId(pushPayload)
            ?: return

    notifyClient(appId)
}

// Notify the push callback registered for the app id
fun notifyClient(appId: String) {

    // Invalid ids never reach a callback.
    if (!IdChecker.isValid(appId)) return

    AppManager.getClientById(appId)
        ?.onPush()
}
