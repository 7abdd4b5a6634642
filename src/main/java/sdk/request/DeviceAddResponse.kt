/*
 * Holds the result of adding a device: a success flag and a token state, which may be null.
 */
package sdk.request

import app.base.TokenState

class DeviceAddResponse(
    val isSuccess: Boolean,
    val tokenState: TokenState?
) {
    override fun toString(): String {
        return "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
    }
}
