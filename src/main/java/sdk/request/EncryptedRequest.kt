/*
 * Builds an ApiRequest from baseRequest and adds an encryption flag and a list of integration
 * metadata.
 */
package sdk.request

import app.base.IntegrationMeta

internal class EncryptedRequest(
    val baseRequest: ApiRequest,
    val isEncryptionEnabled: Boolean,
    val integrations: List<IntegrationMeta>,
) : ApiRequest(baseRequest)
