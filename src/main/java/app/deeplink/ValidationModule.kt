/*
 * Accepts its payload only when UriValidator allows the URL, and dispatches itself through the
 * listener's simple-module callback.
 */
package app.deeplink

import app.notification.uri.UriValidator

class ValidationModule(data: String?, listener: ModuleCallback?) : BaseModule(data, listener) {

    override fun validate(): Boolean {
        return UriValidator().isUrlAllowed(payload)
    }

    override fun dispatch(listener: ModuleListener?, request: ParseRequest?) {
        listener?.onSimpleModule(this, request)
    }
}
