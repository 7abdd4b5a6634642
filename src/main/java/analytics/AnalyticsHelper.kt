/*
 * Forwards user attributes, user status, a unique id and named events to an analytics SDK
 * instance. The instance comes from SdkRegistry, either the default one or the one for a given app
 * id. Each public method looks the instance up first and returns silently when the lookup gives
 * null. A private push helper then routes the call through SdkAccess.getSdk. Attribute values are
 * wrapped in a UserAttribute whose type comes from AttributeTypes.typeOf on the value itself.
 */
package analytics

import app.account.InstallType
import android.content.Context
import attribute.AttributeTypes
import app.base.SdkInstance
import base.UserAttribute
import core.SdkAccess
import core.SdkRegistry
import app.res.ids.EventParams

object AnalyticsHelper {

    fun setUserStatus(context: Context, status: InstallType) {
        val sdk = SdkRegistry.getDefaultSdk() ?: return
        pushUserStatus(context, status, sdk)
    }

    fun setUserMobile(context: Context, value: String) {
        // Empty or whitespace-only numbers are dropped here, but setUserName passes its value on
        // without this check.
        if (!value.isBlank()) {
            setUserAttribute(
                context,
                "USER_ATTRIBUTE_USER_MOBILE",
                value
            )
        }
    }

    fun setUniqueId(context: Context, uniqueId: Any) {
        val sdk = SdkRegistry.getDefaultSdk() ?: return
        pushUniqueId(context, uniqueId, sdk)
    }

    private fun pushUniqueId(context: Context, uniqueId: Any, sdk: SdkInstance) {
        // The unique id travels under a fixed attribute name but through setUniqueId rather than
        // setAttribute. No exception handling wraps this call.
        SdkAccess.getSdk(sdk).setUniqueId(
            context,
            UserAttribute(
                "USER_ATTRIBUTE_UNIQUE_ID",
                uniqueId,
                AttributeTypes.typeOf(uniqueId)
            )
        )
    }

     /**
      * This is the only method that catches exceptions. It logs them at level 1 through the
      * instance's logger instead of rethrowing. setUserMobile and setUserName also go through here
      * and get the same handling. The app-specific, event, status and unique-id paths let
      * exceptions reach the caller.
      */
     fun setUserAttribute(context: Context, attributeName: String, attributeValue: Any) {
        val sdk = SdkRegistry.getDefaultSdk() ?: return
        try {
            pushAttribute(
                context,
                UserAttribute(attributeName, attributeValue, AttributeTypes.typeOf(attributeValue)),
                sdk
            )
        } catch (e: Exception) {
            sdk.logger.log(
                1,
                e
            ) { "Core_MoEAnalyticsHelper setUserAttribute() : " }
        }
    }


    fun setUserAttributeForApp(
        context: Context,
        name: String,
        value: Any,
        appId: String
    ) {
        // Uses the instance registered for appId instead of the default one. A null lookup drops
        // the attribute without any log.
        val sdk = SdkRegistry.getSdkForApp(appId) ?: return
        pushAttribute(
            context,
            UserAttribute(name, value, AttributeTypes.typeOf(value)),
            sdk
        )
    }

    fun trackEvent(context: Context, eventName: String, properties: EventParams) {
        val sdk = SdkRegistry.getDefaultSdk() ?: return
        pushEvent(context, eventName, properties, sdk)
    }

    fun trackEventForApp(
        context: Context,
        eventName: String,
        properties: EventParams,
        appId: String
    ) {
        val sdk = SdkRegistry.getSdkForApp(appId) ?: return
        pushEvent(context, eventName, properties, sdk)
    }

    private fun pushEvent(
        context: Context,
        eventName: String,
        properties: EventParams,
        sdk: SdkInstance
    ) {
        SdkAccess.getSdk(sdk).trackEvent(context, eventName, properties)
    }

    private fun pushUserStatus(context: Context, status: InstallType, sdk: SdkInstance) {
        SdkAccess.getSdk(sdk).setUserStatus(context, status)
    }

    private fun pushAttribute(context: Context, userAttribute: UserAttribute, sdk: SdkInstance) {
        SdkAccess.getSdk(sdk).setAttribute(context, userAttribute)
    }

    fun setUserName(context: Context, value: String) {
        setUserAttribute(
            context,
            "USER_ATTRIBUTE_USER_NAME",
            value
        )
    }
}
